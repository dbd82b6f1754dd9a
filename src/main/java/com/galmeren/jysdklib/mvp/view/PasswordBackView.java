/*
 * Answers of a password reset; PasswordBackPresenterImp calls the success and failure methods.
 */
package com.galmeren.jysdklib.mvp.view;

public interface PasswordBackView {
    void passwordBackSuccess(String code_status, String code_msg);

    void passwordBackFailed(String error_code, String error_msg);

    void showAppInfo(String appname, String versionName);
}
