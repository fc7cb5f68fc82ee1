// Part of the com.github.dfqin.grantor stand-in: a transparent activity that asks for the permissions and tells the listener.
package com.github.dfqin.grantor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Unlike grantor, no tip dialog about denied permissions is shown here; the listener just gets the
 * denial.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionListener listener = PermissionsUtil.LISTENERS.remove(getIntent().getStringExtra("key"));
        if (granted) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(permissions);
        }
        finish();
    }
}
