/*
 * Dialog that collects a name and an ID number. Submit sends them with the token given through
 * setUseData to EditIdCheckPresenterImp. Success shows the message and closes the dialog; failure
 * shows the message and leaves the fields for correction. Skip closes the dialog and then notifies
 * an optional listener, and each show records the dialog in DialogManager.
 */
package com.galmeren.jysdklib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.galmeren.jypublictoolslib.utils.ResourcesUtil;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jysdklib.mvp.Imp.EditIdCheckPresenterImp;
import com.galmeren.jysdklib.mvp.view.EditIdCheckView;

/**
 * Real-name check: name and ID number are sent with the user's token; skip hands over to the
 * listener given by setSkipListener.
 */
public class IdCheckDialog extends Dialog implements EditIdCheckView {
    private final Context context;
    /**
     * Created with the instance, before the constructor body, so attachView can run inside the
     * constructor.
     */
    private final EditIdCheckPresenterImp presenter = new EditIdCheckPresenterImp();
    private DialogInterface.OnClickListener skipListener;
    /**
     * Null until setUseData; CallbackManager sets it before show.
     */
    private String token;

    public IdCheckDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(ResourcesUtil.getLayoutId(context, "jy_id_check"));
        presenter.attachView(this);
        final EditText edtName = findViewById(ResourcesUtil.getIdId(context, "edt_name"));
        final EditText edtIdNo = findViewById(ResourcesUtil.getIdId(context, "edt_id_no"));
        findViewById(ResourcesUtil.getIdId(context, "btn_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time, so setUseData may be called any time before the
                // user submits.
                presenter.editIdCheck(token, edtName.getText().toString().trim(), edtIdNo.getText().toString().trim(), IdCheckDialog.this.context);
            }
        });
        findViewById(ResourcesUtil.getIdId(context, "btn_skip")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener finds it
                // closed and can open something else.
                dismiss();
                if (skipListener != null) {
                    // BUTTON_NEGATIVE is passed as the button, so a listener shared with other
                    // dialogs can tell a skip apart.
                    skipListener.onClick(IdCheckDialog.this, BUTTON_NEGATIVE);
                }
            }
        });
    }

    public void setUseData(String token) {
        this.token = token;
    }

    public void setSkipListener(DialogInterface.OnClickListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public void show() {
        super.show();
        DialogManager.getInstance().setDialog(this);
    }

    @Override
    public void IdCheckSuccess(String msg, String result) {
        ToastUtil.showLongHideSoftInput(context, msg);
        dismiss();
    }

    @Override
    public void IdCheckFailed(String title, String msg) {
        // The title is ignored, and the dialog stays open so the user can fix the input and submit
        // again.
        ToastUtil.showLongHideSoftInput(context, msg);
    }
}
