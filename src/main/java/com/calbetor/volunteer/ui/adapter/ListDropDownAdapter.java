/*
 * Reuses the grid drop-down adapter unchanged for list-style menus, handing the context and item
 * strings straight to it.
 */
package com.calbetor.volunteer.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 下拉菜单（服务类型、智能筛选）列表，与街道列表相同，选中的一行高亮显示。
 */
public class ListDropDownAdapter extends GirdDropDownAdapter {

    public ListDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
