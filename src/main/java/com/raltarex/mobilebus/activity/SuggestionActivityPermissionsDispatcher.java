/*
 * pickImageWithPermissionCheck opens the picker at once when READ_EXTERNAL_STORAGE is held;
 * otherwise it requests the permission under code 0. SuggestionActivity must forward its result to
 * onRequestPermissionsResult, which opens the picker on a grant.
 */
package com.raltarex.mobilebus.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs SuggestionActivity's picture picking once reading pictures is allowed, asking first when needed.
 */
final class SuggestionActivityPermissionsDispatcher {
    private static final int REQUEST_PICKIMAGE = 0;
    private static final String PERMISSION_PICKIMAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    private SuggestionActivityPermissionsDispatcher() {
    }

    static void pickImageWithPermissionCheck(SuggestionActivity target) {
        if (ContextCompat.checkSelfPermission(target, PERMISSION_PICKIMAGE) == PackageManager.PERMISSION_GRANTED) {
            target.pickImage();
        } else {
            ActivityCompat.requestPermissions(target, new String[]{PERMISSION_PICKIMAGE}, REQUEST_PICKIMAGE);
        }
    }

    static void onRequestPermissionsResult(SuggestionActivity target, int requestCode, int[] grantResults) {
        // Only the first entry is checked because one permission is asked for. A refusal or an
        // empty result does nothing and shows no message.
        if (requestCode == REQUEST_PICKIMAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.pickImage();
        }
    }
}
