/*
 * Row callbacks: a delete action, and a tap that also passes the view.
 */
package com.calbetor.volunteer.ui.my.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onDeleteClick(int i);

    void onItemClick(View view, int i);
}
