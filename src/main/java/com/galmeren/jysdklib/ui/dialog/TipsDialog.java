/*
 * AlertDialog subclass that can only be built through its Builder, which edits one dialog instance
 * in place. show displays that instance and records it in DialogManager.
 */
package com.galmeren.jysdklib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The SDK's message box: a title, a body and up to two buttons.
 */
public class TipsDialog extends AlertDialog {

    /**
     * The constructor is private, so every TipsDialog passes through Builder.show and gets
     * recorded.
     */
    private TipsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final TipsDialog dialog;

        public Builder(Context context) {
            dialog = new TipsDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setBody(String body) {
            dialog.setMessage(body);
            return this;
        }

        /**
         * An empty text leaves the button out.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // TextUtils.isEmpty is true for both null and "", so either leaves the button out.
            if (!TextUtils.isEmpty(text)) {
                dialog.setButton(BUTTON_POSITIVE, text, listener);
            }
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)) {
                dialog.setButton(BUTTON_NEGATIVE, text, listener);
            }
            return this;
        }

        public TipsDialog show() {
            dialog.show();
            // Recorded after showing, so a later dialog registered with DialogManager replaces
            // this reference.
            DialogManager.getInstance().setDialog(dialog);
            return dialog;
        }
    }
}
