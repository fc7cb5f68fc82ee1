/*
 * Every endpoint goes through post(), which returns a lazy Observable: nothing is sent until it is
 * subscribed, and the request then runs on the subscribing thread with the shared OkHttpClient.
 * Arguments arrive as alternating name/value pairs that become one JSON body. The URL is the base
 * property plus the per-method property, and Gson parses the reply into the generic type each
 * public method captures with a TypeToken. Network errors, non-2xx replies and parse failures all
 * reach the subscriber as onError.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melsaro.sdk.HttpConfig;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckOrderTicketCardBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The bus card recharge services (cqck.bus.url): each call posts its arguments as JSON to the path
 * the settings give under "rx.<method>" and reads the answer.
 */
public class BusApiService {
    /**
     * One client and one Gson serve all calls, so OkHttp can reuse its connection pool across
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * namesAndValues must have an even length with a String at every even index. Otherwise call()
     * throws ArrayIndexOutOfBoundsException or ClassCastException, which arrives as onError.
     * Example: ("token", "t", "cardNo", "123") becomes {"token":"t","cardNo":"123"}.
     */
    private static <T> Observable<T> post(final String method, final Type type, final Object... namesAndValues) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                JsonObject body = new JsonObject();
                for (int i = 0; i < namesAndValues.length; i += 2) {
                    body.add((String) namesAndValues[i], gson.toJsonTree(namesAndValues[i + 1]));
                }
                // Example: method "checkCard" looks up the property "rx.checkCard" and appends it
                // to the "cqck.bus.url" base.
                String url = HttpConfig.getProperty("cqck.bus.url") + HttpConfig.getProperty("rx." + method);
                Request request = new Request.Builder().url(url).post(RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, body.toString())).build();
                // try-with-resources closes the response on both the error path and the parse
                // path.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Only the HTTP status is checked here; the business code inside BaseBusResult
                    // is left to the subscriber.
                    return gson.fromJson(response.body().string(), type);
                }
            }
        });
    }

    /** 检查卡号 */
    public static Observable<BaseBusResult<YearCheckCardInfo>> checkCard(String token, String cardNo) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // YearCheckCardInfo for the data field instead of a plain map.
        return post("checkCard", new TypeToken<BaseBusResult<YearCheckCardInfo>>() {}.getType(), "token", token, "cardNo", cardNo);
    }

    /** 钱包充值下单, amount 单位分, payMode 1微信 2支付宝 */
    public static Observable<BaseBusResult<OrderTicketPayBean>> createOrder(String token, String cardNo, int payMode, int amount, int defaultPayMode) {
        // Example: a recharge of 50 yuan is sent as amount 5000.
        return post("createOrder", new TypeToken<BaseBusResult<OrderTicketPayBean>>() {}.getType(), "token", token, "cardNo", cardNo,
                "payMode", payMode, "amount", amount, "defaultPayMode", defaultPayMode);
    }

    /** 月票价格 */
    public static Observable<BaseBusResult<YearCheckOrderTicketCardBean>> queryTicketCard(String token, String cardNo) {
        return post("queryTicketCard", new TypeToken<BaseBusResult<YearCheckOrderTicketCardBean>>() {}.getType(), "token", token, "cardNo", cardNo);
    }

    /** 月票充值下单 */
    public static Observable<BaseBusResult<OrderTicketPayBean>> createMonthOrder(String token, String cardNo, String cardEndDate, String monthEnd,
                                                                              String startMonth, int monthCount, int ticketType, int payMode) {
        // Each name here becomes the JSON field name in the request body, so it must match what
        // the service expects.
        return post("createMonthOrder", new TypeToken<BaseBusResult<OrderTicketPayBean>>() {}.getType(), "token", token, "cardNo", cardNo,
                "cardEndDate", cardEndDate, "monthEnd", monthEnd, "startMonth", startMonth, "monthCount", monthCount,
                "ticketType", ticketType, "payMode", payMode);
    }

    /** 上传写卡记录 */
    public static Observable<BaseBusResult<Boolean>> uploadCardRecord(String token, String cardNo, String payOrderNo) {
        return post("uploadCardRecord", new TypeToken<BaseBusResult<Boolean>>() {}.getType(), "token", token, "cardNo", cardNo,
                "payOrderNo", payOrderNo);
    }
}
