/*
 * Declares a single view callback that receives NewsItem entries wrapped in a NewsInfoWrapper, on
 * top of IMvpView.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;

public interface ICommonNewsView extends IMvpView {
    void loadSuccess(NewsInfoWrapper<NewsItem> info);
}
