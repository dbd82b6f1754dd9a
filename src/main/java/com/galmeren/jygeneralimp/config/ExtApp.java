/*
 * Lets config code reach the Application that Common holds, which stays null until
 * JYGApplication.onCreate has run.
 */
package com.galmeren.jygeneralimp.config;

import android.app.Application;

import com.galmeren.jypublictoolslib.common.Common;

public class ExtApp {
    /**
     * The application that JYGApplication stored.
     */
    public static Application app() {
        return Common.getInstance().getApplication();
    }
}
