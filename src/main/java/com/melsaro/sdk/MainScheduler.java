/*
 * Hands out RxAndroid's main-thread scheduler, so work observed on it runs on the Android main
 * thread.
 */
package com.melsaro.sdk;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The scheduler results are delivered on: the main thread.
 */
public class MainScheduler {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
