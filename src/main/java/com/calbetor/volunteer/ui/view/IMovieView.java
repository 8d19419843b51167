/*
 * Extends IMvpView with one callback taking a list of the nested Movieinfo.SubjectsBean type, not
 * Movieinfo itself.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.Movieinfo;

import java.util.List;

public interface IMovieView extends IMvpView {
    void loadSuccess(List<Movieinfo.SubjectsBean> subjects);
}
