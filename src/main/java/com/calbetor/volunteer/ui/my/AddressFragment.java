/*
 * Shows the volunteer's service areas as a single summary row in a RecyclerView and opens an
 * editor when that row is tapped. Each onResume creates a MyInfoPresenterImpl, attaches this view
 * and requests the service addresses. The reply arrives in loadServiceAddressSuccess, which
 * rebuilds addressList and the plain list of area strings that the click handler passes to
 * Router.showNewAdress. On an error other than code -1 a reload layout is shown, and tapping it
 * repeats the request; a later success hides it again. The remaining IMyInfoView callbacks have
 * empty bodies.
 */
package com.calbetor.volunteer.ui.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.AddressBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.my.adapter.MyAdapter;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AddressFragment extends BaseFragment implements IMyInfoView {
    /**
     * The adapter is built over addressList itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    protected MyAdapter mRecyclerAdapter;
    private RecyclerView recyclerView;
    /**
     * Rows backing the adapter; after each load it holds exactly one summary row.
     */
    private ArrayList<AddressBean> addressList = new ArrayList<AddressBean>();
    /**
     * Each area's address on its own, handed to the editor opened on click.
     */
    private ArrayList<String> mServiceAreaStringList = new ArrayList<>();
    WaitDialog waitDialog;
    RelativeLayout mReloadLayout;

    private Subscription rxSbscription;


    private MyInfoPresenterImpl myInfoPresenter;


    @Override
    public void initView(View view) {
        super.initView(view);
        SimpleBackActivity activity = (SimpleBackActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.id_item_remove_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerAdapter = new MyAdapter(getActivity(), addressList);
        mRecyclerAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, AddressBean addressBean, int position) {
                // The tapped row's tag and address, the full area list and the row position are
                // all handed to the editor screen.
                Router.showNewAdress(getActivity(), addressList.get(position).getTag(), addressList.get(position).getAddress(), mServiceAreaStringList, position);

                Toast.makeText(getActivity(), "** " + addressList.get(position).getAddress() + " **", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(mRecyclerAdapter);

        // The reload layout is looked up in the activity's view tree, not in the fragment's own
        // view.
        mReloadLayout = (RelativeLayout) getActivity().findViewById(R.id.prj_layout_reload);
        mReloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the presenter created in onResume, which runs after initView, so the field
                // is set by the time the layout can be tapped.
                myInfoPresenter.loadServiceAddrss();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        Log.i("zl", "initData ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_fragment_layout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myInfoPresenter != null) {
            myInfoPresenter.destroy();
        }
    }


    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {

    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {
        hideLoading();
        // A successful load hides the reload layout that showError may have shown.
        if (mReloadLayout.isShown()) {
            mReloadLayout.setVisibility(View.GONE);
        }
        if (addressBeanList != null) {
            Log.i("zl", "addressBeanList !=null");
            onDataReceived(addressBeanList);
        } else {
            Log.i("zl", "addressBeanList =null");
        }
    }

    private void onDataReceived(List<ServiceAreaBean> addressBeanList) {
        // An empty list still yields one row, with the not-set placeholder as its address, so the
        // list never appears empty.
        if (addressBeanList.size() == 0) {
            Log.i("zl", "AddressFragment area size is 0 ");
            addressList.clear();
            mServiceAreaStringList.clear();
            AddressBean addressBean = new AddressBean();
            addressBean.setAddress("未设置");
            addressBean.setTag("服务区域");
            addressList.add(addressBean);
            mRecyclerAdapter.notifyDataSetChanged();
        } else {
            addressList.clear();
            mServiceAreaStringList.clear();
            // area joins every address, each with a leading space; for addresses A and B the
            // result is " A B".
            String area = "";
            Log.i("zl", "AddressFragment size is " + addressBeanList.size());
            for (int i = 0; i < addressBeanList.size(); i++) {
                mServiceAreaStringList.add(addressBeanList.get(i).getAddress());
                area = area + " " + addressBeanList.get(i).getAddress();

                Log.i("zl", "AddressFragment area is " + area);
            }
            AddressBean addressBean = new AddressBean();
            addressBean.setAddress(area);
            addressBean.setTag("服务区域");
            addressList.add(addressBean);
            Log.i("zl", "addressList size:" + addressList.size());
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {

    }

    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {

    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {

    }


    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        Log.i("zl", "EditFragment showError msg");
        hideLoading();

        // Code -1 goes to ActivityUtils.doTokenFailed. Any other code shows the reload layout so
        // the user can retry.
        if (code == -1) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {
            mReloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created and attached on every resume, so each return to this screen
        // reloads the addresses, for example after the editor closes.
        myInfoPresenter = new MyInfoPresenterImpl();
        myInfoPresenter.attachView(this);

        myInfoPresenter.loadServiceAddrss();
    }
}
