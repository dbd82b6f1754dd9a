/*
 * Fetches customer-service contacts for the configured game id and drives the attached
 * CustomerServiceView. The WeChat official account, QQ and phone channels are each shown when
 * their field is non-empty and hidden otherwise. Online service is shown only when its flag is 1.
 * Server error codes and network failures all go to customerServiceFailed with an empty second
 * argument. The Activity passed to the constructor is not kept, so attachView must run before the
 * response returns.
 */
package com.galmeren.jysdklib.mvp.Imp;

import android.app.Activity;

import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jygeneralimp.http.HandleResponse;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.mvp.model.CustomerServiceBean;
import com.galmeren.jysdklib.mvp.presenter.CustomerServicePresenter;
import com.galmeren.jysdklib.mvp.view.CustomerServiceView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

public class CustomServicePresenterImp implements CustomerServicePresenter {
    private CustomerServiceView customerServiceView;

    public CustomServicePresenterImp(Activity activity) {
    }

    @Override
    public void attachView(CustomerServiceView view) {
        this.customerServiceView = view;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void getCustomerService() {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("game_id", LoadConfig.JY_GAMEID);

        paramSource.put("params", sParams);
        // The sign is computed once params is in place and before the sign key is added, so it
        // covers the common fields and params.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        JYLogUtil.d("tokenLogin Param: " + paramSource);
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_CUSTOMER_SERVICE, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("tokenLogin Response : " + result);
                // The code from HandleResponse.handle decides success; the bean is parsed before
                // the check so its message is available to the failure branch.
                int code = HandleResponse.handle(result);
                CustomerServiceBean bean = GsonUtils.GsonToBean(result, CustomerServiceBean.class);
                if (code == 0) {
                    // An empty string means the channel is not offered; for example oa "" with qq
                    // "12345" calls hideWechat and then showQQ.
                    if (!bean.getData().getOa().equals("")) {
                        customerServiceView.showWechat(bean.getData().getOa());
                    } else {
                        customerServiceView.hideWechat();
                    }

                    if (!bean.getData().getQq().equals("")) {
                        customerServiceView.showQQ(bean.getData().getQq());
                    } else {
                        customerServiceView.hideQQ();
                    }

                    if (!bean.getData().getTel().equals("")) {
                        customerServiceView.showPhone(bean.getData().getTel());
                    } else {
                        customerServiceView.hidePhone();
                    }

                    // online_service works as a flag: 1 shows online service and any other value
                    // hides it.
                    if (bean.getData().getOnline_service() == 1) {
                        customerServiceView.showOnline();
                    } else {
                        customerServiceView.hideOnline();
                    }
                    customerServiceView.showAppInfo(result, result);
                } else {
                    customerServiceView.customerServiceFailed(bean.getMessage(), "");
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                JYLogUtil.d("tokenLogin requestFailure: " + msg);
                customerServiceView.customerServiceFailed(msg, "");
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                JYLogUtil.d("tokenLogin requestNoConnect: " + errorCode);
                // On no connection, the view receives the error code rather than the message.
                customerServiceView.customerServiceFailed(errorCode, "");
            }
        });
    }
}
