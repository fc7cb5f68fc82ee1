/*
 * Drives NFC work on a transit card held to the phone: reading it, writing a wallet or
 * month-ticket recharge, or writing a campus-card annual check, chosen by the "step" extra read in
 * onCreate. Foreground dispatch delivers each tag to onNewIntent, handleNfcIntent connects it as
 * IsoDep in a static field used by the static APDU helpers, and dispatchCardTask queues one task
 * on a single background thread. Each task calls NfcCardService and posts the outcome to the UI
 * thread, which opens the pay or success screen or shows a message. Order details from the
 * launching intent reach the tasks through shared fields, and while NfcCardService reports no
 * login a tap only runs the login task.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NfcCardService;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.nfc.NfcCardInfo;
import com.raltarex.mobilebus.entity.nfc.NfcRechargeResult;
import com.raltarex.mobilebus.entity.nfc.NfcResult;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.OpenNfcDialog;
import com.melsaro.sdk.SpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NfcReadWriteActivity extends BaseFragmentActivity {
    private final static String LOG_TAG = "NfcReadWriteActivity";

    /**
     * A single thread runs every queued task in submission order, so no two card tasks run at
     * once; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Cleared at the start of each card task and set back at its end; a task that finds it false
     * returns without touching the card. nfcLoginTask does not check it.
     */
    private boolean busy = true; // 标志位

    private TextView stepOneView, stepOneText;
    private TextView stepTwoView, stepTwoText;
    private LinearLayout contentLayout, retryLayout;
    private TextView rechargeLink;

    // 步骤: 1-读卡 3-充值 4-校园卡年检
    private int step = 1;
    /**
     * Only readCardTask reads this: 1 opens the pay screen, 2 opens the month-ticket pay screen
     * when the card reports "01", and any other case reads the card and navigates nowhere.
     */
    private int doType = 1; // 1-支付 2-月票充值

    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;

    /**
     * These order strings are filled from the intent in onCreate when step is 3 (cardNo and
     * orderNo also when step is 4); otherwise they stay empty, and a missing extra leaves them
     * null.
     */
    private String cardNo = "";
    private String channelCode = "";
    private String payOrderNo = ""; // 支付订单号
    private String orderNo = ""; // 系统订单号
    private String payWay = ""; // 支付方式

    /**
     * Overwritten with the card's reported value on each read; readCardTask and rechargeTask take
     * their month-ticket branch only when it equals "01".
     */
    private String ypCardUsed = "00"; // 月票未使用
    /**
     * Seeded from the yPBeginMonth extra, then replaced in rechargeTask by a month computed from
     * the card just before the month-ticket write.
     */
    private String endMonth; // 月票有效期
    private String tradeSmallType; // 交易类型
    private String rechargeCount; // 月票充值次数
    private String sumMonth; // 购票月数
    private String cardType; // 卡类型
    private String rechargeFee; // 充值金额
    private String rechargeFeeFree; // 优惠金额
    /**
     * Only rechargeTask reads this: 1 writes a wallet recharge, 2 writes a month ticket, and any
     * other value reads the card and writes nothing.
     */
    private int orderType; // 订单类型(1钱包 2月票)

    /**
     * Fires once after 10 seconds (the 1-second tick does nothing) and swaps the progress content
     * for the retry layout, underlining the recharge link; started in onCreate unless step is 4,
     * cancelled in onDestroy.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            contentLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            rechargeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rechargeLink.getPaint().setAntiAlias(true);
        }
    };

    static byte[] lastCommand; // 上一次发送Apdu
    static byte[] lastResponse; // 上一次返回Apdu
    /**
     * Replaced by handleNfcIntent on each tag intent, so the static helpers below always talk to
     * the most recently delivered tag.
     */
    static IsoDep isoDep;

    /**
     * Shared between each task and the runnables it posts to the UI thread, which read the field
     * when they run rather than a local copy.
     */
    NfcResult nfcResult;

    /**
     * Strips spaces, lowercases, then turns each pair of hex digits into one byte, high digit
     * first: "00 A4" becomes "00a4", giving 0 and (10 << 4) | 4, that is bytes 0x00 and 0xA4.
     */
    private static byte[] hexToBytes(String s) {
        String hexString = s.replaceAll(" ", "").toLowerCase();
        if (hexString == null) {
            return null;
        }
        byte[] result = new byte[hexString.length() / 2];
        String hexTable = "0123456789abcdef";
        for (int i = 0; i < hexString.length(); i += 2) {
            int high4 = hexTable.indexOf(hexString.charAt(i));
            int low4 = hexTable.indexOf(hexString.charAt(i + 1));
            result[i / 2] = (byte) ((high4 << 4) | low4);
        }
        return result;
    }

    /**
     * Public and static so callers outside the activity can exchange APDUs with the current tag;
     * both sides are kept in lastCommand and lastResponse. When transceive fails it yields null,
     * bytesToHex then throws, and the "FFFF" default is returned instead.
     */
    public static String sendApdu(String commandString) {
        LogUtil.debug(LOG_TAG, "APDU --> " + commandString);
        byte[] bytes;
        byte[] command = hexToBytes(commandString);
        lastCommand = command;
        bytes = transceive(command);
        lastResponse = bytes;
        String returnString = "FFFF";
        try {
            returnString = bytesToHex(bytes);
        } catch (Exception e) {
        }
        LogUtil.debug(LOG_TAG, "APDU <-- " + returnString);
        return returnString;
    }

    /**
     * Returns the current tag's historical bytes as hex, or null when anything in the lookup
     * throws, for example before any tag has been connected.
     */
    public static String getHistoricalBytesHex() {
        String historicalBytes = null;
        try {
            historicalBytes = bytesToHex(NfcReadWriteActivity.isoDep.getHistoricalBytes());
        } catch (Exception e) {
        }
        return historicalBytes;
    }

    /**
     * Two uppercase hex digits per byte; masking with 0xFF keeps negative bytes positive, so
     * (byte) 0xA4, which is -92, prints as "A4". Throws on a null array, which sendApdu catches.
     */
    private static String bytesToHex(byte[] bytes) throws Exception {
        String result = "";
        for (int i = 0; i < bytes.length; ++i) {
            result += String.format("%02X", bytes[i] & 0xFF);// java基本类型转换一定要小心
        }
        return result;
    }

    /**
     * Reads the card and, on the UI thread, routes by doType to the pay screen or the month-ticket
     * pay screen and finishes this activity; a failed read shows the service message.
     */
    Runnable readCardTask = new Runnable() {
        @Override
        public void run() {
            if (!busy) {
                return;
            }
            busy = false;
            nfcResult = NfcCardService.readCard();
            // Parsing and navigation happen on the UI thread because they start activities and
            // show messages; any exception there is swallowed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.debug(LOG_TAG, "doReadCard():" + nfcResult.getInfo());
                        if (nfcResult.isOk()) {
                            NfcCardInfo nfcCardInfo = GsonUtil.fromJson(nfcResult.getInfo(), NfcCardInfo.class);
                            ypCardUsed = nfcCardInfo.getYpCardIsUsed();
                            if (NfcReadWriteActivity.this.doType == 1) {
                                Intent intent = new Intent(NfcReadWriteActivity.this, NfcPayActivity.class);
                                intent.putExtra("NfcCardInfo", nfcCardInfo);
                                NfcReadWriteActivity.this.startActivity(intent);
                                finish();
                            } else if (NfcReadWriteActivity.this.doType == 2 && "01".equals(ypCardUsed)) { // 月票充值
                                // 进入月票充值支付页
                                Intent intent = new Intent(NfcReadWriteActivity.this, MonthCardRechargePayActivity.class);
                                intent.putExtra("NfcCardInfo", nfcCardInfo);
                                NfcReadWriteActivity.this.startActivity(intent);
                                finish();
                            }
                        } else {
                            showMessage(nfcResult.getInfo());
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Reset right after posting, so the flag is true again possibly before the posted
            // runnable has run.
            busy = true;
        }
    };

    /**
     * Reads the card first to get its month-ticket state and card type, then writes a month ticket
     * or a wallet recharge according to orderType and posts the outcome to the UI thread.
     */
    Runnable rechargeTask = new Runnable() {
        @Override
        public void run() {

            if (!busy) {
                return;
            }
            busy = false;

            try {
                nfcResult = NfcCardService.readCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(LOG_TAG, "doReadCard():" + nfcResult.getInfo());
                    }
                });
                if (nfcResult.isOk()) {

                    NfcCardInfo nfcCardInfo = GsonUtil.fromJson(nfcResult.getInfo(), NfcCardInfo.class);
                    ypCardUsed = nfcCardInfo.getYpCardIsUsed();

                    // A cardType passed by the caller takes precedence; the card's own value is
                    // used only when the extra was missing or empty.
                    if (TextUtils.isEmpty(cardType)) {
                        cardType = nfcCardInfo.getCardType();
                    }

                    // A month-ticket write needs both orderType 2 and a card reporting "01"; with
                    // orderType 2 and any other card state, nothing is written and no message is
                    // shown.
                    if (orderType == 2 && "01".equals(ypCardUsed)) {// 月票充值
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                        String currentMonth = sdf.format(new Date());
                        endMonth = nfcCardInfo.getMonthEnd(); // 月票有效期
                        // Both sides are six-digit yyyyMM strings, so string order matches month
                        // order; a later current month means the ticket has lapsed and the new end
                        // is the current month.
                        if (currentMonth.compareTo(nfcCardInfo.getMonthEnd()) > 0) {
                            LogUtil.info(LOG_TAG, "月票过期");
                            // 已过期,充值/续期当前月
                            endMonth = currentMonth;
                        } else {
                            LogUtil.info(LOG_TAG, "月票未过期");
                            // 直接充值/续期下月
                            int month = Integer.parseInt(nfcCardInfo.getMonthEnd()) % 100;
                            if (month < 12) { // 不是12月
                                endMonth = nfcCardInfo.getMonthEnd().substring(0, 4) + String.format("%02d", month + 1);
                            } else { // 12月进位到次年1月
                                // For example, if monthEnd is "202412", this gives (2024 + 1) *
                                // 100 + 1 = "202501".
                                endMonth = String.valueOf((Integer.parseInt(nfcCardInfo.getMonthEnd()) / 100 + 1) * 100 + 1);
                            }
                        }
                        // 写卡充值
                        nfcResult = NfcCardService.rechargeMonthTicket(cardNo,
                                channelCode, payOrderNo,
                                payWay, rechargeFee, tradeSmallType,
                                endMonth,
                                rechargeCount, sumMonth
                        );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtil.debug(LOG_TAG, nfcResult.getInfo());
                                    if (nfcResult.isOk()) {
                                        NfcRechargeResult nfcRechargeResult = GsonUtil.fromJson(nfcResult.getInfo(), NfcRechargeResult.class);
                                        if (nfcRechargeResult != null) {
                                            // The record is uploaded with payOrderNo before the
                                            // month-ticket success screen opens; the upload runs
                                            // asynchronously and this activity is not finished.
                                            uploadRechargeRecord(nfcRechargeResult.getCardNo(), payOrderNo);
                                            Intent intent = new Intent(NfcReadWriteActivity.this, NfcWriteSuccessMonActivity.class);
                                            intent.putExtra("NfcRechargeResult", nfcRechargeResult);
                                            intent.putExtra("payOrderNo", payOrderNo);
                                            intent.putExtra("orderNo", orderNo);
                                            intent.putExtra("payWay", payWay);
                                            NfcReadWriteActivity.this.startActivity(intent);
                                        }
                                    } else {
                                        showMessage(nfcResult.getInfo());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else if (orderType == 1) { // 钱包充值
                        // Wallet writes also pass rechargeFeeFree and do not depend on the card's
                        // month-ticket state.
                        nfcResult = NfcCardService.rechargeWallet(cardNo,
                                channelCode, payOrderNo,
                                payWay, rechargeFee, rechargeFeeFree, tradeSmallType
                        );
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    LogUtil.debug(LOG_TAG, nfcResult.getInfo());
                                    if (nfcResult.isOk()) {
                                        NfcRechargeResult nfcRechargeResult = GsonUtil.fromJson(nfcResult.getInfo(), NfcRechargeResult.class);
                                        if (nfcRechargeResult != null) {
                                            // navigateToWriteSuccess posts to the UI thread again,
                                            // so the upload and navigation run on a later turn of
                                            // the main loop.
                                            navigateToWriteSuccess(nfcRechargeResult, orderNo, payOrderNo, payWay);
                                        }
                                    } else {
                                        showMessage(nfcResult.getInfo());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } else {
                    showMessage(nfcResult.getInfo());
                }
            } catch (Exception e) {
                // Any exception from reading, parsing or writing ends the task with only a log
                // entry.
                LogUtil.error(LOG_TAG, e.toString());
            }
            // Restored after an exception too, since the catch above does not rethrow.
            busy = true;
        }
    };

    /**
     * Writes the annual check only when the presented card's number equals the cardNo from the
     * launching intent; on success it returns RESULT_OK to the caller and finishes.
     */
    Runnable annualCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!busy) {
                return;
            }
            busy = false;
            try {
                nfcResult = NfcCardService.readCard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(LOG_TAG, "doReadCard():" + nfcResult.getInfo());
                    }
                });

                if (nfcResult.isOk()) {
                    NfcCardInfo nfcCardInfo = GsonUtil.fromJson(nfcResult.getInfo(), NfcCardInfo.class);
                    if (nfcCardInfo.getCardNo().equals(cardNo)) { // 是当前订单的卡
                        LogUtil.debug(LOG_TAG, "开始圈存...");
                        // Passes the card's own annual check date and orderNo alongside fixed
                        // string arguments.
                        nfcResult = NfcCardService.annualCheck(
                                nfcCardInfo.getAnnualCheckDate(), "0", "3",
                                orderNo, "1003", "0"
                        );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug(LOG_TAG, "doAnnualCheck():" + nfcResult.getInfo());
                            }
                        });

                        if (nfcResult.isOk()) {
                            showMessage("圈存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showMessage(nfcResult.getInfo());
                        }
                    } else {
                        LogUtil.error(LOG_TAG, "圈存卡号与订单卡号不匹配！");
                        showMessage("圈存卡号与订单卡号不匹配！");
                    }
                } else {
                    showMessage(nfcResult.getInfo());
                }

            } catch (Exception e) {
                LogUtil.error(LOG_TAG, e.toString());
            }
            busy = true;
        }
    };

    // 验证NFC调用鉴权
    Runnable nfcLoginTask = new Runnable() {
        @Override
        public void run() {
            // Runs without the busy flag; a token in the JSON reply is handed to
            // NfcCardService.setToken, while a missing token shows the authentication failure
            // message.
            String nfcLoginResult = NfcCardService.nfcLogin();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("runnableNfcLogin", "NFC login response received");
                }
            });
            // A reply that is not JSON or is null throws here, and it is caught and logged below.
            try {
                if (JSON.parseObject(nfcLoginResult).getString("token") != null) {
                    // 保存token
                    String nfcToken = JSON.parseObject(nfcLoginResult).getString("token");
                    NfcCardService.setToken(nfcToken);
                } else {
                    LogUtil.error("runnableNfcLogin", "NFC鉴权失败！");
                    showMessage("NFC鉴权失败！");
                }
            } catch (Exception e) {
                LogUtil.error("runnableNfcLogin", e.toString());
                showMessage("NFC鉴权失败！");
            }
        }
    };

    /**
     * Binds the views and starts with the progress content visible and the retry layout hidden;
     * the link opens the recharge screen without finishing this one.
     */
    private void initViews() {
        stepOneView = findViewById(R.id.step_1);
        stepOneText = findViewById(R.id.step_1_text);
        stepTwoView = findViewById(R.id.step_2);
        stepTwoText = findViewById(R.id.step_2_text);
        contentLayout = findViewById(R.id.ll_content);
        retryLayout = findViewById(R.id.ll_result);
        rechargeLink = findViewById(R.id.tv_schedule_met);

        contentLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        rechargeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NfcReadWriteActivity.this, BusCardRechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses the task for this tap. While NfcCardService reports no login, the tap only starts
     * the login task, so the card operation waits for a later tap. Steps other than 1, 3 and 4
     * dispatch nothing.
     */
    private void dispatchCardTask() {
        // NFC鉴权
        if (!NfcCardService.isLoggedIn()) {
            executor.execute(nfcLoginTask);
            return;
        }
        if (step == 1) { // 读卡
            executor.execute(readCardTask);
        } else if (step == 3) { // 充值
            executor.execute(rechargeTask);
        } else if (step == 4) { // 校园卡年检
            executor.execute(annualCheckTask);
        }
    }

    /**
     * Accepts tag, tech and NDEF discovered intents: wraps the tag as IsoDep, connects it if
     * needed with a 5000 ms timeout, then dispatches; a failed connect is logged and no task runs.
     */
    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Tag tag = (Tag) parcelable;
            isoDep = IsoDep.get(tag);
            // step1 check whether we have established a connection
            if (!isoDep.isConnected()) {
                // step 2 if not, establish the connection
                try {
                    isoDep.connect();
                    // timeout=1000ms equals to 1 sec
                    // set timeout to 5 sec
                    isoDep.setTimeout(5 * 1000);
                } catch (IOException e) { // didn't connect
                    LogUtil.debug(LOG_TAG, "卡片连接失败，请重试!");
                    return;
                }
                LogUtil.debug(LOG_TAG, "卡片连接成功，等待操作...");
                dispatchCardTask();
            } else { // connected yet
                LogUtil.debug(LOG_TAG, "卡片连接成功，等待操作...");
                dispatchCardTask();
            }
        }
    }

    /**
     * Returns null when the exchange throws IOException; sendApdu turns that into its default
     * reply.
     */
    private static byte[] transceive(byte[] data) {
        byte[] bytes = null;
        try {
            bytes = isoDep.transceive(data);
        } catch (IOException e) {
        }
        return bytes;
    }


    /**
     * Also stores the default adapter in nfcAdapter, which onResume and onPause need; onCreate
     * calls it before those run. Returns false both when NFC is off and when the device has no
     * NFC.
     */
    public boolean isNfcEnabled() {
        boolean isOk = false;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                LogUtil.debug(LOG_TAG, "NFC功能已开启");
                isOk = true;
            } else {
                LogUtil.debug(LOG_TAG, "NFC功能未开启，请手动开启");
            }
        } else {
            LogUtil.debug(LOG_TAG, "该手机没有NFC模块，请更换带NFC的手机");
        }

        return isOk;
    }

    /**
     * Uploads the card record only when a saved YearCheck_token exists; without one it returns
     * before showing the loading dialog. Both callers pass payOrderNo as the second argument.
     */
    private void uploadRechargeRecord(String cardNo, String orderNo) {

        String token = (String) SpUtils.get(this, "YearCheck_token", "");

        if (TextUtils.isEmpty(token)) {
            return;
        }
        showDefaultDialog();

        RetrofitHelper.subscribe(BusApiService.uploadCardRecord(token, cardNo, orderNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<Boolean>>() {
                    @Override
                    public void onNext(BaseBusResult<Boolean> o) {
                        // A response code other than 200 shows the server message; the loading
                        // dialog is hidden in onCompleted or onError.
                        if (200 != o.getCode()) {
                            showMessage(o.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }

    /**
     * Opens the wallet success screen with the three order fields after starting the record
     * upload; this activity stays open.
     */
    private void navigateToWriteSuccess(NfcRechargeResult nfcRechargeResult, String orderNo, String payOrderNo, String payWay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadRechargeRecord(nfcRechargeResult.getCardNo(), payOrderNo);
                Intent intent = new Intent(NfcReadWriteActivity.this, NfcWriteSuccessActivity.class);
                intent.putExtra("NfcRechargeResult", nfcRechargeResult);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payOrderNo", payOrderNo);
                intent.putExtra("payWay", payWay);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads step and doType, then for step 3 the recharge order details and for step 4 only cardNo
     * and orderNo with the step bar hidden; then builds the foreground-dispatch setup and offers
     * NFC settings when NFC is unavailable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBar(this, 0);
        setContentView(R.layout.act_app_nfc_read_write);

        initViews();

        // 接收入参
        Intent receIntent = getIntent();
        if (receIntent != null) {
            step = receIntent.getIntExtra("step", 1);
            doType = receIntent.getIntExtra("doType", 1);
            if (step == 3) { // 充值
                stepOneView.setBackground(getDrawable(R.drawable.nfc_step_success));
                stepOneText.setText("");
                stepTwoView.setBackground(getDrawable(R.drawable.nfc_step_middle));
                stepTwoText.setText(getString(R.string.rw_recharge_other));
                cardNo = receIntent.getStringExtra("cardNo");
                payOrderNo = receIntent.getStringExtra("payOrderNo");
                orderNo = receIntent.getStringExtra("orderNo");
                int reqOrderType = receIntent.getIntExtra("orderType", 1);
                orderType = reqOrderType;
                // Maps the integer extra to a code: 1 becomes "1002" and 2 becomes "1001"; any
                // other value, or a missing extra defaulting to 1, follows the same rules, so only
                // values other than 1 and 2 leave payWay empty.
                int reqPayWay = receIntent.getIntExtra("payWay", 1);
                if (1 == reqPayWay) {
                    payWay = "1002";
                } else if (2 == reqPayWay) {
                    payWay = "1001";
                }
                cardType = receIntent.getStringExtra("cardType");

                // Stored as endMonth, which the month-ticket branch of rechargeTask recomputes
                // from the card before writing.
                endMonth = receIntent.getStringExtra("yPBeginMonth");
                rechargeCount = receIntent.getStringExtra("yPRechargeCount");
                sumMonth = receIntent.getStringExtra("yPSumMonth");
                rechargeFee = receIntent.getStringExtra("rechargeFee");
                rechargeFeeFree = receIntent.getStringExtra("rechargeFeeFree");
                tradeSmallType = receIntent.getStringExtra("tradeSmallType");

            } else if (step == 4) { // 圈存校园卡
                findViewById(R.id.ll_step_view).setVisibility(View.GONE);
                cardNo = receIntent.getStringExtra("cardNo");
                orderNo = receIntent.getStringExtra("orderNo");
            }
        }

        // FLAG_ACTIVITY_SINGLE_TOP makes dispatch reuse this activity instance, so each tag
        // arrives through onNewIntent instead of starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);
        // Matches tag-discovered intents of any MIME type; together with the IsoDep tech list it
        // is passed to enableForegroundDispatch in onResume.
        IntentFilter systemFilter = new IntentFilter(
                NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            systemFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        intentFilters = new IntentFilter[]{ // 过滤器
                systemFilter
        };

        techLists = new String[][]{{IsoDep.class.getName()}};

        if (!isNfcEnabled()) {
            OpenNfcDialog openNfcDialog = new OpenNfcDialog();
            openNfcDialog.setOnConfirmListener(new OpenNfcDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                }
            });
            openNfcDialog.show(getSupportFragmentManager(), "OpenNfcDialog");
        }

        if (step != 4) { // 校园卡圈存不需要超时布局
            timeoutTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭线程池
        executor.shutdown();
        // Stops the retry timer so it cannot change views after the activity is destroyed.
        timeoutTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the tag intent; the step and order
        // fields read in onCreate stay as they were.
        this.setIntent(intent);
        handleNfcIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch must be released when the activity leaves the foreground;
            // onResume enables it again.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // Enabled only while resumed so tags go to this screen ahead of other apps; if NFC is
            // off here, no tag intents arrive until a later resume with NFC on.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }
}
