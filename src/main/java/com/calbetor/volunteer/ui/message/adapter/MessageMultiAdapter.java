/*
 * Binds MessageBean rows for the message list by registering one item delegate that inflates the
 * message row layout and fills in each row's title and creation date.
 */
package com.calbetor.volunteer.ui.message.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.MessageBean;

public class MessageMultiAdapter extends MultiItemTypeAdapter<MessageBean> {

    public MessageMultiAdapter(Context context) {
        super(context);
        // The single delegate registered here renders every row it claims through isForViewType.
        addItemViewDelegate(new MessageDelegate());
    }

    public class MessageDelegate implements ItemViewDelegate<MessageBean> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.message_recyclerview_item_layout;
        }


        @Override
        public boolean isForViewType(MessageBean item, int position) {
            // Only items with a non-null title are claimed by this delegate.
            return item.getTitle() != null;
        }

        @Override
        public void convert(ViewHolder holder, MessageBean messageBean, int position) {
            // A null bean leaves the recycled row's previous text in place.
            if (messageBean != null) {
                holder.setText(R.id.tv_message_title, messageBean.getTitle());
                holder.setText(R.id.tv_message_time, messageBean.getCreateDate());
            }
        }
    }

}
