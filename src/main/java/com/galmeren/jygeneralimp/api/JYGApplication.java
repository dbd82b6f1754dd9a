package com.galmeren.jygeneralimp.api;

import android.app.Application;

import com.galmeren.jygeneralimp.config.LoadConfig;
import com.galmeren.jypublictoolslib.common.Common;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;

/**
 * Base application of the SDK: keeps the application for ExtApp and Common, then loads the
 * channel config from assets.
 */
public class JYGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Common.getInstance().setApplication(this);
        // First use of LoadConfig runs its static block, which reads the assets.
        JYLogUtil.d("JYGApplication", "sdk url " + LoadConfig.JY_SDK_URL);
    }
}
