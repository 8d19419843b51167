/*
 * Static UI helpers for Android screens: starting activities with extras, opening the dialer,
 * toasts and alert dialogs, one shared loading dialog, lenient string-to-int parsing, and a
 * heading angle between two map points. Most launchers put their payload under the key
 * "serializable" and some also use "message", "type" or "code", so the target activity must read
 * those same keys. The loading dialog lives in one static field that showLoadingDlg fills and
 * closeLoadingDlg clears. getAngle relies on getSlope returning Double.MAX_VALUE for a due north
 * or south line.
 */
package com.calbetor.volunteer.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;

import java.io.Serializable;

public class HbHelper {
    private static Dialog mLoadingDialog;
    public static void startSpecActivity(Context fromActivity, Class<?> acClass){
        Intent intent = new Intent();
        // The component is resolved against the application context, but the launch goes through
        // the caller's context.
        intent.setClass(fromActivity.getApplicationContext(), acClass);
        fromActivity.startActivity(intent);
    }

    /**
     * for context
     */
    public static void startSpecActivity(Context fromActivity, Serializable serializable, Class<?> clazz) {
        Bundle bundle = new Bundle();
        // Receivers read this with getSerializableExtra("serializable"); a different key returns
        // null.
        bundle.putSerializable("serializable", serializable);
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        fromActivity.startActivity(bcrIntent);
    }


    public static void startDialActivity(Context fromActivity,String tel){
        // ACTION_DIAL only opens the dialer with the number filled in. Nothing is called until the
        // user confirms, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + tel));
        fromActivity.startActivity(dialIntent);
    }

    /**
     * for activity
     */
    public static void startSpecActivity(Activity fromActivity, Serializable serializable, String message, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", serializable);
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        // putExtra writes into the same extras that putExtras just merged, so the receiver finds
        // "serializable" and "message" side by side.
        bcrIntent.putExtra("message", message);
        fromActivity.startActivity(bcrIntent);
    }

    public static void startSpecActivity(Activity fromActivity, String type, String code, Class<?> clazz) {
        Bundle bundle = new Bundle();
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        bcrIntent.putExtra("type", type);
        bcrIntent.putExtra("code", code);
        fromActivity.startActivity(bcrIntent);
    }

    public static void startSpecActivity(Activity fromActivity, Serializable serializable, Serializable message, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", serializable);
        // In this overload "message" is stored as a Serializable in the bundle instead of as a
        // String extra.
        bundle.putSerializable("message",message);
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        fromActivity.startActivity(bcrIntent);
    }

    public static void startSpecActivityForResult(Activity fromActivity, Serializable serializable, Serializable message, Class<?> clazz, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", serializable);
        bundle.putSerializable("message", message);
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        // The result comes back to fromActivity.onActivityResult with this requestCode.
        fromActivity.startActivityForResult(bcrIntent, requestCode);
    }

    public static void startSpecActivity(Activity fromActivity, Serializable serializable,
                                         Class<?> clazz, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", serializable);
        Intent bcrIntent = new Intent();
        bcrIntent.setClass(fromActivity, clazz);
        bcrIntent.putExtras(bundle);
        // This overload also starts the activity for a result, like startSpecActivityForResult but
        // without a "message" entry.
        fromActivity.startActivityForResult(bcrIntent, requestCode);
    }

    public static void showToast(Context context, String message) {
        // A null or empty message shows nothing.
        if(message == null || message.length() == 0) return;
        if (context == null) {
            ZHLogUtil.d("wanglin20", "hbhelper showToast context null");
            // Falling back to the application context still lets the toast show when no screen
            // context is at hand.
            context = AppContext.getInstance();
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT ).show();
    }

    public static void showDialog(Context context, String message) {

        String msg = message;
        // An empty message is replaced by a fallback text, but a null context means no dialog is
        // shown at all.
        if(message == null || message.length() == 0) msg = "出问题啦，但没有获取到描述";
        if(context == null) {
            ZHLogUtil.t("wanglin20", "context is null");
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        alertDialog.show();
    }

    public static void showDialog(Context context, String title, String message) {

        String msg = message;
        // Unlike the one-argument overload, an empty message stays empty and the context is not
        // null-checked.
        if(message == null || message.length() == 0) msg = "";

        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        alertDialog.show();
    }

    public static int strToInt(String str){

        // Any failure returns 0, including null, "" and "12a", so a returned 0 cannot be told
        // apart from the input "0".
        int x=0;
        try{
            x=Integer.parseInt(str);
        }catch(Exception e){
            System.out.println("xxx:"+e.toString());
        }
        return x;
    }

    /**
     * One loading dialog is shared app-wide until it is closed. It is built with the caller's
     * context; a call while it is showing changes nothing, not even the title.
     */
    public static void showLoadingDlg(Context context, String text) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new Dialog(context, R.style.loading_dlg_bg);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
            mLoadingDialog.setTitle(text);
            mLoadingDialog.show();
        } else if (!mLoadingDialog.isShowing()) {
            // This branch covers a dialog hidden without closeLoadingDlg, for example one
            // cancelled by the user. It reuses the old dialog, which keeps the context it was
            // built with.
            mLoadingDialog.setTitle(text);
            mLoadingDialog.show();
        }
    }

    /**
     * Any exception from dismissing is only logged. The static dialog reference is dropped either
     * way, so the next call builds the dialog on its own caller's window.
     */
    public static void closeLoadingDlg() {
        try{
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }catch (Exception e){
            ZHLogUtil.d("wanglin20", "closeLoadingDlg with exception e:" + e);
        }
        mLoadingDialog = null;

    }

    /**
     * Returns the heading in degrees counterclockwise from north. Toward north-east the slope is 1
     * and deltAngle is 0, so the result is 45 − 90 = −45. Toward north-west the slope is −1 and
     * the product is negative, so deltAngle is 180 and the result is 180 − 45 − 90 = 45. Toward
     * south-west the result is 135. Toward south-east it is −135.
     */
    public static double getAngle(LatLng fromPoint, LatLng toPoint) {
        double d = 0;

        double slope = getSlope(fromPoint, toPoint);
        // Equal longitudes mean a vertical line: north gives 0, and south gives 180. Identical
        // points also land here and give 180.
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                d = 0.0D;
            } else {
                d = 180.0D;
            }
        }
        else {
            float deltAngle = 0.0f;
            // A negative product means the line points into the southern half, so the atan result,
            // which covers only −90 to 90, is turned by 180 degrees.
            if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
                deltAngle = 180.0f;
            }
            d = deltAngle + Math.atan(slope) / Math.PI * 180.0D - 90.0D;
        }
        return d;
    }

    /**
     * The slope is the change in latitude per change in longitude. Double.MAX_VALUE stands for an
     * undefined slope so that getAngle can detect it without dividing by zero.
     */
    public static double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }
}
