/*
 * Edits a volunteer's service streets. The caller passes the current name, address text, area list
 * and a position. The user ticks streets in a multi-choice dialog, and the save button posts the
 * chosen streets as JSON through the presenter. defsel holds one checked flag per entry of items
 * and is shared by initData, the dialog and its confirm handler. mNewAreaList holds the confirmed
 * selection that is used both for posting and for the result. On postSuccess an AddressBean is
 * broadcast on RxBus and the hosting activity finishes, and backing out with unsaved changes asks
 * for confirmation first.
 */
package com.calbetor.volunteer.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.phoenix.base.BaseApplication;
import com.github.phoenix.widget.dialog.WheelDialogFragment;
import com.google.gson.Gson;
import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.AddressBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewAddressFragment extends BaseFragment implements View.OnClickListener, IMyInfoView {

    LinearLayout mSettingAddresslinearLayout;
    TextView mAddressNameEditText;
    TextView mSettingAddressTextView;
    Button mAddAddressButton;

    WaitDialog waitDialog;
    ArrayList<String> mdefaultAreaList = new ArrayList<>();
    WheelDialogFragment dialogFragment;
    /**
     * These are the street names shown in the dialog. Each entry's index is the index of its flag
     * in defsel, so both arrays must keep the same length (36).
     */
    String[] items = new String[] {"沪东新村街道","陆家嘴街道", "潍坊新村街道" , "浦兴路街道", "周家渡街道", "上钢新村街道","东明路街道","金杨新村街道",
            "洋泾街道","塘桥街道","花木街道","高桥镇","合庆镇","金桥镇","三林镇","曹路镇","北蔡镇","高东镇","张江镇","高行镇","唐镇","川沙新镇","惠南镇","书院镇","大团镇","周浦镇","万祥镇","宣桥镇","老港镇","航头镇","南汇新城镇","康桥镇","泥城镇","祝桥镇","新场镇","南码头路街道"};
    private MyInfoPresenterImpl myInfoPresenter;

    int mPosition;
    /**
     * Starts as a copy of the incoming list, so saving without confirming the dialog keeps the
     * original streets.
     */
    private List<String> mNewAreaList = new ArrayList<>();
    /**
     * The dialog writes ticks straight into this array, and the confirm handler reads it back.
     */
    private boolean defsel[] = new boolean[36];
    /**
     * Text of the last confirmed selection. It starts empty and is compared with address when back
     * is pressed.
     */
    String newaddress = "";
    String[] strings = {"北蔡", "孙桥", "唐镇", "沪东新村街道"};

    @Override
    public void initView(View view) {
        super.initView(view);
        // Views are looked up in the activity, not in the fragment's own view, so these ids must
        // exist in the hosting activity's hierarchy when initView runs.
        mSettingAddresslinearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_setting_address);
        mSettingAddressTextView = (TextView) getActivity().findViewById(R.id.tv_setting_address);
        mAddAddressButton = (Button) getActivity().findViewById(R.id.btn_add_address);
        mAddressNameEditText = (TextView) getActivity().findViewById(R.id.et_add_address);

        mSettingAddresslinearLayout.setOnClickListener(this);
        mAddAddressButton.setOnClickListener(this);
    }

    String name, address;
    @Override
    public void initData() {
        super.initData();
        myInfoPresenter = new MyInfoPresenterImpl();
        // The presenter reports back through the IMyInfoView callbacks below, such as
        // startLoading, postSuccess and showError.
        myInfoPresenter.attachView(this);
        /**
         * 获取修改前的数据name和address
         */
        Bundle bundle = getArguments();
        // Without arguments nothing is pre-filled and every flag stays false.
        if(bundle!= null){
            name = bundle.getString("name");
            address = bundle.getString("address");
            mdefaultAreaList = bundle.getStringArrayList("listarea");
            mNewAreaList.addAll(mdefaultAreaList);//未确认选择时按原来的服务地址保存
            Log.i("gsbbp", "the mdefaultAreaList size is " + mdefaultAreaList.size());
            mPosition = bundle.getInt("position");
            Log.i("zl", "position:" + mPosition);
            Log.i("zl", "address:" + address);
            for (int i = 0; i < 36; i++) {
                defsel[i] = false;
            }
            // Names are matched against items by case-insensitive equality. A name not found in
            // items sets no flag and stays in mNewAreaList until the dialog is confirmed. It is
            // dropped then, because confirming rebuilds the list from the flags only.
            for (int i = 0; i < mdefaultAreaList.size(); i++) {//按原来的服务地址设置默认选中项
                Log.i("zl","area is " + mdefaultAreaList.get(i));
                for (int j = 0; j < items.length; j++) {
                    if (mdefaultAreaList.get(i).equalsIgnoreCase(items[j])) {
                        defsel[j] = true;
                    }
                }
            }
            /**
             * 设置编辑框的text
             */
            mAddressNameEditText.setText(name);
            mSettingAddressTextView.setText(address);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_address:
                BaseApplication.context = AppContext.getContext();
                class DialogMuitlSureClickListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming rebuilds mNewAreaList from defsel in items order, so the
                        // saved order follows the dialog list, not the order of ticking.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mNewAreaList.clear();
                            Log.i("zl", "确定");
                            for (int i = 0; i < defsel.length; i++) {
                                if (defsel[i] == true) {
                                    mNewAreaList.add(items[i]);
                                    Log.i("zl", "选择的区域：" + items[i]);
                                }
                            }
                            String area = "";
                            // Each name gets a leading space, so ticking streets A and B yields "
                            // A B". With nothing ticked, the label falls back to the not-set text.
                            for (int i = 0; i < mNewAreaList.size(); i++) {
                                area = area + " " + mNewAreaList.get(i);
                            }
                            if (area.equalsIgnoreCase(""))
                                area = "未设置";
                            // onBackPressed compares this value with the original address.
                            newaddress = area;
                            mSettingAddressTextView.setText(area);

                        } else {
                            Log.i("zl", "取消");
                            dialog.dismiss();
                        }
                    }

                }
                // The dialog is built fresh on each tap from the current defsel. Ticks made and
                // then left without confirming therefore still appear next time, even though
                // mNewAreaList did not change.
                AlertDialog mMultiChickDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("选择服务区域")
                        .setIcon(R.drawable.building)
                        .setPositiveButton("确定",
                                new DialogMuitlSureClickListener())
                        .setMultiChoiceItems(items, defsel,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        if (isChecked) {
                                            Log.i("zl", "checked:" + which);
                                            // The listener writes into the same array passed to
                                            // setMultiChoiceItems, which keeps defsel in step with
                                            // the checkboxes.
                                            defsel[which] = true;

                                        } else {
                                            Log.i("zl", "unchecked:" + which);
                                            defsel[which] = false;

                                        }

                                    }
                                }).create();
                mMultiChickDialog.show();

                break;
            case R.id.btn_add_address:
                /**
                 * 封装服务地址
                 */
                List<ServiceAreaBean> serviceAreaBeanList = new ArrayList<>();
                for (int i = 0; i < mNewAreaList.size(); i++) {
                    ServiceAreaBean serviceAreaBean = new ServiceAreaBean();
                    serviceAreaBean.setAddress(mNewAreaList.get(i));
                    serviceAreaBeanList.add(serviceAreaBean);
                }
                Gson gson = new Gson();
                String serviceaddress = gson.toJson(serviceAreaBeanList);
                Log.i("zl", "jsonstring is " + serviceaddress);
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), serviceaddress);

                // The outcome arrives through postSuccess or showError.
                myInfoPresenter.postServiceAddress(serviceaddress);
                break;
        }
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean bean) {

    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

    }

    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> datas) {

    }

    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper data) {

    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper data) {

    }


    @Override
    public void postSuccess() {
        hideLoading();
        Log.i("zl", "NewAddressFragment postSuccess ");
        Log.i("zl", "NewAddressFragment postSuccess mNewAreaList.size:" + mNewAreaList.size());
        // Built the same way as in the dialog, with a leading space per name. Here, though, an
        // empty list gives an empty string rather than the not-set label.
        String area = "";
        for (int i = 0; i < mNewAreaList.size(); i++) {
            area = area + " " + mNewAreaList.get(i);
            Log.i("zl", "NewAddressFragment postSuccess area:" + area);
        }
        AddressBean addressBean = new AddressBean();
        // Carries the position received in the arguments back to the RxBus subscriber.
        addressBean.set_id(mPosition);
        addressBean.setAddress(area);
        addressBean.setTag("服务街道");
        RxBus.getDefault().post(addressBean);
        // The bean is posted before the activity is finished.
        getActivity().finish();
    }

    /**
     * 下面是接口方法
     */
    @Override
    public void startLoading() {
        // Keeps the dialog so hideLoading can dismiss it.
        waitDialog = showDialog();

    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        // Null when the loading dialog was never shown.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        Log.i("zl", "EditFragment showError msg");
        // The dialog is closed first, and the error code is then handed to handlerError.
        hideLoading();
        handlerError(code);
    }

    /**
     * 返回键操作
     */
    @Override
    public boolean onBackPressed() {
        Log.i("gsbbp", "NewAddressFragment onBackPressed address:" + address);
        Log.i("gsbbp", "NewAddressFragment onBackPressed newaddress:" + newaddress);
        // newaddress starts empty and changes only when the dialog is confirmed. Until then, any
        // non-empty original address differs from it and the prompt is shown, and a null address
        // differs as well.
        if (!newaddress.equalsIgnoreCase(address)) {
            DialogUtils.showCommonDialog(getActivity(), "修改的信息还未保存，确认现在返回吗?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == dialog.BUTTON_POSITIVE) {
                        getActivity().finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Returns true once the prompt is shown. Its positive button finishes the activity,
            // and any other button just dismisses the prompt.
            return true;
        }
        return false;
    }
}
