/*
 * Hosts a Camera2Fragment and hands the photo it saves back to the caller. The fragment gets this
 * activity as its photo listener, along with the int "action" extra from the launching intent.
 * When the fragment reports a saved file, the activity asks the media scanner to index it. It then
 * returns the absolute path under "file" in a RESULT_OK intent and finishes.
 */
package com.raltarex.mobilebus.activity.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raltarex.mobilebus.R;

import java.io.File;

public class Camera2Activity extends AppCompatActivity implements Camera2Fragment.OnPhotoSavedListener {
    @Override
    public void onPhotoSaved(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        Intent intent2 = new Intent();
        intent2.putExtra("file", file.getAbsolutePath());
        setResult(RESULT_OK, intent2);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        // The listener and action are set on a fresh fragment on first create, and on the
        // restored fragment after recreation.
        Camera2Fragment camera2Fragment = (savedInstanceState == null ? Camera2Fragment.newInstance()
                : (Camera2Fragment) getSupportFragmentManager().findFragmentById(2131296476))
                .setOnPhotoSavedListener(Camera2Activity.this);
        // If the extra is absent, the action falls back to 0.
        if (getIntent() != null) {
            camera2Fragment.setAction(getIntent().getIntExtra("action", 0));
        }
        // The fragment is added only on the first create. After recreation the fragment manager
        // has already restored it into the container, so replacing it again would create a second
        // instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(2131296476, camera2Fragment).commit();
        }
    }
}
