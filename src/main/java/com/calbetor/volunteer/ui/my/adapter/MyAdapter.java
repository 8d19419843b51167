/*
 * RecyclerView adapter over a list of address beans, inflating one row layout per holder. The
 * holder looks up its two text views once. Binding sets the tag and address text and a click
 * listener. That listener finds the row's current position when tapped and passes the view, the
 * bean and the position to the optional listener.
 */
package com.calbetor.volunteer.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.AddressBean;

import java.util.List;

/**
 * 服务区域列表，每行显示标签和地址，点击整行回调。
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    private Context mContext;
    private List<AddressBean> mList;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AddressBean addressBean, int position);
    }

    public MyAdapter(Context context, List<AddressBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The list is held by reference, so the adapter must be notified after callers change it.
        AddressBean addressBean = mList.get(position);
        holder.tv_tag.setText(addressBean.getTag());
        holder.tv_address.setText(addressBean.getAddress());
        // Each bind sets a new listener, replacing the one left from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when tapped rather than taken from the bind, so it
                    // reflects moves made since the row was bound.
                    int pos = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, mList.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mList.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;
        TextView tv_address;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_address_tag);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
