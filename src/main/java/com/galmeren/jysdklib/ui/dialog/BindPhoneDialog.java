/*
 * Dialog with phone and code fields. Its bind button sends both, together with the current
 * JYSDKConfig.Token, through BindPresenterImp. On success it shows the message and closes, and
 * each show records it in DialogManager.
 */
package com.galmeren.jysdklib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jysdklib.mvp.Imp.BindPresenterImp;
import com.galmeren.jysdklib.mvp.view.BindView;

/**
 * Binds a phone to the signed-in account; a refusal is shown by the presenter.
 */
public class BindPhoneDialog extends Dialog implements BindView {
    /**
     * Kept so the presenter and the toast use the context the dialog was created with.
     */
    private final Context context;

    public BindPhoneDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(ResourcesUtil.getLayoutId(context, "jy_bind_phone"));
        final BindPresenterImp presenter = new BindPresenterImp(context);
        presenter.attachView(this);
        final EditText edtPhone = findViewById(ResourcesUtil.getIdId(context, "edt_phone"));
        final EditText edtCode = findViewById(ResourcesUtil.getIdId(context, "edt_code"));
        findViewById(ResourcesUtil.getIdId(context, "btn_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time, so a token set after the dialog was built is
                // still used.
                presenter.bindPhone(edtPhone.getText().toString().trim(), edtCode.getText().toString().trim(), JYSDKConfig.Token, BindPhoneDialog.this.context);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Recorded only after super.show, so DialogManager holds this dialog once it is on screen.
        DialogManager.getInstance().setDialog(this);
    }

    @Override
    public void bindSuccess(String msg, String result) {
        ToastUtil.showLongHideSoftInput(context, msg);
        dismiss();
    }
}
