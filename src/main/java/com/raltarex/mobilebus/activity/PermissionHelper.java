/*
 * start checks the four permissions together with PermissionsUtil and either loads city codes at
 * once or asks for all of them under request code 0. StartUpAcyivity must pass its permission
 * result to onResult. The outcome is all-or-nothing: a single refused permission leads to
 * showPermissionDenied.
 */
package com.raltarex.mobilebus.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.github.dfqin.grantor.PermissionsUtil;

/**
 * Asks for the permissions the start needs before the city codes are loaded (the
 * PermissionsDispatcher pattern): granted goes on to loadCityCodes(), refused to showPermissionDenied().
 */
final class PermissionHelper {

    private static final int REQUEST_LOAD_CITY_CODES = 0;

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private PermissionHelper() {
    }

    static void start(StartUpAcyivity activity) {
        if (PermissionsUtil.hasPermission(activity, PERMISSIONS)) {
            activity.loadCityCodes();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_LOAD_CITY_CODES);
        }
    }

    static void onResult(StartUpAcyivity activity, int requestCode, int[] grantResults) {
        // Results for other request codes are left to the activity.
        if (requestCode != REQUEST_LOAD_CITY_CODES) {
            return;
        }
        // Starts false for an empty array, so an empty result counts as refused; each entry then
        // ANDs in. Example: granted, denied, granted, granted ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            activity.loadCityCodes();
        } else {
            activity.showPermissionDenied();
        }
    }
}
