/*
 * Shows a volunteer's activities in two grids, one for start-type entries and one for name-list
 * entries. initView binds the views and onViewCreated gives each grid an adapter. initData then
 * sends one queryAllActivity request with the account's volunteer id and auth mark. showData
 * splits a successful reply by type and pushes each part into its adapter. Tapping a grid item
 * opens a detail screen for that entry, and the two "more" labels open the full lists through
 * Router.
 */
package com.calbetor.volunteer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.ActivityApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.adapter.DisabledVolActivityAdapter;
import com.calbetor.volunteer.ui.adapter.DisabledVolNameListAdapter;
import com.calbetor.volunteer.ui.view.VolActivityGridView;
import com.calbetor.volunteer.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment
{
    /**
     * The generated ViewBinder fills these fields during ButterKnife.bind and nulls them on
     * unbind, so they can only be used between initView and onDestroyView.
     */
    @Bind(R.id.gv_start_activity)
    VolActivityGridView gv_start_activity;
    @Bind(R.id.gv_name_list)
    VolActivityGridView gv_name_list;
    @Bind(R.id.tv_more_start_ac)
    TextView tv_more_start_ac;
    @Bind(R.id.tv_more_name_list)
    TextView tv_more_name_list;

    /**
     * These adapters are created in onViewCreated. The grid click listeners read items from them,
     * so a tap resolves to the entry currently shown at that position.
     */
    private DisabledVolNameListAdapter mDisabledVolNameListAdapter;
    private DisabledVolActivityAdapter mStartActivityAdapter;

    /**
     * The binder calls this only for the two listed labels; the switch on the view id picks which
     * full list Router opens.
     */
    @OnClick({R.id.tv_more_start_ac, R.id.tv_more_name_list})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_more_start_ac:
                Router.showStartActivityList(getActivity());
                break;
            case R.id.tv_more_name_list:
                Router.showNameList(getActivity());
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View v)
    {
        Log.i("zl", "SettingFragment initView");
        super.initView(v);
        // Binding must come before the listeners below, because they are set on the bound grid
        // fields. isPrepared is set once the views exist.
        ButterKnife.bind(this, v);
        isPrepared = true;
        gv_start_activity.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {
                // pos is the adapter position, so the entry comes from the same adapter that
                // rendered the grid.
                VolActivityBean data = mStartActivityAdapter.getItem(pos);
                ZHLogUtil.d("wanglin20", "grid view pos:" + pos);
                Router.showStartActivityDetail(getActivity(), data);
            }
        });

        gv_name_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {
                VolActivityBean data = mDisabledVolNameListAdapter.getItem(pos);
                ZHLogUtil.d("wanglin20", "grid view pos:" + pos);
                Router.showPublishedNameListDetail(getActivity(), data);
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding after the parent teardown nulls the four view fields, so the fragment keeps no
        // views past this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Each grid gets its own new adapter every time the view is created; showData later
        // replaces their contents.
        mStartActivityAdapter = new DisabledVolActivityAdapter(getActivity());
        gv_start_activity.setAdapter(mStartActivityAdapter);
        mDisabledVolNameListAdapter = new DisabledVolNameListAdapter(getActivity());
        gv_name_list.setAdapter(mDisabledVolNameListAdapter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_activity;
    }

    @Override
    public void initData()
    {
        queryAllActivity();

        super.initData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    private void queryAllActivity()
    {
        ZHLogUtil.t("wanglin20", getClass().getSimpleName() + " queryAllActivity");
        String volunteer_id = AccountUtil.getVolunteerId(getActivity());
        String authMark = AccountUtil.getAuthMark(getActivity());
        // Type, sort and condition are all sent as empty strings; only the volunteer id and auth
        // mark come from the stored account.
        String volunteerType = "";
        String sort = "";
        String condition = "";
        ZHHttpCallBack<ArrayResponeBean<VolActivityBean>> callBack = new ZHHttpCallBack<ArrayResponeBean<VolActivityBean>>()
        {
            @Override
            public void onSuccess(int statusCode, String response, ArrayResponeBean<VolActivityBean> tData)
            {
                // A reply can arrive in onSuccess yet still report failure in its body. In that
                // case the server's description text is shown instead of data.
                if (tData.isSuccess())
                {
                    showData(tData.getData());
                }
                else
                {
                    ZHLogUtil.d("wanglin20", "queryStartingActivity onFailure");
                    showToatst(tData.getDesc());
                }
            }

            @Override
            public void onFailure(int statusCode, String response, ArrayResponeBean<VolActivityBean> tData)
            {
                // Failures with status CODE_NOT_SENT show no toast; every other failure shows the same
                // generic message.
                if (statusCode != ZHHttpHelper.CODE_NOT_SENT)
                {
                    ZHLogUtil.d("wanglin20", "queryStartingActivity onFailure");
                    showToatst("获取活动失败");
                }
            }

        };
        ActivityApi.queryAllActivity(volunteer_id, authMark, volunteerType, sort, condition, callBack);
    }

    /**
     * A null or empty list only shows a toast and returns early, so the adapters keep whatever
     * they displayed before.
     */
    private void showData(List<VolActivityBean> allActivityList)
    {

        if(allActivityList == null || allActivityList.size() == 0)
        {
            showToatst("暂无活动");
            return;
        }

        List<VolActivityBean> startAcList = new ArrayList<VolActivityBean>();
        List<VolActivityBean> nameList = new ArrayList<VolActivityBean>();
        // Entries are split by type with no default branch. For types 1, 2, 3, 1, the start grid
        // gets two entries, the name-list grid gets one, and the type 3 entry is dropped.
        for (VolActivityBean bean : allActivityList)
        {
//          公告活动显示类型(1:启动类型，2:名单类型)
            switch (bean.type)
            {
                case 1:
                    startAcList.add(bean);
                    break;
                case 2:
                    nameList.add(bean);
                    break;
            }
        }

        // Both adapters are updated on every non-empty reply, even if one of the split lists is
        // empty.
        mStartActivityAdapter.updateData(startAcList);
        mDisabledVolNameListAdapter.updateData(nameList);
    }
}
