package com.tcc.android_h5.imp;

/**
 * Called by X5WebView when a page starts loading.
 */
public interface OnStartDialogInterface {
    void start();
}
