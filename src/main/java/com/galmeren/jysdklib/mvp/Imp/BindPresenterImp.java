/*
 * Binds a phone number to the current account by sending the phone, SMS code and access token as a
 * signed JSON POST to the bind endpoint. A zero result code goes to the attached BindView; server
 * errors, transport failures and no-connection all end in a long toast. attachView must be called
 * before a response arrives, since the success path calls the view directly.
 */
package com.galmeren.jysdklib.mvp.Imp;

import android.content.Context;

import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.LogUtil;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;
import com.galmeren.jysdklib.mvp.presenter.BindPresenter;
import com.galmeren.jysdklib.mvp.view.BindView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

public class BindPresenterImp implements BindPresenter {

    /**
     * The context given to the constructor is the one used for failure toasts; the context
     * argument of bindPhone is not used.
     */
    private Context mContext;
    private BindView bindView;

    public BindPresenterImp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bindPhone(String phone, String code, String token, Context context) {
        bindPhoneMethod(HttpUrlConstants.URL_SDK_BINDPHONE, phone, code, token);
    }

    @Override
    public void attachView(BindView view) {
        this.bindView = view;
    }

    @Override
    public void detachView() {
    }

    private void bindPhoneMethod(String apiPath, String phone, String code, String token) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("phone", phone);
        sParams.put("access_token", token);
        sParams.put("code", code);

        paramSource.put("params", sParams);
        // The sign is computed after params is inserted and before the sign key exists, so it
        // covers the common fields and params but not itself.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        // only the keys are logged, the params carry the access token
        LogUtil.d(" bindPhone Param: " + paramSource.keySet());
        HttpRequestUtil.okPostJsonRequest(apiPath, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d(" bindPhone Response : " + result);
                JYSdkLoginBean loginBean = GsonUtils.GsonToBean(result, JYSdkLoginBean.class);
                // Code 0 means the phone was bound; any other code shows the server's message.
                if (loginBean.getCode() == 0) {
                    bindView.bindSuccess("绑定手机成功", result);
                } else {
                    bindFailure(mContext, "绑定手机失败", loginBean.getMessage());
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // Transport failures and no-connection both toast the message supplied by
                // HttpRequestUtil.
                bindFailure(mContext, "绑定手机失败", msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                bindFailure(mContext, "绑定手机失败", msg);
            }
        });
    }

    private void bindFailure(Context context, String title, CharSequence message) {
        ToastUtil.showLongHideSoftInput(context, message);
    }
}
