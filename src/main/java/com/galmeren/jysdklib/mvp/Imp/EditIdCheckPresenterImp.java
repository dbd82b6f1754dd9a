/*
 * Submits a real-name verification as a signed JSON POST to the ID check endpoint, sending the
 * access token, name and ID number. The outcome goes to the attached EditIdCheckView with a fixed
 * success or failure title, and the server message or response text serves as the detail.
 */
package com.galmeren.jysdklib.mvp.Imp;

import android.content.Context;

import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.LogUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.mvp.model.JYSdkEditIdCheckBean;
import com.galmeren.jysdklib.mvp.presenter.EditIdCheckPresenter;
import com.galmeren.jysdklib.mvp.view.EditIdCheckView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

public class EditIdCheckPresenterImp implements EditIdCheckPresenter {

    private EditIdCheckView editIdCheckView;

    @Override
    public void editIdCheck(String access_token, String trueName, String IDCardNum, Context context) {
        editIdCheckMethod(context, HttpUrlConstants.URL_SDK_IDCHECK, access_token, trueName, IDCardNum);
    }

    @Override
    public void attachView(EditIdCheckView view) {
        this.editIdCheckView = view;
    }

    @Override
    public void detachView() {
        editIdCheckView = null;
    }

    /**
     * Public and path-taking, so a caller can target another endpoint; editIdCheck passes the
     * standard ID check URL.
     */
    public void editIdCheckMethod(Context context, String userPath, String access_token, String trueName, String IDCardNum) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("access_token", access_token);
        sParams.put("truename", trueName);
        sParams.put("idno", IDCardNum);

        paramSource.put("params", sParams);
        // The sign is computed after params is inserted and before the sign key exists, so the
        // identity fields are covered by it.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        // only the keys are logged, the params carry the token and identity data
        JYLogUtil.d("editIdCheck Param: " + paramSource.keySet());
        HttpRequestUtil.okPostJsonRequest(userPath, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                LogUtil.d("editIdCheck result: " + result);
                JYSdkEditIdCheckBean bean = GsonUtils.GsonToBean(result, JYSdkEditIdCheckBean.class);
                // Code 0 means the identity was accepted; otherwise the server's message goes to
                // the view under the failure title.
                if (bean.getCode() == 0) {
                    editIdCheckView.IdCheckSuccess("实名认证成功", result);
                } else {
                    editIdCheckView.IdCheckFailed("实名认证失败", bean.getMessage());
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // Transport failure and no-connection both pass HttpRequestUtil's message, so the
                // view sees one failure shape whatever the cause.
                editIdCheckView.IdCheckFailed("实名认证失败", msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                editIdCheckView.IdCheckFailed("实名认证失败", msg);
            }
        });
    }
}
