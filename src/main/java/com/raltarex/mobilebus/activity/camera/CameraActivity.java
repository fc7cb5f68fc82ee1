/*
 * Runs a photo capture screen around a CameraView and returns the saved picture to the caller.
 * onCreate binds the annotated views, then setupCamera turns the flash off, gives the camera this
 * activity and sets the HttpConfig.imageDir target. It also shows or hides ivPic according to the
 * int "action" extra. All clicks go to onViewClicked: the two flash icons switch the flash on or
 * off, the focus layout triggers autofocus, and ivPaishe starts takePhoto. The takePhoto callback
 * broadcasts the file to the media scanner and returns its directory and name as "path" and "name"
 * in a RESULT_OK intent.
 */
package com.raltarex.mobilebus.activity.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.mobilebus.R;

import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.view.camera.CameraView;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;

import java.io.File;

public class CameraActivity  extends BaseFragmentActivity {
	private static final String TAG = "CameraActivity";

	@BindView(2131296769)
	ImageView ivFlashOpen;
	@BindView(2131296768)
	ImageView ivFlashClose;
	@BindView(2131296747)
	ImageView ivPic;
	@BindView(2131296744)
	ImageView ivPaishe;
	@BindView(2131296437)
	CameraView cameraView;
	@BindView(2131296436)
	RelativeLayout cameraRlFocus;

	/**
	 * setupCamera overwrites this with OFF, and the clicks only set ON or OFF, so AUTO never
	 * reaches the camera from this class.
	 */
	CameraView.FlashMode flashMode = CameraView.FlashMode.AUTO;

	String filePath;

	private void setupCamera(){
		flashMode = CameraView.FlashMode.OFF;
		// Only one flash icon shows at a time, namely the one that switches to the other mode.
		// With the flash off, ivFlashOpen is shown, and tapping it sets ON.
		ivFlashClose.setVisibility(View.GONE);
		ivFlashOpen.setVisibility(View.VISIBLE);
		cameraView.setActivity(this);
		cameraView.setFlashMode(flashMode);
		filePath = HttpConfig.imageDir;
		LogUtil.debug(TAG, "filePath="+filePath);
		// Without the extra the value is -1, which matches no branch and leaves ivPic at its
		// layout visibility. Values 1 and 2 show ivPic with different backgrounds, and 0 hides it.
		int action = getIntent().getIntExtra("action", -1);
		if (action == 1) {
			ivPic.setVisibility(View.VISIBLE);
			ivPic.setBackground(getResources().getDrawable(2131558617));
		} else if (action == 2) {
			ivPic.setVisibility(View.VISIBLE);
			ivPic.setBackground(getResources().getDrawable(2131558618));
		} else if (action == 0) {
			ivPic.setVisibility(View.GONE);
		}
	}

	void takePhoto(){
		// The callback calls hideLoading before the null check, so the loading state is cleared
		// whether or not the picture was saved.
		cameraView.takePhoto(new CameraView.OnImageSavedListener() {
			@Override
			public void onImageSaved(String photoPath, String photoName) {
				hideLoading();
				LogUtil.debug(TAG, "photoPath="+photoPath+",photoName="+photoName);
				// A picture that could not be written has no name: the shutter is enabled again instead.
				if (photoName == null) {
					ivPaishe.setEnabled(true);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(photoPath,photoName)));
				sendBroadcast(intent);
				Intent intent2 = new Intent();
				intent2.putExtra("path", photoPath);
				intent2.putExtra("name", photoName);
				setResult(RESULT_OK, intent2);
				CameraActivity.this.finish();
			}
		}, filePath, 100, flashMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		ButterKnife.bind(this);
		setupCamera();
	}

	@OnClick({2131296769, 2131296768, 2131296744, 2131296436})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case 2131296769:
				flashMode = CameraView.FlashMode.ON;
				ivFlashClose.setVisibility(View.VISIBLE);
				ivFlashOpen.setVisibility(View.GONE);
				cameraView.setFlashMode(flashMode);
				break;
			case 2131296768:
				flashMode = CameraView.FlashMode.OFF;
				ivFlashClose.setVisibility(View.GONE);
				ivFlashOpen.setVisibility(View.VISIBLE);
				cameraView.setFlashMode(flashMode);
				break;
			case 2131296744:
				// Disabled before capture so repeated taps cannot start a second photo; it is
				// re-enabled only when the photo could not be saved, since the activity finishes on save.
				ivPaishe.setEnabled(false);
				showMessageDialog(getString(2131755514));
				takePhoto();
				break;
			case 2131296436:
				cameraView.autoFocus();
				break;
		}
	}
}
