/*
 * Phone login screen. It finds views by resource name, keeps the button and link ids to tell
 * clicks apart, and hands phone, password and code to EditPwdPresenterImp. loginSuccess closes the
 * screen.
 */
package com.galmeren.jysdklib.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jysdklib.base.SdkBaseActivity;
import com.galmeren.jysdklib.mvp.Imp.EditPwdPresenterImp;
import com.galmeren.jysdklib.mvp.view.EditPwdView;
import com.galmeren.jysdklib.mvp.view.MVPLoginView;

/**
 * 手机号登录页面: a new phone registers, a known one signs in with its password.
 */
public class SdkLoginActivity extends SdkBaseActivity implements EditPwdView, MVPLoginView {
    /**
     * Ids are stored rather than views, because processClick compares them with v.getId().
     */
    private int btn_login_id;
    private int tv_forget_password_id;
    private EditText edt_phone, edt_password, edt_code;
    private EditPwdPresenterImp editPwdPresenterImp;

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(this, "jy_login");
    }

    @Override
    public void initViews() {
        // ResourcesUtil resolves ids by name at run time, so the layout's ids must carry exactly
        // these names.
        btn_login_id = ResourcesUtil.getIdId(this, "btn_login");
        tv_forget_password_id = ResourcesUtil.getIdId(this, "tv_forget_password");
        edt_phone = (EditText) $(ResourcesUtil.getIdId(this, "edt_phone"));
        edt_password = (EditText) $(ResourcesUtil.getIdId(this, "edt_password"));
        edt_code = (EditText) $(ResourcesUtil.getIdId(this, "edt_code"));
    }

    @Override
    public void initListener() {
        setOnClick($(btn_login_id));
        setOnClick($(tv_forget_password_id));
    }

    @Override
    public void initData() {
        // The presenter is created after initListener, but clicks arrive only after onCreate
        // returns, so it exists before the first click.
        editPwdPresenterImp = new EditPwdPresenterImp();
        editPwdPresenterImp.attachView(this);
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        if (id == btn_login_id) {
            // Each field is trimmed, so leading or trailing spaces never reach the presenter.
            editPwdPresenterImp.phoneRegister(edt_phone.getText().toString().trim(),
                    edt_password.getText().toString().trim(), edt_code.getText().toString().trim(), this);
        } else if (id == tv_forget_password_id) {
            startActivity(new Intent(this, PasswordBackActivity.class));
            // finish removes this screen from the back stack, so back from the password page does
            // not return here.
            finish();
        }
    }

    @Override
    public void loginSuccess(String msg, String result) {
        finish();
    }
}
