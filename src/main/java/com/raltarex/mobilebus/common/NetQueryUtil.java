/*
 * Wraps the app's backend HTTP endpoints as static calls. Each public method fills a request bean,
 * usually including the userId kept in PrefUtil, serializes it with GsonUtil, and POSTs it as JSON
 * to a URL built from HttpConfig properties, using a fresh OkHttp client from createHttpClient.
 * Most methods first check CommonUtils.isRequestBlocked() and return without touching the callback
 * when it is true. Most also run asynchronously, reporting transport errors through
 * NetCallback.onFailure and server or parsing errors through onError. A reply counts as successful
 * when its resultCode is EXECUTE_SUCCESS; otherwise the message comes from resultMessage or,
 * failing that, from buildErrorMessage. loginWithSms stores the userId and token that later calls
 * read back, logout clears the preference store, and setContext supplies the Context that
 * queryStatistics uses to cache values.
 */
package com.raltarex.mobilebus.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.ALiCode.AliCodeDataBean;
import com.raltarex.mobilebus.entity.AppErrorInfoBean;
import com.raltarex.mobilebus.entity.ExitBean;
import com.raltarex.mobilebus.entity.HeadBean;
import com.raltarex.mobilebus.entity.QDeviceBean;
import com.raltarex.mobilebus.entity.QVerBean;
import com.raltarex.mobilebus.entity.SmsSendBean;
import com.raltarex.mobilebus.entity.TokenBean;
import com.raltarex.mobilebus.entity.UpdateInfo;
import com.raltarex.mobilebus.entity.bindiccard.BindBusIcCardBean;
import com.raltarex.mobilebus.entity.bindiccard.BindBusIcCardInfo;
import com.raltarex.mobilebus.entity.bindiccard.OcrCardInfo;
import com.raltarex.mobilebus.entity.paySys.OrderPagesInfo;
import com.raltarex.mobilebus.entity.paySys.OrderResultBean;
import com.raltarex.mobilebus.entity.paySys.PayLunchInfo;
import com.raltarex.mobilebus.entity.user.ModifyUserBean;
import com.raltarex.mobilebus.entity.user.QUserBean;
import com.raltarex.mobilebus.entity.user.QUserResult;
import com.raltarex.mobilebus.entity.user.ValidateIdcardBean;
import com.raltarex.mobilebus.entity.wallet.BalanceBean;
import com.raltarex.mobilebus.entity.wallet.CardBean;
import com.raltarex.mobilebus.entity.wallet.CardListBean;
import com.raltarex.mobilebus.entity.wallet.CheckCardResult;
import com.raltarex.mobilebus.entity.wallet.OcrIdCardBean;
import com.raltarex.mobilebus.entity.wallet.PayCardInfoBean;
import com.raltarex.mobilebus.entity.wallet.ResetPayPwdBean;
import com.raltarex.mobilebus.entity.wallet.RiskInfoBean;
import com.raltarex.mobilebus.entity.wallet.StatisticsBean;
import com.raltarex.mobilebus.entity.wallet.StatisticsResult;
import com.raltarex.mobilebus.entity.wallet.ThreeBindBean;
import com.raltarex.mobilebus.entity.wallet.ThreeBindUpdateBean;
import com.raltarex.mobilebus.entity.wallet.ThreeCardCheckBean;
import com.raltarex.mobilebus.entity.wallet.ThreeCardCheckResult;
import com.raltarex.mobilebus.entity.wallet.ThreeCardInfoBean;
import com.raltarex.mobilebus.entity.wallet.ThreeCrscustomerBean;
import com.raltarex.mobilebus.entity.wallet.ThreeLogoffBean;
import com.raltarex.mobilebus.entity.wallet.ThreeOpenBean;
import com.raltarex.mobilebus.entity.wallet.ThreeOpenIdCardBean;
import com.raltarex.mobilebus.entity.wallet.ThreeOpenIdCardResult;
import com.raltarex.mobilebus.entity.wallet.ThreeRechargeBean;
import com.raltarex.mobilebus.entity.wallet.ThreeSmsBean;
import com.raltarex.mobilebus.entity.wallet.ThreeSmsResult;
import com.raltarex.mobilebus.entity.wallet.ThreeUnBindBean;
import com.raltarex.mobilebus.entity.wallet.ThreeWithdrawBean;
import com.raltarex.mobilebus.entity.wallet.TradeQuryBean;
import com.raltarex.mobilebus.entity.wallet.UnbindNeedSmsBean;
import com.raltarex.mobilebus.entity.wallet.WalletAccountsBean;
import com.raltarex.mobilebus.entity.wallet.WalletAccountsResult;
import com.raltarex.mobilebus.entity.wallet.WalletAreasBean;
import com.raltarex.mobilebus.entity.wallet.WalletBankSupportBean;
import com.raltarex.mobilebus.entity.wallet.WalletBankSupportResult;
import com.raltarex.mobilebus.entity.wallet.WalletChannelsBean;
import com.raltarex.mobilebus.entity.wallet.WalletChannelsResult;
import com.raltarex.mobilebus.entity.wallet.WalletDefaultPayBean;
import com.raltarex.mobilebus.entity.wallet.WalletPayInfoBean;
import com.raltarex.mobilebus.entity.yearcheck.AppControlBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.NetCallback;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handle some net work query
 */

public class NetQueryUtil
{
    /**
     * Shared across the whole class. queryStatistics passes it to SpUtils.put when its reply
     * arrives, so setContext has to run before that reply is handled.
     */
    private static Context appContext = null;
    /**
     * Default LogUtil tag. saveAppError and saveUserDeviceLog log under their own tags instead.
     */
    private static final String logTag = "NetQueryUtil";

    /**
     * Replaces any earlier context. The field is static, so the object given here stays referenced
     * for as long as the class stays loaded.
     */
    public static void setContext(Context context)
    {
        appContext = context;
    }

    /**
     * Gson serializer/deserializer pair for Integer that turns the blank string and the literal
     * text null into 0 instead of failing. For example, "" and "null" give 0, both "42" and 42
     * give 42, and "4x" raises JsonSyntaxException.
     */
    private static class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // empty and "null" strings are read as 0
            try {
                // getAsString throws for elements that are not primitives, such as an object. The
                // catch swallows that, so those elements fall through to the numeric read below
                // and fail there instead.
                if (json.getAsString().equals("")) return 0;
                if (json.getAsString().equals("null")) return 0;
            } catch (Exception ignored) {
            }
            // Unparsable numeric text is rethrown as JsonSyntaxException, Gson's exception for
            // malformed values. The failure therefore reaches whoever called fromJson rather than
            // being mapped to 0.
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value back as a plain JSON number, so a 0 that was read from "" is
            // written out as 0, not as an empty string.
            return new JsonPrimitive(src);
        }
    }
    /**
     * Double version of the same rule: "" and "null" give 0.0, "2.5" gives 2.5, and text such as
     * "2,5" fails with JsonSyntaxException because Double parsing rejects the comma.
     */
    private static class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // empty and "null" strings are read as 0
            try {
                // A non-primitive element makes getAsString throw; that is ignored here and left
                // for getAsDouble to reject.
                if (json.getAsString().equals("")) return 0.0;
                if (json.getAsString().equals("null")) return 0.0;
            } catch (Exception ignored) {
            }
            // A NumberFormatException from the double parse becomes JsonSyntaxException, so Gson
            // treats it as bad input rather than as an internal error.
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            // Serializes the stored double as a JSON number, e.g. 0.0 from a blank field is
            // written as 0.0.
            return new JsonPrimitive(src);
        }
    }
    /**
     * Long version: "" and "null" give 0L, and "9000000000" gives 9000000000L. The Integer
     * adapter's int read would reject that value with JsonSyntaxException because it exceeds the
     * int range.
     */
    private static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // empty and "null" strings are read as 0
            try {
                // As in the other adapters, the string checks only apply to primitives; other
                // element kinds skip straight to getAsLong.
                if (json.getAsString().equals("")) return 0L;
                if (json.getAsString().equals("null")) return 0L;
            } catch (Exception ignored) {
            }
            // Text such as "12a" fails the long parse and is reported as JsonSyntaxException.
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the long back as a JSON number.
            return new JsonPrimitive(src);
        }
    }

    /**
     * Builds a new OkHttpClient for each request. Each builder creates its own connection pool and
     * dispatcher, so no connections or threads are shared between the calls in this class.
     */
    private static OkHttpClient createHttpClient()
    {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

//设置超时
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // Connect, read and write each allow 15 seconds. A stall past that ends in the Callback's
        // onFailure with an IOException, which the request methods pass on to
        // NetCallback.onFailure.
        httpBuilder.readTimeout(15, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(15, TimeUnit.SECONDS);

        // Proxy.NO_PROXY makes the client connect directly and ignore any system or network proxy
        // setting on the device.
        httpBuilder.proxy(Proxy.NO_PROXY);
        // The client is returned unshared; callers use it for a single newCall and then drop it.
        OkHttpClient httpClient = httpBuilder.build();
        return httpClient;
    }

    /**
     * Submits payment for an existing order. The stored userId plus payType, payTypeId, orderNo,
     * payPswd and orderSlot go into PayLunchInfo's body and are posted to cqck.baseurl +
     * order.pay. A successful reply carries no data here, so onSuccess receives an empty string.
     */
    public static void orderPay(String payType, String payTypeId, String orderNo, String payPswd,int orderSlot, final NetCallback<String> callback)
    {
        // When CommonUtils.isRequestBlocked() is true, the method returns before building anything
        // and the callback is never invoked. A caller waiting for a reply, for example to hide a
        // progress view, gets nothing in that case.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        PayLunchInfo info = new PayLunchInfo();
        PayLunchInfo.BodyBean bodyBean = new PayLunchInfo.BodyBean();
        // userId is read from PrefUtil, where loginWithSms writes it. Before a login it holds
        // whatever PrefUtil.getString yields for an absent key.
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setPayType(payType);
        bodyBean.setPayTypeId(payTypeId);
        bodyBean.setOrderNo(orderNo);
        bodyBean.setPayPswd(payPswd);
        // orderSlot is passed as an int and serialized as a JSON number.
        bodyBean.setOrderSlot(orderSlot);
        info.setBody(bodyBean);
        String jsonInfo = GsonUtil.toJson(info);
        String orderPages = HttpConfig.getProperty("cqck.baseurl");

        // The endpoint is the base URL concatenated with the order.pay path, so any separating
        // slash has to come from one of the two configured values.
        String url = orderPages + HttpConfig.getProperty("order.pay");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        // RequestBody.create with HttpConfig.MEDIA_TYPE_JSON sets that media type as the POST's
        // Content-Type.
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,jsonInfo);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        // enqueue returns at once. OkHttp runs the request on its dispatcher and calls back on a
        // background thread, so the NetCallback methods run off the main thread and any UI work in
        // them has to be posted back to it.
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"orderPay:onFailure!");
                // A null exception message becomes "", so onFailure receives an empty string
                // rather than null.
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    // body().string() reads the whole body and closes it. It can be called only
                    // once, so strInfo is the single copy used for every later parse.
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    // Success requires resultCode to be present and equal to EXECUTE_SUCCESS. A
                    // reply without resultCode takes the error branch instead of throwing.
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        callback.onSuccess("");
                    }else {
                        String error = "";
                        // resultMessage is preferred when present. Otherwise buildErrorMessage
                        // builds text from status and error; for example,
                        // {"status":404,"error":"Not Found"} becomes "status:404,error:Not Found".
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception ex)
                {

                    // Any exception while reading, parsing or dispatching lands here and reaches
                    // onError as its toString text. That includes an exception thrown from inside
                    // the caller's own onSuccess.
                    callback.onError(ex.toString());
                }
            }
        });
    }
    /**
     * Fetches one page of the user's orders, filtered by orderStatus, consumeType and orderDate.
     * The request goes to cqck.baseurl + order.pages, and the full reply is delivered as an
     * OrderResultBean.
     */
    public static void getOrderPages(String orderStatus, String consumeType, String orderDate,int pageSize,int page, final NetCallback<OrderResultBean> callback)
    {
        // A blocked request returns here with no callback, as in orderPay.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        OrderPagesInfo info = new OrderPagesInfo();
        OrderPagesInfo.BodyBean bodyBean = new OrderPagesInfo.BodyBean();
        bodyBean.setConsumeType(consumeType);
        bodyBean.setOrderDate(orderDate);
        bodyBean.setOrderStatus(orderStatus);
        // page and pageSize are sent as strings: page 2 with pageSize 20 goes out as "2" and "20".
        // tradeQuery, by contrast, sends its paging values as numbers.
        bodyBean.setPage(""+page);
        bodyBean.setPageSize(""+pageSize);
        bodyBean.setUserId(PrefUtil.getString("userId"));
        info.setBody(bodyBean);
        String jsonInfo = GsonUtil.toJson(info);
        String orderPages = HttpConfig.getProperty("cqck.baseurl");

        String url = orderPages + HttpConfig.getProperty("order.pages");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        // Unlike orderPay, this request also logs its JSON body.
        LogUtil.debug(logTag, "json=" + jsonInfo);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,jsonInfo);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"getOrderPages:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                // Transport errors such as timeouts or DNS failures arrive here, never through the
                // response path.
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    // The reply is parsed once as a generic JsonObject to test the result, and
                    // again below into the typed bean.
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // The whole response text is mapped to OrderResultBean, so the bean's
                        // fields match the top-level JSON keys rather than a nested object.
                        OrderResultBean bean = GsonUtil.fromJson(strInfo,OrderResultBean.class);
                        callback.onSuccess(bean);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // Server-side refusals use onError; onFailure is kept for network-level
                        // problems.
                        callback.onError(error);
                    }

                }
                catch (Exception ex)
                {

                    callback.onError(ex.toString());
                }
            }
        });
    }
    /**
     * Posts an AppControlBean with no body to cqck.basephpurl + qrcode.banner and hands back the
     * resultData object unchanged. Unlike most methods here, it does not check
     * CommonUtils.isRequestBlocked(), so it runs even when other requests are held back.
     */
    public static void getQrcodeBanner(final NetCallback<JsonObject> callback)
    {

        // setBody is not called, so the request JSON is whatever a fresh AppControlBean serializes
        // to.
        String json_string = GsonUtil.toJson(new AppControlBean());
        // This uses the basephpurl base rather than the baseurl used by most requests.
        String basePhpUrl = HttpConfig.getProperty("cqck.basephpurl");

        String url = basePhpUrl + HttpConfig.getProperty("qrcode.banner");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

                // This failure handler does not log; only the message is forwarded.
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){


                        // resultData must be a JSON object. If it is missing, getAsJsonObject is
                        // called on null; if it is a JSON null or an array, getAsJsonObject
                        // throws. Either way the catch reports the error through onError.
                        JsonObject datas = jsonObject.get("resultData").getAsJsonObject();
                        callback.onSuccess(datas);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {

                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 查询钱包区域列表
     * @param callback
     */
    public static void getWalletAreas(final NetCallback<List<WalletAreasBean>> callback)
    {
        // Lists wallet areas. A CardListBean holding only the stored userId is posted to
        // cqck.baseurl + wallet.areas, and the reply's areas array becomes a
        // List<WalletAreasBean>. There is no isRequestBlocked gate here.
        final CardListBean queryWalletBean = new CardListBean();
        CardListBean.BodyBean bodyBean = new CardListBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        queryWalletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(queryWalletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        // The path comes from the wallet.areas property and is appended to the base URL as is.
        String url = baseUrl + HttpConfig.getProperty("wallet.areas");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"getWalletAreas:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                // The callback receives "" when the IOException has no message.
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // areas is turned back into text and parsed as a list, keeping element
                        // order. An empty array gives an empty list. A missing areas key makes get
                        // return null, and the toString call then throws into the catch.
                        List<WalletAreasBean> list = GsonUtil.fromJsonList(jsonObject.get("areas").toString(),WalletAreasBean.class);
                        callback.onSuccess(list);

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    // Exceptions, including a malformed areas element, reach onError as text.
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 查询钱包余额
     * @param id 账号ID
     * @param riskInfo 预留字段
     * @param callback 返回结果回调
     */
    public static void getWalletBalance(String id, RiskInfoBean riskInfo, final NetCallback<String> callback){
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Queries the balance of one account: the stored userId, the given accountId and riskInfo
        // are posted to cqck.baseurl + wallet.balance.
        BalanceBean bean = new BalanceBean();
        BalanceBean.BodyBean bodyBean = new BalanceBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setAccountId(id);
        // riskInfo is serialized as a nested object inside the body, in whatever form RiskInfoBean
        // gives it.
        bodyBean.setRiskInfo(riskInfo);
        bean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.balance");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

                LogUtil.error(logTag,"getWalletBalance:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // balance is read as a long and turned into decimal text, e.g. 1250
                        // becomes "1250". If the key is missing, get returns null and the read
                        // throws into the catch, which reports onError.
                        long balance = jsonObject.get("balance").getAsLong();
                        callback.onSuccess(""+balance);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    // A missing or malformed balance field ends here as onError with the exception
                    // text.
                    callback.onError(e.toString());
                }
            }
        });

    }


    /**
     * 短信登录查询
     * @param phone 手机号码
     * @param code 验证码
     * @param callback
     */
    public static void loginWithSms(String phone, String code, final NetCallback<JsonObject> callback)
    {
        // Blocked requests return before the login is attempted, and the callback is not called.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Requests an access token with loginType "sms", the phone number and the SMS code, posted
        // to cqck.baseurl + auth.access.token.
        TokenBean loginBean = new TokenBean();
        TokenBean.BodyBean bodyBean = new TokenBean.BodyBean();
        bodyBean.setPhone(phone);
        bodyBean.setLoginType("sms");
        bodyBean.setSmsCode(code);

        loginBean.setBody(bodyBean);
        // The URL is built in one expression from the two configured parts.
        String url = HttpConfig.getProperty("cqck.baseurl") + HttpConfig.getProperty("auth.access.token");
        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(loginBean);


        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null){
                    // The message is logged and forwarded only when it is non-null; otherwise
                    // onFailure gets "".
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    // This reply is parsed without being logged first.
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // Each session value is written to PrefUtil only if its key is present. A
                        // reply without, say, refreshExpire therefore leaves any previously stored
                        // refreshExpire in place.
                        if (jsonObject.get("userId") != null){
                            // The stored userId is what most other requests in this class read
                            // back from PrefUtil when they build their bodies.
                            PrefUtil.putString("userId",jsonObject.get("userId").getAsString());
                        }
                        if (jsonObject.get("token") != null){
                            // The token is stored here; logout reads it back to revoke it.
                            PrefUtil.putString("token",jsonObject.get("token").getAsString());
                        }
                        if (jsonObject.get("expire") != null){
                            PrefUtil.putString("expire",jsonObject.get("expire").getAsString());
                        }
                        if (jsonObject.get("startTime") != null){
                            PrefUtil.putString("startTime",jsonObject.get("startTime").getAsString());
                        }
                        if (jsonObject.get("refreshExpire") != null){
                            PrefUtil.putString("refreshExpire",jsonObject.get("refreshExpire").getAsString());
                        }
                        // loginState is set to the empty string on every successful login.
                        PrefUtil.putString("loginState","");
                        // The whole reply is passed on, so the caller can read fields beyond the
                        // ones cached above.
                        callback.onSuccess(jsonObject);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // A failed login stores nothing; earlier values in PrefUtil stay as they
                        // were.
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 退出登录
     * @param callback
     */
    public static void logout(final NetCallback<String>callback)
    {
        // Blocked requests return before any token is revoked.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Revokes the current session: the stored userId and token are posted to cqck.baseurl +
        // auth.revoke.token.
        ExitBean bean = new ExitBean();
        ExitBean.BodyBean bodyBean = new ExitBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setToken(PrefUtil.getString("token"));
        bean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String authUrl = HttpConfig.getProperty("auth.revoke.token");
        String url = baseUrl + authUrl;
        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(bean);

        LogUtil.debug(logTag,"Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // The exception is logged via toString, so its class name appears even when its
                // message is null.
                LogUtil.error(logTag, e.toString());
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    // resultCode is read here without a presence check. A reply without it throws
                    // NullPointerException, which the catch passes to onError as text.
                    if(jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // PrefUtil.clear() runs before onSuccess, so by the time the caller is
                        // notified, the preference store has already been cleared.
                        PrefUtil.clear();
                        callback.onSuccess("");
                    }else {
                        // toString on the element keeps JSON quoting, so a message expired reaches
                        // onError as "expired" with the quote marks included. A missing
                        // resultMessage throws and ends in the catch.
                        String error = jsonObject.get("resultMessage").toString();
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 修改用户资料
     * @param nickName 用户名
     * @param sign 签名
     * @param area 区域代码
     * @param pic 头像
     * @param callback
     */
    public static void modifyUserInfo(String nickName,String sign,String area,String pic,final NetCallback<String> callback)
    {

        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Sends nickName as userName and sign as signature, together with area and the stored
        // userId, to cqck.baseurl + user.modify.info.
        ModifyUserBean bean = new ModifyUserBean();
        ModifyUserBean.BodyBean bodyBean = new ModifyUserBean.BodyBean();
        bodyBean.setUserName(nickName);
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setSignature(sign);
        bodyBean.setArea(area);
        // headImg is set only for a non-empty pic. Passing null or "" leaves the bean's own
        // default for that field instead of an empty value.
        if (!TextUtils.isEmpty(pic)){
            bodyBean.setHeadImg(pic);
        }
        bean.setBody(bodyBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String authUrl = HttpConfig.getProperty("user.modify.info");
        String url = baseUrl + authUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(bean);

        LogUtil.debug(logTag, "Url=" + url);
        // The JSON logged here includes the image value when one is set.
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null)
                {
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // On success the raw response string is returned, so the caller parses
                        // whatever fields the server sends back.
                        callback.onSuccess(strInfo);
                    }else
                    {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // Error text follows the usual order: resultMessage first, then the
                        // status/error composite.
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 身份证识别
     * @param channelId 渠道Id
     * @param reserved 未使用
     * @param positive 身份证正面
     * @param negative 身份证反面
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void ocrIdCard(String channelId, String reserved, String positive, String negative,
                                 RiskInfoBean riskInfo, final NetCallback<OcrCardInfo> callback)
    {
        // Blocked requests return before the images are sent.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Posts channelId, the stored userId, the positive and negative image strings and riskInfo
        // to cqck.baseurl + wallet.ocrIdCard.
        OcrIdCardBean ocrBean = new OcrIdCardBean();
        OcrIdCardBean.BodyBean bodyBean = new OcrIdCardBean.BodyBean();
        bodyBean.setChannelId(channelId);
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setNegative(negative);
        bodyBean.setPositive(positive);
        bodyBean.setRiskInfo(riskInfo);
        ocrBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(ocrBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.ocrIdCard");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"threeOpenChannel:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                // Network failures go to onFailure; the recognition result is never partially
                // delivered.
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // The full reply is mapped to OcrCardInfo, so recognized fields are read
                        // from top-level keys.
                        OcrCardInfo result = GsonUtil.fromJson(strInfo, OcrCardInfo.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // A recognition refusal reaches onError with the server's message.
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 发送短信验证码
     * @param phone 手机号码
     * @param clientIp 客户端IP
     * @param callback
     */
    public static void sendSms(String phone,String clientIp,final NetCallback<String> callback)
    {
        // Blocked requests return before any SMS is requested.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // This is the only request here that sets an explicit HeadBean. Its body carries the
        // client IP, a fixed template code, an empty DataBean and the phone number, posted to
        // cqck.baseurl + sms.send.
        SmsSendBean bean = new SmsSendBean();
        HeadBean header = new HeadBean();
        bean.setHead(header);
        SmsSendBean.BodyBean body = new SmsSendBean.BodyBean();
        body.setClientIp(clientIp);
        // The template code is a fixed literal sent with every call from this method; callers
        // cannot choose another template.
        body.setTemplateCode("SMS_116580706");
        // An empty DataBean is attached so the data field is present in the JSON.
        body.setData(new SmsSendBean.BodyBean.DataBean());
        body.setPhone(phone);
        bean.setBody(body);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String sendUrl = HttpConfig.getProperty("sms.send");
        String url = baseUrl + sendUrl;
        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(bean);


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody json = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(json).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // The exception message is forwarded as is, so onFailure can receive null when the
                // IOException carries no message.
                LogUtil.error(logTag, e.getMessage());
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // Success returns a fixed confirmation text rather than anything taken
                        // from the reply.
                        callback.onSuccess("验证码发送成功！");
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // A rejected send, such as one refused for rate reasons, arrives here with
                        // the server's resultMessage.
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 查询历史登录设备
     */
    public static void queryHistoryDevice()
    {
        // Blocked requests return with nothing recorded.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Without a stored userId the query is skipped entirely; this method has no callback, so
        // the caller gets no signal either way.
        String userId = PrefUtil.getString("userId");
        if (userId == null || userId.isEmpty()){
            return ;
        }
        QDeviceBean deviceBean = new QDeviceBean();

        QDeviceBean.BodyBean bodyBean = new QDeviceBean.BodyBean();
        bodyBean.setUserId(userId);
        deviceBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        // The endpoint path comes from auth.query.device.
        String deviceUrl = HttpConfig.getProperty("auth.query.device");
        String url = baseUrl + deviceUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(deviceBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Failures are only logged; no caller observes this request's outcome.
                LogUtil.error(logTag,"queryHistoryDevice:onFailure!");
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    // Parse errors fall into the empty catch below and are dropped without a log
                    // entry.
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS"))
                    {
                        // The raw response text, not a parsed object, is cached under
                        // json_device_info for later readers. A non-success reply leaves the
                        // earlier cached text untouched.
                        PrefUtil.putString("json_device_info",strInfo);
                    }

                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * 查询用户信息
     * @param callback 返回结果回调
     */
    public static void queryUserInfo(final NetCallback<QUserResult> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // A stored phone number is required. When it is null or empty, the method logs it and
        // returns, so the callback is not invoked.
        String phone = PrefUtil.getString("phone");
        if (phone == null || phone.isEmpty()){
            LogUtil.debug(logTag,"queryUserInfo:phone="+phone);
            return ;
        }
        QUserBean userBean = new QUserBean();

        QUserBean.BodyBean bodyBean = new QUserBean.BodyBean();
        bodyBean.setPhone(phone);
        // Both the stored phone and the stored userId identify the user in this request.
        bodyBean.setUserId(PrefUtil.getString("userId"));
        userBean.setBody(bodyBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String userUrl = HttpConfig.getProperty("user.query.info");
        String url = baseUrl + userUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(userBean);


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"queryUserInfo:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // userInfo is a nested object. It is converted to QUserResult, persisted
                        // with PrefUtil.saveUserInfo before the callback runs, and then delivered,
                        // so readers of the stored info already see the new values inside
                        // onSuccess.
                        JsonObject userInfo = jsonObject.get("userInfo").getAsJsonObject();
                        QUserResult userResult = GsonUtil.fromJsonObject(userInfo, QUserResult.class);
                        PrefUtil.saveUserInfo(userResult);
                        callback.onSuccess(userResult);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        // On a server refusal nothing is saved, and the earlier stored user info
                        // remains.
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });


    }

    /**
     * 保存使用中错误异常信息
     * @param areaName 区域名称
     * @param phone 手机号
     * @param errCode 错误代码
     * @param errMsg 错误消息
     * @param userId 用户ID
     * @param apiName 接口名称
     * @param deviceName 设备名称
     */
    public static void saveAppError(String areaName,String phone,String errCode,String
            errMsg,String userId,String apiName,String deviceName){
        // Reports a client-side error to the logging endpoint as fire-and-forget: there is no
        // callback and no isRequestBlocked check, and the outcome is only logged. errCode goes
        // into the amapErrorCode field and errMsg into errorDes.
        AppErrorInfoBean bean = new AppErrorInfoBean();
        bean.setAreaName(areaName);
        bean.setPhoneNumber(phone);
        bean.setAmapErrorCode(errCode);
        bean.setErrorDes(errMsg);
        bean.setUserId(userId);
        bean.setApiName(apiName);
        // Platform and version are filled here, not by the caller; the version comes from
        // CommonUtils.getVersionName() at call time.
        bean.setPlatform("Android");
        bean.setDeviceName(deviceName);
        bean.setVersion(CommonUtils.getVersionName());

        String json_string = GsonUtil.toJson(bean);

        OkHttpClient client = createHttpClient();

        // log.app.error is used as the complete URL; no base URL is prepended, unlike most
        // requests in this class.
        String url = HttpConfig.getProperty("log.app.error");
        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // printStackTrace writes to standard error in addition to the LogUtil entry below.
                e.printStackTrace();
                LogUtil.error("NetQueryUtil_SaveAppError",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    // The reply is read only for logging; its content does not affect anything
                    // else.
                    String strInfo = response.body().string();
                    LogUtil.debug("NetQueryUtil_SaveAppError",strInfo);
                }
                catch (Exception e)
                {
                    LogUtil.error("NetQueryUtil_SaveAppError",e.toString());
                }
            }
        });
    }



    /**
     * 保存用户设备使用详情
     * @param province 省份
     * @param city 城市
     * @param district 区县
     * @param flag 标记
     * @param lineId 线路Id
     * @param lineName 线路名称
     */
    public static void saveUserDeviceLog(String province, String city, String district, int flag,
            String lineId, String lineName){
        // Builds the payload as an ArrayMap instead of a bean, so these key strings are the JSON
        // field names the endpoint receives. flag is boxed as an Integer, so a flag of 1 is
        // written as the number 1, not as text.
        Map<String,Object> mapParams = new ArrayMap<>();
        String userId = PrefUtil.getString("userId");
        // Device id and name come from CommonUtils at call time, and userId from PrefUtil. A call
        // made before login sends whatever userId value is stored at that point.
        String deviceId = CommonUtils.getDeviceId();
        String deviceName = CommonUtils.getDeviceName();
        mapParams.put("userId", userId);
        mapParams.put("deviceId", deviceId);
        mapParams.put("deviceName", deviceName);
        mapParams.put("platform", "Android");
        mapParams.put("province", province);
        mapParams.put("city", city);
        mapParams.put("district", district);
        mapParams.put("flag", flag);
        mapParams.put("version", CommonUtils.getVersionName());
        mapParams.put("lineId", lineId);
        mapParams.put("lineName", lineName);

        String json_string = GsonUtil.toJson(mapParams);

        OkHttpClient client = createHttpClient();
        // log.user.device is a full URL with no base prefix, like log.app.error.
        String url = HttpConfig.getProperty("log.user.device");
        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);

        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Failures are printed and logged only; nothing retries the upload.
                e.printStackTrace();
                LogUtil.error("NetQueryUtil_saveUserDeviceLog",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug("NetQueryUtil_saveUserDeviceLog",strInfo);
                }
                catch (Exception e)
                {
                    LogUtil.error("NetQueryUtil_saveUserDeviceLog",e.toString());
                }
            }
        });
    }


    /**
     * 获取统计
     * @param callback
     */
    public static void queryStatistics(final NetCallback<StatisticsResult> callback){
        // Blocked requests return before the statistics are fetched.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Posts only the stored userId to cqck.baseurl + user.statistics.
        StatisticsBean bean = new StatisticsBean();
        StatisticsBean.BodyBean bodyBean = new StatisticsBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));

        bean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("user.statistics");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"queryStatistics:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    // This reply is parsed without being logged first.
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // Because of the nested try, a parse or caching failure reports onError
                        // with an empty message instead of the exception text. An exception thrown
                        // from the caller's onSuccess is also caught here and followed by
                        // onError("").
                        try
                        {
                            StatisticsResult result = GsonUtil.fromJson(strInfo, StatisticsResult.class);

                            // Each statistic is written to SpUtils with appContext before the
                            // callback fires, so screens reading these keys later see the values
                            // from this reply. appContext is the value given to setContext.
                            SpUtils.put(appContext, "unpayOrderCount", result.getUnpayOrderCount());

                            SpUtils.put(appContext, "accountDiscountBalance", result
                                    .getAccountDiscountBalance());
                            // Boolean flags are stored through the same SpUtils.put as counts and
                            // balances; the value's own type is passed unchanged.
                            SpUtils.put(appContext, "openBankAccount", result.isOpenBankAccount());

                            // The alipay* and wepay* keys cache binding flags, a token and a user
                            // id exactly as the reply gives them. Any code reading them back has
                            // to use these exact key strings.
                            SpUtils.put(appContext, "alipayBind", result.isAlipayBind());
                            SpUtils.put(appContext, "alipayBindGa", result.isAlipayBindGa());
                            SpUtils.put(appContext, "alipayGa", result.isAlipayGa());
                            SpUtils.put(appContext, "alipayToken", result.getAlipayToken());
                            SpUtils.put(appContext, "alipayUserId", result.getAlipayUserId());

                            SpUtils.put(appContext, "wepayBind", result.isWepayBind());
                            SpUtils.put(appContext, "wepayBindGa", result.isWepayBindGa());
                            SpUtils.put(appContext, "wepayGa", result.isWepayGa());

                            // The callback runs only after every cache write above has succeeded.
                            callback.onSuccess(result);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 查询钱包账户
     * @param callback 结果回调
     */
    public static void walletAccounts(final NetCallback<WalletAccountsResult> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Lists the user's wallet accounts from cqck.baseurl + wallet.accounts and maps the whole
        // reply to WalletAccountsResult.
        WalletAccountsBean walletBean = new WalletAccountsBean();
        WalletAccountsBean.BodyBean bodyBean = new WalletAccountsBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        walletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(walletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.accounts");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"walletAccounts:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    // Unlike some handlers here, the message is used directly without toString;
                    // the result is the same string.
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // The typed result is parsed from the full text, so top-level keys fill
                        // WalletAccountsResult.
                        WalletAccountsResult result = GsonUtil.fromJson(strInfo, WalletAccountsResult.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 获取联网支付银行支持列表
     * @param channelId 渠道Id
     * @param callback 结果回调
     */
    public static void getBankSupport(int channelId, final NetCallback<WalletBankSupportResult> callback)
    {

        // Asks which banks a payment channel supports: the stored userId and the integer channelId
        // go to cqck.baseurl + wallet.channel.bank.support. There is no isRequestBlocked gate
        // here.
        WalletBankSupportBean walletBean = new WalletBankSupportBean();
        WalletBankSupportBean.BodyBean bodyBean = new WalletBankSupportBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        // channelId is an int in this method, while other methods pass channel ids as strings.
        bodyBean.setChannelId(channelId);
        walletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(walletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.channel.bank.support");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"walletChannels:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // The full reply maps to WalletBankSupportResult.
                        WalletBankSupportResult result = GsonUtil.fromJson(strInfo, WalletBankSupportResult.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {

                    callback.onError(e.toString());
                }
            }
        });
    }
    /**
     * 获取联网支付渠道列表
     * @param callback 结果回调
     */
    public static void walletChannels(final NetCallback<WalletChannelsResult> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        WalletChannelsBean walletBean = new WalletChannelsBean();
        // The body bean is created empty, so this request carries no userId.
        walletBean.setBody(new WalletChannelsBean.BodyBean());
        String json_string = GsonUtil.toJson(walletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.channels");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"walletChannels:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // The full reply maps to WalletChannelsResult; getBankSupport can then be
                        // called with a channel's id.
                        WalletChannelsResult result = GsonUtil.fromJson(strInfo, WalletChannelsResult.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {

                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 获取钱包支付信息
     * @param callback 结果回调
     */
    public static void walletPayInfo(final NetCallback<PayCardInfoBean> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Posts the stored userId to cqck.baseurl + wallet.payInfo.
        WalletPayInfoBean walletBean = new WalletPayInfoBean();
        WalletPayInfoBean.BodyBean bodyBean = new WalletPayInfoBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        walletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(walletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.payInfo");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"walletPayInfo:onFailure!");
                String error = "";
                if (e.getMessage()!=null){
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // Only the nested payCardInfo object is mapped to PayCardInfoBean. A reply
                        // without it makes get return null, and the conversion throws into the
                        // catch, which reports onError.
                        JsonObject  jsonResult = jsonObject.get("payCardInfo").getAsJsonObject();
                        PayCardInfoBean result = GsonUtil.fromJsonObject(jsonResult, PayCardInfoBean.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {

                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 设置默认支付账号
     * @param type 账号类型
     * @param account 账号
     * @param callback
     */
    public static void walletDefaultPay(String type,String account,final NetCallback<String> callback)
    {
        // Blocked requests return before the default is changed.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // type and account are sent as type and typeId to cqck.baseurl + wallet.defaultPay.
        // Success carries no data and yields an empty string.
        WalletDefaultPayBean walletBean = new WalletDefaultPayBean();
        WalletDefaultPayBean.BodyBean bodyBean = new WalletDefaultPayBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setType(type);
        bodyBean.setTypeId(account);
        walletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(walletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.defaultPay");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"walletDefaultPay:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage());
                    error = e.getMessage();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // The new default is not read back; callers that need the updated state
                        // must query walletPayInfo or walletAccounts again.
                        callback.onSuccess("");
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 请求短信验证码(融e联)
     * @param id 钱包Id
     * @param cardNo 卡号
     * @param cardType 卡类型
     * @param certNo 证件号码
     * @param cardPhone 预留手机
     * @param userName 用户姓名
     * @param expireDate 有效期
     * @param bankCode 银行代码
     * @param cardId 卡Id
     * @param channelId 渠道Id
     * @param idcardQueryId 身份证查询Id
     * @param riskInfo 预留字段
     * @param bussTp 交易类型
     * @param amount 金额
     * @param callback
     */
    public static void threeOpenSms(String id, String cardNo, String cardType, String certNo,
                                    String cardPhone, String userName, String expireDate,
                                    String bankCode, String cardId, String channelId,
                                    String idcardQueryId,
                                    RiskInfoBean riskInfo, String bussTp, int amount,
                                    final NetCallback<ThreeSmsResult> callback)
    {
        // Blocked requests return before any SMS is requested.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Requests an SMS code for a card operation. Card, identity and bank details plus bussTp
        // and an integer amount are posted to cqck.baseurl + wallet.sms.
        ThreeSmsBean smsBean = new ThreeSmsBean();
        ThreeSmsBean.BodyBean bodyBean = new ThreeSmsBean.BodyBean();

        bodyBean.setAccountId(id);
        bodyBean.setChannelId(channelId);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setCardNo(cardNo);
        bodyBean.setCardType(cardType);
        // certNo is sent in the idcard field and cardPhone in the phone field.
        bodyBean.setIdcard(certNo);
        bodyBean.setPhone(cardPhone);
        bodyBean.setUserName(userName);
        bodyBean.setExpireDate(expireDate);
        bodyBean.setBankCode(bankCode);
        bodyBean.setCardId(cardId);
        bodyBean.setIdcardQueryId(idcardQueryId);
        bodyBean.setRiskInfo(riskInfo);

        bodyBean.setBussTp(bussTp);
        // amount is an int here, while threeRecharge and threeWithdraw take their amounts as
        // strings.
        bodyBean.setAmount(amount);
        smsBean.setBody(bodyBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String unionUrl = HttpConfig.getProperty("wallet.sms");
        String url = baseUrl +unionUrl;

        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(smsBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"threeOpenSms:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // The success result is built by hand from the toknInfID and txnSrlNo
                        // keys; threeBind, threeOpen and threeUnBind take parameters with the same
                        // names. If either key is missing, get returns null, the call throws, and
                        // the catch reports onError.
                        ThreeSmsResult result = new ThreeSmsResult();
                        result.setToknInfID(jsonObject.get("toknInfID").getAsString());
                        result.setTxnSrlNo(jsonObject.get("txnSrlNo").getAsString());
                        callback.onSuccess(result);

                    }else {
                        // The error starts as a fixed Chinese failure text. It is replaced by
                        // resultMessage, or by buildErrorMessage output only when that is
                        // non-empty, so a reply with neither key keeps the fixed text rather than
                        // the empty string other methods send.
                        String error = "短信发送失败！";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            String statusError = buildErrorMessage(jsonObject);
                            if(!TextUtils.isEmpty(statusError)){
                                error = statusError;
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }


    /**
     * 信息绑定(融e联)
     * @param id 钱包Id
     * @param accountNo 渠道账号
     * @param accountType 账号类型
     * @param cardPhone 手机号码
     * @param smsCode 短信验证码
     * @param toknInfID 请求流水号
     * @param txnSrlNo 短信流水号
     * @param bankCode 银行代码
     * @param bank 银行
     * @param bankName 银行名称
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeBind(String id, String accountNo, String accountType, String cardPhone,
                                   String smsCode, String toknInfID, String txnSrlNo, String bankCode,
                                   String bank,String bankName,
                                   RiskInfoBean riskInfo, final NetCallback<String> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Confirms a binding with the SMS code. accountNo goes out as cstAccNo and txnSrlNo as
        // ansrTxnSrlNo, together with toknInfID from the SMS step, to cqck.baseurl + wallet.bind.
        ThreeBindBean bindBean = new ThreeBindBean();
        ThreeBindBean.BodyBean bodyBean = new ThreeBindBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setAccountType(accountType);
        bodyBean.setAnsrTxnSrlNo(txnSrlNo);
        bodyBean.setBank(bank);
        bodyBean.setBankCode(bankCode);
        bodyBean.setBankName(bankName);
        bodyBean.setCardPhone(cardPhone);
        bodyBean.setCstAccNo(accountNo);
        bodyBean.setSmsCode(smsCode);
        bodyBean.setToknInfID(toknInfID);
        bodyBean.setRiskInfo(riskInfo);
        bindBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        // The path comes from the wallet.bind property.
        String bindUrl = HttpConfig.getProperty("wallet.bind");
        String url = baseUrl +bindUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(bindBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeBind:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // Success hands back the raw response string. The inner catch only comes
                        // into play if the caller's onSuccess throws, and in that case onError("")
                        // follows.
                        try
                        {
                            callback.onSuccess(strInfo);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }
    /**
     * 信息修改(融e联)
     * @param id 钱包Id
     * @param cardNo 卡号
     * @param cardPhone 手机号码
     * @param smsCode 短信验证码
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeBindUpdate(String id, String cardNo, String cardPhone,
                                       String smsCode, RiskInfoBean riskInfo,
                                       final NetCallback<String> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Updates the bound card's phone number, confirmed by an SMS code, through cqck.baseurl +
        // wallet.update_bind. Unlike threeBind, it sends no token or serial number.
        ThreeBindUpdateBean bindBean = new ThreeBindUpdateBean();
        ThreeBindUpdateBean.BodyBean bodyBean = new ThreeBindUpdateBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setCardPhone(cardPhone);
        bodyBean.setSmsCode(smsCode);
        bodyBean.setCardNo(cardNo);
        bodyBean.setRiskInfo(riskInfo);
        bindBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String bindUrl = HttpConfig.getProperty("wallet.update_bind");
        String url = baseUrl +bindUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(bindBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeBind:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // As with threeBind, the raw reply text is the success value.
                            callback.onSuccess(strInfo);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }
    /**
     * 钱包信息查询（融e联）
     * @param id 钱包Id
     * @param cardNo 卡号
     * @param cardPhone 手机号码
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeCardInfo(String id, String cardNo, String cardPhone,
                                     RiskInfoBean riskInfo, final NetCallback<CheckCardResult> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Queries card details for an account by cardNo and cardPhone at cqck.baseurl +
        // wallet.cardInfo.
        ThreeCardInfoBean infoBean = new ThreeCardInfoBean();
        ThreeCardInfoBean.BodyBean bodyBeans = new ThreeCardInfoBean.BodyBean();
        bodyBeans.setUserId(PrefUtil.getString("userId"));;
        bodyBeans.setAccountId(id);
        bodyBeans.setCardNo(cardNo);
        bodyBeans.setCardPhone(cardPhone);
        bodyBeans.setRiskInfo(riskInfo);
        infoBean.setBody(bodyBeans);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String cardInfoUrl = HttpConfig.getProperty("wallet.cardInfo");
        String url = baseUrl + cardInfoUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(infoBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeCardInfo:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // The already parsed reply object is mapped straight to
                            // CheckCardResult. A mapping failure reports onError with an empty
                            // message instead of the exception text.
                            CheckCardResult result = GsonUtil.fromJsonObject(jsonObject, CheckCardResult.class);
                            callback.onSuccess(result);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 对公账户查询（融e联）
     * @param idCardNo 身份证号
     * @param custNm 姓名
     * @param crdValdEndDt 有效期日
     * @param sexCd 性别代码
     * @param prfesnCd 职业代码
     * @param prstlAddr 联系地址
     * @param mobilNo 手机号码
     * @param callback
     */
    public static void threeCrscustomer(String idCardNo, String custNm, String crdValdEndDt,
                                        String sexCd, String prfesnCd,
                                        String prstlAddr, String mobilNo,
                                        final NetCallback<String> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        ThreeCrscustomerBean customerBean = new ThreeCrscustomerBean();
        ThreeCrscustomerBean.BodyBean bodyBeans = new ThreeCrscustomerBean.BodyBean();
        bodyBeans.setUserId(PrefUtil.getString("userId"));;
        // Parameter names differ from the wire fields: idCardNo goes to certNo, custNm to name,
        // crdValdEndDt to certExpireDate, sexCd to genderCode, prfesnCd to occupationCode,
        // prstlAddr to contractAddress and mobilNo to contractPhone.
        bodyBeans.setCertNo(idCardNo);
        bodyBeans.setName(custNm);
        bodyBeans.setCertExpireDate(crdValdEndDt);
        bodyBeans.setGenderCode(sexCd);
        bodyBeans.setOccupationCode(prfesnCd);
        bodyBeans.setContractAddress(prstlAddr);
        bodyBeans.setContractPhone(mobilNo);

        customerBean.setBody(bodyBeans);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        // The path comes from wallet.crscustomer under the main base URL.
        String crscustomerUrl = HttpConfig.getProperty("wallet.crscustomer");
        String url = baseUrl +crscustomerUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(customerBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeCrscustomer:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // Success returns the raw reply string.
                            callback.onSuccess(strInfo);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }
    /**
     * 注销账户（融e联）
     * @param id 账号Id
     * @param payPswd 支付密码
     * @param mobileCode 短信
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeLogoff(String id, String payPswd, String mobileCode,
                                    RiskInfoBean riskInfo, final NetCallback<JsonObject> callback)
    {
        // Blocked requests return before the account is closed.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Closes an account once payPswd and the SMS code are supplied, via cqck.baseurl +
        // wallet.logoff. The full reply is returned as a JsonObject.
        ThreeLogoffBean logoffBean = new ThreeLogoffBean();
        ThreeLogoffBean.BodyBean bodyBean = new ThreeLogoffBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setPayPswd(payPswd);
        bodyBean.setMobileCode(mobileCode);
        bodyBean.setRiskInfo(riskInfo);
        logoffBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String logoffUrl = HttpConfig.getProperty("wallet.logoff");
        String url = baseUrl + logoffUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(logoffBean);

        // Only the URL is logged for this request, not its body.
        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeLogoff:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // The parsed reply object itself is the success value, so the caller
                            // reads any result fields from it.
                            callback.onSuccess(jsonObject);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 开通账户(融e连)
     * @param cardNo 卡号
     * @param cardType 卡类型
     * @param idcard 身份证号
     * @param payPswd 支付密码
     * @param phone 手机号码
     * @param smsCode 短信验证码
     * @param toknInfID 请求流水号
     * @param txnSrlNo 请求流水号
     * @param userName 用户名称
     * @param bankCode 银行代码
     * @param expire 有效期
     * @param bank 银行
     * @param bankName 银行名称
     * @param channelId 渠道Id
     * @param riskInfo 预留字段
     * @param gender 性别
     * @param nation 民族
     * @param occupation 职业
     * @param expireDate 有效期至
     * @param address 地址
     * @param areaName 区域名称
     * @param cityName 城市名称
     * @param distinct 区域名称
     * @param idcardQueryId 身份证查询Id
     * @param issuDate 开卡时间
     * @param nationality 国籍
     * @param callback
     */
    public static void threeOpen(String cardNo, String cardType, String idcard,
                                 String payPswd, String phone, String smsCode,
                                 String toknInfID, String txnSrlNo, String userName,
                                 String bankCode,String expire, String bank, String bankName,
                                 String channelId, RiskInfoBean riskInfo, String gender, String nation,
                                 String occupation, String expireDate, String address, String areaName,
                                 String cityName, String distinct, String idcardQueryId,
                                 String issuDate, String nationality, final NetCallback<String> callback)
    {
        // Blocked requests return before the account is opened.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Opens an account with the largest payload in this class: card, identity, SMS token and
        // serial numbers, bank, channel, personal details and address.
        ThreeOpenBean openBean = new ThreeOpenBean();
        ThreeOpenBean.BodyBean bodyBeans = new ThreeOpenBean.BodyBean();
        bodyBeans.setUserId(PrefUtil.getString("userId"));;
        bodyBeans.setCardNo(cardNo);
        bodyBeans.setCardType(cardType);
        bodyBeans.setIdcard(idcard);
        bodyBeans.setPhone(phone);
        bodyBeans.setUserName(userName);


        bodyBeans.setPayPswd(payPswd);
        bodyBeans.setSmsCode(smsCode);
        bodyBeans.setToknInfID(toknInfID);
        bodyBeans.setTxnSrlNo(txnSrlNo);

        bodyBeans.setBankCode(bankCode);
        // expire and expireDate are sent as two separate fields; the second one is set further
        // down.
        bodyBeans.setExpire(expire);
        bodyBeans.setBank(bank);
        bodyBeans.setBankName(bankName);
        bodyBeans.setChannelId(channelId);

        bodyBeans.setRiskInfo(riskInfo);
        bodyBeans.setGender(gender);
        bodyBeans.setNation(nation);
        bodyBeans.setOccupation(occupation);
        bodyBeans.setNationality(nationality);

        // The parameter issuDate fills issueDate, and further down distinct fills district.
        bodyBeans.setIssueDate(issuDate);
        bodyBeans.setExpireDate(expireDate);
        bodyBeans.setAddress(address);
        bodyBeans.setAreaName(areaName);
        bodyBeans.setCityName(cityName);
        bodyBeans.setDistrict(distinct);

        // idcardQueryId connects this request to an earlier identity lookup whose id the caller
        // passes in.
        bodyBeans.setIdcardQueryId(idcardQueryId);
        openBean.setBody(bodyBeans);
        // The JSON is serialized before the URL is built; only the URL is logged.
        String json_string = GsonUtil.toJson(openBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String openUrl = HttpConfig.getProperty("wallet.open");
        String url = baseUrl + openUrl;

        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"threeOpen:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // Success carries no data, so onSuccess receives an empty string.
                        callback.onSuccess("");
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {

                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 开户校验(融e联)
     * @param channelId 渠道Id
     * @param userName 用户姓名
     * @param cardNo 卡号
     * @param idcard 身份证号
     * @param phone 手机号码
     * @param idcardQueryId 身份证查询Id
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeOpenCardCheck(String channelId, String userName, String cardNo,
                                          String idcard, String phone, String idcardQueryId,
                                          RiskInfoBean riskInfo, final NetCallback<ThreeCardCheckResult> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Pre-checks account opening with channel, name, card, idcard, phone and idcardQueryId,
        // posted to cqck.baseurl + wallet.openCheck.
        ThreeCardCheckBean checkBean = new ThreeCardCheckBean();
        ThreeCardCheckBean.BodyBean bodyBeans = new ThreeCardCheckBean.BodyBean();
        bodyBeans.setChannelId(channelId);
        bodyBeans.setUserId(PrefUtil.getString("userId"));
        bodyBeans.setCardNo(cardNo);
        bodyBeans.setIdcard(idcard);
        bodyBeans.setPhone(phone);
        bodyBeans.setUserName(userName);
        bodyBeans.setIdcardQueryId(idcardQueryId);
        bodyBeans.setRiskInfo(riskInfo);
        checkBean.setBody(bodyBeans);
        String json_string = GsonUtil.toJson(checkBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String checkUrl = HttpConfig.getProperty("wallet.openCheck");
        String url = baseUrl + checkUrl;

        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"threeOpenCardCheck:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // The full reply maps to ThreeCardCheckResult.
                        ThreeCardCheckResult result = GsonUtil.fromJson(strInfo, ThreeCardCheckResult.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 开户身份证信息上传(融e联)
     * @param channelId 渠道Id
     * @param idCardPicP 身份证正面
     * @param idCardPicN 身份证反面
     * @param userName 用户姓名
     * @param gender 性别
     * @param address 地址
     * @param startDate 起始日期
     * @param expireDate 有效期至
     * @param idcard 身份证号
     * @param office 签发机关
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeOpenIdCard(String channelId, String idCardPicP, String idCardPicN,
                                       String userName, String gender, String address,
                                       String startDate, String expireDate, String idcard,
                                       String office, RiskInfoBean riskInfo,
                                       final NetCallback<ThreeOpenIdCardResult> callback)
    {
        // Blocked requests return before the images are sent.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Uploads both ID card images (idCardPicP and idCardPicN) with the recognized details to
        // cqck.baseurl + wallet.openIdCard. The reply maps to ThreeOpenIdCardResult.
        ThreeOpenIdCardBean idCardBean = new ThreeOpenIdCardBean();
        ThreeOpenIdCardBean.BodyBean bodyBeans = new ThreeOpenIdCardBean.BodyBean();
        bodyBeans.setChannelId(channelId);
        bodyBeans.setUserId(PrefUtil.getString("userId"));
        bodyBeans.setIdCardPicP(idCardPicP);
        bodyBeans.setIdCardPicN(idCardPicN);
        bodyBeans.setUserName(userName);
        bodyBeans.setGender(gender);
        bodyBeans.setAddress(address);
        bodyBeans.setStartDate(startDate);
        bodyBeans.setExpireDate(expireDate);
        bodyBeans.setIdcard(idcard);
        bodyBeans.setOffice(office);
        bodyBeans.setRiskInfo(riskInfo);
        idCardBean.setBody(bodyBeans);
        String json_string = GsonUtil.toJson(idCardBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String idCardUrl = HttpConfig.getProperty("wallet.openIdCard");
        String url = baseUrl + idCardUrl;

        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        // The logged JSON includes the image strings as sent.
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"threeOpenChannel:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // The result is parsed from the full reply text.
                        ThreeOpenIdCardResult result = GsonUtil.fromJson(strInfo, ThreeOpenIdCardResult.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }


    /**
     * 充值(融e联)
     * @param id 渠道Id
     * @param cardId 卡号
     * @param amount 金额
     * @param payPswd 支付密码
     * @param smsOrderNo 短信Id
     * @param smsCode 短信验证码
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeRecharge(String id, String cardId, String amount,
                                     String payPswd, String smsOrderNo, String smsCode,
                                     RiskInfoBean riskInfo, final NetCallback<JsonObject> callback)
    {
        // Blocked requests return before any recharge is attempted.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Recharges an account from a card. amount is passed as a String, and smsOrderNo and
        // smsCode come from an earlier SMS step. The request goes to cqck.baseurl +
        // wallet.recharge.
        ThreeRechargeBean rechargeBean = new ThreeRechargeBean();
        ThreeRechargeBean.BodyBean bodyBean = new ThreeRechargeBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setCardId(cardId);
        bodyBean.setAmount(amount);
        bodyBean.setPayPswd(payPswd);
        bodyBean.setSmsOrderNo(smsOrderNo);
        bodyBean.setSmsCode(smsCode);
        bodyBean.setRiskInfo(riskInfo);
        rechargeBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String rechargeUrl = HttpConfig.getProperty("wallet.recharge");
        String url = baseUrl + rechargeUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(rechargeBean);

        // Only the URL is logged for this request.
        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeRecharge:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        try
                        {
                            // The reply object is returned whole; if the caller's onSuccess
                            // throws, onError("") follows.
                            callback.onSuccess(jsonObject);
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 重置支付密码
     * @param id 钱包Id
     * @param password 新密码
     * @param code 短信验证码
     * @param idcard 身份证号
     * @param callback
     */
    public static void resetPayPwd(String id, String password, String code,
                                   String idcard, final NetCallback<Boolean> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Posts the new password, SMS code, idcard and accountId to cqck.baseurl +
        // wallet.resetPayPwd.
        ResetPayPwdBean rechargeBean = new ResetPayPwdBean();
        ResetPayPwdBean.BodyBean bodyBean = new ResetPayPwdBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setIdcard(idcard);
        bodyBean.setNewPwd(password);
        bodyBean.setSmsCode(code);
        bodyBean.setAccountId(id);

        rechargeBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String rechargeUrl = HttpConfig.getProperty("wallet.resetPayPwd");
        String url = baseUrl + rechargeUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(rechargeBean);

        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeResetPayPwd:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                        // This method only ever reports true to onSuccess; an outcome other than
                        // success goes through onError or onFailure.
                        callback.onSuccess(true);


                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 求交易记录(融e联)
     * @param id 账号Id
     * @param type 交易类型
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @param currentPage 当前页码
     * @param pageSize 每页条数
     * @param callback
     */
    public static void tradeQuery(String id, String type, String startDate,
                                  String endDate, int currentPage, int pageSize,
                                     final NetCallback<JsonObject> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Queries account transactions by type and date range. currentPage and pageSize go out as
        // numbers, unlike getOrderPages, which sends them as strings.
        TradeQuryBean bean = new TradeQuryBean();
        TradeQuryBean.BodyBean bodyBean = new TradeQuryBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setTradeType(type);
        bodyBean.setStartDate(startDate);
        bodyBean.setEndDate(endDate);
        bodyBean.setCurrentPage(currentPage);
        bodyBean.setPageSize(pageSize);
        bean.setBody(bodyBean);

        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        // Despite the local variable's name, the path comes from wallet.trade.query.
        String logoffUrl = HttpConfig.getProperty("wallet.trade.query");
        String url = baseUrl + logoffUrl;
        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(bean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeTradeQuery:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // The parsed reply is returned whole, so the caller pulls the record
                            // list and paging fields from it.
                            callback.onSuccess(jsonObject);
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 解除绑定(融e联)
     * @param id 账号Id
     * @param cardId 卡Id
     * @param payPswd 支付密码
     * @param smsCode 短信验证码
     * @param toknInfID 请求流水号
     * @param txnSrlNo 短信流水号
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeUnBind(String id,String cardId, String payPswd,
                                   String smsCode, String toknInfID, String txnSrlNo,
                                   RiskInfoBean riskInfo, final NetCallback<String> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Unbinds a card. cardId, payPswd, the SMS code and the toknInfID and txnSrlNo values are
        // posted to cqck.baseurl + wallet.unbind.
        ThreeUnBindBean bindBean = new ThreeUnBindBean();
        ThreeUnBindBean.BodyBean bodyBean = new ThreeUnBindBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setCardId(cardId);
        bodyBean.setPayPswd(payPswd);
        bodyBean.setSmsCode(smsCode);
        bodyBean.setToknInfID(toknInfID);
        bodyBean.setTxnSrlNo(txnSrlNo);
        bodyBean.setRiskInfo(riskInfo);
        bindBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String bindUrl = HttpConfig.getProperty("wallet.unbind");
        String url = baseUrl + bindUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(bindBean);

        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeUnBind:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // Success carries no data, so onSuccess receives an empty string.
                            callback.onSuccess("");
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 判断账号是否解绑时要短信验证码
     * @param bank
     * @param callback
     */
    public static void threeUnBindNeedSms(String bank, final NetCallback<Boolean> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        UnbindNeedSmsBean  unbindNeedSmsBean = new UnbindNeedSmsBean();
        UnbindNeedSmsBean.BodyBean bodyBean = new UnbindNeedSmsBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setBank(bank);
        unbindNeedSmsBean.setBody(bodyBean);
        // Uses cqck.basephpurl rather than cqck.baseurl, as getQrcodeBanner, getAppControl and the
        // IC card calls also do.
        String baseUrl = HttpConfig.getProperty("cqck.basephpurl");
        String unbindUrl = HttpConfig.getProperty("wallet.three.unbind.need.sms");
        String url = baseUrl + unbindUrl;
        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(unbindNeedSmsBean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeUnBindNeedSms:onFailure!");
                String error = "";
                if(e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // isSend is read from the resultData object. A missing value ends in
                            // onError(""). A string value is parsed with Boolean.parseBoolean, so
                            // "true" gives true and any other text, such as "1", gives false.
                            JsonObject datas = jsonObject.get("resultData").getAsJsonObject();
                            boolean isSend = datas.get("isSend").getAsBoolean();
                            callback.onSuccess(isSend);
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });


    }


    /**
     * 提现(融e联)
     * @param id 账号Id
     * @param cardId 卡Id
     * @param payPswd 支付密码
     * @param amount 金额
     * @param smsOrderNo 短信Id
     * @param smsCodeSeq 短信流水
     * @param smsCode 短信验证码
     * @param riskInfo 预留字段
     * @param callback
     */
    public static void threeWithdraw(String id, String cardId, String payPswd,
                                   String amount, String smsOrderNo, String smsCodeSeq,
                                     String smsCode, RiskInfoBean riskInfo,
                                     final NetCallback<JsonObject> callback)
    {
        // Blocked requests return before any withdrawal is attempted.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Withdraws an amount, given as a String, to a card, with payPswd and the SMS details
        // smsOrderNo, smsCodeSeq and smsCode, via cqck.baseurl + wallet.withdraw.
        ThreeWithdrawBean bindBean = new ThreeWithdrawBean();
        ThreeWithdrawBean.BodyBean bodyBean = new ThreeWithdrawBean.BodyBean();
        bodyBean.setAccountId(id);
        bodyBean.setUserId(PrefUtil.getString("userId"));;
        bodyBean.setAmount(amount);
        bodyBean.setCardId(cardId);
        bodyBean.setPayPswd(payPswd);
        bodyBean.setRiskInfo(riskInfo);
        bodyBean.setSmsOrderNo(smsOrderNo);
        bodyBean.setSmsCodeSeq(smsCodeSeq);
        bodyBean.setSmsCode(smsCode);
        bindBean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String bindUrl = HttpConfig.getProperty("wallet.withdraw");
        String url = baseUrl + bindUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(bindBean);

        // Only the URL is logged for this request.
        LogUtil.debug(logTag, "Url=" + url);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeWithdraw:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }

                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                            jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // The reply object is the success value.
                            callback.onSuccess(jsonObject);
                        }catch (Exception e){
                            callback.onError("");
                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 校验身份证号码
     * @param idCardNo 身份证号码
     * @param callback
     */
    public static void validateIdcard(String idCardNo, final NetCallback<Boolean> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }

        // Sends the certNo and the stored userId to cqck.baseurl + user.validateIdcard.
        ValidateIdcardBean bean = new ValidateIdcardBean();
        ValidateIdcardBean.BodyBean bodyBeans = new ValidateIdcardBean.BodyBean();
        bodyBeans.setUserId(PrefUtil.getString("userId"));;
        bodyBeans.setCertNo(idCardNo);
        bean.setBody(bodyBeans);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String infoUrl = HttpConfig.getProperty("user.validateIdcard");
        String url = baseUrl + infoUrl;
        OkHttpClient client = createHttpClient();

        String json_string = GsonUtil.toJson(bean);

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"ThreeCardInfo:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // The boolean comes from the top-level validate key. A missing key
                            // reports onError(""); a string value follows Boolean.parseBoolean, so
                            // only "true" in any letter case gives true.
                            callback.onSuccess(jsonObject.get("validate").getAsBoolean());
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }


    /**
     * 请求支付宝Token
     * @param userId 用户ID
     * @param authCode 认证代码
     * @return String
     */
    public static String fetchAliAccessToken(String userId,String authCode){
        // Synchronous counterpart of requestAliAccessToken. It returns the accessToken string, or
        // "" when the key is absent or an IOException occurs, and it does not look at resultCode.
        AliCodeDataBean bean = new AliCodeDataBean();
        AliCodeDataBean.Body body = new AliCodeDataBean.Body();
        body.setUserId(userId);
        body.setAuthCode(authCode);
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("accessToken");
        OkHttpClient client = createHttpClient();
        // The empty string is the fallback result.
        String accessTokenInfo = "";

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        try
        {
            // execute blocks this thread until a reply arrives or a timeout hits. Android rejects
            // network I/O on the main thread with NetworkOnMainThreadException, so callers have to
            // run this on a worker thread.
            Response response = call.execute();
            LogUtil.debug(logTag,"aliAccessToken:" + response.toString());
            String strInfo = response.body().string();
            JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
            JsonElement accessToken = jsonObject.get("accessToken");
            // A present accessToken is taken even if resultCode reports a failure.
            if (accessToken != null){
                accessTokenInfo = accessToken.getAsString();
            }

        }
        catch (IOException e)
        {
        }
        // Only IOException is caught above; any other exception from reading or parsing is not
        // handled in this method and reaches the caller.
        return accessTokenInfo;
    }

    /**
     * 请求支付宝Token
     * @param userId 用户ID
     * @param authCode 认证代码
     * @param callback 回调
     */
    public static void requestAliAccessToken(String userId,String authCode, final NetCallback<String> callback)
    {

        // Asynchronous version: posts the same userId and authCode body to cqck.baseurl +
        // accessToken and delivers the accessToken string only when resultCode is EXECUTE_SUCCESS.
        // There is no isRequestBlocked gate.
        AliCodeDataBean bean = new AliCodeDataBean();
        AliCodeDataBean.Body body = new AliCodeDataBean.Body();
        body.setUserId(userId);
        body.setAuthCode(authCode);
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("accessToken");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"aliAccessToken:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    // This reply is parsed without being logged.
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // A success reply without accessToken makes get return null. The call
                            // then throws, and the inner catch reports onError("").
                            callback.onSuccess(jsonObject.get("accessToken").getAsString());
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 请求支付宝认证信息
     */
    public static String fetchAuthBizData(){
        // Synchronous fetch of authBizData for the stored userId from cqck.baseurl + authBizData.
        // It returns "" when the key is missing or an IOException occurs, ignores resultCode, and
        // blocks the calling thread like fetchAliAccessToken.
        AliCodeDataBean bean  = new AliCodeDataBean();
        AliCodeDataBean.Body body = new AliCodeDataBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("authBizData");
        OkHttpClient client = createHttpClient();
        String authBizData = "";

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);

        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        try
        {
            // Runs on the calling thread; as with fetchAliAccessToken, this must not run on the
            // main thread.
            Response response = call.execute();
            LogUtil.debug(logTag,"" + response.toString());
            String strInfo = response.body().string();
            JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
            JsonElement bizData = jsonObject.get("authBizData");
            // A present authBizData is returned whatever resultCode says.
            if (bizData != null){
                authBizData = bizData.getAsString();
            }

        }
        catch (IOException e)
        {
        }
        // Other exceptions from parsing are not caught here and reach the caller.
        return authBizData;
    }

    /**
     * 请求支付宝认证信息
     * @param callback 回调
     */
    public static void getAuthBizData(final NetCallback<String> callback)
    {
        // Asynchronous version of fetchAuthBizData: the same body and URL, with success gated on
        // EXECUTE_SUCCESS and the string delivered through the callback.
        AliCodeDataBean bean  = new AliCodeDataBean();
        AliCodeDataBean.Body body = new AliCodeDataBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("authBizData");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);

        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"aliAuthBizData:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        try
                        {
                            // A success reply lacking authBizData reports onError("") through the
                            // inner catch.
                            callback.onSuccess(jsonObject.get("authBizData").getAsString());
                        }catch (Exception e){
                            callback.onError("");
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 获取APP控制信息
     * @param callback 回调
     */
    public static void getAppControl(final NetCallback<Object> callback)
    {
        // Fetches app control entries for the stored userId with appid set to "", posted to
        // cqck.basephpurl + app_control.
        AppControlBean bean  = new AppControlBean();
        AppControlBean.Body body = new AppControlBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        body.setAppid("");
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl2 = HttpConfig.getProperty("cqck.basephpurl");


        String url = baseUrl2 + HttpConfig.getProperty("app_control");
        OkHttpClient client = createHttpClient();
        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){


                        // resultData must be a JSON array. It is delivered as a JsonArray through
                        // the Object-typed callback, so callers cast it back; a non-array value
                        // throws into the catch.
                        JsonArray datas = jsonObject.get("resultData").getAsJsonArray();
                        callback.onSuccess(datas);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 绑定IC卡接口
     * @param busCardNo 公交卡号
     * @param busImgUrl 公交卡图片
     * @param callback 回调
     */
    public static void bindIcCard(String busCardNo, String busImgUrl, final NetCallback<Boolean> callback)
    {
        // Binds a bus card: the card number, the image URL and the stored userId go to
        // cqck.basephpurl + ic.bind. Success is reported as true.
        BindBusIcCardBean bean  = new BindBusIcCardBean();
        BindBusIcCardBean.Body body = new BindBusIcCardBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        body.setCard_no(busCardNo);
        body.setImg(busImgUrl);
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.basephpurl");

        String url = baseUrl + HttpConfig.getProperty("ic.bind");
        OkHttpClient client = createHttpClient();


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }

                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    // The result check is split. When resultCode is present but not
                    // EXECUTE_SUCCESS, only resultMessage is used, and a missing one gives an
                    // empty error. buildErrorMessage is consulted only when resultCode itself is
                    // absent.
                    if (jsonObject.get("resultCode") != null){
                        if (jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){
                            // Success is signalled only as true; no reply data is passed on.
                            callback.onSuccess(true);
                        }else {
                            String error = "";
                            if (jsonObject.get("resultMessage") != null){
                                error = jsonObject.get("resultMessage").getAsString();
                            }
                            callback.onError(error);

                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 解绑IC卡接口
     * @param callback 回调
     */
    public static void cancelIcCard(final NetCallback<Boolean> callback)
    {
        // Reuses BindBusIcCardBean with only userId set, so card number and image stay at the
        // bean's defaults. The request goes to cqck.basephpurl + ic.cancel.
        BindBusIcCardBean bean  = new BindBusIcCardBean();
        BindBusIcCardBean.Body body = new BindBusIcCardBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.basephpurl");


        String url = baseUrl + HttpConfig.getProperty("ic.cancel");
        OkHttpClient client = createHttpClient();
        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }

                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    // Both failure branches here fall back to buildErrorMessage when resultMessage
                    // is missing, unlike bindIcCard.
                    if (jsonObject.get("resultCode") != null){
                        if (jsonObject.get("resultCode").getAsString().equals
                                ("EXECUTE_SUCCESS"))
                        {
                            callback.onSuccess(true);
                        }else {
                            String error = "";
                            if (jsonObject.get("resultMessage") != null){
                                error = jsonObject.get("resultMessage").getAsString();
                            }else {
                                error = buildErrorMessage(jsonObject);
                                if(TextUtils.isEmpty(error)){
                                    error = "";
                                }
                            }
                            callback.onError(error);

                        }
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 获取最新的App版本信息
     * @param callback 回调
     */
    public static void checkUpdate(final NetCallback<UpdateInfo> callback)
    {
        // Asks for the latest release with osType Android at cqck.baseurl + market.query.version.
        // It is not gated by isRequestBlocked and not tied to the stored user.
        QVerBean bean = new QVerBean();
        QVerBean.BodyBean bodyBean = new QVerBean.BodyBean();
        bodyBean.setOsType("Android");
        bean.setBody(bodyBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");
        String updateUrl = HttpConfig.getProperty("market.query.version");
        String url = baseUrl + updateUrl;

        OkHttpClient client = createHttpClient();
        String json_string = GsonUtil.toJson(bean);


        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"checkUpdate:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }


                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // Only a non-empty versionInfos array leads to onSuccess, and only its
                        // first element is used; with two entries, the UpdateInfo comes from index
                        // 0.
                        if (jsonObject.get("versionInfos")!=null){

                            String info = jsonObject.get("versionInfos").toString();
                            // The array is turned into text and parsed again with JsonParser to
                            // obtain a JsonArray. A versionInfos that is not an array throws into
                            // the catch.
                            JsonArray curProduct = new JsonParser().parse(info).getAsJsonArray();
                            if (curProduct != null && curProduct.size()>0){
                                LogUtil.debug(logTag,curProduct.get(0).toString());
                                // The first entry is parsed from its JSON text into UpdateInfo.
                                UpdateInfo updateInfo = GsonUtil.fromJson(curProduct.get(0).toString(), UpdateInfo.class);
                                callback.onSuccess(updateInfo);
                            }
                        }

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    // Exceptions in this handler go to onFailure, the same channel as transport
                    // errors, rather than to onError.
                    callback.onFailure(e.toString());
                }
            }
        });
    }


    /**
     * 封装错误消息
     * @param json 错误json
     */
    private static String buildErrorMessage(JsonObject json)
    {
        // Builds a fallback message from the status and error keys. {"status":500,"error":"Boom"}
        // gives "status:500,error:Boom"; status alone gives "status:500," with a trailing comma;
        // error alone gives "error:Boom"; neither gives "". The result is never null.
        JsonElement status = json.get("status");
        String buildMsg = "";
        if (status != null){
            // A status holding an object, or an explicit JSON null, is still present, so
            // getAsString throws; the exception propagates to the calling handler's catch.
            buildMsg += "status:"+json.get("status").getAsString()+",";
        }
        JsonElement error = json.get("error");
        if (error != null){
            // The error value follows the same getAsString rules as status.
            buildMsg += "error:"+json.get("error").getAsString();
        }
        return buildMsg;
    }
    /**
     * 查询银行卡列表
     * @param accountId 账号Id
     * @param callback 返回结果回调
     */
    public static void getBankCards(String accountId,final NetCallback<List<CardBean>> callback)
    {
        // Blocked requests return with no callback.
        if (CommonUtils.isRequestBlocked()){
            return ;
        }
        // Lists the cards under one wallet account: the stored userId and the accountId go to
        // cqck.baseurl + wallet.cardList.
        final CardListBean queryWalletBean = new CardListBean();
        CardListBean.BodyBean bodyBean = new CardListBean.BodyBean();
        bodyBean.setUserId(PrefUtil.getString("userId"));
        bodyBean.setAccountId(accountId);
        queryWalletBean.setBody(bodyBean);
        String json_string = GsonUtil.toJson(queryWalletBean);
        String baseUrl = HttpConfig.getProperty("cqck.baseurl");

        String url = baseUrl + HttpConfig.getProperty("wallet.cardList");
        OkHttpClient client = createHttpClient();

        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody body = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtil.error(logTag,"getBankCards:onFailure!");
                String error = "";
                if (e.getMessage() != null){
                    LogUtil.error(logTag,e.getMessage().toString());
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){

                        // cardList must be an array; a missing key or a non-array value throws
                        // into the catch.
                        JsonArray curProductArray = jsonObject.get("cardList").getAsJsonArray();
                        List<CardBean> list = new ArrayList<>();

                        // Each element is turned into text and parsed into CardBean in order, so
                        // an empty array yields an empty list and the list keeps the server's
                        // order.
                        for (int i = 0; i < curProductArray.size(); i++)
                        {
                            CardBean bean = GsonUtil.fromJson(curProductArray.get(i).toString(),CardBean
                                    .class);
                            list.add(bean);
                        }
                        callback.onSuccess(list);

                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }

    /**
     * 获取公交卡详细
     * @param callback 回调
     */
    public static void getIcCard(final NetCallback<BindBusIcCardInfo> callback)
    {
        // Fetches the bound bus card for the stored userId from cqck.basephpurl + ic.getcard.
        // There is no isRequestBlocked gate.
        BindBusIcCardBean bean  = new BindBusIcCardBean();
        BindBusIcCardBean.Body body = new BindBusIcCardBean.Body();
        body.setUserId(PrefUtil.getString("userId"));
        bean.setBody(body);
        String json_string = GsonUtil.toJson(bean);
        String baseUrl = HttpConfig.getProperty("cqck.basephpurl");


        String url = baseUrl + HttpConfig.getProperty("ic.getcard");
        OkHttpClient client = createHttpClient();
        LogUtil.debug(logTag, "Url=" + url);
        LogUtil.debug(logTag, "json=" + json_string);
        RequestBody requestBody = RequestBody.create(HttpConfig.MEDIA_TYPE_JSON,json_string);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                String error = "";
                if (e.getMessage() != null){
                    error = e.getMessage().toString();
                }
                callback.onFailure(error);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String strInfo = response.body().string();
                    LogUtil.debug(logTag,strInfo);
                    JsonObject jsonObject = GsonUtil.fromJson(strInfo, JsonObject.class);
                    if (jsonObject.get("resultCode") != null &&
                                jsonObject.get("resultCode").getAsString().equals("EXECUTE_SUCCESS")){


                        // resultData is turned back into text and parsed as BindBusIcCardInfo. A
                        // missing, null or non-object resultData ends in onError.
                        JsonObject datas = jsonObject.get("resultData").getAsJsonObject();
                        BindBusIcCardInfo result = GsonUtil.fromJson(datas.toString(), BindBusIcCardInfo.class);
                        callback.onSuccess(result);
                    }else {
                        String error = "";
                        if (jsonObject.get("resultMessage") != null){
                            error = jsonObject.get("resultMessage").getAsString();
                        }else {
                            error = buildErrorMessage(jsonObject);
                            if(TextUtils.isEmpty(error)){
                                error = "";
                            }
                        }
                        callback.onError(error);
                    }

                }
                catch (Exception e)
                {
                    callback.onError(e.toString());
                }
            }
        });
    }
}
