/*
 * Contract for presenters that hold one view between attachView and detachView.
 */
package com.galmeren.jysdklib.mvp.presenter;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
