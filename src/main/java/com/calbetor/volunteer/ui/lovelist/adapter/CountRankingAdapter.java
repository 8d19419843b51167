/*
 * Binds volunteer ranking entries to item_rank rows and shows each volunteer's rank, name and
 * service count. One delegate, registered in the constructor, takes every item. On each bind,
 * convert resets the visibility and text style of the shared row layout, then writes the rank
 * number, which it derives from the list position.
 */
package com.calbetor.volunteer.ui.lovelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.LoveListBean;

import java.util.List;

public class CountRankingAdapter extends MultiItemTypeAdapter<LoveListBean> {
    public CountRankingAdapter(Context context, List<LoveListBean> datas) {
        super(context, datas);

        addItemViewDelegate(new RankDelegate());
    }

    public class RankDelegate implements ItemViewDelegate<LoveListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_rank;
        }

        @Override
        public boolean isForViewType(LoveListBean item, int position) {
            // Every item is accepted, so each row uses item_rank.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, LoveListBean loveListBean, int position) {
            if (loveListBean != null) {
                // Visibility is set on every bind, so reused rows always hide the head image and
                // number view. The tx view stays INVISIBLE and keeps its space, while the plain
                // rank text is shown.
                holder.getView(R.id.iv_rank_rersonal_head).setVisibility(View.GONE);
                holder.getView(R.id.tv_rersonal_rank_num).setVisibility(View.GONE);
                holder.getView(R.id.tv_rersonal_rank_tx).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_rersonal_rank).setVisibility(View.VISIBLE);

                ((TextView)holder.getView(R.id.tv_rersonal_rank_time)).setTextSize(15);
                ((TextView)holder.getView(R.id.tv_rersonal_rank_time)).setTextColor(Color.parseColor("#000000"));

                // Rows are numbered from 4: position 0 shows "4" and position 2 shows "6".
                holder.setText(R.id.tv_rersonal_rank, String.valueOf(position + 4))//排名
                        .setText(R.id.tv_rersonal_rank_name, loveListBean.getVolunteerName())
                .setText(R.id.tv_rersonal_rank_time, loveListBean.getVolunteerServiceCount()+"");
            }
        }
    }
}
