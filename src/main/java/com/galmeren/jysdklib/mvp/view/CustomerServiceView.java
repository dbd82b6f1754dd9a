/*
 * Contact screen contract: each channel (official account, QQ, phone, online service) has its own
 * show and hide call, plus app info and a failure report.
 */
package com.galmeren.jysdklib.mvp.view;

public interface CustomerServiceView {
    void showWechat(String oa);

    void hideWechat();

    void showQQ(String qq);

    void hideQQ();

    void showPhone(String tel);

    void hidePhone();

    void showOnline();

    void hideOnline();

    void showAppInfo(String appname, String versionName);

    void customerServiceFailed(String error_code, String error_msg);
}
