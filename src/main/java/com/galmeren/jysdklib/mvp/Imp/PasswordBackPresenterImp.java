/*
 * Sends a password reset for a phone. The new password is MD5-hashed, the fields are signed
 * through ParamHelper and posted to URL_SDK_PASSWORD_BACK, and each outcome is passed to the
 * attached PasswordBackView. attachView must come first, because every answer path calls the view
 * without a null check.
 */
package com.galmeren.jysdklib.mvp.Imp;

import android.content.Context;

import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.MD5Util;
import com.galmeren.jysdklib.mvp.view.PasswordBackView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class PasswordBackPresenterImp {
    private PasswordBackView passwordBackView;

    public void attachView(PasswordBackView view) {
        this.passwordBackView = view;
    }

    public void passwordBack(String phone, String pwd, String code, Context context) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("phone", phone);
        // The server receives the lowercase hex MD5 of the password, not the typed text.
        sParams.put("password", MD5Util.encode(pwd).toLowerCase());
        sParams.put("code", code);

        paramSource.put("params", sParams);
        // Java evaluates createSign before put, so the signature covers "params" and the base
        // fields but not the "sign" key itself.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        // only the keys are logged, the params carry the password hash
        JYLogUtil.d("passwordBack Param: " + paramSource.keySet());
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_PASSWORD_BACK, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("passwordBack Response : " + result);
                JSONObject object = new JSONObject(result);
                // A missing or non-numeric code falls back to -1, so only an explicit 0 counts as
                // success.
                if (object.optInt("code", -1) == 0) {
                    passwordBackView.passwordBackSuccess("密码重置成功", result);
                } else {
                    passwordBackView.passwordBackFailed(object.optString("message"), result);
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // Both failure paths put the message first; a transport failure passes an empty
                // second argument, and no connection passes the error code.
                passwordBackView.passwordBackFailed(msg, "");
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                passwordBackView.passwordBackFailed(msg, errorCode);
            }
        });
    }
}
