/*
 * Dialog-style screen that asks the user to accept an agreement and cannot be dismissed by the
 * back key or an outside touch. The cancel button closes the app and ends the process. The agree
 * button submits the agreement through CommonApi.submitAgreemet with the stored volunteer id and
 * auth mark. On success it records the agreement with DisabledPermissionUtil.setAgreed and closes
 * the dialog.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.AgreeementBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.DisabledPermissionUtil;

public class DisabledPermissionCheckDialogAc extends Activity implements View.OnClickListener{
	
	private Button btn_cancel;
	private Button btn_agree;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_disabled_permission_check_dialog);
		
		// Combined with the empty onBackPressed, this leaves the two buttons as the only way out.
		setFinishOnTouchOutside(false);
		
		setScreenWH();
		
		initViews();
		
		initEvents();
	}
	
	private void setScreenWH() {
		WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sizes the window to 90% of the display, truncated by the int cast; for example, a
        // 1920×1080 display gives a window 1728 high and 972 wide.
        p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
	}
	
	private void initViews() {
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_agree = (Button)findViewById(R.id.btn_agree);
	}
	
	private void initEvents() {
		btn_cancel.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
	}
	
	//禁用返回按钮
	@Override
	public void onBackPressed() {
		
	} 

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_cancel:
			doCancel();
			break;
		case R.id.btn_agree:
			// Passes this activity as the context that the callback uses for token-failure
			// handling and for storing the agreement.
			doSubmitAgreement(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The finally block ends the process even when finish or exit throws.
	 */
	private void doCancel() {
		try {
            //app退出
            finish();
            AppContext.getInstance().exit();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
	}

	private void doSubmitAgreement(final Context context){
    	// Account values are read through the application context rather than through this
    	// activity.
    	String volunteerId = AccountUtil.getVolunteerId(getApplicationContext());
    	String authMark = AccountUtil.getAuthMark(getApplicationContext());
		CommonApi.submitAgreemet(volunteerId, authMark, new ZHHttpCallBack<ObjectResponseBean<AgreeementBean>>() {
			@Override
			public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<AgreeementBean> response) {
				ZHLogUtil.d("devtag20", "doSubmitAgreement okay:" + rawJsonResponse);
				// Token failure is checked before success, so a response flagged as both is
				// treated as a token failure.
				if (response != null && response.isTokenFailed()) {
					ActivityUtils.doTokenFailed(context);
				}else if (response != null && response.isSuccess()) {
					DisabledPermissionUtil.setAgreed(context);	
					DisabledPermissionCheckDialogAc.this.finish();
				}else {
					HbHelper.showToast(DisabledPermissionCheckDialogAc.this, response.getDesc());
				}				
			}

			@Override
			public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean<AgreeementBean> response) {
				ZHLogUtil.d("devtag20", "checkAgreemet fail:" + rawJsonResponse);
				// The dialog stays open on a network failure, so the user can press agree again.
				HbHelper.showToast(DisabledPermissionCheckDialogAc.this, "同意失败，请重新确认");
			}
		});
    }
	
}
