/*
 * Binds news items into a RecyclerView through a multi-type adapter that registers a single item
 * delegate. Because that delegate accepts every item, every row uses the normal news layout. For
 * each row the delegate shows or hides the thumbnail image and the date views depending on whether
 * that data is present, and always sets the title.
 */
package com.calbetor.volunteer.ui.toutiaonews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;

public class ToutiaoAdapter extends MultiItemTypeAdapter<ToutiaoItem> {


    public ToutiaoAdapter(Context context) {
        super(context);
        // This is the only delegate registered, so it handles every position.
        addItemViewDelegate(new ToutiaoItemViewDelegate());
    }

    public class ToutiaoItemViewDelegate implements ItemViewDelegate<ToutiaoItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.prj_news_item_normal_news;
        }

        @Override
        public boolean isForViewType(ToutiaoItem item, int position) {

            return true;
        }

        @Override
        public void convert(ViewHolder holder, ToutiaoItem item, int position) {
            // Null and empty thumbnail strings both hide the image with GONE, so it takes no
            // layout space. The else branch sets VISIBLE again because a recycled holder may still
            // hold GONE from an earlier row.
            if (item.getThumbnail_pic_s() == null || item.getThumbnail_pic_s().equals("")) {
                holder.getView(R.id.img_news_image).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_news_image).setVisibility(View.VISIBLE);
                String url = item.getThumbnail_pic_s();
                holder.setImageUrl(R.id.img_news_image, url, false);
            }
            holder.setText(R.id.tv_title_center, item.getTitle());
            // TextUtils.isEmpty treats null and "" alike. The icon and the date text are always
            // switched together. Both are set explicitly in each branch so recycled rows do not
            // keep stale visibility.
            if (TextUtils.isEmpty(item.getDate())) {
                holder.setVisible(R.id.tv_news_date, false);
                holder.setVisible(R.id.news_date_icon, false);
            } else {
                holder.setVisible(R.id.news_date_icon, true);
                holder.setVisible(R.id.tv_news_date, true);
                holder.setText(R.id.tv_news_date, item.getDate());
            }
        }


    }

}
