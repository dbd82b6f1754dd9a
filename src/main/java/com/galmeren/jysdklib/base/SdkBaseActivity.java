/*
 * Subclasses fill in only the abstract steps. Because onCreate sets the layout before initViews,
 * lookups through $ find the inflated views. Because listeners are wired before initData, screen
 * data loads only after the views and handlers exist.
 */
package com.galmeren.jysdklib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * SDK screens: the layout of getLayoutId, then initViews, initListener and initData; clicks of the
 * views passed to setOnClick arrive in processClick.
 */
public abstract class SdkBaseActivity extends Activity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListener();
        initData();
    }

    /**
     * Shorthand for findViewById; it returns null when the id is not in the layout set by
     * getLayoutId.
     */
    protected View $(int id) {
        return findViewById(id);
    }

    protected void setOnClick(View view) {
        // Every registered view shares this one listener, so processClick must tell views apart by
        // v.getId().
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
