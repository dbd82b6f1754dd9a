/*
 * Drives a password-recovery screen where the user types a phone number, a verification code and a
 * new password, then submits them for a reset. initViews resolves view and drawable IDs by name at
 * runtime and keeps them in fields, so processClick can route each click by comparing v.getId()
 * against them. initData attaches two presenters that report back through the view callbacks.
 * Every message, whether from local validation or from a presenter, is written into the tv_tips
 * label rather than shown as a toast. A successful reset, or a tap on the back link, returns to
 * SdkLoginActivity and finishes this screen.
 */
package com.galmeren.jysdklib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jysdklib.base.SdkBaseActivity;
import com.galmeren.jysdklib.mvp.Imp.PasswordBackPresenterImp;
import com.galmeren.jysdklib.mvp.Imp.VerificationCodePresenterImp;
import com.galmeren.jysdklib.mvp.view.PasswordBackView;
import com.galmeren.jysdklib.mvp.view.VerificationCodeView;

/**
 * 找回密码页面
 *
 */
public class PasswordBackActivity extends SdkBaseActivity implements VerificationCodeView, PasswordBackView {

    //找回密码的Id
    private int goback_id;
    private int btn_find_password_id;
    private int edt_phone_id;
    private int btn_get_code_id;
    private int edt_code_id;
    private int edt_password_id;
    private int iv_clear_password_back_id;
    private int iv_clear_code_back_id;
    private int tv_password_back_bind_id;
    //修改背景Id
    private int code_orange_bg;
    private int code_gray_bg;
    //返回——去登陆
    private TextView goback;
    private EditText edt_phone, edt_code, edt_password;
    private TextView btn_find_password, btn_get_code;
    private ImageView iv_clear_password_back, iv_clear_code_back;
    private TextView tv_password_back_bind;
    protected boolean passwordTag;
    protected boolean codeTag;
    private TextView tv_tips;

    /**
     * Both bounds are exclusive in processClick, so the accepted password lengths are 6 to 20
     * characters.
     */
    private final int PASSWORD_MAX_LENGTH = 21;//最大密码长度
    private final int PASSWORD_MIN_LENGTH = 5; //最小密码长度
    /**
     * The code must have exactly this many characters after trimming.
     */
    private final int CODE_LENGTH = 6; //验证码长度
    private final String LOGIN_FORMERROR = "密码长度格式错误";

    /**
     * These three are refilled from the inputs on every click, before the click is routed.
     */
    private String phone;
    private String code;
    private String mPassWord;
    private VerificationCodePresenterImp verificationCodePresenterImp;
    private PasswordBackPresenterImp passwordBackPresenterImp;


    @Override
    public int getLayoutId() {
        // The layout is looked up by resource name, so a layout named jy_password_back has to
        // exist in the host app's resources.
        return ResourcesUtil.getLayoutId(this, "jy_password_back");
    }

    @Override
    public void initViews() {
        // IDs come from name lookups rather than generated constants; they are stored so
        // processClick can match clicked views against them.
        goback_id = ResourcesUtil.getIdId(this, "goback");//返回——去登陆
        edt_phone_id = ResourcesUtil.getIdId(this, "edt_phone");//手机号
        btn_get_code_id = ResourcesUtil.getIdId(this, "btn_get_code");//获取验证码
        edt_code_id = ResourcesUtil.getIdId(this, "edt_code");//验证码

        edt_password_id = ResourcesUtil.getIdId(this, "edt_password");//密码
        btn_find_password_id = ResourcesUtil.getIdId(this, "btn_find_password");//重置密码
        iv_clear_password_back_id = ResourcesUtil.getIdId(this, "iv_clear_password_back");//清除密码

        iv_clear_code_back_id = ResourcesUtil.getIdId(this, "iv_clear_code_back");//清除验证码
        tv_password_back_bind_id = ResourcesUtil.getIdId(this, "tv_password_back_bind");//联系客服
        int tv_tips_id = ResourcesUtil.getIdId(this, "tv_tips");

        code_orange_bg = ResourcesUtil.getDrawableId(this, "jy_login_or_stroke_btn_full_shape");
        code_gray_bg = ResourcesUtil.getDrawableId(this, "jy_code_gray_stroke_btn_full_shape");
        goback = (TextView) $(goback_id);
        edt_phone = (EditText) $(edt_phone_id);
        edt_code = (EditText) $(edt_code_id);

        edt_password = (EditText) $(edt_password_id);
        iv_clear_code_back = (ImageView) $(iv_clear_code_back_id);

        tv_password_back_bind = (TextView) $(tv_password_back_bind_id);
        // An empty work-order URL switches the link text to the customer-service wording;
        // processClick repeats the same check to pick the screen to open.
        if (LoadConfig.JY_WORK_ORDER_URL.equals("")) {
            tv_password_back_bind.setText("联系客服找回密码");
        }
        btn_get_code = (TextView) $(btn_get_code_id);
        btn_find_password = (TextView) $(btn_find_password_id);
        tv_tips = (TextView) $(tv_tips_id);
    }

    @Override
    public void initListener() {
        // Only these five views are routed to processClick; the input fields and the password
        // clear icon get no click handler here.
        setOnClick(btn_get_code);
        setOnClick(btn_find_password);
        setOnClick(goback);
        setOnClick(iv_clear_code_back);
        setOnClick(tv_password_back_bind);
    }

    @Override
    public void initData() {
        // Each presenter is attached to this activity so its results come back through the
        // callback methods below; both must exist before any submit click.
        verificationCodePresenterImp = new VerificationCodePresenterImp();
        verificationCodePresenterImp.attachView(this);
        passwordBackPresenterImp = new PasswordBackPresenterImp();
        passwordBackPresenterImp.attachView(this);
    }

    @Override
    public void processClick(View v) {
        phone = edt_phone.getText().toString().trim();
        code = edt_code.getText().toString().trim();
        mPassWord = edt_password.getText().toString().trim();
        int id = v.getId();
        if (id == btn_get_code_id) {
        } else if (id == btn_find_password_id) {
            tv_tips.setText("");
            // For example, "abc12" (length 5) fails the check and shows the format error, while
            // "abc123" (length 6) passes.
            passwordTag = (mPassWord.length() > PASSWORD_MIN_LENGTH && mPassWord.length() < PASSWORD_MAX_LENGTH);
            if (!passwordTag) {
                showToast(LOGIN_FORMERROR);
                return;
            }
            codeTag = (code.length() == CODE_LENGTH);
            if (!codeTag) {
                showToast("验证码格式有误！");
                return;
            }
            // This runs only after the password and code checks pass; the phone number is not
            // checked locally. The result arrives in passwordBackSuccess or passwordBackFailed.
            passwordBackPresenterImp.passwordBack(phone, mPassWord, code, this);
        } else if (id == goback_id) {
            // Opens the login screen and finishes this one, since the hardware back key is
            // blocked.
            startActivity(new Intent(this, SdkLoginActivity.class));
            finish();
        } else if (id == iv_clear_code_back_id) {
            edt_code.setText("");
        } else if (id == tv_password_back_bind_id) {
            // With no work-order URL the customer-service screen opens with type 2; otherwise the
            // URL is passed as h5_url to the user-center screen.
            if (LoadConfig.JY_WORK_ORDER_URL.equals("")) {
                Intent intent = new Intent(this, CustomerServiceActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, JYSDKUserCenterActivity.class);
                intent.putExtra("h5_url", LoadConfig.JY_WORK_ORDER_URL);
                startActivity(intent);
            }
            // This screen is finished in both branches, so returning from either target does not
            // land back here.
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        // The tips label holds only the latest message; a reset submission clears it first so
        // stale text does not remain.
        tv_tips.setText(msg);
    }

    @Override
    public void getCodeSuccess(String code_status, String code_msg) {
        showToast(code_msg);
    }

    @Override
    public void getCodeFailed(String error_code, String error_msg) {
        showToast(error_msg);
    }


    @Override
    public void codeTiming() {
        // The presenter calls this while its code countdown is running; codeRecovery switches the
        // button back to the orange look.
        btn_get_code.setTextColor(Color.parseColor("#ffffff"));
        btn_get_code.setBackgroundResource(code_gray_bg);
    }

    @Override
    public void codeRecovery() {
        btn_get_code.setTextColor(Color.parseColor("#FFA02A"));
        btn_get_code.setBackgroundResource(code_orange_bg);
    }

    @Override
    public void passwordBackSuccess(String code_status, String code_msg) {
        // The login screen is opened and this one finished right after the message is set.
        showToast(code_status);
        startActivity(new Intent(PasswordBackActivity.this, SdkLoginActivity.class));
        finish();
    }

    @Override
    public void passwordBackFailed(String error_code, String error_msg) {
        // A failure leaves the user on this screen with the entered values kept.
        showToast(error_code);
    }

    /**
     * Builds a chat deep link from the given number and opens it with ACTION_VIEW; if that throws,
     * a prompt to install the client is shown whenever isQQInstall returns false.
     */
    private void jumpToqq(String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            //给出用户提示
            if (!isQQInstall(this)) {
                ToastUtil.showLongHideSoftInput(this, "请安装QQ客户端");
            }
        }
    }

    private boolean isQQInstall(Context mContext) {
        return false;
    }

    /**
     * The back key is consumed here, so leaving this screen goes through the goback link or one of
     * the flows that call finish.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void showAppInfo(String appname, String versionName) {

    }
}
