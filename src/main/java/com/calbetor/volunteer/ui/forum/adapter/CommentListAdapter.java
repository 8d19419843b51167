/*
 * Binds each Comments entry to one item_comment row through a single delegate that accepts every
 * item, so the list has just one view type. For each row it shows or hides the reply summary by
 * the size of the reply list. It picks the avatar from the custom image URL, loaded with Glide, or
 * else from a gender drawable. It then fills in the name, formatted time and emoji-restored
 * content. The caller supplies the list when constructing the adapter.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.Comments;
import com.calbetor.volunteer.util.DateUtil;
import com.calbetor.volunteer.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.List;

public class CommentListAdapter extends MultiItemTypeAdapter<Comments> {
    public CommentListAdapter(Context context, List<Comments> comments) {
        super(context, comments);
        addItemViewDelegate(new CommentDelegate());//评论样式
    }

    public class CommentDelegate implements ItemViewDelegate<Comments> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment;
        }

        @Override
        public boolean isForViewType(Comments comments, int position) {
            // Always true: with the one registered delegate, every Comments item uses this layout.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, Comments comments, int position) {
            if (comments == null)
                return;
            // getReplyList() must be non-null here. For example, two replies make the block
            // visible with the text "2", and zero replies hide it.
            if (comments.getReplyList().size() > 0){
                //1 判断显示回复总布局隐藏
                holder.getView(R.id.ll_more_reply).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_reply_num,""+comments.getReplyList().size());
            } else {
                holder.getView(R.id.ll_more_reply).setVisibility(View.GONE);
            }
            //2 头像
            if (TextUtils.isEmpty(comments.getReplyCustomImage())){
                // A recycled row may still have a load of another user's picture pending.
                Glide.clear((CircleImageView) holder.getView(R.id.iv_comment_head));
                // Any sex value other than "女", including an empty string, falls back to the male
                // drawable. equals is called on the value, so it must be non-null.
                if (comments.getReplyCustSex().equals("女")) {
                    holder.setImageResource(R.id.iv_comment_head, R.drawable.female);
                } else {
                    holder.setImageResource(R.id.iv_comment_head, R.drawable.male);
                }
            } else {
                Glide.with(mContext).load(comments.getReplyCustomImage()).into((CircleImageView)holder.getView(R.id.iv_comment_head));
            }
            try {
                // The name is set before the time argument is evaluated. If the time fails to
                // parse, the name is shown but the time and content are not set. A failed emoji
                // decode likewise leaves only the content unset.
                holder.setText(R.id.tv_comment_name,comments.getReplyCustName())
                        .setText(R.id.tv_comment_time, DateUtil.getFormatTime(DateUtil.stringToLong(comments.getReplyTime(),"yyyy-MM-dd HH:mm")))
                        .setText(R.id.tv_comment_content, StringUtils.emojiRecovery(comments.getReplyContent()));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
