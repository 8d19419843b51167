package com.calbetor.volunteer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.R;

import java.util.List;

/**
 * 下拉菜单（服务类型、智能筛选）列表，选中的一行显示对勾。
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int mCheckItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_drop_down, parent, false);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.tv_drop_down_text);
            holder.mCheck = (ImageView) convertView.findViewById(R.id.iv_drop_down_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mText.setText(mList.get(position));
        if (mCheckItemPosition == position) {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.mCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            holder.mCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mText;
        ImageView mCheck;
    }
}
