/*
 * Collects the photos that a student card's yearly check needs, uploads them, submits the check,
 * then shows the card's resulting review status. On creation it reads the card, area and ID number
 * from the launching intent and asks the server which photo types the area requires, and each type
 * becomes one row of the photo list. Tapping a row records its index in currentPosition and starts
 * either the system camera or the ID-photo screen followed by a crop; onActivityResult then stores
 * the resulting Uri back into that row. Submitting uploads every row's image, sends the returned
 * access paths with the card data, and then refetches the card to show its status.
 */
package com.raltarex.mobilebus.activity.BusCard.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.camera.TakeIDPhotoActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckNeedPicBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckUploadExplanBean;
import com.google.gson.Gson;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.UploadPhotoAdapter;
import com.melsaro.sdk.PictureUriUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentCardCheckIdActivity extends BaseFragmentActivity {

    private static final String TAG = "StudentCardCheckIdActivity";

    /**
     * ID number from the launching intent, sent unchanged to the submit and status requests.
     */
    private String idCard;
    private String cardNo;
    /**
     * Falls back to 0 when the intent lacks the extra, and is sent as text when asking which
     * photos are required.
     */
    private int areaId;
    private String areaCode;
    /**
     * Starts as the card passed in, and is replaced by fetchCheckStatus, which nulls it first so
     * its completion can tell whether a fresh card arrived.
     */
    private YearCheckCardInfo cardInfo;

    private TextView tipView;
    private TextView nameView, cityView;
    private MListView listView;
    private UploadPhotoAdapter photoAdapter;
    private Button submitButton;

    /**
     * Index of the row awaiting a photo; it is set before a capture starts and read by
     * addPhotoToList when the result returns, so only one capture can be tracked at a time.
     */
    private int currentPosition;
    /**
     * Output Uri of the current crop, set in createCropIntent and read back in handleCropResult
     * after the crop screen returns.
     */
    private Uri photoUri;
    private String filePath;

    /**
     * One entry per required photo type, in server order; an entry's Uri stays null until its
     * photo is taken, and the same list is handed to the adapter through setData.
     */
    private List<YearCheckUploadExplanBean> explainList = new ArrayList<>();
    private YearCheckNeedPicBean needPicBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_card_check_idnumber);
        // initView runs first because initData writes to the name and city views and attaches the
        // adapter to the list view.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The intent must carry a cardInfo extra holding a card, since the next lines read it
            // without null checks.
            YearCheckCardInfo data = intent.getParcelableExtra("cardInfo");
            cardInfo = data;
            areaId = intent.getIntExtra("areaId", 0);
            areaCode = cardInfo.getCard().getAreaCode();
            cardNo = data.getCard().getCardNo();
            idCard = intent.getStringExtra("idCard");
            cityView.setText(cardInfo.getCard().getCardCity());
            nameView.setText(cardInfo.getCard().getUsername());
            // The required-photo rows are only filled in when this request completes, so
            // explainList is empty until then.
            loadUploadExplains();
        }
        photoAdapter = new UploadPhotoAdapter(this);
        // Both callbacks store the tapped row before launching anything, because the result
        // handler uses currentPosition to decide which row receives the photo.
        photoAdapter.setOnClickTakePhotoListener(new UploadPhotoAdapter.OnClickTakePhotoListener() {
            @Override
            public void onTakePhoto(int position) {
                currentPosition = position;
                openCamera();
            }

            @Override
            public void onTakeIdPhoto(int position) {
                currentPosition = position;
                // Request code 10000 routes the ID screen's result into the crop step in
                // onActivityResult.
                startActivityForResult(new Intent(StudentCardCheckIdActivity.this, TakeIDPhotoActivity.class), 10000);
            }
        });
        listView.setAdapter(photoAdapter);
    }

    private void initView() {
        tipView = findViewById(R.id.mTip);
        nameView = findViewById(R.id.mTv_Name);
        cityView = findViewById(R.id.mTv_City);
        listView = findViewById(R.id.mList);
        submitButton = findViewById(R.id.mBtn_Submit);
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                uploadPictures();
            }
        });
    }

    /**
     * Turns each row's Uri back into a local file path for upload. A content Uri maps to the file
     * of the same name in HttpConfig.imageDir, because toContentUri built it from a file there;
     * for example, a last segment of 1700.jpg gives imageDir/1700.jpg. A file Uri, as the crop
     * produces, converts directly.
     */
    private void uploadPictures() {
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < explainList.size(); i++) {
            Uri uri = explainList.get(i).getUri();
            if (uri != null) {
                try {
                    if ("content".equals(uri.getScheme())) {
                        photos.add(new File(HttpConfig.imageDir, uri.getLastPathSegment()).getAbsolutePath());
                    } else {
                        photos.add(new File(new URI(uri.toString())).getAbsolutePath());
                    }
                } catch (URISyntaxException ignored) {
                }
            } else {
                // Any row still without a photo stops the whole submit with a message, and nothing
                // is uploaded.
                showMessage("请完年审善资料！");
                return;
            }
        }
        // The list is empty when no required types were loaded, and then there is nothing to send.
        if (photos.isEmpty())
            return;
        // The upload starts only when the inherited subscription container exists; otherwise the
        // click does nothing.
        if (subscription != null) {
            showMessageDialog("正在上传图片...");
            subscription.add(sessionHelper.uploadImages(photos).subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<Object>() {
                        // Gathers server paths across onNext calls and passes them on only in
                        // onCompleted, so an upload that ends in onError never reaches the submit
                        // step.
                        List<String> accessPaths = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            submitCheckInfo(accessPaths);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            e.printStackTrace();
                            showTip("资料上传出错，请稍后再试!");
                        }

                        @Override
                        public void onNext(Object resultData) {
                            // The untyped result is serialized back to JSON with Gson so that it
                            // can be read as a JSONObject.
                            String strData = new Gson().toJson(resultData);
                            try {
                                // The result is keyed by the local path of each uploaded image
                                JSONObject obj = new JSONObject(strData);
                                // Keys are built from the index, so two photos are looked up as
                                // .../0.jpg and .../1.jpg, and accessPaths keeps that order.
                                // getJSONObject throws for a missing key, which ends the loop and
                                // keeps only the paths gathered before it.
                                for (int i = 0; i < photos.size(); i++) {
                                    JSONObject cObj = obj.getJSONObject("/storage/emulated/0/cqck/images/" + i +
                                            ".jpg");
                                    if (cObj != null) {
                                        accessPaths.add(cObj.getString("accessPath"));
                                    }
                                }
                            } catch (JSONException ignored) {

                            }
                        }
                    }));
        }

    }

    /**
     * Sends the stored YearCheck_token, area code, card number, ID number, the constant 2 and the
     * uploaded access paths. isSuccess becomes true only on a code 200 reply, and only then does
     * completion refetch the card's status; any other code shows its message both as a toast and
     * in the tip view.
     */
    private void submitCheckInfo(List<String> photos) {
        showDefaultDialog();
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        subscription.add(sessionHelper.submitYearCheck(token, areaCode, cardNo, idCard, 2,
                photos).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<String>>() {
                    boolean isSuccess = false;

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if (isSuccess) {
                            fetchCheckStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // On failure it only closes the dialog and logs, leaving the tip text
                        // unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBusResult<String> resultData) {
                        if (200 == resultData.getCode()) {
                            isSuccess = true;
                        } else {
                            showMessage(resultData.getMsg());
                            showTip(resultData.getMsg());
                        }
                    }
                }));
    }

    /**
     * Reloads the card after a successful submit so that the screen can show its review status;
     * with no stored token it returns before showing a dialog.
     */
    private void fetchCheckStatus() {
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token))
            return;
        showDefaultDialog();
        // Cleared so that onCompleted acts only on a card returned with code 200 by this request.
        cardInfo = null;
        subscription.add(sessionHelper.getYearCheckCardInfo(token, idCard, cardNo).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<YearCheckCardInfo>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if (cardInfo != null) {
                            // Once a card comes back, the photo list and submit button are hidden
                            // so the check cannot be submitted again from this screen; a status
                            // outside 2 to 7 leaves the tip text as it was.
                            listView.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                            // Show the tip matching the card's review status
                            if (2 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_3));
                            } else if (3 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_5));
                            } else if (4 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_6));
                            } else if (5 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_12));
                            } else if (6 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_10));
                            } else if (7 == cardInfo.getCard().getStatus()) {
                                showTip(getString(R.string.text_hint_11));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(BaseBusResult<YearCheckCardInfo> resultData) {
                        if (200 == resultData.getCode()) {
                            cardInfo = resultData.getData();
                        } else {
                            showMessage(resultData.getMsg());
                            showTip(resultData.getMsg());
                        }
                    }
                }));
    }

    /**
     * Asks the server which photos the area requires, passing areaId as text and the same constant
     * 2 used when submitting. Without a stored token it returns early, leaving explainList empty
     * so that a later submit stops at the empty check.
     */
    private void loadUploadExplains() {
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token))
            return;
        showDefaultDialog();
        needPicBean = null;
        // Clearing before the request keeps a reload from appending to the old rows.
        explainList.clear();
        subscription.add(sessionHelper.getYearCheckNeedPic(token, areaId + "", "2").subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<YearCheckNeedPicBean>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if (needPicBean != null) {
                            // Each comma-separated piece becomes one row with that type and no
                            // Uri; for example, "a,b,c" yields three rows.
                            String[] uploadExplains = needPicBean.getUploadExplain().split(",");
                            for (int i = 0; i < uploadExplains.length; i++) {
                                YearCheckUploadExplanBean yearCheckUploadExplanBean = new YearCheckUploadExplanBean();
                                yearCheckUploadExplanBean.setExplanType(uploadExplains[i]);
                                explainList.add(yearCheckUploadExplanBean);
                            }
                            photoAdapter.setData(explainList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(BaseBusResult<YearCheckNeedPicBean> resultData) {
                        if (200 == resultData.getCode()) {
                            needPicBean = resultData.getData();

                        } else {
                            showMessage(resultData.getMsg());
                            showTip(resultData.getMsg());
                        }
                    }
                }));
    }

    public void openCamera() {
        // No output location is given, so the camera hands back only a thumbnail Bitmap in the
        // data extra, which onActivityResult saves itself.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled capture or crop leaves the row
        // unchanged; super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The file is named by the current millisecond time, for example
                    // 1700000000000.jpg, and saved as a JPEG at quality 100. Its path is built by
                    // plain concatenation, so imageDir must end with a separator.
                    String filename = System.currentTimeMillis() + ".jpg";
                    File file = new File(HttpConfig.imageDir + filename);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (Exception e) {
                        LogUtil.debug(TAG, "save Bitmap error=" + e);
                    } finally {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, "save Bitmap error=" + e);
                        }
                    }
                    // On API 24 and above this gives a content Uri, which uploadPictures later
                    // maps back to the same file name in imageDir.
                    Uri uri = toContentUri(this, file);
                    addPhotoToList(uri);
                    break;
                case 10000:
                    try {
                        // The ID screen reports the directory in path and the file in name, and
                        // these become the crop input under request code 10002. Any exception here
                        // is swallowed and the row gets no photo.
                        startActivityForResult(createCropIntent(data.getStringExtra("path"),
                                data.getStringExtra("name")), 10002);
                    } catch (Exception ignored) {

                    }
                    break;
                case 10002:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    private Intent createCropIntent(String path, String fileName) {
        try {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmssSSS");
            String outPutfilename = "zoomImage_" + timeStampFormat.format(new Date()) + ".jpg";
            File myCaptureFile = new File(HttpConfig.imageDir, outPutfilename);
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            myCaptureFile.createNewFile();

            Intent intent = new Intent("com.android.camera.action.CROP");
            // This local variable holds the crop input and shadows the field, which holds the crop
            // output.
            Uri photoUri;
            File file = new File(path, fileName);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(this, "com.raltarex.mobilebus.fileProvider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }

            Uri outpuUri = Uri.fromFile(myCaptureFile);
            this.photoUri = outpuUri;

            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CommonUtils.dp2px(this, 100.0F));
            intent.putExtra("outputY", CommonUtils.dp2px(this, 100.0F));
            intent.putExtra("scale", true);
            // With return-data off, the cropped image is written to the output Uri, so
            // handleCropResult reads the remembered photoUri rather than the returned intent.
            intent.putExtra("return-data", false);

            if (photoUri != null) {
                intent.setDataAndType(photoUri, "image/*");
            }
            if (this.photoUri != null) {
                intent.putExtra("output", this.photoUri);
            }

            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Uses the same API-level choice as the crop input: a FileProvider content Uri on API 24 and
     * above, otherwise a plain file Uri.
     */
    private Uri toContentUri(Context context, File file){
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(context, "com.raltarex.mobilebus.fileProvider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
    }
    /**
     * Puts the Uri on the row at currentPosition, overwriting any earlier photo, and re-sets the
     * list on the adapter so the row redraws; an index beyond the list is ignored.
     */
    private void addPhotoToList(Uri uri) {
        if (explainList.size() > currentPosition) {
            YearCheckUploadExplanBean yearCheckUploadExplanBean = explainList.get(currentPosition);
            yearCheckUploadExplanBean.setUri(uri);
            explainList.set(currentPosition, yearCheckUploadExplanBean);
            photoAdapter.setData(explainList);
        }
    }

    /**
     * Resolves the crop output's file path for logging, asks the media scanner to index the new
     * file, and then stores the output Uri in the current row. Any exception is swallowed, so the
     * row simply stays without the photo.
     */
    private void handleCropResult(Intent data) {
        try {
            LogUtil.debug(TAG, "setPicToView photoUri=" + photoUri);
            filePath = PictureUriUtil.filePath(this, photoUri);
            LogUtil.debug(TAG, "setPicToView filepath=" + filePath);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(photoUri);
            this.sendBroadcast(intent);

            addPhotoToList(photoUri);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the update to the UI thread, so it can be called from any thread as well as from the
     * main-thread callbacks.
     */
    private void showTip(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipView.setText(text);
            }
        });
    }
}
