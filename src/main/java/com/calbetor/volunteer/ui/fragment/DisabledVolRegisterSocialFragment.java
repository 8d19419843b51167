/*
 * Inflates a fixed layout and returns it; passing false leaves attaching the view to the container
 * to the fragment manager rather than the inflater.
 */
package com.calbetor.volunteer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetor.volunteer.R;

/**
 * 注册指南中的社区注册指南，只显示固定的说明文字。
 */
public class DisabledVolRegisterSocialFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_social, container, false);
    }
}
