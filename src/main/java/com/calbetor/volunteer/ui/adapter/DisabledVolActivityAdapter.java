/*
 * ListView adapter that shows each VolActivityBean's title and date in a simple row, cut to a
 * short preview until setHasNoLimit is called. updateData swaps the held list reference and
 * triggers a redraw.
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

public class DisabledVolActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<VolActivityBean> mDataList;
    /**
     * The cap is on by default and can only be switched off.
     */
    private boolean hasLimit = true;

    public DisabledVolActivityAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public DisabledVolActivityAdapter(Context ctx, List<VolActivityBean> dataList) {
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
        // A null list gives 0. With the cap on, lists longer than three show two rows, so 4 items
        // give 2 while 3 items give 3; without the cap every item shows.
        return mDataList == null ? 0 : (hasLimit && mDataList.size() > 3 ? 2 : mDataList.size());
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
        // Recycled rows are reused as they are; the two text views are looked up again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_2, null);
        }

        TextView actTitle = (TextView) convertView.findViewById(R.id.tv_activity_title);
        TextView actDate = (TextView) convertView.findViewById(R.id.tv_activity_date);
        VolActivityBean itemData = mDataList.get(pos);
        actTitle.setText(itemData.title);
        actDate.setText(itemData.date);

        return convertView;
    }
}
