/*
 * Declares one view callback that receives a list of OldmanInfo entries, on top of IMvpView.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.OldmanInfo;

import java.util.List;

public interface ContactView extends IMvpView {
    void loadSuccess(List<OldmanInfo> info);
}
