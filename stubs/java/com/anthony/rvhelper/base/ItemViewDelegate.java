// Stand-in for the com.anthony.rvhelper library's ItemViewDelegate; not the library's code.
package com.anthony.rvhelper.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
