/*
 * Queues a download with the system DownloadManager into the public Downloads folder and tells the
 * user by toast.
 */
package com.raltarex.mobilebus.core.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.raltarex.mobilebus.R;

/**
 * Downloads a file that a web page links to ("...#down") with the system's download manager.
 */
public class DownloadUtils {

    /** fileName null: the last part of the address. */
    public static void download(Context context, String url, String fileName) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(fileName)) {
            // The fragment is not part of the path, so ".../report.pdf#down" gives "report.pdf".
            fileName = uri.getLastPathSegment();
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        // The notification shows progress and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // Shown once the request is queued, not when the file arrives.
        CommonUtils.showToast(context, context.getString(R.string.download_started, fileName));
    }
}
