/*
 * Lets a model be bound to a presenter and released from it.
 */
package com.calbetor.volunteer.base.inter;

public interface IModel<T extends IPresenter> {
    public void attachPresenter(T mvpPresenter);

    public void detachPresenter();


}
