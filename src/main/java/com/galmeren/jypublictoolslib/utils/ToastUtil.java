/*
 * Shows toasts either on the Application that Common holds or on a given Context, optionally
 * closing the keyboard or centring the message first.
 */
package com.galmeren.jypublictoolslib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galmeren.jypublictoolslib.common.Common;

public class ToastUtil {

    public static void showShort(CharSequence msg) {
        // Uses the stored Application, so it works without an Activity but only after
        // JYGApplication has stored it.
        Toast.makeText(Common.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the soft keyboard of an activity before the long toast, so the message is not hidden.
     */
    public static void showLongHideSoftInput(Context context, CharSequence msg) {
        // Any Context that is not an Activity skips the keyboard step and goes straight to the
        // toast.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showCustomToast(Context context, CharSequence msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centred with zero x and y offset.
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }
}
