/*
 * Pairs each guarded AccountManageActivity action with a request code and a permission set:
 * READ_EXTERNAL_STORAGE with code 0 for the album, and CAMERA with code 1 for the head-image
 * selector. Each entry point runs its action at once when every permission is held; otherwise it
 * asks the system. The activity must forward its permission result to onRequestPermissionsResult,
 * which uses the same code to pick either the action or its denial message.
 */
package com.raltarex.mobilebus.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs AccountManageActivity's album and head-image actions once their permissions are granted,
 * asking for them first when needed.
 */
final class AccountManageActivityPermissionsDispatcher {
    private static final int REQUEST_OPENALBUM = 0;
    private static final String[] PERMISSION_OPENALBUM = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_OPENHEADIMGSELECTOR = 1;
    private static final String[] PERMISSION_OPENHEADIMGSELECTOR = {Manifest.permission.CAMERA};

    private AccountManageActivityPermissionsDispatcher() {
    }

    /**
     * True only when every listed permission is already granted. An empty array would pass.
     */
    private static boolean hasPermissions(AccountManageActivity target, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean granted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Unlike hasPermissions, an empty result array counts as refused here, so an action needs
        // at least one entry and all entries granted.
        return grantResults.length > 0;
    }

    static void openAlbumWithPermissionCheck(AccountManageActivity target) {
        if (hasPermissions(target, PERMISSION_OPENALBUM)) {
            target.openAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
        }
    }

    static void openHeadImgSelectorWithPermissionCheck(AccountManageActivity target) {
        if (hasPermissions(target, PERMISSION_OPENHEADIMGSELECTOR)) {
            target.openHeadImgSelector();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENHEADIMGSELECTOR, REQUEST_OPENHEADIMGSELECTOR);
        }
    }

    /**
     * Request codes other than 0 and 1 are ignored, so results of the activity's other requests
     * pass through untouched.
     */
    static void onRequestPermissionsResult(AccountManageActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_OPENALBUM) {
            if (granted(grantResults)) {
                target.openAlbum();
            } else {
                target.showAlbumPermissionDenied();
            }
        } else if (requestCode == REQUEST_OPENHEADIMGSELECTOR) {
            if (granted(grantResults)) {
                target.openHeadImgSelector();
            } else {
                target.showCameraPermissionDenied();
            }
        }
    }
}
