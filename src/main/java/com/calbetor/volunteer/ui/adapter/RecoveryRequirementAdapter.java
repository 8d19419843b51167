/*
 * Wraps a list of fragments for paging by passing them to the fragment adapter with null where
 * page titles would go.
 */
package com.calbetor.volunteer.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 不带标题的 Fragment 适配器，页面切换由各页面自己的标签控制。
 */
public class RecoveryRequirementAdapter extends FragmentAdapter {

    public RecoveryRequirementAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
