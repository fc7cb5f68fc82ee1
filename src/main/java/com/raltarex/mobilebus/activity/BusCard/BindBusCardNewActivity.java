/*
 * Binds a bus card in two modes of the same screen, picked by the "type" extra: mode 0 lists the
 * user's bound cards and its button opens a second copy of this activity in mode 1, and mode 1
 * shows a form whose checked input is posted as a bind request. initData must run before onResume,
 * because it sets bindType and creates the list adapter that loadCardList fills. After a
 * successful bind, the mode 1 screen finishes, and the mode 0 screen reloads its list in onResume.
 * The site picker stores a site code that submitBind puts in front of short card numbers.
 */
package com.raltarex.mobilebus.activity.BusCard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bindiccard.WxBindCardResult;
import com.raltarex.mobilebus.entity.bindiccard.WxGetCardsResult;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.SessionHelper;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.BusCardListAdapter;
import com.melsaro.sdk.BaseObserver;

import java.util.List;

public class BindBusCardNewActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button submitButton;
    private TextView phoneText;
    private EditText nameEdit;
    private EditText cardNoEdit;
    private EditText idEdit;
    private TextView siteText;
    private ImageView siteSelector;
    private LinearLayout listLayout;
    private LinearLayout phoneLayout;
    private ImageView bannerImage;
    private ListView cardListView;
    /**
     * Last list stored by loadCardList; a failed reply leaves it unchanged.
     */
    private List<WxGetCardsResult.DataBean> cardList;
    private BusCardListAdapter cardAdapter;
    /**
     * Both read from preferences in initData; phone doubles as the user id for loading the list
     * and as the phone sent with a bind.
     */
    private String realName;
    private String phone;

    /**
     * Shows the loading dialog, fetches cards off the main thread, and handles results on the main
     * thread; the subscription is held in subscription.
     */
    private void loadCardList(String userId) {
        showDefaultDialog();
        subscription.add(sessionHelper.getCardList(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<WxGetCardsResult>() {
                    @Override
                    public void onNext(WxGetCardsResult result) {
                        // On failure the server message is shown if present, else the result code.
                        if (true == result.isSuccess()) {
                            cardList = result.getData();
                        } else {
                            if (!TextUtils.isEmpty(result.getMsg()))
                                CommonUtils.showToast(activity, result.getMsg());
                            else
                                CommonUtils.showToast(activity, "getCardList Failed! resultCode=" + result.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // An empty or missing list gives a no-data toast instead of clearing the
                        // adapter, so rows already shown stay.
                        if (cardList != null && cardList.size() > 0) {
                            cardAdapter.setData(cardList);
                        } else {
                            CommonUtils.showToast(activity, "没有数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                        e.printStackTrace();
                        // The dialog is hidden on the error path too, since onCompleted does not
                        // run after an error.
                        hideLoading();
                    }
                }));
    }


    private void initData() {
        sessionHelper = new SessionHelper();
        String bannerUrl = "https://cdn.example/static/shim.png";
        Glide.with(this)
                .load(bannerUrl)
                .into(bannerImage);

        realName = PrefUtil.getString("userRealName");
        phone = PrefUtil.getString("phone");

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, so the list mode is the default.
            bindType = intent.getIntExtra("type", 0);
            // Only mode 0 creates cardAdapter; onResume loads the list only in this mode, so the
            // adapter always exists when the list is set. Other type values change no layout.
            if (bindType == 0) {
                listLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                submitButton.setText(getString(R.string.bus_card_bind_now));
                cardAdapter = new BusCardListAdapter(this);
                cardAdapter.setRealName(realName);
                cardListView.setAdapter(cardAdapter);
            } else if (bindType == 1) {
                listLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneText.setText(phone);
                submitButton.setText("确认提交");
            }
        }


    }

    private void initViews() {
        bannerImage = findViewById(R.id.image_banner);
        submitButton = findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        cardListView = findViewById(R.id.rv_card_list);
        listLayout = findViewById(R.id.ll_list);
        phoneText = findViewById(R.id.tv_phone);
        nameEdit = findViewById(R.id.et_name);
        idEdit = findViewById(R.id.et_id);
        cardNoEdit = findViewById(R.id.et_cardNo);
        siteText = findViewById(R.id.tv_site);
        siteText.setOnClickListener(this);
        siteSelector = findViewById(R.id.iv_selector);
        siteSelector.setOnClickListener(this);
        phoneLayout = findViewById(R.id.ll_phone);
        LinearLayout back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from the mode 1 screen, so a newly bound card
        // appears.
        if (bindType == 0) {
            if (phone != null) {
                loadCardList(phone);
            }
        }
    }

    private int bindType = 0;


    private String siteName;
    private String siteCode;
    /**
     * siteCodes and siteNames are parallel arrays of 23 entries each; index i of one matches index
     * i of the other, so both must keep the same order and length.
     */
    String[] siteCodes = (new String[]{
            "4014",
            "4015",
            "4023",
            "4025",
            "4026",
            "4027",
            "4041",
            "4045",
            "4046",
            "4047",
            "4052",
            "4054",
            "4058",
            "4059",
            "4080",
            "4082",
            "4085",
            "4090",
            "4091",
            "4096",
            "4098",
            "4099",
            "6423"
    });
    String[] siteNames = new String[]{
            "綦江",
            "合川",
            "大足",
            "铜梁",
            "潼南",
            "璧山",
            "万州",
            "云阳",
            "奉节",
            "巫山",
            "梁平",
            "开州",
            "巫溪",
            "城口",
            "涪陵",
            "丰都",
            "武隆",
            "黔江",
            "石柱",
            "彭水",
            "酉阳",
            "秀山",
            "安岳"};

    /**
     * Lets the anonymous observers reach the activity, since this inside them is the observer.
     */
    private Activity activity = this;

    private void postBindCard(String cardNo, String cardName, String name, String phone, String userId) {
        // One-element array, so the anonymous observer can set the flag in onNext and read it in
        // onCompleted.
        final Boolean[] success = {false};
        subscription.add(sessionHelper.bindCard(cardNo, cardName, name, phone, userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<WxBindCardResult>() {
                    @Override
                    public void onNext(WxBindCardResult result) {
                        if (true == result.isSuccess()) {
                            success[0] = true;
                        } else {
                            if (!TextUtils.isEmpty(result.getMsg()))
                                CommonUtils.showToast(activity, result.getMsg());
                            else
                                CommonUtils.showToast(activity, "postBindCard Failed! resultCode=" + result.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // The toast and finish wait for onCompleted, so they happen once after the
                        // reply is handled and never after an error.
                        if (success[0]) {
                            CommonUtils.showToast(activity, "绑定成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                        e.printStackTrace();
                        hideLoading();
                    }
                }));
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: name, ID
     * (exactly 18 characters), card number (8, 12, 16 or 19 characters), then a chosen site.
     */
    private void submitBind() {
        try {
            String userId = PrefUtil.getString("userId");
            // Local name from the form, not the realName field from preferences.
            String realName = this.nameEdit.getText().toString();
            String cardID = this.idEdit.getText().toString();
            String cardNo = this.cardNoEdit.getText().toString();
            String tvSite = this.siteText.getText().toString();
            //-------校验-----
            if (TextUtils.isEmpty(realName)) {
                CommonUtils.showToast(this, getString(R.string.bus_holder_hint));
                return;
            } else if (TextUtils.isEmpty(cardID)) {
                CommonUtils.showToast(this, getString(R.string.bus_id_hint));
                return;
            } else if (cardID.length() != 18) {
                CommonUtils.showToast(this, "身份证位数不对！");
                return;
            } else if (TextUtils.isEmpty(cardNo)) {
                CommonUtils.showToast(this, getString(R.string.bus_card_hint));
                return;
            } else if (cardNo.length() != 8 && cardNo.length() != 12 && cardNo.length() != 16 && cardNo.length() != 19) {
                CommonUtils.showToast(this, "请输入正确的卡号！");
                return;
            } else if (TextUtils.isEmpty(tvSite)) {
                // A site must be chosen even for full 16 or 19 digit numbers, though only the
                // short forms use it.
                CommonUtils.showToast(this, getString(R.string.bus_select_site));
                return;
            } else if (cardNo.length() == 8 || cardNo.length() == 12) {//绑定的不是完整卡号
                if (this.siteCode == null || this.siteCode.isEmpty()) {
                    CommonUtils.showToast(this, "请选择地区");
                    return;
                } else {
                    if (cardNo.length() == 8) {// 25798837->40140000 25798837
                        cardNo = this.siteCode + "0000" + cardNo;
                    } else {
                        cardNo = this.siteCode + cardNo;
                    }
                }
            }
            // The ID number is passed as the second argument, cardName.
            postBindCard(cardNo, cardID, realName, phone, userId);
        } catch (Exception e) {
            // Any exception thrown while reading the fields or starting the request is shown as a
            // toast instead of crashing the screen.
            CommonUtils.showToast(this, e.getMessage());
            return;
        }
    }

    // 启动添加卡的activity
    private void startAddCard() {
        // Opens this same activity in mode 1; when it finishes, this mode 0 screen resumes and
        // reloads.
        Intent intent = new Intent(this, BindBusCardNewActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    public void showSitePicker() {
        AlertDialog sitePicker = new AlertDialog.Builder(this)
                .setTitle("选择站点：")
                .setItems(siteNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The tapped index picks the matching name and code from the parallel
                        // arrays.
                        siteName = siteNames[i];
                        siteCode = siteCodes[i];
                        siteText.setText(siteName);
                    }
                })
                .create();
        sitePicker.show();
    }

    @Override
    public void onClick(View v) {
        // The submit button acts by mode, and the site text and arrow icon both open the picker.
        switch (v.getId()) {
            case R.id.button_submit:
                if (bindType == 0) {
                    // 启动添加卡的activity
                    startAddCard();
                } else if (bindType == 1) {
                    submitBind();
                }
                break;
            case R.id.tv_site:
            case R.id.iv_selector:
                showSitePicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, which uses the views it looks up.
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBar(this, 0);
        setContentView(R.layout.activity_bindcard_list);

        initViews();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
