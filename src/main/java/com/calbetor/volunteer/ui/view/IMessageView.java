/*
 * Extends IMvpView with a single callback that is handed a list of MessageBean entries.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.MessageBean;

import java.util.List;

public interface IMessageView extends IMvpView {
    void loadSuccess(List<MessageBean> list);
}
