package com.raltarex.mobilebus.common;

import android.app.Application;

/**
 * The application: holds the app context for the helpers that have none.
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetQueryUtil.setContext(this);
    }
}
