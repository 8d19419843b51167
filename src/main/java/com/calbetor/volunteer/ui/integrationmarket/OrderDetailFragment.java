/*
 * Shows one exchange order. initData reads the order id from the arguments and asks the
 * integration-market presenter for its detail. loadOrderDetailSuccess then copies the returned
 * fields into the text views and loads the goods image. The views are looked up in initView, so it
 * must run before the detail arrives. startLoading and hideLoading manage a wait dialog around the
 * request; showError hides that dialog, passes the code to the base class and toasts the message.
 */
package com.calbetor.volunteer.ui.integrationmarket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.presenter.IntegrationMarketPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IintegrationMarketView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class OrderDetailFragment extends BaseFragment implements IintegrationMarketView {
    private IntegrationMarketPresenterImpl integrationMarketPresenter;
    private String message;
    int type;
    String value;
    WaitDialog waitDialog;
    /**
     * The order id from the arguments, which is also shown as the order number.
     */
    int mOrderid = 0;

    TextView mGoodsNameTextView;
    TextView mGoodsPointsTextView;
    TextView mOrderIdTextView;
    TextView mOrderTimeTextView;
    TextView mConsigneeNameTextView;
    TextView mConsigneePhoneTextView;
    TextView mConsigneeAddressTextView;
    TextView mOrderStatusTextView;
    TextView mOrderReceiptTextView;
    ImageView mGoodsImageView;


    private ImageLoaderUtil imageLoaderUtil;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Found through the host activity's view tree, not through the view argument.
        mGoodsNameTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_goods_name);
        mGoodsPointsTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_goods_points);

        mOrderIdTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_id);
        mOrderTimeTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_create_time);

        mConsigneeNameTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_detail_consignee);
        mConsigneePhoneTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_detail_consignee_phone);
        mConsigneeAddressTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_detail_consignee_address);
        mOrderStatusTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_detail_status);
        mOrderReceiptTextView = (TextView) getActivity().findViewById(R.id.tv_conversion_order_detail_charge_time);
        mGoodsImageView = (ImageView) getActivity().findViewById(R.id.iv_conversion_order_detail);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();

        imageLoaderUtil = new ImageLoaderUtil();

        // Requires arguments holding "orderid". Bundle.getInt gives 0 when the key is missing.
        mOrderid = bundle.getInt("orderid");
        integrationMarketPresenter = new IntegrationMarketPresenterImpl();
        integrationMarketPresenter.attachView(this);
        // The request starts as soon as the data is initialised, and its results arrive through
        // the view callbacks below.
        integrationMarketPresenter.loadOrderDetail(mOrderid);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_order_detail;
    }

    @Override
    public void loadGoodsSuccess(List<GoodsBean> goodsBeenList) {

    }

    @Override
    public void loadOrdersSuccess(List<GoodsOrderBean> goodsOrderBeenList) {

    }

    @Override
    public void loadOrderDetailSuccess(GoodsOrderDetailBean goodsOrderDetailBean) {
        hideLoading();
        // A null detail only ends the wait dialog and leaves every view as it was laid out.
        if (goodsOrderDetailBean != null) {
            LogUtils.i("zl", "loadOrderDetailSuccess goodsOrderDetailBean is not null");
            onDataReceived(goodsOrderDetailBean);
        } else {
            LogUtils.i("zl", "loadOrderDetailSuccess goodsOrderDetailBean is null");
        }
    }

    private void onDataReceived(GoodsOrderDetailBean goodsOrderDetailBean) {
        if (goodsOrderDetailBean != null) {
            // The goods name and credits come from the detail. Credits are turned into text by
            // string concatenation, so 0 shows as "0".
            mGoodsNameTextView.setText(goodsOrderDetailBean.getGoodName());
            mGoodsPointsTextView.setText("" + goodsOrderDetailBean.getCredits());
            // The shown order number is the id from the arguments, not a field of the detail.
            mOrderIdTextView.setText("" + mOrderid);
            mOrderTimeTextView.setText(goodsOrderDetailBean.getCreate_time_str());

            mConsigneeNameTextView.setText(goodsOrderDetailBean.getVolunteerName());
            mConsigneePhoneTextView.setText(goodsOrderDetailBean.getMobile_phone());
            // Address and charge time are set only when present. A null value keeps whatever text
            // the view already had.
            if (goodsOrderDetailBean.getUser_address() != null) {
                mConsigneeAddressTextView.setText(goodsOrderDetailBean.getUser_address().toString());
            }
            String status = "";
            // A null, empty or non-numeric status, like codes other than 0, 1 and 2, shows an
            // empty status.
            switch (String.valueOf(goodsOrderDetailBean.getCharge_status())) {
                case "0":
                    status = "待发货";
                    break;
                case "1":
                    status = "发货完成";
                    break;
                case "2":
                    status = "发货失败";
                    break;
                default:
                    break;
            }
            mOrderStatusTextView.setText(status);
            if (goodsOrderDetailBean.getCharge_time_str() != null) {
                mOrderReceiptTextView.setText(goodsOrderDetailBean.getCharge_time_str().toString());
            }


            ImageLoader.Builder builder = new ImageLoader.Builder();
            ImageLoader img = null;
            // Without an image URL, a fixed default image is requested instead, so the image view
            // always receives a load.
            if (goodsOrderDetailBean.getImg_url() != null) {
                img = builder.url(goodsOrderDetailBean.getImg_url())
                        .imgView(mGoodsImageView)
                        .strategy(1, false)
                        .build();
            } else {
                img = builder.url("http://img.example/images/integration_big.png")
                        .imgView(mGoodsImageView)
                        .strategy(1, false)
                        .build();
            }
            // Both branches build the same request apart from the URL, and the loader receives it
            // together with the activity.
            imageLoaderUtil.loadImage(getActivity(), img);
        }
    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        // Keeps the dialog so hideLoading can dismiss it. Until then, hideLoading does nothing.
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
        // The base class handles the code first, and then the message toast uses the base class's
        // context.
        handlerError(code);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
    /*
    第一位必定为1，第二位为3到9中的一个，其他位置的可以为0-9
    */
        String num = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        //matches():字符串是否在给定的正则表达式匹配
        if (TextUtils.isEmpty(number)) {
            // Null or empty input gives false before any regex check, because TextUtils.isEmpty
            // also treats null as empty.
            return false;
        } else {
            // The whole string must match, so only 11-digit strings can pass. For example,
            // 15900000000 is accepted, while 10900000000 and "159 0000 0000" are not.
            return number.matches(num);
        }
    }
}
