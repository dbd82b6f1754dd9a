/*
 * Told of a successful sign-in; SdkLoginActivity closes itself on it.
 */
package com.galmeren.jysdklib.mvp.view;

public interface MVPLoginView {
    void loginSuccess(String msg, String result);
}
