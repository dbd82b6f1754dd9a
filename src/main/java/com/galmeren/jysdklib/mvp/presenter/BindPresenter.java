/*
 * Presenter that binds a phone with a code and the user's token.
 */
package com.galmeren.jysdklib.mvp.presenter;

import android.content.Context;

import com.galmeren.jysdklib.mvp.view.BindView;

public interface BindPresenter extends BasePresenter<BindView> {
    void bindPhone(String phone, String code, String token, Context context);
}
