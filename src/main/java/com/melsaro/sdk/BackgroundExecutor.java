/*
 * Runs submitted tasks on one shared static cached pool, which starts threads as needed and reuses
 * idle ones, so execute returns without waiting for the task.
 */
package com.melsaro.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread pool: runs background tasks (the Alipay code tasks) off the main thread.
 */
public class BackgroundExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
