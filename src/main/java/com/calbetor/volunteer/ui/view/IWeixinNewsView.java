/*
 * Extends IMvpView with one callback taking a list of WXItem entries; WeixinNewsListFragment
 * implements it.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.WXItem;

import java.util.List;

public interface IWeixinNewsView extends IMvpView {
    void loadSuccess(List<WXItem> info);
}
