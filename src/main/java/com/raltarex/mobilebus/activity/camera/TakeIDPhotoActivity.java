/*
 * Runs an ID photo capture screen on a CameraView and returns the saved picture to the caller.
 * onCreate calls initViews, which finds the action bar, camera view, focus layout and shutter and
 * installs SafeClickListener handlers. It then calls initState, which sets the save directory,
 * turns the flash off and shows the matching action-bar icon. The action bar's right item toggles
 * the flash, the focus layout runs autofocus, and the shutter starts takePhoto. The takePhoto
 * callback broadcasts the file to the media scanner and returns "path" and "name" in a RESULT_OK
 * intent.
 */
package com.raltarex.mobilebus.activity.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.view.camera.CameraView;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.LogUtil;

import java.io.File;

public class TakeIDPhotoActivity extends BaseFragmentActivity {
	private static final String TAG = "TakeIDPhotoActivity";

	private ActionBar actionBar;
	private CameraView cameraView;
	private RelativeLayout focusLayout;
	private ImageView takePhotoButton;
	/**
	 * This starts true, but initState sets it false together with flash OFF. The flag and the
	 * flash mode must stay in step, because the toggle flips this flag and derives flashMode from
	 * it.
	 */
	private boolean flashOn = true;

	CameraView.FlashMode flashMode = CameraView.FlashMode.AUTO;

	String filePath;

	private void initState(){
		filePath = HttpConfig.imageDir;
		flashMode = CameraView.FlashMode.OFF;
		cameraView.setActivity(this);
		cameraView.setFlashMode(flashMode);
		flashOn = false;
		actionBar.setTextRightImage(2131558536);
	}

	private void initViews() {
		actionBar = findViewById(R.id.action_bar);

		actionBar.setTextRightOnClickListener(new SafeClickListener() {
			@Override
			protected void onSafeClick(View v) {
				// The flag is flipped first and the branch reads the new value. From the initial
				// false, one tap gives ON and swaps the icon, and a second tap returns to OFF.
				flashOn = !flashOn;
				if (flashOn) {
					flashMode = CameraView.FlashMode.ON;
					actionBar.setTextRightImage(2131558537);
					cameraView.setFlashMode(flashMode);
				} else {
					flashMode = CameraView.FlashMode.OFF;
					actionBar.setTextRightImage(2131558536);
					cameraView.setFlashMode(flashMode);
				}
			}
		});

		// It is safe to look this up after the action-bar listener is installed, because that
		// listener reads cameraView only when it is clicked.
		cameraView = findViewById(2131296437);
		focusLayout = findViewById(2131296436);
		focusLayout.setOnClickListener(new SafeClickListener() {
			@Override
			protected void onSafeClick(View v) {
				cameraView.autoFocus();
			}
		});

		takePhotoButton = findViewById(2131296744);
		takePhotoButton.setOnClickListener(new SafeClickListener() {
			@Override
			protected void onSafeClick(View v) {
				// Disabled until the activity finishes (or the photo could not be saved) so a
				// double tap cannot trigger two captures.
				takePhotoButton.setEnabled(false);
				showMessageDialog(getString(2131755514));
				takePhoto();
			}
		});
	}

	void takePhoto(){
		// hideLoading runs before the null check, so the loading state is cleared when saving
		// fails as well.
		cameraView.takePhoto(new CameraView.OnImageSavedListener() {
			@Override
			public void onImageSaved(String photoPath, String photoName) {
				hideLoading();
				LogUtil.debug(TAG, "photoPath="+photoPath+",photoName="+photoName);
				// A picture that could not be written has no name: the shutter is enabled again instead.
				if (photoName == null) {
					takePhotoButton.setEnabled(true);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(photoPath,photoName)));
				sendBroadcast(intent);
				Intent intent2 = new Intent();
				intent2.putExtra("path", photoPath);
				intent2.putExtra("name", photoName);
				setResult(RESULT_OK, intent2);
				finish();
			}
		}, filePath, 100, flashMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_id_photo);
		// initViews must run first, because initState uses cameraView and actionBar, which stay
		// null until initViews finds them.
		initViews();
		initState();
	}
}
