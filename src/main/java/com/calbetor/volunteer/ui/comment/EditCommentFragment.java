/*
 * Lets a volunteer write a comment on a post and submit it from a menu item. onCreate enables the
 * options menu so the send item can be added, initData reads the post id, and initView binds the
 * text field that both sending and back handling read. Sending checks for empty text and login,
 * converts emoji, then posts through the Retrofit helper and handles the reply on the main thread.
 * A back press with unsent text asks for confirmation before leaving.
 */
package com.calbetor.volunteer.ui.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.StringUtils;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 评论帖子：帖子 id 由参数 "id" 传入，右上角"发送"提交，成功后关闭页面。
 */
public class EditCommentFragment extends BaseFragment {

    /**
     * Bound in initView; read both when sending and on back press, so both need the view to exist.
     */
    private EditText mCommentEditText;
    /**
     * Kept in a field so the network callbacks can dismiss the dialog shown before the request.
     */
    private WaitDialog waitDialog;
    /**
     * Stays 0 when there is no arguments bundle; Bundle.getInt also returns 0 when the key is
     * missing.
     */
    private int mPostId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the send item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCommentEditText = (EditText) view.findViewById(R.id.et_comment_content);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPostId = bundle.getInt("id");
        }
        LogUtils.i("zl", "EditCommentFragment post id:" + mPostId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add("发送").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item was added with a title only, so it is matched by its title text; both places
        // must use the same string.
        if ("发送".equals(item.getTitle())) {
            String comment = mCommentEditText.getText().toString();
            // Only null or zero-length text counts as empty; whitespace-only text passes on to
            // sending.
            if (TextUtils.isEmpty(comment)) {
                Toast.makeText(getActivity(), "输入内容为空", Toast.LENGTH_SHORT).show();
            } else if (!AccountUtil.hasLogin(getActivity())) {
                ActivityUtils.doAppNotLogin(getActivity());
            } else {
                try {
                    // Emoji are converted before sending; if the conversion throws, nothing is
                    // posted and the user sees no message.
                    postComment(StringUtils.emojiConvert(comment));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every item, including send, falls through to the superclass, so the result is whatever
        // the base returns.
        return super.onOptionsItemSelected(item);
    }

    private void postComment(String comment) {
        // The stored volunteer id must be numeric; parseInt throws otherwise, before the dialog is
        // shown.
        int volunteerId = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        waitDialog = showDialog();
        // Results are observed on the main thread because the callbacks touch the dialog, toasts
        // and the activity.
        VolunteerRetrofitHelper.getInstance().CommentTieZi(mPostId, volunteerId, comment, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        // Success closes the dialog, shows a toast and finishes the host activity.
                        waitDialog.dismiss();
                        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the page stays open with the text kept, so the user can send
                        // again; the toast appends the API error's display text.
                        waitDialog.dismiss();
                        Toast.makeText(mContext, "评论失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // 没写内容直接返回，写了内容先确认
        if (TextUtils.isEmpty(mCommentEditText.getText().toString())) {
            // Returning false lets normal back handling go ahead when nothing has been typed.
            return false;
        }
        DialogUtils.showCommonDialog(getActivity(), "评论还未发送，确认现在返回吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button leaves the page; any other button just closes the
                // dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getActivity().finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Returning true consumes the back press while the dialog is open.
        return true;
    }
}
