/*
 * Downloads a file on a worker thread that streams the response into the app's external download
 * folder, updating volatile byte counts that queryProgress reads on the calling thread. When the
 * worker ends, finish clears the busy flag and posts the result to the UI thread, after which
 * install can hand the file to the system. download must run before queryProgress or install,
 * since those read the file and counters it sets.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version of the app into the app's download folder and installs it; the
 * screen asks for the progress (queryProgress) and hears of the end.
 */
public class Downloader {

    public interface DownloadCallback {
        void onDownloadProcess(long received, long total);

        void onDownloadFinish(boolean ok, String path);
    }

    private static final String TAG = "Downloader";
    private final Activity activity;
    private DownloadCallback listener;
    /**
     * Volatile because the worker thread writes these fields and the UI thread reads them.
     */
    private volatile boolean downloading;
    private volatile long received;
    private volatile long total;
    private File file;

    public Downloader(Activity activity) {
        this.activity = activity;
    }

    public Downloader setListener(DownloadCallback listener) {
        this.listener = listener;
        return this;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download(final String url, String fileName) {
        // A second call while a download runs is ignored, so the first download's file and
        // counters are kept.
        if (downloading) {
            return;
        }
        downloading = true;
        received = 0;
        // total stays -1 until the response arrives, and contentLength may itself return -1 when
        // the length is unknown.
        total = -1;
        file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // try-with-resources closes the response even when reading fails.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        total = response.body().contentLength();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                received += n;
                            }
                        }
                        ok = true;
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, e.toString());
                }
                // Always reached, so the listener hears the end with ok false after an exception
                // or a non-success status.
                finish(ok);
            }
        }).start();
    }

    private void finish(final boolean ok) {
        // Cleared before the callback is posted, so the listener may start a new download from
        // onDownloadFinish.
        downloading = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadFinish(ok, file.getPath());
                }
            }
        });
    }

    /** Tells the listener how far the download is. */
    public void queryProgress() {
        if (listener != null) {
            listener.onDownloadProcess(received, total);
        }
    }

    /** Hands the downloaded package to the system installer. */
    public void install() {
        // On Android N and later a file URI cannot be passed to another app, so a FileProvider URI
        // is used; its authority, package name plus ".fileProvider", must match the provider the
        // app declares.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
