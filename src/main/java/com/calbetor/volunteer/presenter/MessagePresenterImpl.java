/*
 * Presenter for the message list. loadMessage takes no arguments, shows the view's loading state
 * and asks a MessageModel for the list. The model's answer comes back through loadSuccess or
 * showError, which forward it to the view unchanged. The constructor creates the model and
 * registers this presenter as its receiver, and destroy hands teardown to the model.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.model.MessageModel;
import com.calbetor.volunteer.ui.view.IMessageView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class MessagePresenterImpl extends BaseIPresenter<IMessageView> {
    protected MessageModel mMessageModel;
    /**
     * Application context, captured when the presenter is built.
     */
    private Context mContext = BaseApplication.getContext();

    @Override
    public void attachView(IMessageView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public MessagePresenterImpl() {
        mMessageModel = new MessageModel();
        mMessageModel.attachPresenter(this);
    }

    public void loadMessage() {
        LogUtils.i("zl", "MessagePresenterImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        mMessageModel.loadMessage();
    }

    public void loadSuccess(List<MessageBean> messageBeanList) {
        getMvpView().loadSuccess(messageBeanList);
    }

    public void showError(String msg, int code) {
        LogUtils.i("zl", "MessagePresenterImpl will call showError msg " + msg);
        getMvpView().showError(msg, code);
    }

    public void destroy() {
        mMessageModel.destroy();
    }
}
