package com.galmeren.jysdklib.mvp.Imp;

import com.galmeren.jysdklib.mvp.view.VerificationCodeView;

/**
 * The password page's code presenter; its get-code button has nothing to request.
 */
public class VerificationCodePresenterImp {
    private VerificationCodeView verificationCodeView;

    public void attachView(VerificationCodeView view) {
        this.verificationCodeView = view;
    }
}
