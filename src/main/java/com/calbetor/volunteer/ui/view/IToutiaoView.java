/*
 * Extends IMvpView with one callback that receives ToutiaoItem entries inside a ToutiaoItemWrapper
 * rather than a plain list.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;

public interface IToutiaoView extends IMvpView {
    void loadSuccess(ToutiaoItemWrapper<ToutiaoItem> toutiaoItems);
}
