/*
 * Gives the RxJava I/O scheduler for requests.
 */
package com.melsaro.sdk;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler requests run on.
 */
public class IoScheduler {
    public static Scheduler get() {
        return Schedulers.io();
    }
}
