package com.galmeren.jypublictoolslib.common;

import android.app.Application;

/**
 * Holds the running application for the tool classes; JYGApplication sets it when it is created.
 */
public class Common {
    private static final Common instance = new Common();
    private Application application;

    public static Common getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
