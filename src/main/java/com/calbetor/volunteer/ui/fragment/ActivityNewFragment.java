/*
 * Shows volunteer activities in a list that is filtered by three drop-down tabs: street, service
 * type and sort order. initData starts two things at once: a query with default filters, and a
 * chain of calls that builds the tabs. The chain runs queryAllStreet, then queryAllType, then
 * addScreeningMenu, and each step adds one popup view, so popupViews ends up in the same order as
 * headers. When the user picks an item, the handler stores it in street, type or screenings. It
 * then calls queryAllActivity, using defaults for any filter still unset. queryAllActivity shows
 * the wait dialog, loads the list, and either replaces the adapter or shows the empty-list text.
 */
package com.calbetor.volunteer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.ActivityApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.adapter.ActivityNewAdapter;
import com.calbetor.volunteer.ui.adapter.GirdDropDownAdapter;
import com.calbetor.volunteer.ui.adapter.ListDropDownAdapter;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.DropDownMenu;
import com.calbetor.volunteer.util.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新 志愿者活动.
 */
public class ActivityNewFragment extends BaseFragment {
    //定义选择栏及子列表
    private String headers[] = {"浦东新区", "服务类型", "智能筛选"};
    private RecyclerView rcy_activity;  //列表
    private TextView tv_no_activity;    //无活动提醒布局

    /**
     * Filled by the chained callbacks in the order street, type, screening, and handed to the menu
     * at the end of the chain, so its order must match headers.
     */
    private List<View> popupViews = new ArrayList<View>();
    private GirdDropDownAdapter streetAdapter;
    private ListDropDownAdapter typeAdapter;
    private ListDropDownAdapter screeningAdapter;
    /**
     * Still null when initView attaches it to the RecyclerView; each successful non-empty load
     * replaces it with a new adapter.
     */
    private ActivityNewAdapter activityAdapter;

    /**
     * The position in this array becomes the sort code: index 0 gives "0" and index 1 gives "1".
     */
    private String[] screeningTitles = {"时间正序", "时间倒序"};

    private DropDownMenu mDropDownMenu;
    private WaitDialog waitDialog;   //进度框
    /**
     * Inflated separately from the fragment layout and passed to the menu as the area shown under
     * the tabs.
     */
    private View contentView;

    /**
     * These three stay null until the user picks from the matching tab, and the click handlers
     * treat null (empty) as "use the default".
     */
    private String street;          //根据街道类型筛选
    private String type;            //服务类型筛选
    private String screenings;          //智能筛选 0：时间正序，1：时间倒序

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_activity;
    }

    /**
     * The list and the empty-list text are looked up in contentView, not in the fragment's own
     * view, because contentView is what the drop-down menu displays.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity, null);
        tv_no_activity = (TextView) contentView.findViewById(R.id.tv_no_activity);
        rcy_activity = (RecyclerView) contentView.findViewById(R.id.rcy_activity);
        rcy_activity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_activity.setAdapter(activityAdapter);

        // queryAllActivity shows this dialog, so it has to exist before the first query that
        // initData sends.
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
    }

    @Override
    public void initData() {
        super.initData();
        //查询所有街道
        queryAllStreet();

        // These defaults are the same values the click handlers use for unset filters: headers[0]
        // as the street, "不限" as the type and "0" for ascending time.
        queryAllActivity("浦东新区", "不限", "0");
    }

    /**
     * 查询所有街道
     */
    private void queryAllStreet() {

        ActivityApi.queryAllStreet(new ZHHttpCallBack<ArrayResponeBean<String>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<String> response) {
                // Builds the street tab from the server list, and the click listener reads its
                // entries back from the same response.
                final ListView streetView = new ListView(getActivity());
                streetAdapter = new GirdDropDownAdapter(getActivity(), response.getData());
                streetView.setDividerHeight(0);
                streetView.setAdapter(streetAdapter);
                popupViews.add(streetView);
                streetView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        streetAdapter.setCheckItem(position);
                        // Position 0 shows the tab's header label instead of the item text, but
                        // the item at position 0 is still stored as street below.
                        mDropDownMenu.setTabText(position == 0 ? headers[0] : response.getData().get(position));
                        mDropDownMenu.closeMenu();

                        street = response.getData().get(position);

                        // Each of the four branches fills only the unset filters. For example, if
                        // only a street X has been picked, type and screenings are null, so the
                        // call is queryAllActivity(X, "不限", "0").
                        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, "不限", "0");
                        } else if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, type, "0");
                        } else if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, "不限", screenings);
                        } else if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, type, screenings);
                        }
                    }
                });
                // The next tab is built only after this one is added, which keeps popupViews in
                // header order.
                queryAllType();
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<String> response) {
                Toast.makeText(getActivity(), "获取街镇信息失败", Toast.LENGTH_SHORT).show();
                // On failure the tab still gets a one-entry placeholder list, with no click
                // listener, and the chain continues. This means the menu is still built with all
                // three tabs.
                final ListView streetView = new ListView(getActivity());
                List<String> stringList = new ArrayList<String>();
                stringList.add("获取失败");
                streetAdapter = new GirdDropDownAdapter(getActivity(), stringList);
                streetView.setDividerHeight(0);
                streetView.setAdapter(streetAdapter);
                popupViews.add(streetView);

                queryAllType();
            }
        });
    }

    /**
     * 查询所有类型
     */
    private void queryAllType() {
        ActivityApi.queryAllType(new ZHHttpCallBack<ArrayResponeBean<String>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<String> response) {
                final ListView typeView = new ListView(getActivity());
                typeView.setDividerHeight(0);
                typeAdapter = new ListDropDownAdapter(getActivity(), response.getData());
                typeView.setAdapter(typeAdapter);
                popupViews.add(typeView);
                typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        typeAdapter.setCheckItem(position);
                        // Same rule as the street tab: position 0 shows the header label.
                        mDropDownMenu.setTabText(position == 0 ? headers[1] : response.getData().get(position));
                        mDropDownMenu.closeMenu();

                        type = response.getData().get(position);

                        // Same defaulting as the street handler, but here the street falls back to
                        // the district name, which is also headers[0].
                        if (TextUtils.isEmpty(street) && TextUtils.isEmpty(screenings)) {
                            queryAllActivity("浦东新区", type, "0");
                        } else if (!TextUtils.isEmpty(street) && TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, type, "0");
                        } else if (TextUtils.isEmpty(street) && !TextUtils.isEmpty(screenings)) {
                            queryAllActivity("浦东新区", type, screenings);
                        } else if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(screenings)) {
                            queryAllActivity(street, type, screenings);
                        }
                    }
                });
                addScreeningMenu();
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<String> response) {
                Toast.makeText(getActivity(), "获取分类信息失败", Toast.LENGTH_SHORT).show();
                // On failure the tab gets a placeholder list with no listener, and the chain still
                // moves on to the sort tab.
                final ListView typeView = new ListView(getActivity());
                typeView.setDividerHeight(0);
                List<String> stringList = new ArrayList<String>();
                stringList.add("获取失败");
                typeAdapter = new ListDropDownAdapter(getActivity(),stringList );
                typeView.setAdapter(typeAdapter);
                popupViews.add(typeView);
                addScreeningMenu();
            }
        });
    }

    /**
     * 智能筛选
     */
    private void addScreeningMenu(){
        // Last step of the chain; the options come from the fixed screeningTitles array, so no
        // request is made here.
        final ListView screeningView = new ListView(getActivity());
        screeningView.setDividerHeight(0);
        screeningAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(screeningTitles));
        screeningView.setAdapter(screeningAdapter);
        popupViews.add(screeningView);
        screeningView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screeningAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : screeningTitles[position]);
                mDropDownMenu.closeMenu();

                // For example, picking "时间倒序" at position 1 stores "1".
                if(position == 0 ) {
                    screenings = "0";
                }else{
                    screenings  = "1";
                }

                if (TextUtils.isEmpty(street) && TextUtils.isEmpty(type)) {
                    queryAllActivity("浦东新区", "不限", screenings);
                } else if (!TextUtils.isEmpty(street) && TextUtils.isEmpty(type)) {
                    queryAllActivity(street, "不限", screenings);
                } else if (TextUtils.isEmpty(street) && !TextUtils.isEmpty(type)) {
                    queryAllActivity("浦东新区", type, screenings);
                } else if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(type)) {
                    queryAllActivity(street, type, screenings);
                }
            }
        });

        // Runs only after all three popup views have been added; the menu pairs each header with
        // the view at the same index.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * 根据行政街道查询所有活动
     */
    private void queryAllActivity(String street, String type, String screenings) {
        // The parameters hide the fields of the same names, so callers pass the values they have
        // already resolved, not the stored selections.
        waitDialog.show();
        // The volunteer id and auth mark come from the saved account and go with every query.
        final String volunteer_id = AccountUtil.getVolunteerId(getActivity());
        String authMark = AccountUtil.getAuthMark(getActivity());
        // The API takes type before street, which is the reverse of this method's parameter order.
        ActivityApi.queryAllActivity(volunteer_id, authMark, type, street, screenings,new ZHHttpCallBack<ArrayResponeBean<VolActivityBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolActivityBean> response) {
                waitDialog.dismiss();
                if (response.isSuccess()) {
                    final List<VolActivityBean> activityList = response.getData();
                    // A null or empty result hides the list and shows the no-activity text,
                    // leaving the old adapter in place but out of view.
                    if (activityList == null || activityList.size() == 0) {
                        rcy_activity.setVisibility(View.GONE);
                        tv_no_activity.setVisibility(View.VISIBLE);
                    } else {
                        rcy_activity.setVisibility(View.VISIBLE);
                        tv_no_activity.setVisibility(View.GONE);
                        // A new adapter is made for each result. The click listener uses this
                        // call's activityList, so a tapped position is looked up in the data that
                        // is on screen.
                        activityAdapter = new ActivityNewAdapter(getActivity(), activityList);
                        rcy_activity.setAdapter(activityAdapter);
                        activityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                VolActivityBean data = activityList.get(position);

                                Router.showStartActivityDetail(getActivity(), data);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                return false;
                            }
                        });
                    }
                } else {
                    // When the server reports an error, its description is shown, and the dialog
                    // has already been dismissed above.
                    showToatst(response.getDesc());
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolActivityBean> response) {
                waitDialog.dismiss();
                // A status code of CODE_NOT_SENT gets no toast, but the dialog is still dismissed.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showToatst("获取活动失败");
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
