package com.galmeren.jysdklib.ui.dialog;

import android.app.Dialog;

/**
 * Knows the SDK dialog last shown, so a new notice can take its place.
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private Dialog dialog;

    public static DialogManager getInstance() {
        return instance;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void removeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
