package com.calbetor.volunteer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.volunteer.R;

import java.util.List;

/**
 * 下拉菜单列表，选中的一行高亮显示。
 */
public class GirdDropDownAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int mCheckItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setCheckItem(int position) {
        mCheckItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_default_drop_down, parent, false);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.tv_drop_down_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mText.setText(mList.get(position));
        // 选中行：主题色文字 + 灰色背景
        if (mCheckItemPosition == position) {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.mText.setBackgroundResource(R.color.gz_background_gray);
        } else {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            holder.mText.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mText;
    }
}
