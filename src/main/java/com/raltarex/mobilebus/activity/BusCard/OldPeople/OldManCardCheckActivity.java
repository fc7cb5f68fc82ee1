/*
 * Walks the user through a card check on one screen. Tapping the photo captures an ID picture
 * (request 8888) and crops it to a square (request 6); the user then searches cards by the typed
 * text, uploads the cropped image and submits the check. Each network call runs on IoScheduler,
 * reports on MainScheduler and is added to subscription, and its loading dialog is hidden in
 * onError or onCompleted. The steps depend on each other in order: a crop sets photoUri, which
 * searching and uploading need, and a search sets searchText, cardNo and cardArea, which
 * submitting and the status lookup reuse. The stored "YearCheck_token" preference goes with the
 * search, submit and status requests.
 */
package com.raltarex.mobilebus.activity.BusCard.OldPeople;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.camera.TakeIDPhotoActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.google.gson.Gson;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.CardListAdapter;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SafeClickListener;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.PictureUriUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老人卡年审验证
 */
public class OldManCardCheckActivity extends BaseFragmentActivity {
    /**
     * Tag for the LogUtil debug lines in handleCropResult.
     */
    private static final String TAG = OldManCardCheckActivity.class.getSimpleName();
    private TextView statusText; //顶部 搜索结果提示文本

    private EditText searchInput; //搜索文本输入框
    private Button searchButton; //搜索按钮
    private ScrollView inputScrollView; //输入scrollview
    private LinearLayout resultContainer;

    //--卡搜索结果UI
    private TextView userNameText;       //姓名
    private RelativeLayout cardListLayout;     //卡列表
    private ListView cardListView;        //卡列表
    private Button uploadButton;         //提交
    private RelativeLayout resultLayout;  //拍摄结果
    private Button extraButton;
    private Button closeButton;
    private ImageView photoImage;

    //--搜索结果
    private List<YearCheckCardInfo.CardBean> cardBeans; //搜索到的卡列表
    private CardListAdapter cardAdapter;

    /**
     * Screen mode for setState: 0 shows the input area, 1 the card list and 2 the photo result.
     * searchCards applies its results only while the mode is 0.
     */
    private int state = 0;
    private String searchText;
    /**
     * Folder for crop output files, set in setupCardList from HttpConfig.imageDir before any crop
     * can start.
     */
    private String cropDir;
    /**
     * Path that PictureUriUtil returns for the cropped photo, set in handleCropResult.
     */
    private String picFilePath;
    /**
     * Card number and area sent by submitYearCheck, and cardNo also goes to loadCardStatus.
     * searchCards sets them to the first card, and a tap on the list replaces them.
     */
    private String cardNo, cardArea;
    /**
     * File Uri of the cropped ID photo. It is taken from cropUri only when a crop returns OK.
     */
    private Uri photoUri;
    /**
     * File Uri that createCropIntent chooses for the crop output before the crop screen opens.
     */
    private Uri cropUri;

    /**
     * initViews must run before setupCardList, because setState and setAdapter there touch views
     * that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_oldman_check);
        initViews();
        setupCardList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8888 is the ID photo screen, and its result carries the folder and file name of
        // the shot, which become the crop input. Any exception while building or starting the crop
        // is swallowed, so no crop screen opens and photoUri keeps its earlier value.
        if (requestCode == 8888 && resultCode == RESULT_OK) {
            //切图处理
            try {
                startActivityForResult(createCropIntent(data.getStringExtra("path"), data.getStringExtra("name")), 6);
            } catch (Exception e) {
            }
            return;
        }
        // Request 6 is the crop step. The crop writes into cropUri, which was chosen when the
        // crop intent was built, and only a completed crop makes it the photo.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            photoUri = cropUri;
            handleCropResult(data);
            return;
        }
    }

    /**
     * Sets the crop folder, shows the input area and wires the card list to its adapter and tap
     * listener.
     */
    private void setupCardList() {
        cropDir = HttpConfig.imageDir;
        setState(0);
        cardAdapter = new CardListAdapter(this);
        cardAdapter.setOnClickItemListener(new CardListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // A tap replaces the default first-card choice. The area comes from getAreaCode,
                // as in searchCards for the first card.
                cardNo = cardBeans.get(position).getCardNo();
                cardArea = cardBeans.get(position).getAreaCode();
            }
        });
        cardListView.setAdapter(cardAdapter);
    }

    private void initViews() {
        statusText = findViewById(R.id.text_status);

        searchInput = findViewById(R.id.edit_searchtext);
        photoImage = findViewById(R.id.image_photo);

        // Tapping the photo opens TakeIDPhotoActivity, and onActivityResult picks up its result
        // under request 8888.
        photoImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(OldManCardCheckActivity.this, TakeIDPhotoActivity.class);
                startActivityForResult(intent, 8888);
            }
        });

        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Searching requires an ID photo first. photoUri only becomes non-null once a
                // crop has completed.
                if (photoUri == null) {
                    showMessage2("请拍摄身份证照片");
                    return;
                }
                searchCards();
            }
        });

        inputScrollView = findViewById(R.id.card_input_scrollview);//输入scrollview
        resultContainer = findViewById(R.id.result_container);

        userNameText = findViewById(R.id.text_user_name);       //姓名
        cardListLayout = findViewById(R.id.card_list_layout);     //卡列表
        cardListView = findViewById(R.id.card_list_listview);        //卡列表
        uploadButton = findViewById(R.id.btn_upload);
        // Upload goes through uploadImages, which calls submitYearCheck once the upload completes.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImages();
            }
        });
        resultLayout = findViewById(R.id.layout_manual_photos_result);

        findViewById(R.id.btn_photos_disside);

        extraButton = findViewById(R.id.btn_manual_photos_extra);
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OldManCardCheckActivity.this.finish();
            }
        });
    }

    /**
     * Turns the crop's file Uri into a path, uploads it, and passes the server's access paths to
     * submitYearCheck. photoUri comes from Uri.fromFile, so its string is a file: URI that
     * java.net.URI and File accept. A parse failure leaves the list empty, and the method returns
     * without uploading.
     */
    private void uploadImages() {
        List<String> filePathList = new ArrayList<>();

        if (photoUri == null) {
            showMessage("请完年审善资料！");
            return;
        }
        try {
            filePathList.add((new File(new URI(photoUri.toString()))).getAbsolutePath());
        } catch (URISyntaxException e) {
        }

        if (filePathList.isEmpty()) return;
        // With no subscription, nothing is uploaded and no dialog is shown.
        if (subscription != null) {
            showMessageDialog("正在上传图片...");
            subscription.add(sessionHelper.uploadImages(filePathList)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<Object>() {
                        // Filled across onNext calls and handed to submitYearCheck in onCompleted,
                        // so the submit happens even when no access path was parsed.
                        List<String> imagePaths = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            submitYearCheck(imagePaths);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            e.printStackTrace();
                            showMessage2("资料上传出错，请稍后再试!");
                        }

                        @Override
                        public void onNext(Object o) {
                            // The response is re-serialized with Gson and read as JSON, with one
                            // object per file keyed by a fixed folder plus the file index. For one
                            // file, i = 0 and the key ends in "0.jpg". getJSONObject throws
                            // JSONException on a missing key, so parsing stops at the first miss
                            // and keeps the paths found before it.
                            String json = new Gson().toJson(o);
                            try {
                                JSONObject object = new JSONObject(json);
                                for (int i = 0; i < filePathList.size(); i++) {
                                    JSONObject jsonObject = object.getJSONObject("/storage/emulated/0/cqck/images/" + i + ".jpg");
                                    if (jsonObject != null) {
                                        String accessPath = jsonObject.getString("accessPath");
                                        imagePaths.add(accessPath);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }));
        }
    }

    /**
     * Sends the chosen card, the search text and the uploaded image paths with the token. A 200
     * code sets success in onNext, which runs before onCompleted. Only then is the status reloaded
     * and the upload button hidden, which leaves no way to submit again from this screen. Other
     * codes show the server message through showMessage and on the status line.
     */
    private void submitYearCheck(List<String> imagePaths) {
        showDefaultDialog();
        final String token = (String) SpUtils.get(this, "YearCheck_token", "");
        subscription.add(sessionHelper.submitYearCheck(token, cardArea, cardNo, searchText, 1, imagePaths)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<String>>() {
                    boolean success = false;

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if (success) {
                            loadCardStatus();
                            uploadButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(BaseBusResult<String> busResult) {
                        int code = busResult.getCode();
                        if (200 == code) {
                            success = true;
                        } else {
                            showMessage(busResult.getMsg());
                            showMessage2(busResult.getMsg());
                        }
                    }
                }));
    }

    /**
     * Looks up the status of cardNo for searchText and puts a text for status 2 to 7 on the status
     * line. The codes don't follow string order: 3 shows yc_error_info5, but 5 shows
     * yc_error_info9, 6 shows yc_error_info7 and 7 shows yc_error_info8. Any other status adds
     * nothing, and neither does a non-200 reply, which leaves cardInfo null. With no stored token
     * it returns before showing a dialog.
     */
    private void loadCardStatus() {
        final String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) return;
        showDefaultDialog();
        subscription.add(sessionHelper.getCardStatus(token, searchText, cardNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<YearCheckCardInfo>>() {
                    YearCheckCardInfo cardInfo;

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if (cardInfo != null)
                            if (2 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info4));
                            } else if (3 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info5));
                            } else if (4 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info6));
                            } else if (5 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info9));
                            } else if (6 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info7));
                            } else if (7 == cardInfo.getCard().getStatus()) {
                                showMessage2(getString(R.string.yc_error_info8));
                            }
                    }

                    @Override
                    public void onNext(BaseBusResult<YearCheckCardInfo> busResult) {
                        int code = busResult.getCode();
                        if (200 == code) {
                            cardInfo = busResult.getData();
                        } else {
                            showMessage(busResult.getMsg());
                            showMessage2(busResult.getMsg());
                        }
                    }
                }));
    }

    /**
     * Stores the input in searchText even when it is empty, then clears cardBeans so that a failed
     * request leaves no earlier list to apply. With an empty token it returns silently.
     */
    private void searchCards() {
        if (TextUtils.isEmpty(searchText = searchInput.getText().toString())) {
            showMessage2(getString(R.string.yc_card_no_null));
            return;
        }
        final String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) return;
        showDefaultDialog();
        cardBeans = null;
        subscription.add(sessionHelper.searchCards(token, searchText)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<List<YearCheckCardInfo.CardBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                        // Results are applied only from mode 0. Once the list is shown the mode is
                        // 1, so later searches leave the list, the name and the default card
                        // unchanged. The first card becomes the default until the user taps
                        // another.
                        if (cardBeans != null && !cardBeans.isEmpty() && state == 0) {
                            setState(1);
                            cardNo = cardBeans.get(0).getCardNo();
                            cardArea = cardBeans.get(0).getAreaCode();
                            if (cardBeans.get(0) != null) {
                                userNameText.setText(cardBeans.get(0).getUsername());
                            }
                            cardAdapter.setData(cardBeans);
                        }
                    }

                    @Override
                    public void onNext(BaseBusResult<List<YearCheckCardInfo.CardBean>> busResult) {
                        int code = busResult.getCode();
                        if (200 == code) {
                            cardBeans = busResult.getData();
                        } else {
                            showMessage(busResult.getMsg());
                            showMessage2(busResult.getMsg());
                        }
                    }
                }));
    }

    /**
     * Builds a system crop intent that reads the photo at dirPath/name and writes a 1:1 JPEG into
     * a new file in cropDir, named with a millisecond timestamp. From API 24, handing a file: Uri
     * to another app raises FileUriExposedException. So the input is shared through the app's
     * FileProvider with a read grant, and older versions pass the file Uri directly.
     */
    @NonNull
    private Intent createCropIntent(String dirPath, String name) {
        try {
            String file = "zoomImage_" + (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()) + ".jpg";
            File f = new File(cropDir, file);
            // Any file with the same name is removed and an empty one created, so the crop app
            // writes into a fresh file.
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");

            Uri uri = null;
            File file2 = new File(dirPath, name);
            if (Build.VERSION.SDK_INT >= 24) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //通过FileProvider创建一个content类型的Uri
                uri = FileProvider.getUriForFile(this, "com.raltarex.mobilebus.fileProvider", file2);
            } else {
                uri = Uri.fromFile(file2);
            }
            cropUri = Uri.fromFile(f);
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CommonUtils.dp2px(this, 100.0F));
            intent.putExtra("outputY", CommonUtils.dp2px(this, 100.0F));
            intent.putExtra("scale", true);
            // With return-data false, the crop app writes to the output Uri instead of returning
            // the bitmap in the result extras. This is why onActivityResult uses cropUri and not
            // the returned data.
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }

            if (cropUri != null) {
                intent.putExtra("output", cropUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            // An IOException while creating the output file returns null. cropUri is unchanged in
            // that case because it is assigned after createNewFile.
            return null;
        }
    }

    /**
     * Shows the cropped image and asks the media scanner to index the file so other apps can see
     * it. The image is taken from photoUri, and the data argument is not read. Any exception is
     * swallowed.
     */
    private void handleCropResult(Intent data) {
        try {
            LogUtil.debug(TAG, "setPicToView photoUri=" + photoUri);
            picFilePath = PictureUriUtil.filePath(this, photoUri);
            LogUtil.debug(TAG, "setPicToView filepath=" + picFilePath);
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentBc.setData(photoUri);
            sendBroadcast(intentBc);

            photoImage.setImageURI(photoUri);
        } catch (Exception e) {
        }
    }

    /**
     * Switches which areas are visible for the given mode and clears the status text on every
     * change.
     */
    private void setState(int newstate) {
        this.state = newstate;
        showMessage2("");
        if (state == 0) { //输入控制区域
            inputScrollView.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        } else if (state == 1) { //显示结果-搜索结果
            inputScrollView.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            cardListLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else if (state == 2) { //显示结果-拍摄结果
            inputScrollView.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            cardListLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts through runOnUiThread, so callers on any thread can set the status text. An empty
     * string clears it.
     */
    private void showMessage2(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(message);
            }
        });
    }

}
