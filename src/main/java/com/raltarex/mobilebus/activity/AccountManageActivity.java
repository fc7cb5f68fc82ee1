/*
 * Lets a signed-in user view and edit their profile (nickname, signature, area, avatar), start
 * real-name certification, and log out. onCreate binds the views, fills them from PrefUtil in
 * loadUserInfo, and wires the action bar's right button as Save. Picking an avatar chains several
 * startActivityForResult round trips (selector, camera or album, then the system crop) that all
 * end in setPicToView, which records avatarFilePath. Save uploads that file to OSS first if one is
 * set, then sends the text fields to the server. Background callbacks report back only through the
 * shared handler's message codes, which update the UI on the handler's thread.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltarex.mobilebus.R;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.activity.camera.Camera2Activity;
import com.raltarex.mobilebus.activity.pay.PayCenterActivity;
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.CircleImageView;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.PictureUriUtil;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.PermissionRequest;
import com.melsaro.sdk.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountManageActivity extends BaseActivity {


    private static final String logTag = "AccountManageActivity";


    /**
     * Self-reference set in the constructor so anonymous callbacks and the handler can pass the
     * activity as a Context without writing AccountManageActivity.this.
     */
    private Activity activity;

    @BindView(R.id.action_bar)
    ActionBar mActionBar;


    @BindView(R.id.ll_cert)
    RelativeLayout mLayoutCert;

    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;

    @BindView(R.id.iv_head_img)
    CircleImageView ivHeadImg;


    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.et_qianming)
    EditText etQianMing;

    @BindView(R.id.btn_exit)
    TextView btnExit;


    /**
     * Public URL of the uploaded avatar. uploadImageToOss sets it before the upload starts, and it
     * is sent to the server and saved to prefs only after a successful upload; it stays null if no
     * avatar was chosen.
     */
    private String headImgUrl;

    private Uri photoUri;//选择图片,拍照,解文件的文件uri
    private String avatarFilePath;//selected avatar file path

    public AccountManageActivity() {
        this.activity = this;
    }


    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the
     * activity, so the OSS and network callbacks can post here and have the UI work done on that
     * thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                // Profile update accepted: the fields were already saved to prefs in onSuccess, so
                // this only ends the loading state and closes the screen.
                case 10000: {
                    hideLoading();
                    CommonUtils.showToast(activity, getString(R.string.update_success));
                    finish();
                    break;
                }

                // Profile update rejected or errored: the screen stays open with the user's edits
                // so Save can be tried again.
                case 10001: {
                    hideLoading();
                    CommonUtils.showToast(activity, getString(R.string.update_failed));
                    break;
                }

                // Avatar upload result, where arg1 is 1 on success and 0 on failure. Only success
                // goes on to updateUserInfo, so a failed upload never sends the profile text.
                case 10002: {
                    int arg1 = msg.arg1;
                    if (1 == arg1) {
                        PrefUtil.putString("userHead", headImgUrl);
                        updateUserInfo();
                    } else if (0 == arg1) {
                        CommonUtils.showToast(activity, getString(R.string.update_head_img_failed));
                        hideLoading();
                    }
                    break;
                }

                // Sent for success, failure and error of the logout call alike, so local user data
                // is always cleared once the request finishes, whatever the server said.
                case 10003: {
                    PrefUtil.clearUserInfo();
                    String text = getString(R.string.exit_success);
                    LogUtil.debug(logTag, "MSG_EXIT_SUCCESS");
                    CommonUtils.showToast(activity, text);
                    btnExit.setEnabled(true);
                    btnExit.setVisibility(View.GONE);
                    finish();
                    break;
                }

                // Re-enables the exit button that onViewClicked disabled, and appends msg.obj to
                // the toast text.
                case 10004: {
                    btnExit.setEnabled(true);
                    String text = getString(R.string.exit_failed);
                    text += "：" + msg.obj;
                    LogUtil.debug(logTag, text);
                    CommonUtils.showToast(activity, text);
                    break;
                }
            }

            return false;
        }
    });

    /**
     * Does nothing unless the stored login state is exactly "on" and a network is available.
     * Otherwise the request is skipped and no handler message is sent.
     */
    private void logout() {
        String loginStatus = PrefUtil.getString("loginState");
        if (loginStatus != null && loginStatus.equals("on")) {
            if (CommonUtils.isNetworkAvailable(this)) {
                showLoading("");
                NetQueryUtil.logout(new NetCallback<String>() {
                    @Override
                    public void onFailure(String result) {
                        hideLoading();
                        handler.sendEmptyMessage(10003);
                    }

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        handler.sendEmptyMessage(10003);
                        // Only a confirmed server logout also ends the analytics profile session.
                        // Failure and error still clear local data through the handler.
                        MobclickAgent.onProfileSignOff();
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        handler.sendEmptyMessage(10003);
                    }
                });


            }
        }

    }

    /**
     * @Description: 加载用户信息
     */
    private void loadUserInfo() {
        // The exit button is shown only when the stored login state is "on".
        String loginStatus = PrefUtil.getString("loginState");
        if (loginStatus != null && loginStatus.equals("on")) {
            btnExit.setVisibility(View.VISIBLE);
        } else {
            btnExit.setVisibility(View.GONE);
        }


        String certAuth = PrefUtil.getString("certAuth");
        if ("AUTH_OK".equals(certAuth)) {
            mTvAuthentication.setText(R.string.st_authentication);
        } else {
            mTvAuthentication.setText(R.string.st_un_authentication);
        }


        // The head.size property must parse as a decimal integer; otherwise parseInt throws and
        // none of the fields below get filled.
        String head_size = HttpConfig.getProperty("head.size");
        int headSize = Integer.parseInt(head_size);

        //昵称
        etNickname.setText(PrefUtil.getString("userNickName"));


        //姓名
        String userRealName = PrefUtil.getString("userRealName");
        // Masks the real name, keeping the first character and, when the name is longer than two
        // characters, the last. For example "ABCD" becomes "A**D", "AB" becomes "A*", and "A"
        // stays "A".
        if (!TextUtils.isEmpty(userRealName)) {
            String result = "";
            for (int i = 0; i < userRealName.length(); i++) {
                if (i == 0) {
                    result = userRealName.substring(0, 1);
                } else if (userRealName.length() > 2 && i == userRealName.length() - 1) {
                    String name2 = userRealName.substring(userRealName.length() - 1, userRealName.length());
                    result = result + name2;
                } else {
                    result += "*";
                }
            }
            tvName.setText(result);
        }


        tvArea.setText(PrefUtil.getString("userArea"));

        //签名
        etQianMing.setText(PrefUtil.getString("userSignature"));


        //头像
        String userHead = PrefUtil.getString("userHead");
        // A null or empty stored URL falls back to the bundled default avatar drawable; otherwise
        // Glide loads the stored URL.
        if (userHead == null || userHead.isEmpty()) {
            Glide.with(this)
                    .load(R.drawable.default_head28)
                    .into(ivHeadImg);
        } else {

            Glide.with(this)
                    .load(userHead)
                    .into(ivHeadImg);

        }
        String mobile = HttpConfig.imageDir;

    }

    /**
     * @Description: 更新用户信息
     */
    private void updateUserInfo() {

        // Sends the current nickname, signature and area text together with headImgUrl. Prefs are
        // written only in onSuccess, so a failed request leaves the stored profile unchanged.
        NetQueryUtil.modifyUserInfo(etNickname.getText().toString()
                , etQianMing.getText().toString()
                , tvArea.getText().toString()
                , headImgUrl, new NetCallback<String>() {
                    @Override
                    public void onFailure(String msg) {
                        handler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onSuccess(String result) {
                        saveUserInfo();
                        handler.sendEmptyMessage(10000);
                    }

                    @Override
                    public void onError(String result) {
                        handler.sendEmptyMessage(10001);
                    }
                });

    }

    private void setPicToView(Uri uri) {
        try {
            LogUtil.debug(logTag, "setPicToView photoUri=" + uri);
            // avatarFilePath is what the Save button checks. Once it is set, the next Save uploads
            // this file before updating the profile.
            avatarFilePath = PictureUriUtil.filePath(this, uri);
            LogUtil.debug(logTag, "setPicToView filepath=" + avatarFilePath);
            //刷新图库缓存
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            this.sendBroadcast(mediaScanIntent);
            // 显示所选择的图片
            ivHeadImg.setImageURI(uri);
        } catch (Exception e) {
        }
    }

    /**
     * @Description: 保存修改的用户信息
     */
    private void saveUserInfo() {

        // Writes headImgUrl only when a new avatar was uploaded, so the stored avatar URL is kept.
        if (headImgUrl != null) {
            PrefUtil.putString("userHead", headImgUrl);
        }
        String nickName = etNickname.getText().toString();
        PrefUtil.putString("userNickName", nickName);
        String area = tvArea.getText().toString();
        PrefUtil.putString("userArea", area);
        String userSignature = etQianMing.getText().toString();
        PrefUtil.putString("userSignature", userSignature);
    }

    /**
     * @param bucketName    桶名称
     * @param objectKey     上传oss的key
     * @param uploadFilePath 本地文件路径
     * @Description: 上传图片到阿里
     */
    private void uploadImageToOss(String bucketName, String objectKey, String uploadFilePath) {
        String ali_headimg = HttpConfig.getProperty("ali.headimg");
        OSS oss = HttpConfig.createOssClient(this.getApplicationContext(), ali_headimg);

        // Groups uploads by upload time: objectName becomes "<year>/<month>/" + objectKey, for
        // example "<year>/<month>/42_<timestamp>" for user id 42.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMM = new SimpleDateFormat("MM");
        String y = sdf.format(new Date()) + "/";
        String m = sdfMM.format(new Date()) + "/";

        String objectName = y + m + objectKey;
        // The URL is built from the bucket and object name before the upload runs. The handler
        // stores it in prefs only after arg1 == 1 confirms the upload.
        headImgUrl = "http://" + bucketName + ".oss-cn-shenzhen.aliyuncs.com/" + objectName;
        LogUtil.debug(logTag, "urlHead=" + headImgUrl);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.debug(logTag + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

            }
        });

        // Returns at once; the result arrives on an SDK callback thread and is passed to the
        // handler as message 10002.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug(logTag + "PutObject", "UploadSuccess");
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure message is sent before logging, so the UI recovers even when only a
                // client exception is present and serviceException is null.
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = 0;
                handler.sendMessage(msg);

                if (serviceException != null) {
                    // 服务异常
                    LogUtil.debug(logTag + "ErrorCode", serviceException.getErrorCode());
                    LogUtil.debug(logTag + "RequestId", serviceException.getRequestId());
                    LogUtil.debug(logTag + "HostId", serviceException.getHostId());
                    LogUtil.debug(logTag + "RawMessage", serviceException.getRawMessage());
                }
            }
        });


    }

    @NonNull
    private Intent createCropIntentFromPath(String uri) {
        // Builds a 1:1 system crop request for a camera file path. It clears photoUri first so a
        // null return leaves no stale output URI behind; a null return means an IOException
        // occurred.
        Intent intent = null;

        photoUri = null;

        try {
            File savePath = getExternalFilesDir(null);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            File outFile = new File(savePath, sdf.format(new Date(System.currentTimeMillis())) + ".jpg");
            // A file with the same second-resolution timestamp is deleted so createNewFile always
            // starts from an empty output target.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();

            // 调用系统的裁剪功能
            intent = new Intent("com.android.camera.action.CROP");

            Uri inputUri = null;
            File srcFile = new File(uri);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                inputUri = FileProvider.getUriForFile(activity, "com.raltarex.mobilebus.fileProvider", srcFile);
            } else {
                inputUri = Uri.fromFile(srcFile);
            }


            Uri outputUri = Uri.fromFile(outFile);
            photoUri = outputUri;

            intent.putExtra("crop", true);
            // 宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 图片的实际宽度和实际高度，不能太大，否则会有OOM的错误
            int radius = CommonUtils.dp2px(activity, 100.0F);
            intent.putExtra("outputX", radius);
            intent.putExtra("outputY", radius);
            intent.putExtra("scale", true);
            // return-data为true时，会直接返回bitmap，但是大部分时候都会出现OOM的错误，所以最好设置为false
            intent.putExtra("return-data", false);
            // Only when both URIs exist is photoUri kept and the intent completed; otherwise null
            // tells the caller to use the uncropped image.
            if (inputUri != null && outputUri != null) {
                photoUri = outputUri;
                intent.setDataAndType(inputUri, "image/*");
                intent.putExtra("output", outputUri);
                intent.putExtra("noFaceDetection", true); // 取消人脸识别
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            } else {
                intent = null;
            }
        } catch (IOException e) {
        }
        return intent;
    }


    @NonNull
    private Intent createCropIntentFromUri(Uri uri) {
        // Same crop setup as createCropIntentFromPath, but the input is the album content URI,
        // passed as is without a FileProvider conversion.
        Intent intent = null;
        photoUri = null;

        try {
            // 调用系统的裁剪功能
            intent = new Intent("com.android.camera.action.CROP");

            Uri inputUri = uri;


            File savePath = getExternalFilesDir(null);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            File cacheFile = new File(savePath, sdf.format(new Date(System.currentTimeMillis())) + ".jpg");
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            Uri outputUri = Uri.fromFile(cacheFile);

            intent.putExtra("crop", true);
            // 宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 图片的实际宽度和实际高度，不能太大，否则会有OOM的错误
            int headSize = CommonUtils.dp2px(activity, 100.0F);
            intent.putExtra("outputX", headSize);
            intent.putExtra("outputY", headSize);
            intent.putExtra("scale", true);
            // return-data为true时，会直接返回bitmap，但是大部分时候都会出现OOM的错误，所以最好设置为false
            intent.putExtra("return-data", false);
            if (inputUri != null && outputUri != null) {
                photoUri = outputUri;
                intent.setDataAndType(inputUri, "image/*");
                intent.putExtra("output", outputUri);
                intent.putExtra("noFaceDetection", true); // 取消人脸识别
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            } else {
                intent = null;
            }
        } catch (IOException e) {
        }
        return intent;
    }

    /**
     * 从相册选择图片裁剪
     */
    public void pickImageFromAlbum() {
        // Request code 5 routes the picked image to the album branch of onActivityResult.
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 5);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 10 is area selection, 2 is the camera, 4 is the avatar source selector
        // (its success code is 100), 5 is the album, 6 is the crop, and 3 is certification. A
        // resultCode of -1 is Activity.RESULT_OK.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String area = data.getStringExtra("area");
            tvArea.setText(area);
        } else {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                try {
                    String file = data.getStringExtra("file");
                    // The crop's result comes back as request 6. If there is no crop intent, or no
                    // app handles it, intent becomes null and the camera file is shown uncropped.
                    Intent intent = createCropIntentFromPath(file);
                    if (intent != null) {
                        try {
                            startActivityForResult(intent, 6);
                        } catch (ActivityNotFoundException e) {
                            intent = null;
                        }
                    }
                    if (intent == null) {
                        // If no crop intent could be built or started, the raw camera file is used directly.
                        photoUri = PictureUriUtil.fileUri(file);
                        setPicToView(photoUri);
                    }
                } catch (Exception ex) {
                }
            } else if (requestCode == 4 && resultCode == 100) {
                // The selector reports 1 for camera and 2 for album, and 0 when the extra is
                // missing, which matches neither branch.
                int imgID = data.getIntExtra("result", 0);

                if (imgID == 1) { //1: 拍照
                    Intent intent = new Intent(this, Camera2Activity.class);
                    intent.putExtra("action", 0);
                    startActivityForResult(intent, 2);
                } else if (imgID == 2) {//2: 选择图片
                    AccountManageActivityPermissionsDispatcher.openAlbumWithPermissionCheck(this);
                }

            } else if (requestCode == 5 && resultCode == -1) {
                // A null data URI from the picker is ignored, leaving the current avatar and
                // avatarFilePath untouched.
                try {

                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        LogUtil.debug(logTag, selectedImage.toString());
                        Intent intent = createCropIntentFromUri(selectedImage);
                        if (intent != null) {
                            try {
                                startActivityForResult(intent, 6);
                            } catch (ActivityNotFoundException e) {
                                intent = null;
                            }
                        }
                        if (intent == null) {
                            photoUri = selectedImage;
                            setPicToView(photoUri);
                        }

                    }
                } catch (Exception ex) {
                }
            } else if (requestCode == 6 && resultCode == -1) {
                // 设置头像到头像view显示
                setPicToView(photoUri);
            } else if (requestCode == 3 && resultCode == -1) {
                // A successful return from PayCenterActivity marks the user as certified locally,
                // with no server check here.
                PrefUtil.putString("certAuth", "AUTH_OK");
                mTvAuthentication.setText(R.string.st_authentication);
            }

        }

    }


    /**
     * The nickname and signature cases do nothing on purpose; those EditTexts are edited in place
     * and read only when Save is pressed.
     */
    @OnClick({R.id.iv_head_img, R.id.et_nickname, R.id.tv_area, R.id.et_qianming, R.id.ll_cert, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_img:
                AccountManageActivityPermissionsDispatcher.openHeadImgSelectorWithPermissionCheck(this);
                break;
            case R.id.et_nickname:
                break;
            case R.id.tv_area:
                Intent intent = new Intent(this, SelectUserCityActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.et_qianming:
                break;
            case R.id.ll_cert:
                // Certification opens only when the stored value is exactly "AUTH_NO"; for any
                // other value, including null, the click does nothing.
                String certAuth = PrefUtil.getString("certAuth");
                if ("AUTH_NO".equals(certAuth)) {
                    startActivityForResult(new Intent(activity, PayCenterActivity.class), 3);
                }
                break;
            case R.id.btn_exit:
                // Disabled here to block repeat taps while logout is in flight; handler messages
                // 10003 and 10004 deal with the button afterwards.
                btnExit.setEnabled(false);
                logout();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes grant results to AccountManageActivityPermissionsDispatcher so a pending
        // permission-checked call can run or report a denial.
        AccountManageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);

        // The right-hand action bar text reads "Save" in Chinese and acts as the save button.
        // Without a network the click does nothing, so no loading indicator is left showing.
        mActionBar.setTextRight("保存");
        mActionBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(v.getContext())) {
                    showLoading(getString(R.string.update_publish));
                    //在后台线程上传修改后的图片文件，上传后回调修改用户信息到后台
                    if (!TextUtils.isEmpty(avatarFilePath)) {
                        LogUtil.debug(logTag, "uploadImagFromFile--");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
                        String filename = sdf.format(new Date());
                        // The object key is the user id plus a millisecond timestamp, so repeated
                        // uploads by one user get different keys.
                        uploadImageToOss("example-bucket", PrefUtil.getString("userId") + "_" + filename, avatarFilePath);
                    } else {
                        updateUserInfo();
                    }

                }
            }
        });
        // Runs after ButterKnife.bind, because loadUserInfo writes to the bound views.
        loadUserInfo();

    }


    //region Permission

    void openAlbum() {
        pickImageFromAlbum();
    }

    void showAlbumPermissionDenied() {
        showToast("需要访问相册权限！");
    }

    /**
     * Request code 4 brings the selector's choice back to onActivityResult, which then starts the
     * camera or the album.
     */
    void openHeadImgSelector() {
        startActivityForResult(new Intent(this, SelectHeadImgActivity.class), 4);
    }

    void showCameraPermissionDenied() {
        showToast("需要相机访问相机权限！");
    }

    /**
     * Left empty, so no rationale UI is shown and the request is neither continued nor cancelled
     * here.
     */
    void onPermissionRationale(PermissionRequest request) {
        // 无需处理
    }

    //endregion

}
