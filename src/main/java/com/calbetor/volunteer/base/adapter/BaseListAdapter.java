/*
 * Keeps items in arrival order and grows the list only by appending, which suits page-by-page
 * loading; subclasses render the rows.
 */
package com.calbetor.volunteer.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：按顺序保存数据，分页结果用 addItems 追加，getView 由子类实现。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Subclasses can read and change this list directly; getCount and getItem always reflect its
     * current contents.
     */
    protected List<T> mDatas = new ArrayList<>();

    public BaseListAdapter() {
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * 位置越界（如列表头对应的 -1）时返回 null
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids are not stable when items move.
        return position;
    }

    public void addItems(List<T> items) {
        // A null page is ignored; notifyDataSetChanged is not called here, so the caller must call
        // it after appending.
        if (items != null) {
            mDatas.addAll(items);
        }
    }
}
