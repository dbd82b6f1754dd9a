/*
 * Registers an account from a phone number, password and SMS code, sending the password as a
 * lowercase MD5 hash in a signed JSON POST. On a zero result code, the attached view is told login
 * succeeded, the account is stored through UserAccountManager and JYSDKConfig.IS_BIND_PHONE is set
 * to 0. Otherwise a long toast shows the server's reason. Every parsed response, success or not,
 * is also handed to CallbackManager.handleLogin.
 */
package com.galmeren.jysdklib.mvp.Imp;

import android.content.Context;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jygeneralimp.http.HandleResponse;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.MD5Util;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;
import com.galmeren.jysdklib.mvp.presenter.EditPwdPresenter;
import com.galmeren.jysdklib.mvp.user.UserAccountManager;
import com.galmeren.jysdklib.mvp.view.EditPwdView;
import com.galmeren.jysdklib.mvp.view.MVPLoginView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

public class EditPwdPresenterImp implements EditPwdPresenter {
    /**
     * attachView casts the EditPwdView to MVPLoginView, so the view passed in must implement both
     * or the cast throws ClassCastException.
     */
    private MVPLoginView phoneLoginView;

    @Override
    public void attachView(EditPwdView view) {
        this.phoneLoginView = (MVPLoginView) view;
    }

    @Override
    public void detachView() {
        phoneLoginView = null;
    }

    @Override
    public void phoneRegister(String phone, String pwd, String code, Context context) {
        phoneRegisterMethod(context, HttpUrlConstants.URL_SDK_PHONE_REGISTER, phone, pwd, code);
    }

    private void phoneRegisterMethod(final Context context, String phone_register_url, final String phonenum,
                                     final String password, String code) {
        // Lowercasing keeps the hex hash in one case, whatever case MD5Util.encode returns.
        String mEncodePwd = MD5Util.encode(password).toLowerCase();
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("phone", phonenum);
        sParams.put("password", mEncodePwd);
        sParams.put("code", code);

        paramSource.put("params", sParams);
        // The sign is computed after params is inserted and before the sign key exists, so the
        // hashed password and code are covered by it.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        // only the keys are logged, the params carry the password hash
        JYLogUtil.d("===== phoneRegister Param: " + paramSource.keySet());
        HttpRequestUtil.okPostJsonRequest(phone_register_url, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("===== phoneRegister Response :" + result);
                // The code from HandleResponse.handle decides the branch; the bean is parsed first
                // so its message is available when registration fails.
                int code = HandleResponse.handle(result);
                JYSdkLoginBean loginBean = GsonUtils.GsonToBean(result, JYSdkLoginBean.class);
                if (code == 0) {
                    phoneLoginView.loginSuccess("登录成功", result);
                    // UserAccountManager receives the plain password, while only the hash goes on
                    // the wire; isBind is true because the account was created with a phone
                    // number.
                    registerSuccess(context, loginBean, phonenum, password, true, result);
                    JYSDKConfig.IS_BIND_PHONE = 0;
                } else {
                    registerFailure(context, loginBean.getMessage());
                }
                // Runs after both branches, so the login callback also hears about server-side
                // rejections; transport failures and no-connection below never reach it.
                CallbackManager.handleLogin(loginBean);
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                JYLogUtil.d("phoneRegister requestFailure: " + msg);
                registerFailure(context, msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                JYLogUtil.d("phoneRegister requestNoConnect: " + errorCode);
                registerFailure(context, msg);
            }
        });
    }

    private void registerSuccess(Context context, JYSdkLoginBean loginBean, String phonenum,
                                 String password, boolean isBind, String result) {
        UserAccountManager.parseSuccessLogin(context, loginBean, phonenum, password, isBind);
    }

    private void registerFailure(Context context, CharSequence message) {
        ToastUtil.showLongHideSoftInput(context, message);
    }
}
