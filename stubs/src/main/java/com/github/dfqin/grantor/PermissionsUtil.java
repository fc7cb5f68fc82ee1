// Stands in for com.github.dfqin.grantor's PermissionsUtil: checks runtime permissions and asks for missing ones.
package com.github.dfqin.grantor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtil {

    static final Map<String, PermissionListener> LISTENERS = new HashMap<>();

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes an Activity here, where grantor's version accepts any Context.
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(System.nanoTime());
        LISTENERS.put(key, listener);
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
    }
}
