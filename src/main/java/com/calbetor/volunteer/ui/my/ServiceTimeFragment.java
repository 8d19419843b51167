/*
 * Shows a bottom-anchored dialog of fourteen toggles, one for each pair of day 1–7 and time 0 or
 * 1, and posts the chosen service times through MyInfoPresenterImpl. onCreate builds the presenter
 * and attaches this fragment as its view. onCreateDialog builds the window and calls initView,
 * which binds the views, tags each toggle with its day and time, clears them all and requests the
 * saved times. The presenter answers through the IMyInfoView callbacks: loadServiceTimeSuccess
 * checks toggles, postSuccess closes the dialog, and showError either toasts or reveals the reload
 * area. The toggle list and its tags are the shared state that the OK branch of onClick reads
 * back.
 */
package com.calbetor.volunteer.ui.my;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServiceTimeFragment extends DialogFragment implements IMyInfoView, DialogInterface.OnKeyListener {
    boolean needUpdate =false;
    @Bind(R.id.toggleButton18)
    ToggleButton button18;
    @Bind(R.id.toggleButton110)
    ToggleButton button110;
    @Bind(R.id.toggleButton28)
    ToggleButton button28;
    @Bind(R.id.toggleButton210)
    ToggleButton button210;
    @Bind(R.id.toggleButton38)
    ToggleButton button38;
    @Bind(R.id.toggleButton310)
    ToggleButton button310;
    @Bind(R.id.toggleButton48)
    ToggleButton button48;
    @Bind(R.id.toggleButton410)
    ToggleButton button410;
    @Bind(R.id.toggleButton58)
    ToggleButton button58;
    @Bind(R.id.toggleButton510)
    ToggleButton button510;
    @Bind(R.id.toggleButton68)
    ToggleButton button68;
    @Bind(R.id.toggleButton610)
    ToggleButton button610;
    @Bind(R.id.toggleButton78)
    ToggleButton button78;
    @Bind(R.id.toggleButton710)
    ToggleButton button710;
    @Bind(R.id.btn_choice_time_ok)
    Button mOkButton;
    @Bind(R.id.btn_choice_time_cancel)
    Button mCancelButton;

    @Bind(R.id.ll_try_reload)
    LinearLayout mTryReload;



    private MyInfoPresenterImpl myInfoPresenter;

    public OnTimeSetListener onTimeSetListener;



    /**
     * Rebuilt on every OK press, with one entry per checked toggle in mToggleButtonList order.
     */
    private ArrayList<ServiceTimeBean> mServiceTimeList =new ArrayList<>();

    /**
     * Filled in initView with all fourteen toggles. Both the reset loop and the OK branch of
     * onClick iterate it.
     */
    private ArrayList<ToggleButton> mToggleButtonList = new ArrayList<>();
    /**
     * Called by the presenter when the saved times arrive. It hides the wait dialog and also hides
     * the reload area if an earlier failure had shown it.
     */
    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {
        hideLoading();
        if (mTryReload.isShown()){
            mTryReload.setVisibility(View.GONE);
        }
        // A null list leaves every toggle unchecked, as initView left them.
        if(serviceTimeBeanList != null){
            Log.i("zl","serviceTimeBeanList!=null");
            dataReceived(serviceTimeBeanList);
        }
        else {
            Log.i("zl","serviceTimeBeanList=null");
        }


    }

    /**
     * Only ever checks toggles and never unchecks them, so it relies on initView having cleared
     * them all. For example, an entry with day 3 and time 1 checks button310, and one with day 3
     * and time 0 checks button38. An empty list changes nothing.
     */
    private void dataReceived(List<ServiceTimeBean> serviceTimeBeanList) {
        if (serviceTimeBeanList.size()!=0){
            for (int i=0;i<serviceTimeBeanList.size();i++){
                int day = serviceTimeBeanList.get(i).day;
                int time = serviceTimeBeanList.get(i).time;
                // A day outside 1..7 matches no case, and a time other than 0 or 1 matches neither
                // branch, so such entries are ignored. A duplicate entry just checks the same
                // toggle again.
                switch (day){
                    case 1:
                        if (time == 0){
                            button18.setChecked(true);
                        }
                        else if (time == 1){
                            button110.setChecked(true);
                        }
                        break;
                    case 2:
                        if (time == 0){
                            button28.setChecked(true);
                        }
                        else if (time == 1){
                            button210.setChecked(true);
                        }
                        break;
                    case 3:
                        if (time == 0){
                            button38.setChecked(true);
                        }
                        else if (time == 1){
                            button310.setChecked(true);
                        }
                        break;
                    case 4:
                        if (time == 0){
                            button48.setChecked(true);
                        }
                        else if (time == 1){
                            button410.setChecked(true);
                        }
                        break;
                    case 5:
                        if (time == 0){
                            button58.setChecked(true);
                        }
                        else if (time == 1){
                            button510.setChecked(true);
                        }
                        break;
                    case 6:
                        if (time == 0){
                            button68.setChecked(true);
                        }
                        else if (time == 1){
                            button610.setChecked(true);
                        }
                        break;
                    case 7:
                        if (time == 0){
                            button78.setChecked(true);
                        }
                        else if (time == 1){
                            button710.setChecked(true);
                        }
                        break;
                }

            }

        }
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {

    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

    }


    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {

    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {

    }

    /**
     * The dialog closes on a save only here, so after a failed save it stays open with the user's
     * choices still set.
     */
    @Override
    public void postSuccess() {
        hideLoading();
        Log.i("zl","ServiceTimeFragment postSuccess");
        dismiss();
    }

    /**
     * Stays null until startLoading runs, which is why hideLoading and onKey check it before use.
     */
    WaitDialog waitDialog;
    @Override
    public void startLoading() {
        // Requires the host activity to be a SimpleBackActivity; any other host makes this cast
        // throw ClassCastException.
        waitDialog = ((SimpleBackActivity)getActivity()).showWaitDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl","hideLoading");
        // hideLoading is reached from every result callback, and that can happen before
        // startLoading has ever run.
        if(waitDialog != null){
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(final String msg, int code) {
        Log.i("zl","EditFragment showError msg");
        hideLoading();
        // Code -1 goes to ActivityUtils.doTokenFailed and shows no toast. For any other code the
        // text of msg decides the branch, so msg must be non-null there.
        if (code == -1){
            ActivityUtils.doTokenFailed(getActivity());
        }
        else if(msg.equalsIgnoreCase("保存失败")){
            Log.i("zl","保存失败...");
            Toast.makeText(getActivity(),"保存服务时间失败",Toast.LENGTH_SHORT).show();
        }
        else{
            // Any other failure reveals the reload area, and clicking it requests the times again.
            mTryReload.setVisibility(View.VISIBLE);
            Log.i("zl","获取服务时间失败...");
            Toast.makeText(getActivity(),"获取服务时间失败",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Returns true only for the back key, which consumes that event. Every other key returns false
     * and gets the dialog's default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;

        if(keyCode == KeyEvent.KEYCODE_BACK){
            Log.i("zl","onkey back");
            // Closes the wait dialog first so it is not left on screen after this dialog goes
            // away.
            if(waitDialog != null && waitDialog.isShowing()){
                waitDialog.dismiss();
            }
            dismiss();
            flag = true;
        }


        return flag;
    }

    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        this.onTimeSetListener = onTimeSetListener;
    }

    public interface OnTimeSetListener{
        public void updateTime();
    }

    /**
     * The presenter must exist before initView runs, because initView is reached from
     * onCreateDialog later in the lifecycle and already calls the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myInfoPresenter = new MyInfoPresenterImpl();
        myInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myInfoPresenter.destroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i("zl","dialog onDismiss");
        if (needUpdate){
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is set on the Dialog itself, so ButterKnife looks views up in the Dialog
        // rather than in a fragment view.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_time);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.BOTTOM;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        // Uses integer arithmetic: the height times 1, then divided by 3 and truncated. A
        // 1920-pixel display gives 640 and a 1000-pixel display gives 333.
        lp.height=getActivity().getWindowManager().getDefaultDisplay().getHeight()*1/3;

        window.setAttributes(lp);
        // Runs after setContentView so the layout's views exist when they are bound.
        initView(dialog);

        return dialog;
    }

    private void initView(Dialog dialog) {

        // Must come before the setTag calls, since the toggle fields are null until bound.
        ButterKnife.bind(this,dialog);
        // Each toggle carries its day (1..7) under the R.string.week key and its time slot (0 or
        // 1) under R.string.time. These tags are what the OK branch serialises, and they are the
        // same pairs that dataReceived maps back to buttons.
        button18.setTag(R.string.week,1);
        button18.setTag(R.string.time,0);
        button110.setTag(R.string.week,1);
        button110.setTag(R.string.time,1);
        button28.setTag(R.string.week,2);
        button28.setTag(R.string.time,0);
        button210.setTag(R.string.week,2);
        button210.setTag(R.string.time,1);
        button38.setTag(R.string.week,3);
        button38.setTag(R.string.time,0);
        button310.setTag(R.string.week,3);
        button310.setTag(R.string.time,1);
        button48.setTag(R.string.week,4);
        button48.setTag(R.string.time,0);
        button410.setTag(R.string.week,4);
        button410.setTag(R.string.time,1);
        button58.setTag(R.string.week,5);
        button58.setTag(R.string.time,0);
        button510.setTag(R.string.week,5);
        button510.setTag(R.string.time,1);
        button68.setTag(R.string.week,6);
        button68.setTag(R.string.time,0);
        button610.setTag(R.string.week,6);
        button610.setTag(R.string.time,1);
        button78.setTag(R.string.week,7);
        button78.setTag(R.string.time,0);
        button710.setTag(R.string.week,7);
        button710.setTag(R.string.time,1);

        // List order fixes the order of entries in the posted JSON: day 1 comes first, and within
        // a day time 0 comes before time 1.
        mToggleButtonList.add(button18);
        mToggleButtonList.add(button110);
        mToggleButtonList.add(button28);
        mToggleButtonList.add(button210);
        mToggleButtonList.add(button38);
        mToggleButtonList.add(button310);
        mToggleButtonList.add(button48);
        mToggleButtonList.add(button410);
        mToggleButtonList.add(button58);
        mToggleButtonList.add(button510);
        mToggleButtonList.add(button68);
        mToggleButtonList.add(button610);
        mToggleButtonList.add(button78);
        mToggleButtonList.add(button710);
        // Every toggle starts unchecked before the load, so dataReceived only has to check the
        // saved ones.
        for (ToggleButton tb:mToggleButtonList) {
            tb.setChecked(false);
        }


        //开始获取服务时间
        myInfoPresenter.loadServiceTiem();
    }



    /**
     * All seventeen bound views reach this method through the binder's listeners. A toggle flips
     * its own checked state when clicked, so the toggle cases do nothing more.
     */
    @OnClick({R.id.toggleButton18, R.id.toggleButton110, R.id.toggleButton28, R.id.toggleButton210, R.id.toggleButton38, R.id.toggleButton310, R.id.toggleButton48, R.id.toggleButton410, R.id.toggleButton58, R.id.toggleButton510, R.id.toggleButton68, R.id.toggleButton610, R.id.toggleButton78, R.id.toggleButton710, R.id.btn_choice_time_ok, R.id.btn_choice_time_cancel,R.id.ll_try_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toggleButton18:
                break;
            case R.id.toggleButton110:

                break;
            case R.id.toggleButton28:

                break;
            case R.id.toggleButton210:

                break;
            case R.id.toggleButton38:

                break;
            case R.id.toggleButton310:

                break;
            case R.id.toggleButton48:

                break;
            case R.id.toggleButton410:

                break;
            case R.id.toggleButton58:

                break;
            case R.id.toggleButton510:

                break;
            case R.id.toggleButton68:

                break;
            case R.id.toggleButton610:

                break;
            case R.id.toggleButton78:

                break;
            case R.id.toggleButton710:

                break;
            // Turns the checked toggles into ServiceTimeBean objects and posts them. The dialog
            // stays open until postSuccess dismisses it.
            case R.id.btn_choice_time_ok:
                // Cleared first so that pressing OK again after a failed save does not repeat
                // earlier entries.
                mServiceTimeList.clear();
                Log.i("zl","click 0000");
                for (ToggleButton tb:mToggleButtonList
                     ) {
                    if (tb.isChecked()){
                        ServiceTimeBean serviceTimeBean = new ServiceTimeBean();
                        // The tags were stored as boxed Integers in initView, so these casts hold
                        // for every toggle in the list. For example, with button28 and button710
                        // checked, the list becomes day 2 time 0, then day 7 time 1.
                        serviceTimeBean.setDay((Integer) tb.getTag(R.string.week));
                        serviceTimeBean.setTime((Integer)tb.getTag(R.string.time));
                        Log.i("zl","day:"+ tb.getTag(R.string.week));
                        Log.i("zl","time:"+tb.getTag(R.string.time));
                        mServiceTimeList.add(serviceTimeBean);
                    }
                }
                Gson gson = new Gson();
                // Gson writes the list as a JSON array with one object per checked toggle. With
                // nothing selected the string is [].
                String servicetime = gson.toJson(mServiceTimeList);
                Log.i("zl","jsonstring is "+servicetime);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        servicetime);
                // Sends the JSON string; the presenter then calls either postSuccess or showError.
                myInfoPresenter.postServiceTime(servicetime);

                break;
            case R.id.btn_choice_time_cancel:
                // Closes without posting, discarding any toggle changes made since the load.
                dismiss();
                break;
            case R.id.ll_try_reload:
                // Repeats the load that initView started. The toggles are not cleared first, so
                // the result can only add checks.
                myInfoPresenter.loadServiceTiem();
                break;
        }
    }
}
