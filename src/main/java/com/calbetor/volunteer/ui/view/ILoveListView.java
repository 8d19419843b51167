/*
 * Extends IMvpView with a single callback that is handed a list of LoveListBean entries.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.LoveListBean;

import java.util.List;

public interface ILoveListView extends IMvpView{
    void loadSuccess(List<LoveListBean> list);
}
