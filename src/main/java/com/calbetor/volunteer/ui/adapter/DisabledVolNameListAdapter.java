/*
 * ListView adapter that shows only each VolActivityBean's title, one per row, capped at three rows
 * until setHasNoLimit is called. updateData swaps in a new list and redraws.
 */
package com.calbetor.volunteer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.VolActivityBean;

import java.util.List;

public class DisabledVolNameListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VolActivityBean> mDataList;
    /**
     * The cap is on by default and can only be turned off.
     */
    private boolean hasLimit = true;

    public DisabledVolNameListAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public DisabledVolNameListAdapter(Context ctx, List<VolActivityBean> dataList) {
        this.mContext = ctx;
        this.mDataList = dataList;
    }

    public void setHasNoLimit() {
        hasLimit = false;
    }

    public void updateData(List<VolActivityBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0. With the cap on the count never exceeds three, so 5 items give 3;
        // without it every item shows.
        return mDataList == null ? 0 : (hasLimit && mDataList.size() > 3 ? 3 : mDataList.size());
    }

    @Override
    public VolActivityBean getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        // Recycled rows are reused directly, and the title view is found again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_name_list, null);
        }

        TextView actTitle = (TextView) convertView.findViewById(R.id.tv_name_list_title);
        VolActivityBean itemData = mDataList.get(pos);
        actTitle.setText(itemData.title);

        return convertView;
    }
}
