/*
 * Shows one comment of a forum post with its replies, lets a logged-in user reply to it, and lets
 * the comment's author delete it. initView reads the comment id, post id and author id from the
 * launching Intent and binds the views. initData then fetches all comments of the post and fills
 * the header and reply list from the entry whose reply id equals ping_id. A reply is sent two
 * seconds after the popup's send click, and on success initData reloads the same data; a
 * successful delete closes the screen. initLayout runs from initView and again on every onResume,
 * so the delete entry tracks the volunteer id stored at that moment.
 */
package com.calbetor.volunteer.ui.forum.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.NewsRetrofitHelper;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.Comments;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.ui.dialog.CommentPopupWindow;
import com.calbetor.volunteer.ui.forum.adapter.FullyLinearLayoutManager;
import com.calbetor.volunteer.ui.forum.adapter.ReplyAdapter;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 评论详情页
 */

public class CommentDetailActivity extends BaseActivity {

    private RecyclerView rcyReply;
    private TextView tvReply, tv_name, tv_time, tv_content;
    private ImageView icBack;
    private ReplyAdapter adapter;
    /**
     * ping_id picks which comment, among those returned for post tie_id, is shown and replied to;
     * both are 0 when the Intent lacks them.
     */
    private int ping_id, tie_id;
    private CircleImageView iv_head;
    /**
     * Filled by initData from the matching comment; name also builds the reply prompt in onClick
     * and the hint on tvReply.
     */
    private String name, time, content, head, sex;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Replaced on each reply click; setReply's callbacks act on whichever popup was created last.
     */
    CommentPopupWindow commentPopupWindow;
    /**
     * Set when a button of the delete confirmation is clicked, so deleteComment's callbacks can
     * dismiss that dialog.
     */
    DialogInterface dialogs;
    private TextView none_tv2, tv_del_ping;
    /**
     * me_id is 0 while no volunteer id is stored. ping_rid is the comment author's id and is
     * compared with it to decide whether deleting is offered.
     */
    private int me_id, ping_rid;
    private ScrollView scReply;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_detail);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.tv_reply:
                // Users who are not logged in get the not-logged-in handling and no popup.
                if (!AccountUtil.hasLogin(this)) {
                    ActivityUtils.doAppNotLogin(this);
                    return;
                }
                commentPopupWindow = new CommentPopupWindow(this, "回复" + name + ":", new CommentPopupWindow.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(final String comment) {

                        // The Handler is bound to the thread that got the click, so the reply
                        // request starts there 2000 ms after send. It uses ping_id as the target
                        // and me_id as it stands when the delay ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setReply(ping_id, comment, me_id);
                            }
                        }, 2 * 1000);
                    }
                });
                commentPopupWindow.showReveal();
                break;
        }
    }

    //回复方法
    private void setReply(int comment_id, String comment_content, int comment_cust_id) {

        // Posts the reply and delivers the result on the main thread; the doOnNext step does
        // nothing.
        VolunteerRetrofitHelper.getInstance().ReplyComment(comment_id, comment_content, comment_cust_id).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                // On success the comment data is reloaded so the new reply shows, then the popup
                // is closed and the page is scrolled back to the top.
                Toast.makeText(CommentDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                initData();
                commentPopupWindow.hideProgressdialog();
                commentPopupWindow.dismiss();
                scReply.scrollTo(0, 0);
            }

            @Override
            protected void onError(final ApiException ex) {
                LogUtils.i("zwb", "onErrorsss " + ex.getDisplayMessage());
                // On failure only the progress dialog is hidden; the popup stays open with its
                // text.
                Toast.makeText(CommentDetailActivity.this, "回复失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                commentPopupWindow.hideProgressdialog();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        ping_id = intent.getIntExtra("ping_id", 0);
        tie_id = intent.getIntExtra("tie_id", 0);
        ping_rid = intent.getIntExtra("ping_rid", 0);
        icBack = (ImageView) findViewById(R.id.ic_back);
        rcyReply = (RecyclerView) findViewById(R.id.rcy_reply);
        scReply = (ScrollView) findViewById(R.id.sc_reply);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        none_tv2 = (TextView) findViewById(R.id.none_tv2);
        tv_del_ping = (TextView) findViewById(R.id.tv_del_ping);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);

        icBack.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        imageLoaderUtil = new ImageLoaderUtil();
        // With nested scrolling off, the enclosing ScrollView scReply does the scrolling and the
        // list itself does not take part in nested scrolls.
        rcyReply.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcyReply.setHasFixedSize(true);
        rcyReply.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) rcyReply.getItemAnimator()).setSupportsChangeAnimations(false);

        // initLayout needs ping_rid, which is read above, so it must come after the Intent extras.
        initLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again so a login or logout made while the screen was hidden changes whether
        // deleting is offered.
        initLayout();
    }

    /**
     * Shows the delete entry only when the comment author equals the current volunteer. The stored
     * id must be a decimal int, or parseInt throws. With no id stored, me_id goes back to 0; a
     * ping_rid of 0 then also matches.
     */
    private void initLayout() {
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(this))) {
            me_id = Integer.parseInt(AccountUtil.getVolunteerId(this));
        } else {
            me_id = 0;
        }
        if (ping_rid == me_id) {
            tv_del_ping.setVisibility(View.VISIBLE);
            tv_del_ping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation; the positive button deletes comment ping_id with type
                    // 2, any other button just dismisses the dialog.
                    DialogUtils.showCommonDialog(CommentDetailActivity.this, "确定要删除您的这条评论吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogs = dialog;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                deleteComment(2, ping_id);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        } else {
            // Hidden for anyone who is not the comment's author.
            tv_del_ping.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Loads every comment of post tie_id; the wanted comment is picked out by id in onNext
        // rather than fetched alone.
        NewsRetrofitHelper.getInstance()
                .loadCommentsTieZi(tie_id)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<Comments>>() {//订阅

                    @Override
                    protected void onError(final ApiException ex) {
                        Toast.makeText(CommentDetailActivity.this, "查询失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NewsInfoWrapper<Comments> newsItemNewsInfoWrapper) {
                        // A null wrapper leaves the screen as it was.
                        if (newsItemNewsInfoWrapper == null) {
                            return;
                        }
                        // Each entry whose reply id equals ping_id overwrites the fields and
                        // views, so with duplicate ids the last one wins; with no match nothing is
                        // updated.
                        for (int i = 0; i < newsItemNewsInfoWrapper.datas.size(); i++) {
                            if (newsItemNewsInfoWrapper.datas.get(i).getReplyId() == ping_id) {
                                name = newsItemNewsInfoWrapper.datas.get(i).getReplyCustName();
                                time = newsItemNewsInfoWrapper.datas.get(i).getReplyTime();
                                content = newsItemNewsInfoWrapper.datas.get(i).getReplyContent();
                                sex = newsItemNewsInfoWrapper.datas.get(i).getReplyCustSex();
                                head = newsItemNewsInfoWrapper.datas.get(i).getReplyCustomImage();
                                // An empty reply list shows none_tv2; a non-empty one hides it and
                                // gets a fresh ReplyAdapter on each load.
                                if (newsItemNewsInfoWrapper.datas.get(i).getReplyList().size() == 0) {
                                    none_tv2.setVisibility(View.VISIBLE);
                                } else if (newsItemNewsInfoWrapper.datas.get(i).getReplyList().size() > 0) {
                                    none_tv2.setVisibility(View.GONE);
                                    adapter = new ReplyAdapter(CommentDetailActivity.this);
                                    adapter.addDataAll(newsItemNewsInfoWrapper.datas.get(i).getReplyList());
                                    rcyReply.setAdapter(adapter);
                                }
                                tv_name.setText(name);
                                tv_time.setText(time);
                                try {
                                    // emojiRecovery converts the stored text for display; if it
                                    // throws, the previous text stays in tv_content.
                                    tv_content.setText(StringUtils.emojiRecovery(content));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // Without an image URL a default avatar is chosen: "男" gives the
                                // male drawable, any other value the female one.
                                if (TextUtils.isEmpty(head)) {
                                    if (sex.equals("男")) {
                                        iv_head.setImageResource(R.drawable.male);
                                    } else {
                                        iv_head.setImageResource(R.drawable.female);
                                    }

                                } else {
                                    ImageLoader.Builder builder = new ImageLoader.Builder();
                                    ImageLoader img = builder.url(head)
                                            .imgView(iv_head).strategy(1, true).build();
                                    imageLoaderUtil.loadImage(CommentDetailActivity.this, img);
                                }
                                // Prompts the user that a reply goes to this comment's author.
                                tvReply.setHint("回复" + name + ":");
                            }
                        }

                    }

                });
    }

    /**
     * Sends the delete request and handles the result on the main thread. It is only called from
     * the confirmation dialog's click, which sets dialogs first, so both callbacks can dismiss it.
     * Success closes this screen; failure keeps it open and shows the error.
     */
    private void deleteComment(int type, int id) {
        VolunteerRetrofitHelper.getInstance().deleteFroum(type, id).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                dialogs.dismiss();
                Toast.makeText(CommentDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                CommentDetailActivity.this.finish();

            }

            @Override
            protected void onError(final ApiException ex) {
                LogUtils.i("zwb", "onErrorsss " + ex.getDisplayMessage());
                dialogs.dismiss();
                Toast.makeText(CommentDetailActivity.this, "删除失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
