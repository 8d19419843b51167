/*
 * List adapter that fills an item_weixin_news row with the picture, title, description and time of
 * the item that BaseListAdapter holds at each position.
 */
package com.calbetor.volunteer.ui.weixinhotnews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.adapter.BaseListAdapter;
import com.calbetor.volunteer.model.Entity.WXItem;

/**
 * 微信热点新闻列表：图片、标题、描述、时间。
 */
public class WeixinNewsAdapter extends BaseListAdapter<WXItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view, and the holder kept in its
        // tag saves the four lookups when the row is reused.
        if (convertView == null) {
            // With attachToRoot set to false, the list adds the row itself, while the parent still
            // supplies its layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weixin_news, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_wx_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_wx_title);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_wx_description);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_wx_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WXItem item = getItem(position);
        // Every field is set on each call, including the image, so a recycled row shows this
        // item's values and not those of its previous item.
        Glide.with(parent.getContext()).load(item.getPicUrl()).into(holder.iv_pic);
        holder.tv_title.setText(item.getTitle());
        holder.tv_description.setText(item.getDescription());
        holder.tv_time.setText(item.getCtime());
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_description;
        TextView tv_time;
    }
}
