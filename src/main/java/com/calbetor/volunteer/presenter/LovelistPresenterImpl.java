/*
 * Presenter for the love list. loadLoveList shows the view's loading state and asks a
 * LoveListModel, linked in the constructor, for the list by month_num and type. Results return
 * through loadSuccess or showError.
 */
package com.calbetor.volunteer.presenter;

import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.LoveListBean;
import com.calbetor.volunteer.model.LoveListModel;
import com.calbetor.volunteer.ui.view.ILoveListView;

import java.util.List;

public class LovelistPresenterImpl extends BaseIPresenter<ILoveListView> {
    protected LoveListModel loveListModel;

    @Override
    public void attachView(ILoveListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public LovelistPresenterImpl() {
        loveListModel = new LoveListModel();
        loveListModel.attachPresenter(this);
    }

    public void loadLoveList(int month_num,int type) {
        getMvpView().startLoading();
        loveListModel.loadLoveList(month_num,type);
    }

    public void loadSuccess(List<LoveListBean> loveList) {
        getMvpView().loadSuccess(loveList);
    }

    public void showError(String msg, String code) {
        // The code arrives as text and must be a decimal integer such as "404". Otherwise, null
        // included, Integer.parseInt throws NumberFormatException and nothing reaches the view.
        getMvpView().showError(msg,Integer.parseInt(code));
    }

    public void destroy(){
        loveListModel.destroy();
    }
}
