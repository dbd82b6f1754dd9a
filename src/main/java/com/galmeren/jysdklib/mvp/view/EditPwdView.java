package com.galmeren.jysdklib.mvp.view;

/**
 * The view EditPwdPresenterImp is attached to; it also answers as MVPLoginView.
 */
public interface EditPwdView {
}
