/*
 * Lets a user bind a transit card and follow its review status. On create it checks the stored
 * user id and certification flag and redirects to registration or the pay center if either is
 * missing. Otherwise it fetches the current binding and sets the widgets for that status. A new
 * application runs camera (request 1), then crop (request 2), then upload to OSS, and the upload
 * callback sends the card number and photo URL to the server. imageFileName links the camera step
 * to the crop, pendingZoomUri and zoomPhotoUri link the crop to submission, and imageUrl links the
 * upload to its callback.
 */
package com.raltarex.mobilebus.activity.BusCard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.RegActivity;
import com.raltarex.mobilebus.activity.pay.PayCenterActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.BaseApp;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bindiccard.BindBusIcCardInfo;
import com.melsaro.sdk.PictureUriUtil;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.TipDialog;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melsaro.sdk.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick handles the seven views that initViews registers with this listener.
 */
public class BindBusCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BindBusCardActivity.class.getSimpleName();

    /**
     * Set when the activity object is constructed; Glide uses it as the context in both
     * image-loading helpers.
     */
    private Context activityContext = this; // 上下文
    private TextView nameText;  // 姓名文本框
    private TextView certNoText;  // 身份证号文本框
    private EditText cardNoEdit;  // 交通卡编号输入框
    private ImageView cardTipIcon;  // 交通卡输入提示图片
    private ImageView idPhotoImage;  // 身份证照片图片显示
    private ImageView photoAddIcon;  // 添加照片按钮图片
    private Button submitButton;  // 提交审批按钮
    private ImageView statusIcon;  // 状态提示图片
    private TextView photoHintText;  // 照片提示文本框
    private ImageView statusIndicator;  // 状态指示器图片

    private TextView discountHintText;
    private ImageView approvedIcon;  // 审批通过图片
    private TextView cardTipText;
    private ImageView photoTipIcon;  // 照片提示图片
    private TextView discountAreasText;  // 优惠地区文本框
    private LinearLayout approvedLayout;  // 审批通过布局
    private LinearLayout formLayout;  // 表单布局
    private TextView statusText;  // 状态文本框
    private Button reapplyButton;  // 重新申请按钮

    /**
     * Both the camera's output file and the cropped file are created in this directory.
     */
    private String photoDirPath = HttpConfig.imageDir;

    /**
     * Content or file Uri given to the camera as its output target; the photo is later read by
     * file name, not through this field.
     */
    private Uri cameraUri;
    /**
     * Set by takePhoto and read in onActivityResult to find the photo to crop, so it must survive
     * between the two calls.
     */
    private String imageFileName;
    private Uri zoomPhotoUri;
    private Uri pendingZoomUri;
    /**
     * Written before the upload starts and read again in the success callback, so the callback
     * submits whatever value the field holds at that moment.
     */
    private String imageUrl;

    /**
     * Sends the typed card number and the uploaded photo URL to the server. Failure and error both
     * show the message and switch statusIcon to status_icon6. A false result shows nothing and
     * changes nothing. Exceptions thrown while starting the call are swallowed.
     */
    private void submitBindCard(String photoUrl) {
        try {
            NetQueryUtil.bindIcCard(cardNoEdit.getText().toString(), photoUrl, new NetCallback<Boolean>() {
                @Override
                public void onFailure(String errMsg) {
                    hideLoading();
                    showToast(errMsg);
                    loadImage(R.mipmap.status_icon6, statusIcon);
                }

                @Override
                public void onSuccess(Boolean result) {
                    hideLoading();
                    if (result) {
                        showToast("提交成功，待审核");
                        // View changes are posted to the UI thread so they run there whichever
                        // thread delivers the callback.
                        BindBusCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reapplyButton.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.GONE);
                                // Locks the card number while the application is under review;
                                // cancelAudit unlocks it by restoring both focusable flags.
                                cardNoEdit.setFocusable(false);
                                photoAddIcon.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIcon);
                                photoHintText.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIndicator);
                                statusText.setText("审核中");
                                statusText.setTextColor(getResources().getColor(R.color.text_color_6));
                            }
                        });
                    }
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                    showToast(errMsg);
                    loadImage(R.mipmap.status_icon6, statusIcon);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the server to withdraw the current application. Only a true result resets the form to
     * its editable starting state; any failure only shows the message.
     */
    private void cancelAudit() {
        hideLoading();
        NetQueryUtil.cancelIcCard(new NetCallback<Boolean>() {
            @Override
            public void onFailure(String errMsg) {
                hideLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                hideLoading();
                if (result) {
                    BindBusCardActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the cropped photo means submitIdCard refuses to upload
                            // until a new photo has been taken and cropped.
                            zoomPhotoUri = null;
                            reapplyButton.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                            cardNoEdit.setFocusableInTouchMode(true);
                            cardNoEdit.setFocusable(true);
                            cardNoEdit.requestFocus();
                            loadImage(R.mipmap.id_photo, idPhotoImage);
                            photoAddIcon.setVisibility(View.VISIBLE);
                            loadImage(R.drawable.status_icon, statusIcon);
                            photoHintText.setVisibility(View.VISIBLE);
                            loadImage(R.drawable.status_icon, statusIndicator);
                            statusText.setText("审核");
                            statusText.setTextColor(getResources().getColor(R.color.text_color_6));
                        }
                    });
                }
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                showToast(errMsg);
            }
        });
    }

    // 显示提示说明框
    private void showTipDialog() {
        TipDialog dialog = new TipDialog(BindBusCardActivity.this);
        dialog.show();
    }

    // 加载交通卡绑定信息
    private void loadCardStatus() {
        // Gating order matters: a missing user id goes to registration first, and only then is the
        // certification flag checked against the literal "AUTH_OK". Both branches return before
        // any view is touched.
        try {
            String userId = PrefUtil.getString("userId");
            String userRealName = PrefUtil.getString("userRealName");
            String certNo = PrefUtil.getString("certNo");
            String certStatus = PrefUtil.getString("certAuth");
            if (TextUtils.isEmpty(userId)) {
                CommonUtils.launchActivity(this, RegActivity.class, null, true);
                return;
            } else if (!"AUTH_OK".equals(certStatus)) {
                CommonUtils.launchActivity(this, PayCenterActivity.class, null, true);
                return;
            }
            approvedLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
            // Each label string from resources is followed directly by the stored value, with no
            // separator added, so any spacing must come from the resource text.
            nameText.setText(String.format("%s%s", getString(R.string.loss_card_name_hint), userRealName));
            certNoText.setText(String.format("%s%s", getString(R.string.ic_card_cert_no_hint), certNo));
            hideLoading();
            NetQueryUtil.getIcCard(new NetCallback<BindBusIcCardInfo>() {
                @Override
                public void onFailure(String errMsg) {
                    hideLoading();
                }

                @Override
                public void onSuccess(final BindBusIcCardInfo info) {
                    hideLoading();
                    BindBusCardActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rejected branch: re-enables editing, shows the server's message in
                            // text_color_7 and brings back the submit button so the user can
                            // resubmit.
                            if (-1 == info.getStatus()) {  // 被拒
                                cardNoEdit.setFocusableInTouchMode(true);
                                cardNoEdit.setFocusable(true);
                                cardNoEdit.requestFocus();
                                loadImage(R.mipmap.status_icon8, statusIcon);
                                photoHintText.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon6, statusIndicator);
                                statusText.setTextColor(getResources().getColor(R.color.text_color_7));
                                statusText.setText(info.getMsg());
                                submitButton.setVisibility(View.VISIBLE);
                                reapplyButton.setVisibility(View.GONE);
                            } else if (2 == info.getStatus()) {  // 通过
                                cardNoEdit.setFocusable(false);
                                photoAddIcon.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIcon);
                                photoHintText.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIndicator);
                                statusText.setTextColor(getResources().getColor(R.color.text_color_6));
                                statusText.setText("审核通过");
                                discountHintText.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, approvedIcon);
                                submitButton.setVisibility(View.GONE);
                                reapplyButton.setVisibility(View.INVISIBLE);
                                approvedLayout.setVisibility(View.VISIBLE);
                                String areaName = "";
                                // Joins area names with a full-width comma only between items:
                                // ["A","B","C"] gives "A，B，C", a single item has no comma, and an
                                // empty list leaves the text empty.
                                for (int i = 0; i < info.getDiscount_area().size(); i++) {
                                    areaName = areaName + info.getDiscount_area().get(i);
                                    if (i < (info.getDiscount_area().size() - 1)) areaName = areaName + "，";
                                }
                                discountAreasText.setText(areaName);
                                formLayout.setVisibility(View.GONE);
                            } else if (1 == info.getStatus()) {  // 审核中
                                cardNoEdit.setFocusable(false);
                                photoAddIcon.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIcon);
                                photoHintText.setVisibility(View.INVISIBLE);
                                loadImage(R.mipmap.status_icon8, statusIndicator);
                                statusText.setTextColor(getResources().getColor(R.color.text_color_6));
                                statusText.setText("审核中");
                                submitButton.setVisibility(View.GONE);
                                reapplyButton.setVisibility(View.VISIBLE);
                            }
                            // Runs for every status, including values none of the branches match,
                            // so the card number and stored photo are always filled from the
                            // response.
                            cardNoEdit.setText(info.getCard_no());
                            // A missing or failing image URL falls back to the id_photo
                            // placeholder set in loadRemoteImage.
                            loadRemoteImage(info.getImg(), idPhotoImage);
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    hideLoading();
                }
            });
        } catch (Exception ex) {
        }
    }

    // 初始化视图
    private void initViews() {
        // Must run after setContentView. Seven views get this activity as click listener, matching
        // the seven cases in onClick.
        nameText = findViewById(R.id.card_name_text);
        certNoText = findViewById(R.id.card_cert_no_text);
        TextView cardNoText = findViewById(R.id.card_no_text);
        cardNoEdit = findViewById(R.id.card_edit);
        cardTipIcon = findViewById(R.id.card_tip_icon);
        cardTipIcon.setOnClickListener(this);
        idPhotoImage = findViewById(R.id.id_photo_image);
        idPhotoImage.setOnClickListener(this);
        photoAddIcon = findViewById(R.id.add_photo_icon);
        photoAddIcon.setOnClickListener(this);
        RelativeLayout footerLayout = findViewById(R.id.footer_layout);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        statusIcon = findViewById(R.id.status_icon);
        TextView stepHintText1 = findViewById(R.id.step_tip_text_1);
        photoHintText = findViewById(R.id.step_tip_text_2);
        statusIndicator = findViewById(R.id.status_indicator_4);
        TextView stepHintText4 = findViewById(R.id.step_tip_text_4);
        discountHintText = findViewById(R.id.step_tip_text_5);
        approvedIcon = findViewById(R.id.approved_icon);
        cardTipText = findViewById(R.id.card_tip_text);
        cardTipText.setOnClickListener(this);
        photoTipIcon = findViewById(R.id.photo_tip_icon);
        photoTipIcon.setOnClickListener(this);
        discountAreasText = findViewById(R.id.discount_areas_text);
        approvedLayout = findViewById(R.id.approved_layout);
        formLayout = findViewById(R.id.form_layout);
        TextView desFooterText = findViewById(R.id.des_footer_text_2);
        statusText = findViewById(R.id.status_text_3);
        TextView desFooterText2 = findViewById(R.id.des_footer_text_3);
        reapplyButton = findViewById(R.id.reapply_button);
        reapplyButton.setOnClickListener(this);
    }

    /**
     * Validates in order, first a non-empty card number and then a cropped photo whose Uri
     * resolves to a file path. It then starts the upload, and the bind request is sent from the
     * upload's success callback.
     */
    private void submitIdCard() {
        try {
            if (TextUtils.isEmpty(cardNoEdit.getText().toString())) {
                showToast(getString(R.string.enter_bus_card_no_hint));
                return;
            }
            // A photo is required: zoomPhotoUri is only set once a crop has completed, and
            // cancelAudit clears it again.
            if (zoomPhotoUri != null) {
                // A Uri that cannot be mapped to a local file path gets the same prompt as having
                // no photo.
                String imageFilePath = PictureUriUtil.filePath(BindBusCardActivity.this, zoomPhotoUri);
                if (imageFilePath != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
                    String userId = PrefUtil.getString("userId");
                    // The object name is the user id and a timestamp joined by an underscore, for
                    // example "<userId>_<timestamp>". uploadToOss adds the year/month folder in
                    // front.
                    uploadToOss("ckappheadimg", String.format("%s_%s", userId, sdf.format(new Date())), imageFilePath);
                } else {
                    LogUtil.debug(TAG, "imageFilePath==null");
                    showToast("请先拍摄交运通卡和身份证照片");
                }
            } else {
                LogUtil.debug(TAG, "mZoomPhotoUri==null");
                showToast("请先拍摄交运通卡和身份证照片");
            }
        } catch (Exception ex) {
        }
    }

    // 拍照
    private void takePhoto() {
        // Each shot gets a fresh timestamped file name, and any existing file of that name is
        // replaced by an empty file. IOException is ignored, so the camera can still be launched
        // without a pre-created file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        imageFileName = sdf.format(new Date()) + ".jpg";
        File imageFile = new File(photoDirPath, imageFileName);
        try {
            if (imageFile.exists()) imageFile.delete();
            imageFile.createNewFile();
        } catch (IOException ex) {
        }
        Intent intentTakePhoto = new Intent("android.media.action.IMAGE_CAPTURE");
        intentTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can handle image capture, nothing happens and no message is shown.
        if (intentTakePhoto.resolveActivity(getPackageManager()) != null) {
            //把文件地址转换成Uri格式
            if (Build.VERSION.SDK_INT >= 24) {  //如果在Android7.0以上,使用FileProvider获取Uri
                cameraUri = FileProvider.getUriForFile(BindBusCardActivity.this, "com.raltarex.mobilebus.fileProvider", imageFile);
            } else {
                cameraUri = Uri.fromFile(imageFile);
            }
            intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Request code 1 makes onActivityResult open the cropper on this photo.
            startActivityForResult(intentTakePhoto, 1);
        }
    }

    // 上传到阿里云OSS
    private void uploadToOss(String bucket, String fileName, String imageFilePath) {
        // A new OSS client is built on every call from the "ali.headimg" property.
        hideLoading();
        OSS oss = HttpConfig.createOssClient(BaseApp.getInstance().getApplicationContext(),
                HttpConfig.getProperty("ali.headimg"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
        // Objects are grouped under bindiccard/<year>/<month>/, using the year and two-digit month
        // at upload time.
        String headImgDirPath = "bindiccard/"
                + sdf.format(new Date()) + "/"
                + sdf2.format(new Date()) + "/";
        String objectKey = headImgDirPath + fileName;
        // The public URL is built up front from the bucket as subdomain of a fixed regional
        // endpoint plus the object key. This is the value the server receives, so it must match
        // where the object is actually put.
        imageUrl = "http://" + bucket + ".oss-cn-shenzhen.aliyuncs.com/" + objectKey;
        LogUtil.debug(TAG, "mImageUrl=" + imageUrl);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, imageFilePath);
        // Progress is only logged; no UI feedback is given during upload.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.debug(TAG + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The upload runs asynchronously. Success posts submitBindCard to the UI thread, chaining
        // the server request after the file is stored.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug(TAG + "PutObject", "UploadSuccess");
                BindBusCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitBindCard(imageUrl);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // On failure only service-side details are logged. A client-side exception is not
                // logged and the user gets no message.
                hideLoading();
                if (serviceException != null) {
                    // 服务异常。
                    LogUtil.debug(TAG + "ErrorCode", serviceException.getErrorCode());
                    LogUtil.debug(TAG + "RequestId", serviceException.getRequestId());
                    LogUtil.debug(TAG + "HostId", serviceException.getHostId());
                    LogUtil.debug(TAG + "RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    // 生成裁剪Intent
    private Intent buildCropIntent(String photoDirPath, String imageFileName) {
        // The source file is found from the parameters, while the empty target file is created in
        // the photoDirPath field. The only caller passes that same field, so both live in one
        // directory. Returns null if the target file cannot be created.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String zoomImageFileName = "zoomImage_" + sdf.format(new Date()) + ".jpg";
            File zoomImageFile = new File(this.photoDirPath, zoomImageFileName);
            if (zoomImageFile.exists()) zoomImageFile.delete();
            zoomImageFile.createNewFile();
            Intent decodeIntent = new Intent("com.android.camera.action.CROP");
            Uri srcUri;
            File imageFile = new File(photoDirPath, imageFileName);
            if (Build.VERSION.SDK_INT >= 24) {  //如果在Android7.0以上,使用FileProvider
                decodeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                srcUri = FileProvider.getUriForFile(BindBusCardActivity.this, "com.raltarex.mobilebus.fileProvider", imageFile);
            } else {
                srcUri = Uri.fromFile(imageFile);
            }
            Uri targetUri = Uri.fromFile(zoomImageFile);
            // The cropped file's Uri is held here, before the crop runs, and the result handler
            // for request 2 copies it into zoomPhotoUri only when the crop succeeds, because the
            // image is read back from that field rather than from the returned Intent.
            pendingZoomUri = targetUri;
            decodeIntent.putExtra("crop", true);
            // Crop box is fixed at a 5:2 ratio, and the output size of 500 by 200 passed through
            // dp2px keeps the same ratio.
            decodeIntent.putExtra("aspectX", 5);
            decodeIntent.putExtra("aspectY", 2);
            decodeIntent.putExtra("outputX", CommonUtils.dp2px(BindBusCardActivity.this, 500));
            decodeIntent.putExtra("outputY", CommonUtils.dp2px(BindBusCardActivity.this, 200));
            decodeIntent.putExtra("scale", true);
            decodeIntent.putExtra("return-data", false);
            // The cropper reads the camera photo from srcUri and writes the crop to targetUri
            // through EXTRA_OUTPUT.
            if (srcUri != null) decodeIntent.setDataAndType(srcUri, "image/*");
            if (targetUri != null) decodeIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
            decodeIntent.putExtra("noFaceDetection", true);
            decodeIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return decodeIntent;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Turns a resource id into an android.resource Uri and loads it with a crossfade. Work is
     * posted to the UI thread so network callbacks can call this directly.
     */
    public void loadImage(final int resId, final ImageView imageView) {
        BindBusCardActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(activityContext).load(getResourceUri(activityContext, resId)).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
            }
        });
    }

    public void loadRemoteImage(String imageUrl, ImageView imageView) {
        // Unlike loadImage this does not post to the UI thread; its only caller already runs
        // inside runOnUiThread. thumbnail(0.1F) first shows a copy at one tenth of the full size.
        Glide.with(activityContext).load(imageUrl).thumbnail(0.1F).apply((new RequestOptions().centerCrop()).placeholder(R.mipmap.id_photo).error(R.mipmap.id_photo)).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
    }

    //ResId转Uri
    public Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A cancelled camera or crop is ignored, leaving any
        // earlier crop in zoomPhotoUri unchanged.
        if (1 == requestCode && RESULT_OK == resultCode) {
            try {
                // A null crop Intent reaches startActivityForResult inside a try that swallows any
                // exception, so the flow stops quietly.
                Intent decodeIntent = buildCropIntent(photoDirPath, imageFileName);
                startActivityForResult(decodeIntent, 2);
            } catch (Exception ex) {
            }
        } else if (2 == requestCode && RESULT_OK == resultCode) {
            try {
                ContentResolver contentResolver = this.getContentResolver();
                // The pending Uri is copied here before it is opened, so even if reading fails
                // below, zoomPhotoUri already points at the new crop.
                zoomPhotoUri = pendingZoomUri;
                try (InputStream in = contentResolver.openInputStream(zoomPhotoUri)) {
                    // BitmapFactory.decodeStream returns null for data it cannot decode, which
                    // clears the image view. The stream is closed by try-with-resources.
                    idPhotoImage.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                // Hiding the add icon is skipped if opening the file throws, so the icon stays
                // visible in that case.
                photoAddIcon.setVisibility(View.INVISIBLE);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three tip views share one dialog, both photo views start the camera, and
        // reapplyButton withdraws the pending application.
        switch (v.getId()) {
            case R.id.card_tip_icon:
                showTipDialog();
                break;
            case R.id.id_photo_image:
                takePhoto();
                break;
            case R.id.add_photo_icon:
                takePhoto();
                break;
            case R.id.submit_button:
                submitIdCard();
                break;
            case R.id.card_tip_text:
                showTipDialog();
                break;
            case R.id.photo_tip_icon:
                showTipDialog();
                break;
            case R.id.reapply_button:
                cancelAudit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order is required: the layout must be set before initViews finds the views, and
        // initViews must fill the fields before loadCardStatus writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bus_card);
        CommonUtils.setStatusBar(this, 0);
        initViews();
        loadCardStatus();
    }
}
