/*
 * Shows one forum post from its fragment arguments: author avatar, name, time, text and an image
 * grid, plus its comment list fetched by post id. A logged-in user can write a comment in a popup,
 * and after a successful send the list reloads. When the stored volunteer id equals the post's
 * fid, a delete menu item appears; confirming it deletes the post, posts a bus string that the
 * post list reloads on, and finishes the activity. onResume recomputes the current user and
 * reloads the comments.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.NewsRetrofitHelper;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.Comments;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.ui.dialog.CommentPopupWindow;
import com.calbetor.volunteer.ui.forum.activity.CommentDetailActivity;
import com.calbetor.volunteer.ui.forum.adapter.FullyLinearLayoutManager;
import com.calbetor.volunteer.ui.forum.adapter.CommentListAdapter;
import com.calbetor.volunteer.ui.forum.ninegrid.ImageInfo;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;
import com.calbetor.volunteer.ui.forum.ninegrid.preview.NineGridViewClickAdapter;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.RxBus;
import com.calbetor.volunteer.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The click listener serves only the reply button, the one view it is registered on.
 */
public class PostDetailFragment extends Fragment implements View.OnClickListener{

    private NineGridView nineGrid_detail;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_time;
    private RecyclerView rv_post_comment;
    private CommentListAdapter commentListAdapter;
    private TextView tv_go_replys;//跳转回复当前view
    private TextView none_tv;
    private CommentPopupWindow commentPopupWindow;
    /**
     * 0 stands for "no logged-in user"; initLayout sets it and postComment sends it as the
     * commenter.
     */
    private int me_id;//当前用户id
    private String head;
    private String sex;
    private String time;
    private String name;
    private String content;
    /**
     * initData iterates this list, so the arguments must carry "images", even if it is empty.
     */
    private ArrayList<String> images;
    private ImageLoaderUtil imageLoaderUtil;
    private int id;
    /**
     * Compared with me_id in initLayout to decide whether the delete menu is shown.
     */
    private int fid;
    private ScrollView scReply;
    /**
     * Saved by the delete confirmation so that deleteTiezi's callbacks can dismiss that dialog
     * later.
     */
    private DialogInterface dialogInterface;
    /**
     * Latest comment-list load, cancelled before each reload and in onDestroy.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_detail_post,container,false);
        // initView must run first: initData uses the views and the fields it fills from the
        // arguments.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        rv_post_comment=(RecyclerView)view.findViewById(R.id.rv_post_comment);
        nineGrid_detail=(NineGridView)view.findViewById(R.id.nineGrid_detail);
        scReply=(ScrollView)view.findViewById(R.id.sc_reply);
        tv_go_replys=(TextView)view.findViewById(R.id.tv_go_replys);

        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_time=(TextView)view.findViewById(R.id.tv_time);
        tv_content=(TextView)view.findViewById(R.id.tv_content);
        none_tv=(TextView)view.findViewById(R.id.none_tv);
        iv_head=(CircleImageView)view.findViewById(R.id.iv_head);
        tv_go_replys.setOnClickListener(this);

        rv_post_comment.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rv_post_comment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Arguments are required; every detail shown comes from this bundle.
        Bundle bundle=getArguments();
        //用户头像sex
        head=bundle.getString("head");
        sex=bundle.getString("sex");
        //发布时间
        time=bundle.getString("time");
        name=bundle.getString("name");
        content=bundle.getString("content");
        images=bundle.getStringArrayList("images");
        id=bundle.getInt("id",0);//帖子id
        fid=bundle.getInt("fid",0);//用户id
        imageLoaderUtil = new ImageLoaderUtil();
        rv_post_comment.setHasFixedSize(true);
        // Nested scrolling is switched off for the comment list.
        rv_post_comment.setNestedScrollingEnabled(false);
        // Runs after fid is read, because the menu decision compares against it.
        initLayout();
    }



    private void initLayout() {
        //当前用户信息
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(getActivity()))){
            // parseInt requires the volunteer id to be numeric. With no id stored (logged out), me_id
            // goes back to 0.
            me_id=Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        }else {
            me_id=0;
        }
        // The delete menu is shown only to a logged-in user whose id equals the post's fid.
        if (me_id!=0&&fid==me_id){
            // Turning this on makes the fragment contribute the delete item from
            // onCreateOptionsMenu. For example, me_id 12 and fid 12 shows it; a missing fid
            // defaults to 0 and never matches, since me_id must be non-zero.
            setHasOptionsMenu(true);
        }else {
            setHasOptionsMenu(false);
        }
    }


    private void initData() {
        //用户头像设置
        if (TextUtils.isEmpty(head)){
            //默认头像
            if(sex.equals("男")){
                // The sex argument must be present when head is empty; any value other than "男",
                // including empty, gets the female drawable.
                iv_head.setImageResource(R.drawable.male);
            }else{
                iv_head.setImageResource(R.drawable.female);
            }
        }else{
            // With a non-empty head URL the avatar is loaded through the image loader instead of a
            // default drawable.
            ImageLoader img = new ImageLoader.Builder()
                    .url(head)
                    .imgView(iv_head)
                    .strategy(1, true).build();
            imageLoaderUtil.loadImage(getActivity(), img);
        }
        tv_name.setText(name);
        tv_time.setText(time);
        try {
            tv_content.setText(StringUtils.emojiRecovery(content));
        } catch (UnsupportedEncodingException e) {
            // If emojiRecovery throws, the text is never set, so tv_content keeps whatever the
            // layout gave it.
            e.printStackTrace();
        }
        // Each URL serves as both thumbnail and full image; an empty list gives an empty grid.
        ArrayList<ImageInfo> imageInfo=new ArrayList<ImageInfo>();
        for (String image:images){
            ImageInfo info=new ImageInfo();
            info.setThumbnailUrl(image);
            info.setBigImageUrl(image);
            imageInfo.add(info);
        }
        nineGrid_detail.setAdapter(new NineGridViewClickAdapter(getActivity(), imageInfo));
        setComment();
    }



    /**
     * This runs from initData, onResume and after a successful comment. Each call builds a new
     * adapter, replacing the list rather than appending to it; a load still running is cancelled
     * first, so only the newest is kept for onDestroy.
     */
    private void setComment() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        //帖子评论数据
        subscription = NewsRetrofitHelper.getInstance().loadCommentsTieZi(id)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<Comments>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the comments shown before stay as they were.
                        Toast.makeText(getActivity(), "查询失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(final NewsInfoWrapper<Comments> newsItemNewsInfoWrapper) {
                        // An empty result hides the list and shows none_tv instead.
                        if (newsItemNewsInfoWrapper.datas.size()>0){
                            none_tv.setVisibility(View.GONE);
                            rv_post_comment.setVisibility(View.VISIBLE);
                            commentListAdapter=new CommentListAdapter(getActivity(),newsItemNewsInfoWrapper.datas);
                            rv_post_comment.setAdapter(commentListAdapter);
                            //item点击事件
                            commentListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    Intent intent=new Intent(getActivity(), CommentDetailActivity.class);
                                    Bundle bundle=new Bundle();
                                    // Hands the detail screen the post id and the clicked
                                    // comment's reply id and reply customer id.
                                    bundle.putInt("tie_id",id);
                                    bundle.putInt("ping_id",newsItemNewsInfoWrapper.datas.get(position).getReplyId());
                                    bundle.putInt("ping_rid",newsItemNewsInfoWrapper.datas.get(position).getReplyCustId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    return false;
                                }
                            });
                        }else {
                            none_tv.setVisibility(View.VISIBLE);
                            rv_post_comment.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_replys:
                if (!AccountUtil.hasLogin(getActivity())) {    //是否登录
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    commentPopupWindow = new CommentPopupWindow(getActivity(), "我要评论:", new CommentPopupWindow.LiveCommentSendClick() {

                        @Override
                        public void onSendClick(final String comment) {
                            // The Handler is created on the thread running onSendClick, and the
                            // send happens 2000 ms later; the popup stays open until the result
                            // arrives.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Sends the post id as reply_id, the current me_id as the
                                    // commenter and 0 as the count.
                                    postComment(id,me_id,comment,0);//评论帖子
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                        }
                    });
                    commentPopupWindow.showReveal();
                }
                break;
        }
    }
    //评论帖子
    private void postComment(final int reply_id, final int reply_person_id,final String reply_content, final int reply_count) {
        // The callbacks below use commentPopupWindow, which is set before any send can reach this
        // method.
        VolunteerRetrofitHelper.getInstance().CommentTieZi(reply_id,reply_person_id,reply_content,reply_count)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        Toast.makeText(getActivity(),"评论成功",Toast.LENGTH_SHORT).show();
                        // Reloads the list so the new comment appears, then closes the popup and
                        // scrolls the page back to the top.
                        setComment();//评论成功后刷新评论列表
                        commentPopupWindow.hideProgressdialog();
                        commentPopupWindow.dismiss();
                        scReply.scrollTo(0,0);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("postdetail", "onErrorsss "+ex.getDisplayMessage());
                        Toast.makeText(getActivity(),"评论失败"+ex.getDisplayMessage(),Toast.LENGTH_SHORT).show();
                        // On failure only the progress is hidden; the popup stays open with its
                        // text.
                        commentPopupWindow.hideProgressdialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //回复列表刷新时，重新判断登录用户，刷新菜单项是否存在
        initLayout();
        //评论列表刷新
        setComment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the comment-list load; comment and delete requests are not stored and keep
        // running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This fragment adds a single item, and only when initLayout allowed the options menu.
        menu.add("删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not checked, so any item routed here opens the delete confirmation.
        DialogUtils.showCommonDialog(getActivity(), "确定要删除您发布的这条帖子吗？", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept so that the delete request's success and error paths can close this same
                // dialog.
                dialogInterface=dialog;
                if (which==DialogInterface.BUTTON_POSITIVE){
                    // Deletes with type 1 and the post id from the arguments.
                    deleteTiezi(1,id);//删除帖子
                }else{
                    dialog.dismiss();
                }
            }
        });
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parameter id shadows the field; the caller passes the field value.
     */
    private void deleteTiezi(int type,int id) {
        VolunteerRetrofitHelper.getInstance().deleteFroum(type,id)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(String s) {
                        // The dialog is dismissed on both success and failure.
                        dialogInterface.dismiss();
                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                        //RxBus发送事件
                        RxBus.getDefault().post("删除成功");
                        // Finishing the host activity returns to the previous screen once the post
                        // is gone.
                        getActivity().finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        dialogInterface.dismiss();
                        LogUtils.i("postdetail", "onErrorsss "+ex.getDisplayMessage());
                        // On failure the detail screen stays open and only a toast reports the
                        // error.
                        Toast.makeText(getActivity(),"删除失败"+ex.getDisplayMessage(),Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
