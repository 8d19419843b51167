/*
 * Edits one field of the volunteer profile and saves it through MyInfoPresenterImpl. initData
 * reads an EditBean from the arguments under the key "volunteer". Its type sets the action bar
 * title and a label, and its value fills the text box. Choosing the save menu item posts a new
 * EditBean with the same type and the edited text. postSuccess then broadcasts that bean on RxBus
 * and closes the activity. Back presses are consumed and go through a confirmation dialog instead.
 */
package com.calbetor.volunteer.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.RxBus;

import java.util.List;

public class EditFragment extends BaseFragment implements IMyInfoView {
    /**
     * Looked up in the activity's view tree in initView; initData writes into it, so it must be
     * found first.
     */
    EditText mInfoEditText;
    String value;
    int type;
    /**
     * Bean sent by the last save, kept so postSuccess can broadcast the same object.
     */
    EditBean mNewEditBean;
    EditBean mEditInfoBean;
    private MyInfoPresenterImpl myInfoPresenter;
    WaitDialog waitDialog;
    /**
     * Label chosen by type in initData and reused as the error toast text; it stays null for types
     * outside 0 to 5.
     */
    private String message;

    @Override
    public void initView(View view) {
        super.initView(view);
        mInfoEditText = (EditText) getActivity().findViewById(R.id.et_info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that this fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true);
    }

    @Override
    public void initData() {
        super.initData();

        myInfoPresenter = new MyInfoPresenterImpl();
        myInfoPresenter.attachView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument under "volunteer" is cast to EditBean; with no arguments at all,
            // nothing is filled in.
            mEditInfoBean = (EditBean) bundle.getSerializable("volunteer");
            type = mEditInfoBean.getType();
            value = mEditInfoBean.getValue();
            Log.i("zl", "type:" + type);
            Log.i("zl", "vaule:" + mEditInfoBean.getValue());
            // Types 0 to 5 pick the labels for phone, emergency contact, emergency contact phone,
            // QQ, WeChat and self-introduction. Any other type leaves the title unchanged and the
            // box empty.
            switch (type) {
                case 0:
                    message = "修改联系电话";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改联系电话");
                    mInfoEditText.setText(value);
                    break;
                case 1:
                    message = "修改紧急联系人";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改紧急联系人");
                    mInfoEditText.setText(value);
                    break;
                case 2:
                    message = "修改紧急联系人电话";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改紧急联系人电话");
                    mInfoEditText.setText(value);
                    break;
                case 3:
                    message = "修改QQ账号";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改QQ账号");
                    mInfoEditText.setText(value);
                    break;
                case 4:
                    message = "修改微信账号";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改微信账号");
                    mInfoEditText.setText(value);
                    break;
                case 5:
                    message = "修改自我介绍";
                    ((SimpleBackActivity) getActivity()).setActionBarTitle("修改自我介绍");
                    mInfoEditText.setText(value);
                    break;

            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item is added by title only, which is why onOptionsItemSelected matches on the title
        // text.
        menu.add("保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "ddddddd");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee item title:" + item.getTitle());
        // Other items go straight to the base handling without saving.
        if ("保存".equals(item.getTitle())) {
            mNewEditBean = new EditBean();
            // The type is copied from the original bean, so the posted bean names the same field
            // that was opened.
            mNewEditBean.setType(mEditInfoBean.getType());
            mNewEditBean.setValue(mInfoEditText.getText().toString());

            myInfoPresenter.postMyInfo(mNewEditBean);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {

    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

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
        hideLoading();
        // Subscribers on the default RxBus receive mNewEditBean before the activity closes.
        RxBus.getDefault().post(mNewEditBean);
        Log.i("zl", "EditFragment postSuccess");
        getActivity().finish();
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

        // handlerError gets the code first; the toast then shows the label from initData, not msg.
        handlerError(code);

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onBackPressed() {
        // The dialog asks whether to leave with unsaved changes. Only the positive button finishes
        // the activity; any other button just closes the dialog.
        DialogUtils.showCommonDialog(getActivity(), "修改的信息还未保存，确认现在返回吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getActivity().finish();
                } else {
                    dialog.dismiss();
                }

            }
        });
        // Returning true marks the back press as handled, leaving the choice to the dialog.
        return true;
    }
}
