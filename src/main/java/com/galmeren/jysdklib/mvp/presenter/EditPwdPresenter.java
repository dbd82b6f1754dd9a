/*
 * Presenter whose single call, phoneRegister, sends phone, password and code on behalf of an
 * EditPwdView.
 */
package com.galmeren.jysdklib.mvp.presenter;

import android.content.Context;

import com.galmeren.jysdklib.mvp.view.EditPwdView;

public interface EditPwdPresenter extends BasePresenter<EditPwdView> {
    void phoneRegister(String phone, String pwd, String code, Context context);
}
