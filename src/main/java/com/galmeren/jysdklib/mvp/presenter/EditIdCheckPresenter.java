/*
 * Presenter for the real-name check: sends a token, a name and an ID number to an EditIdCheckView.
 */
package com.galmeren.jysdklib.mvp.presenter;

import android.content.Context;

import com.galmeren.jysdklib.mvp.view.EditIdCheckView;

public interface EditIdCheckPresenter extends BasePresenter<EditIdCheckView> {
    void editIdCheck(String access_token, String trueName, String IDCardNum, Context context);
}
