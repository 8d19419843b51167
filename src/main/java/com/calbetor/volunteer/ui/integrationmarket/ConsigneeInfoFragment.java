/*
 * Lets the user enter a phone number for exchanging the goods item named in the arguments, then
 * submits the order through the integration-market presenter from the options menu. The input is
 * checked with isMobile before it is submitted. The presenter reports back through startLoading,
 * postSuccess or showError, which show the wait dialog, close the page or toast the message.
 * Pressing back asks for confirmation before leaving.
 */
package com.calbetor.volunteer.ui.integrationmarket;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.presenter.IntegrationMarketPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IintegrationMarketView;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.ToastUtils;

import java.util.List;

public class ConsigneeInfoFragment extends BaseFragment implements IintegrationMarketView{
    private IntegrationMarketPresenterImpl integrationMarketPresenter;
    private String message;
    int type;
    String value;
    WaitDialog waitDialog;

    EditText mInfoEditText;

    int mGoodsId = 0;


    @Override
    public void initView(View view) {
        super.initView(view);
        // Looks the input field up in the host activity's view tree rather than in the view
        // argument.
        mInfoEditText = (EditText) getActivity().findViewById(R.id.et_info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so this fragment's onCreateOptionsMenu is called and the submit item gets added.
        setHasOptionsMenu(true);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Requires arguments to be present and to carry "goodsid". If the key is missing,
        // Bundle.getInt gives 0.
        mGoodsId = bundle.getInt("goodsid");
        integrationMarketPresenter = new IntegrationMarketPresenterImpl();
        // Registers this fragment as the view the presenter reports its results to.
        integrationMarketPresenter.attachView(this);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consignee_phone;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // onOptionsItemSelected recognizes the item by this title, so both strings must stay the
        // same.
        MenuItem submitItem = menu.add("提交");
        submitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "ddddddd");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee item title:" + item.getTitle());
        if ("提交".equals(item.getTitle())) {
            // An invalid number gets an error dialog whose button only closes it, and nothing is
            // submitted.
            if (!isMobile(mInfoEditText.getText().toString())) {
                DialogUtils.showConfirmDialog(getActivity(), "手机号码格式错误，请检查！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                Log.i("zl", "ConsigneeInfoFragment goodsid is " + mGoodsId);
                // Sends the goods id and the validated text. The presenter's later callbacks
                // handle the wait dialog and the outcome.
                integrationMarketPresenter.submitOrder(mGoodsId, mInfoEditText.getText().toString(), 2, "");
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadGoodsSuccess(List<GoodsBean> goodsBeenList) {

    }

    @Override
    public void loadOrdersSuccess(List<GoodsOrderBean> goodsOrderBeenList) {

    }

    @Override
    public void loadOrderDetailSuccess(GoodsOrderDetailBean goodsOrderDetailBean) {

    }

    @Override
    public void postSuccess() {
        hideLoading();
        Log.i("zl", "EditFragment postSuccess");

        // The activity is finished first, and then a toast confirms that the exchange succeeded.
        getActivity().finish();
        new ToastUtils(getActivity()).showToast("已兑换成功");
    }

    @Override
    public void startLoading() {
        // Keeps the returned dialog so hideLoading can dismiss it. Until this has run, hideLoading
        // does nothing.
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
        // The base class handles the code first, and then the message is toasted using the base
        // class's context.
        handlerError(code);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onBackPressed() {
        DialogUtils.showCommonDialog(getActivity(), "信息未提交，确认现在返回吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than the positive one only closes the dialog and keeps the page.
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    getActivity().finish();
                }else{
                    dialog.dismiss();
                }
            }
        });
        // Always reports the back press as handled. The page closes only through finish() on the
        // positive button.
        return true;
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
            // TextUtils.isEmpty also treats null as empty, so null input gives false instead of
            // throwing.
            return false;
        } else {
            // matches requires the whole string to fit the pattern. For example, 13000000000 (11
            // digits) passes, while 12000000000, a 10-digit number, or one with spaces or a +86
            // prefix fails.
            return number.matches(num);
        }
    }
}
