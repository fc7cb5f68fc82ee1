/*
 * Collects a feedback text and up to three gallery images, then submits them to a feedback
 * endpoint. Picking an image goes from onViewClicked through the permission dispatcher to
 * pickImage and the system picker. onActivityResult then stores the chosen file path in the slot
 * whose request code was used, and refreshImagePreviews redraws the tiles. On submit, each filled
 * slot is uploaded to object storage under a generated key, and that key's URL goes into the JSON
 * body. uiHandler counts finished uploads and posts the JSON when the count returns to zero, or at
 * once when there are no images, so results reach the views through the main-thread handler.
 */
package com.raltarex.mobilebus.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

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
import com.raltarex.mobilebus.common.ActionBar;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.AdviseBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.PrefUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 意见反馈
 *
 */

public class SuggestionActivity extends BaseFragmentActivity {
    @BindView(R.id.action_bar)
    ActionBar mActionBar;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_del_pic1)
    ImageView ivDelPic1;
    @BindView(R.id.iv_del_pic2)
    ImageView ivDelPic2;
    @BindView(R.id.iv_del_pic3)
    ImageView ivDelPic3;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    /**
     * Disabled while a submit runs. The early exits of submitFeedback that do not post enable it
     * again, and so do both result messages 10000 and 10001.
     */
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;

    private final String logTag3 = SuggestionActivity.class.getSimpleName();
    /**
     * JSON of the current submit. It is kept in a field because, when images are attached, it is
     * sent later from the handler once the last upload reports.
     */
    private String requestJson;
    Activity activity = this;
    /**
     * Slot 1–3 that the next pick is for, -1 until an image tile is tapped. pickImage passes it as
     * the request code, so onActivityResult can tell the slots apart.
     */
    private int pickRequestCode = -1;
    /**
     * Uploads still outstanding for the current submit. submitFeedback resets it and raises it on
     * the main thread before any completion message can be handled, so it reaches its full value
     * before the first decrement.
     */
    private int pendingUploadCount = 0;

    /**
     * Created on the main thread and bound to its looper. OkHttp and OSS callbacks, which arrive
     * on worker threads, send their results here instead of touching views. The codes are 10000
     * for a successful post, 10001 for a failed post and 10002 for one finished upload.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    hideLoading();
                    CommonUtils.showToast(activity, "提交成功！");
                    btnTijiao.setEnabled(true);
                    finish();
                    break;
                case 10001:
                    hideLoading();
                    CommonUtils.showToast(activity, "提交失败！");
                    btnTijiao.setEnabled(true);
                    break;
                // Example: two images give a count of 2. The first 10002 leaves 1, and the second
                // leaves 0 and triggers the post. Only msg.what is examined, so failed uploads
                // count down like successful ones.
                case 10002://reportImg
                    pendingUploadCount--;
                    LogUtil.debug(logTag3, "iCount=" + pendingUploadCount);
                    if (pendingUploadCount == 0) {
                        postFeedback(requestJson);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; this Handler is
            // not subclassed, so that adds nothing.
            return false;
        }
    });
    /**
     * Chosen file path per slot, where null means empty. Slots stay filled from slot 1 upward: the
     * delete handlers shift later paths down, and refreshImagePreviews reveals slot n+1 only when
     * slot n is filled.
     */
    private String imagePath1 = null;
    private String imagePath2 = null;
    private String imagePath3 = null;

    /**
     * Starts with only the first tile visible, as an empty add tile. The action bar's right text
     * opens WebActivity on a feedback list page whose query carries the stored userId and token.
     */
    private void initViews(){
        ivPic1.setVisibility(View.VISIBLE);
        ivDelPic1.setVisibility(View.GONE);
        ivPic2.setVisibility(View.GONE);
        ivDelPic2.setVisibility(View.GONE);
        ivPic3.setVisibility(View.GONE);
        ivDelPic3.setVisibility(View.GONE);

        mActionBar.setTextRight("反馈列表");
        mActionBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoWebView = new Intent(SuggestionActivity.this, WebActivity.class);
                gotoWebView.putExtra("actionbar_title", getString(R.string.suggestion));
                gotoWebView.putExtra("web_url", "https://app.feedback.example/index/feedback/lists.html?user_id="+PrefUtil.getString("userId")+"&token="+PrefUtil.getString("token"));
                startActivity(gotoWebView);
            }
        });
    }

    /**
     * Posts the JSON asynchronously to the URL formed by joining two HttpConfig properties, with a
     * new OkHttpClient for each call. Every path through the callback ends in a 10000 or a 10001
     * message.
     */
    private void postFeedback(String json) {
        String requestUrl = HttpConfig.getProperty("cqck.baseurl")
                + HttpConfig.getProperty("user.advise");
        OkHttpClient client = new OkHttpClient();

        LogUtil.debug(logTag3, "Url=" + requestUrl);
        LogUtil.debug(logTag3, "json=" + json);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json);
        final Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why they only send
        // handler messages.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error(logTag3, "tijiao:onFailure!");
                if(e.getMessage()!=null){
                    LogUtil.error(logTag3, e.getMessage().toString());
                }
                uiHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String getData = response.body().string();
                    LogUtil.debug(logTag3, getData);
                    JsonObject o = GsonUtil.fromJson(getData, JsonObject.class);
                    // Success needs a resultCode equal to the string EXECUTE_SUCCESS, and a
                    // missing resultCode reports failure. A null body, unparseable text or a null
                    // parse result throws into the catch, which also reports failure.
                    if (o.get("resultCode") == null || !o.get("resultCode").getAsString().equals("EXECUTE_SUCCESS"))
                        uiHandler.sendEmptyMessage(10001);
                    else {
                        uiHandler.sendEmptyMessage(10000);
                    }
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    /**
     * Opens the system gallery picker. requestId comes back as onActivityResult's requestCode.
     */
    private void startImagePicker(int requestId) {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestId);
    }

    /**
     * Turns the picked content URI into a file path by reading the MediaStore DATA column of the
     * first row. It stores the path in the slot for requestId and redraws. An id outside 1–3
     * stores nothing, but the cursor is still closed.
     */
    private void handleImagePicked(int requestId, Intent data) {
        String strPath = "";
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        strPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        BitmapFactory.decodeFile(strPath);

        switch (requestId) {
            case 1:
                imagePath1 = strPath;
                refreshImagePreviews();
                break;
            case 2:
                imagePath2 = strPath;
                refreshImagePreviews();
                break;
            case 3:
                imagePath3 = strPath;
                refreshImagePreviews();
                break;
            default:
                break;
        }
        cursor.close();
    }

    /**
     * Checks the text and the permission, then builds an AdviseBean with the user id, the content
     * and one image URL per filled slot, starting an upload for each. Empty text or a failed
     * permission check returns early with a toast and the button enabled again.
     */
    private void submitFeedback() {
        if (etInfo.getText() != null && !etInfo.getText().toString().isEmpty()) {
            {
                boolean hasImage = false;
                if(!CommonUtils.checkPermission(this)){
                    CommonUtils.showToast(SuggestionActivity.this, getResources().getString(R.string.toast_permission_error));
                    btnTijiao.setEnabled(true);
                    return;
                }
                // Reset so that a count left over from an earlier submit cannot delay or skip this
                // submit's post.
                pendingUploadCount = 0;
                showMessageDialog(getString(R.string.txt_loading_progress));
                AdviseBean requestBody = new AdviseBean();
                AdviseBean.BodyBean body = new AdviseBean.BodyBean();
                body.setUserId(PrefUtil.getString("userId"));
                body.setContent(etInfo.getText().toString());
                List<String> files = new ArrayList<>();
                if (imagePath1 != null) {
                    hasImage = true;
                    String strDateTime = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
                    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
                    // The object key has the form yyyy/MM/feedback_<userId>_<timestamp>; slots 2 and 3
                    // add 1 and 2 ms so the keys of one submit differ. The same key is used for the
                    // upload and for the URL stored in files, so each listed URL names the uploaded
                    // object.
                    String reportImgPath = formatYear.format(new Date()) + "/" + formatMonth.format(new Date()) + "/feedback_" + PrefUtil.getString("userId") + "_" + strDateTime;
                    uploadImage("feedbackpics", reportImgPath, imagePath1);
                    // The URL stored in the body is a fixed prefix plus the same object key that
                    // was passed to uploadImage.
                    String imageUrl1 = "http://feedbackpics.oss.example/" + reportImgPath;
                    files.add(imageUrl1);
                    // Counted after the upload has started. Its completion message cannot be
                    // handled before this method returns, because both run on the main thread.
                    pendingUploadCount++;
                    LogUtil.debug(logTag3, "image1=" + imageUrl1);
                }
                if (imagePath2 != null) {
                    hasImage = true;
                    String strDateTime = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date(System.currentTimeMillis() + 1));
                    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
                    String reportImgPath = formatYear.format(new Date()) + "/" + formatMonth.format(new Date()) + "/feedback_" + PrefUtil.getString("userId") + "_" + strDateTime;
                    uploadImage("feedbackpics", reportImgPath, imagePath2);
                    String imageUrl2 = "http://feedbackpics.oss.example/" + reportImgPath;
                    files.add(imageUrl2);
                    pendingUploadCount++;
                    LogUtil.debug(logTag3, "image2=" + imageUrl2);
                }
                if (imagePath3 != null) {
                    hasImage = true;
                    String strDateTime = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date(System.currentTimeMillis() + 2));
                    SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
                    String reportImgPath = formatYear.format(new Date()) + "/" + formatMonth.format(new Date()) + "/feedback_" + PrefUtil.getString("userId") + "_" + strDateTime;
                    uploadImage("feedbackpics", reportImgPath, imagePath3);
                    String imageUrl3 = "http://feedbackpics.oss.example/" + reportImgPath;
                    files.add(imageUrl3);
                    pendingUploadCount++;
                    LogUtil.debug(logTag3, "image3=" + imageUrl3);
                }
                body.setAdviseImgs(files);
                requestBody.setBody(body);
                Gson gson = new Gson();
                // Serialized after every slot has been handled, so the field holds the full URL
                // list before any 10002 message can trigger the post.
                requestJson = gson.toJson(requestBody);
                // with images attached, the post is sent once all uploads have finished
                if (!hasImage) {
                    postFeedback(requestJson);
                }
            }
        } else {
            CommonUtils.showToast(this, "请填写问题或意见信息");
            btnTijiao.setEnabled(true);
            return;
        }
    }

    /**
     * Redraws the tiles from the paths. A filled slot shows its decoded bitmap and its delete icon
     * and reveals the next tile. The first empty slot shows the add drawable with no delete icon,
     * and the tile after it is hidden. Example: path1 set and path2 null give an image and delete
     * icon in tile 1, the add icon in tile 2, and a hidden tile 3.
     */
    private void refreshImagePreviews() {
        if (!TextUtils.isEmpty(imagePath1)) {
            ivPic1.setImageBitmap(BitmapFactory.decodeFile(imagePath1));
            ivDelPic1.setVisibility(View.VISIBLE);
            ivPic2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imagePath2)) {
                ivPic2.setImageBitmap(BitmapFactory.decodeFile(imagePath2));
                ivDelPic2.setVisibility(View.VISIBLE);
                ivPic3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imagePath3)) {
                    ivPic3.setImageBitmap(BitmapFactory.decodeFile(imagePath3));
                    ivDelPic3.setVisibility(View.VISIBLE);
                } else {
                    ivPic3.setImageDrawable(this.getResources().getDrawable(R.drawable.feedback_add_pic));
                    ivDelPic3.setVisibility(View.GONE);
                }
            } else {
                ivPic2.setImageDrawable(this.getResources().getDrawable(R.drawable.feedback_add_pic));
                ivDelPic2.setVisibility(View.GONE);
                ivPic3.setVisibility(View.GONE);
                ivDelPic3.setVisibility(View.GONE);
            }
        } else {
            ivPic1.setImageDrawable(this.getResources().getDrawable(R.drawable.feedback_add_pic));
            ivDelPic1.setVisibility(View.GONE);
            ivPic2.setVisibility(View.GONE);
            ivDelPic2.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an asynchronous put of the local file into the bucket under objectName, using an OSS
     * client built from the ali.reportimg property. Either outcome posts one 10002 message with
     * arg1 set to 1 or 0, so the submit counter drops on failure as well as success.
     */
    private void uploadImage(String bucketName, String objectName, String filePath) {
        OSS oss = HttpConfig.createOssClient(this.getApplicationContext(), HttpConfig.getProperty("ali.reportimg"));
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.debug(logTag3 + "PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug(logTag3 + "PutObject", "UploadSuccess");
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = 1;//success
                uiHandler.sendMessage(msg);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = 0;//fail
                uiHandler.sendMessage(msg);

                // Service error details are only logged, because the failure was already reported
                // to the handler above.
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.debug(logTag3 + "ErrorCode", serviceException.getErrorCode());
                    LogUtil.debug(logTag3 + "RequestId", serviceException.getRequestId());
                    LogUtil.debug(logTag3 + "HostId", serviceException.getHostId());
                    LogUtil.debug(logTag3 + "RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Reads pickRequestCode, so the click handler must set it before requesting the pick.
     */
    void pickImage(){
        startImagePicker(pickRequestCode);
    }

    /**
     * Only request codes 1–3 with RESULT_OK are handled. A cancelled pick leaves the slot as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            handleImagePicked(requestCode, data);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            handleImagePicked(requestCode, data);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            handleImagePicked(requestCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Views must be bound before initViews, which dereferences them.
        ButterKnife.bind(this);
        CommonUtils.setStatusBar(this, 0);

        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SuggestionActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * The delete icons shift later paths down one slot to keep the filled slots contiguous: with
     * A, B, C, deleting slot 1 leaves B, C, null. Image taps record their slot in pickRequestCode
     * before the permission-checked pick. Submit disables the button first, so a second tap cannot
     * start another submit while this one runs.
     */
    @OnClick({R.id.iv_del_pic1, R.id.iv_pic1, R.id.iv_del_pic2, R.id.iv_pic2, R.id.iv_del_pic3, R.id.iv_pic3, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_pic1:
                imagePath1 = imagePath2;
                imagePath2 = imagePath3;
                imagePath3 = null;
                refreshImagePreviews();
                break;
            case R.id.iv_pic1:
                pickRequestCode = 1;
                SuggestionActivityPermissionsDispatcher.pickImageWithPermissionCheck(this);
                break;
            case R.id.iv_del_pic2:
                imagePath2 = imagePath3;
                imagePath3 = null;
                refreshImagePreviews();
                break;
            case R.id.iv_pic2:
                pickRequestCode = 2;
                SuggestionActivityPermissionsDispatcher.pickImageWithPermissionCheck(this);
                break;
            case R.id.iv_del_pic3:
                imagePath3 = null;
                refreshImagePreviews();
                break;
            case R.id.iv_pic3:
                pickRequestCode = 3;
                SuggestionActivityPermissionsDispatcher.pickImageWithPermissionCheck(this);
                break;
            case R.id.btn_tijiao:
                btnTijiao.setEnabled(false);
                submitFeedback();
                break;
        }
    }
}
