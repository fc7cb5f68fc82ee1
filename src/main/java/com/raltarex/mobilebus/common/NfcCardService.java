/*
 * Every card operation first reads the card number from the card on the reader. It then posts a
 * JSON body with the stored token to the operator URL built from two settings keys, and turns the
 * answer into an NfcResult. nfcLogin only returns the raw login answer, so the caller must pass
 * its token to setToken first; until then, call returns a failed result. The write operations also
 * compare the number on the reader with the order's card.
 */
package com.raltarex.mobilebus.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.LogUtil;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivity;
import com.raltarex.mobilebus.entity.nfc.NfcResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bus card over NFC. The card on the reader is asked for its number (an APDU through
 * NfcReadWriteActivity's IsoDep); the card operator's service (settings keys "nfc.*") keeps the
 * card's data and does the recharge and annual-check writes. Calls block: run them off the UI thread.
 */
public class NfcCardService {
    private static final String TAG = "NfcCardService";
    /** READ BINARY of the card's public file: the card number, BCD coded. */
    private static final String READ_CARD_NO = "00B0950008";
    /**
     * One client is shared by every request this class sends.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Static and shared by all callers. It is set only through setToken; nfcLogin does not set it.
     */
    private static String token;

    /** Logs this app in to the card operator's service; returns its answer (JSON with "token"). */
    public static String nfcLogin() {
        JsonObject body = new JsonObject();
        // The app identifies itself by its package name.
        body.addProperty("appId", BaseApp.getInstance().getPackageName());
        try {
            // Any failure returns the string {} instead of throwing, so the caller can still parse
            // the result as JSON.
            return post("nfc.login", body).toString();
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
            return "{}";
        }
    }

    public static void setToken(String nfcToken) {
        token = nfcToken;
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    /** Reads the card on the reader: number, type, dates, monthly ticket and balance. */
    public static NfcResult readCard() {
        // The card number comes from the card itself, not from the caller, so the card that is
        // read is the one on the reader.
        String cardNo = readCardNo();
        if (cardNo == null) {
            return new NfcResult(false, "读卡失败，请重新贴卡");
        }
        JsonObject body = new JsonObject();
        body.addProperty("cardNo", cardNo);
        return call("nfc.readCard", body);
    }

    /** Writes a paid wallet recharge (rechargeFee in yuan) to the card. */
    public static NfcResult rechargeWallet(String cardNo, String channelCode, String payOrderNo, String payWay,
                                           String rechargeFee, String rechargeFeeFree, String tradeSmallType) {
        // writeBody reads the card again and returns null unless it matches cardNo, so a card
        // swapped after payment is not written.
        JsonObject body = writeBody(cardNo, payOrderNo);
        if (body == null) {
            return new NfcResult(false, "卡号与订单卡号不匹配！");
        }
        body.addProperty("payWay", payWay);
        body.addProperty("rechargeFee", rechargeFee);
        return call("nfc.rechargeWallet", body);
    }

    /** Writes a paid monthly ticket to the card. */
    public static NfcResult rechargeMonthTicket(String cardNo, String channelCode, String payOrderNo, String payWay,
                                                String rechargeFee, String tradeSmallType, String endMonth,
                                                String rechargeCount, String sumMonth) {
        JsonObject body = writeBody(cardNo, payOrderNo);
        if (body == null) {
            return new NfcResult(false, "卡号与订单卡号不匹配！");
        }
        body.addProperty("payWay", payWay);
        body.addProperty("sumMonth", sumMonth);
        return call("nfc.rechargeMonth", body);
    }

    /** Writes a paid annual check (order orderNo) to the card. */
    public static NfcResult annualCheck(String annualCheckDate, String checkType, String cardKind, String orderNo,
                                        String tradeType, String fee) {
        // Unlike the recharge writes, there is no order card number to compare, so whatever card
        // is on the reader is used.
        String cardNo = readCardNo();
        if (cardNo == null) {
            return new NfcResult(false, "读卡失败，请重新贴卡");
        }
        JsonObject body = new JsonObject();
        body.addProperty("cardNo", cardNo);
        body.addProperty("orderNo", orderNo);
        body.addProperty("annualCheckDate", annualCheckDate);
        return call("nfc.annualCheck", body);
    }

    /** The write request for the order's card, or null when another card is on the reader. */
    private static JsonObject writeBody(String cardNo, String payOrderNo) {
        String onReader = readCardNo();
        // A failed read and a different card both give null, so the caller gets the same mismatch
        // result for either case.
        if (onReader == null || !onReader.equals(cardNo)) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("cardNo", cardNo);
        body.addProperty("payOrderNo", payOrderNo);
        return body;
    }

    /** The card number the card answers with, or null when it does not answer "9000". */
    private static String readCardNo() {
        String answer = NfcReadWriteActivity.sendApdu(READ_CARD_NO);
        // The answer is hex text that ends in a four-character status word. For example, eight
        // digits followed by 9000 give those eight digits as the number. An answer of four
        // characters or fewer counts as a failure even if it is 9000.
        if (answer.length() <= 4 || !answer.endsWith("9000")) {
            return null;
        }
        return answer.substring(0, answer.length() - 4);
    }

    private static NfcResult call(String key, JsonObject body) {
        // Checked before anything is sent, so no request leaves this method without a token.
        if (token == null) {
            return new NfcResult(false, "NFC鉴权失败！");
        }
        // The token is added to the caller's body, which is changed in place.
        body.addProperty("token", token);
        try {
            JsonObject answer = post(key, body);
            JsonElement data = answer.get("resultData");
            // Success needs both the EXECUTE_SUCCESS code and a resultData element, which is
            // returned as its JSON text. Otherwise resultMessage becomes the failure message.
            if ("EXECUTE_SUCCESS".equals(answer.get("resultCode").getAsString()) && data != null) {
                return new NfcResult(true, data.toString());
            }
            return new NfcResult(false, answer.get("resultMessage").getAsString());
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
            return new NfcResult(false, "网络连接失败，请检查网络");
        }
    }

    private static JsonObject post(String key, JsonObject body) throws Exception {
        // The endpoint path is appended to the base URL with no separator added, so one of the two
        // settings must carry the slash.
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty(key);
        Request request = new Request.Builder().url(url).post(RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, body.toString())).build();
        // execute blocks the calling thread, and the try closes the response. Any body, whatever
        // the HTTP status, is parsed as a JSON object.
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
