/*
 * Stores itself in a static field at start-up and initialises xUtils and NetQueryUtil with the
 * application context. getInstance returns null until onCreate has run.
 */
package com.raltarex.mobilebus.common;

import android.app.Activity;
import android.app.Application;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context for the helpers that have none, and the screens opened.
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    public final List<Activity> activityStack = new ArrayList<>();

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        NetQueryUtil.setContext(this);
    }

    /**
     * Entries are only appended here; nothing in this class removes them.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
