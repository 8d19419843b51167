/*
 * Binds each Replys entry to an item_reply row through a single delegate that accepts every item.
 * The name, formatted time and emoji-restored content are set in one chained call. The avatar is
 * then chosen from the custom image URL, loaded with Glide, or else from a gender drawable. The
 * constructor takes no data.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.Replys;
import com.calbetor.volunteer.util.DateUtil;
import com.calbetor.volunteer.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

/**
 * describe：回复列表adapter
 */
public class ReplyAdapter extends MultiItemTypeAdapter<Replys> {
    public ReplyAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ReplyDelegate());//回复样式
    }

    public class ReplyDelegate implements ItemViewDelegate<Replys> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_reply;
        }

        @Override
        public boolean isForViewType(Replys replys, int position) {
            // Always true: the only delegate handles every reply.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, Replys replys, int position) {
            if (replys == null)
                return;
            try {
                // The name is set first. If the time fails to parse, the time and content are not
                // set. The avatar below is bound either way, since it sits outside the try.
                holder.setText(R.id.tv_reply_name, replys.getCommentCustName())
                        .setText(R.id.tv_reply_time, DateUtil.getFormatTime(DateUtil.stringToLong(replys.getCommentTime(), "yyyy-MM-dd HH:mm")))
                        .setText(R.id.tv_reply_content, StringUtils.emojiRecovery(replys.getCommentContent()));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(replys.getCommentCustImage())) {
                // A recycled row may still have a load of another user's picture pending.
                Glide.clear((CircleImageView) holder.getView(R.id.iv_reply_head));
                // Only "男" gives the male drawable; any other value, including an empty one, gives
                // the female drawable. This is the reverse default of CommentListAdapter. The
                // value must be non-null.
                if (replys.getCommentCustSex().equals("男")) {
                    holder.setImageResource(R.id.iv_reply_head, R.drawable.male);
                } else {
                    holder.setImageResource(R.id.iv_reply_head, R.drawable.female);
                }
            } else {
                // A non-empty URL is loaded into the circular avatar view with the adapter's
                // context.
                Glide.with(mContext).load(replys.getCommentCustImage()).into((CircleImageView) holder.getView(R.id.iv_reply_head));
            }
        }
    }
}
