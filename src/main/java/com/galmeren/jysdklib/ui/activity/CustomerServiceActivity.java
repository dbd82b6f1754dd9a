/*
 * Contact screen built on SdkBaseActivity. initData creates a CustomServicePresenterImp, attaches
 * this activity and asks for the contact data; the presenter then calls one show or hide method
 * per channel. Because initData runs after initViews, the four rows are found before any presenter
 * call touches them.
 */
package com.galmeren.jysdklib.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jysdklib.base.SdkBaseActivity;
import com.galmeren.jysdklib.mvp.Imp.CustomServicePresenterImp;
import com.galmeren.jysdklib.mvp.view.CustomerServiceView;

/**
 * 联系客服: one row each for WeChat, QQ, phone and online service, as the server gives them.
 */
public class CustomerServiceActivity extends SdkBaseActivity implements CustomerServiceView {
    /**
     * Each row keeps the layout's initial state until the presenter shows or hides it.
     */
    private TextView tv_wechat, tv_qq, tv_phone, tv_online;

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(this, "jy_customer_service");
    }

    @Override
    public void initViews() {
        tv_wechat = (TextView) $(ResourcesUtil.getIdId(this, "tv_wechat"));
        tv_qq = (TextView) $(ResourcesUtil.getIdId(this, "tv_qq"));
        tv_phone = (TextView) $(ResourcesUtil.getIdId(this, "tv_phone"));
        tv_online = (TextView) $(ResourcesUtil.getIdId(this, "tv_online"));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The presenter is held only in this local variable; it reaches the activity through
        // attachView.
        CustomServicePresenterImp presenter = new CustomServicePresenterImp(this);
        presenter.attachView(this);
        presenter.getCustomerService();
    }

    @Override
    public void processClick(View v) {
    }

    /**
     * Shared by the three text rows: it sets the labelled text, then reveals the row. For example,
     * qq "12345" displays 客服QQ：12345.
     */
    private void showRow(TextView row, String text) {
        row.setText(text);
        row.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWechat(String oa) {
        showRow(tv_wechat, "微信公众号：" + oa);
    }

    @Override
    public void hideWechat() {
        tv_wechat.setVisibility(View.GONE);
    }

    @Override
    public void showQQ(String qq) {
        showRow(tv_qq, "客服QQ：" + qq);
    }

    @Override
    public void hideQQ() {
        tv_qq.setVisibility(View.GONE);
    }

    @Override
    public void showPhone(String tel) {
        showRow(tv_phone, "客服电话：" + tel);
    }

    @Override
    public void hidePhone() {
        tv_phone.setVisibility(View.GONE);
    }

    @Override
    public void showOnline() {
        // The online row keeps its layout text; only its visibility changes.
        tv_online.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOnline() {
        tv_online.setVisibility(View.GONE);
    }

    @Override
    public void showAppInfo(String appname, String versionName) {
    }

    @Override
    public void customerServiceFailed(String error_code, String error_msg) {
        // The toast shows the first argument.
        showToast(error_code);
    }
}
