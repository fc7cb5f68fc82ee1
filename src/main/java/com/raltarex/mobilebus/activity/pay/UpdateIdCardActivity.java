/*
 * Collects two photo paths from TakeIDPhotoActivity, using the request code as the index into
 * photos. On submit it reads both files, Base64-encodes them and sends them with the name and ID
 * number through threeOpenIdCard. A successful upload opens OpenYunCardActivity for the same
 * channel and closes this screen. Errors and failures only hide the dialog and show the message.
 */
package com.raltarex.mobilebus.activity.pay;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melsaro.sdk.NetCallback;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.camera.TakeIDPhotoActivity;
import com.raltarex.mobilebus.common.BaseActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.ThreeOpenIdCardResult;
import com.raltarex.mobilebus.entity.wallet.WalletChannelBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * For a channel that needs ID card photos (extra "WalletChannelBean"): both sides are photographed
 * (TakeIDPhotoActivity), sent with the name and ID number, and then the account is opened in
 * OpenYunCardActivity.
 */
public class UpdateIdCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * FRONT and BACK serve both as request codes and as indexes into photos, which is why photos
     * is sized 3 so that indexes 1 and 2 fit.
     */
    private static final int FRONT = 1;
    private static final int BACK = 2;
    private WalletChannelBean channel;
    private final String[] photos = new String[3];
    private EditText nameInput;
    private EditText idInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_idcard);
        channel = getIntent().getParcelableExtra("WalletChannelBean");
        nameInput = findViewById(R.id.et_idcard_name);
        idInput = findViewById(R.id.et_idcard_no);
        findViewById(R.id.iv_idcard_front).setOnClickListener(this);
        findViewById(R.id.iv_idcard_back).setOnClickListener(this);
        findViewById(R.id.bt_idcard_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bt_idcard_submit) {
            // Any click other than submit is one of the two image views: the front view's id
            // selects FRONT, and any other id selects BACK.
            startActivityForResult(new Intent(this, TakeIDPhotoActivity.class), v.getId() == R.id.iv_idcard_front ? FRONT : BACK);
            return;
        }
        String name = nameInput.getText().toString().trim();
        String idNo = idInput.getText().toString().trim();
        // Both photos and both fields are required. A photo slot stays null until a capture
        // returns RESULT_OK.
        if (photos[FRONT] == null || photos[BACK] == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
            showMessage(getString(R.string.wallet_fill_all));
            return;
        }
        // The try covers the file reads in base64, which run before the request is sent. An
        // IOException hides the dialog just shown and reports the exception text.
        try {
            showLoading();
            NetQueryUtil.threeOpenIdCard(channel.getChannelsBean().getId() + "", base64(photos[FRONT]), base64(photos[BACK]),
                    name, "", "", "", "", idNo, "", new RiskInfoBean(), new NetCallback<ThreeOpenIdCardResult>() {
                        @Override
                        public void onSuccess(ThreeOpenIdCardResult result) {
                            hideLoading();
                            Intent intent = new Intent(UpdateIdCardActivity.this, OpenYunCardActivity.class);
                            // The next screen gets the channel id as a string and the agreement
                            // name that it shows on its terms label.
                            intent.putExtra("channelId", channel.getChannelsBean().getId() + "");
                            intent.putExtra("threeAgreementName", channel.getChannelsBean().getThreeAgreementName());
                            startActivity(intent);
                            // Finishing here removes this screen, so leaving the opening screen
                            // does not come back to the photo upload.
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            hideLoading();
                            showMessage(error);
                        }

                        @Override
                        public void onFailure(String error) {
                            hideLoading();
                            showMessage(error);
                        }
                    });
        } catch (IOException e) {
            hideLoading();
            showMessage(e.toString());
        }
    }

    /**
     * Reads the whole file into memory; NO_WRAP keeps the Base64 text on one line, without line
     * breaks.
     */
    private static String base64(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or missing data leaves the previous photo and preview in place.
        if (resultCode == RESULT_OK && data != null) {
            // The path is built from the returned folder and file-name extras; for example, "/a"
            // and "f.jpg" give "/a/f.jpg". That file is then decoded again for the preview.
            photos[requestCode] = new File(data.getStringExtra("path"), data.getStringExtra("name")).getPath();
            ((ImageView) findViewById(requestCode == FRONT ? R.id.iv_idcard_front : R.id.iv_idcard_back))
                    .setImageBitmap(BitmapFactory.decodeFile(photos[requestCode]));
        }
    }
}
