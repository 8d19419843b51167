/*
 * Binds each forum entry in a list to the forum_item layout. Its one delegate accepts every item,
 * so every row hides the in_clude_down_new section, shows ll_no_photo, and fills the title from
 * the entry's name after emojiRecovery and the date from its publish time.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.AllForum;
import com.calbetor.volunteer.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 所有论坛adapter
 */

public class AllForumMultiAdapter extends MultiItemTypeAdapter<AllForum> {

    public AllForumMultiAdapter(Context context, List<AllForum> datas) {
        super(context, datas);
        addItemViewDelegate(new NoPicNewsViewDelegate());
    }

     public class NoPicNewsViewDelegate implements
            ItemViewDelegate<AllForum> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.forum_item;
        }

        @Override
        public boolean isForViewType(AllForum item, int position) {
            // Accepting every item makes this the delegate for all rows.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, AllForum item, int position) {
            if (item != null) {
                holder.getView(R.id.in_clude_down_new).setVisibility(View.GONE);
                holder.getView(R.id.ll_no_photo).setVisibility(View.VISIBLE);
                try {
                    // If emojiRecovery throws, the title keeps whatever text the recycled row last
                    // held.
                    holder.setText(R.id.tv_forum_item_no_pic_title, StringUtils.emojiRecovery(item.getAd_name()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_forum_item_no_pic_date, item.getPubTime());
            }
        }
    }

}
