/*
 * Wraps each backend call as an Observable. Once subscribed, it builds a JSON object from
 * alternating name and value arguments, posts it with one shared OkHttp client to a base URL plus
 * a per-method path read from HttpConfig, and parses the reply with Gson into the type given. The
 * public methods differ only in method key, result type and the fields they send. Nothing runs
 * until subscription, and each subscription sends a new request. A non-success status, I/O failure
 * or parse failure reaches the subscriber as an error. uploadImages uses the same send path but
 * posts a multipart form.
 */
package com.melsaro.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raltarex.mobilebus.entity.bindiccard.WxBindCardResult;
import com.raltarex.mobilebus.entity.bindiccard.WxGetCardsResult;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.bus.BusCommentListBean;
import com.raltarex.mobilebus.entity.bus.BusCommentsTypeBean;
import com.raltarex.mobilebus.entity.bus.BusLineSiteSearchResult;
import com.raltarex.mobilebus.entity.bus.BusRemindBean;
import com.raltarex.mobilebus.entity.bus.BusUrgeAddBean;
import com.raltarex.mobilebus.entity.bus.LineCarsBody;
import com.raltarex.mobilebus.entity.bus.LineCollectBean;
import com.raltarex.mobilebus.entity.bus.LostGoodsBean;
import com.raltarex.mobilebus.entity.bus.MsgListDataBean;
import com.raltarex.mobilebus.entity.bus.SelectLineCarsBean;
import com.raltarex.mobilebus.entity.bus.SelectLineDetailsData;
import com.raltarex.mobilebus.entity.bus.SiteDtosBean;
import com.raltarex.mobilebus.entity.nfc.YearCheckOrderBean;
import com.raltarex.mobilebus.entity.rural.TravelOrderParam;
import com.raltarex.mobilebus.entity.rural.TravelOrderResultBean;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;
import com.raltarex.mobilebus.entity.yearcheck.SelectPayOrderBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckArea;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckLoginData;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckNeedPicBean;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The bus, card and notice services (cqck.bus.url): each call is an Observable that posts its
 * arguments as JSON to the path the settings give under "rx.<method>" and reads the answer.
 */
public class SessionHelper {
    /**
     * One client serves every call so connections are pooled. Requests use execute(), which blocks
     * the thread the Observable is subscribed on.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Shared for turning argument values into JSON and for parsing every reply.
     */
    private static final Gson gson = new Gson();

    /**
     * namesAndValues must alternate a String name and its value. An odd count throws
     * ArrayIndexOutOfBoundsException for the last name, and a non-String name throws
     * ClassCastException; both happen inside the callable, so they arrive as Observable errors.
     * Example: post("queryAreas", t, "token", tok) sends {"token": tok}.
     */
    private static <T> Observable<T> post(final String method, final Type type, final Object... namesAndValues) {
        // fromCallable defers the work, so creating the Observable sends nothing, and every
        // subscribe repeats the request.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                JsonObject body = new JsonObject();
                for (int i = 0; i < namesAndValues.length; i += 2) {
                    // toJsonTree converts each value to its JSON form: strings stay strings, ints
                    // become numbers, and beans and lists become nested objects and arrays. A
                    // repeated name overwrites the earlier value in the object.
                    body.add((String) namesAndValues[i], gson.toJsonTree(namesAndValues[i + 1]));
                }
                return send(method, RequestBody.create(HttpConfig.MEDIA_TYPE_JSON, body.toString()), type);
            }
        });
    }

    private static <T> T send(String method, RequestBody body, Type type) throws IOException {
        // Both parts are looked up on every call and joined with no separator. For method
        // "queryAreas" the path comes from the property "rx.queryAreas" and is appended directly
        // to the "cqck.bus.url" value.
        String url = HttpConfig.getProperty("cqck.bus.url") + HttpConfig.getProperty("rx." + method);
        // try-with-resources closes the response, releasing the connection whether parsing
        // succeeds or throws.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Any status outside 200 to 299 becomes an IOException carrying the code, and the body
            // is never read.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Fields missing from the reply keep their Java defaults, and a body that does not fit
            // the given type throws a Gson JsonSyntaxException.
            return gson.fromJson(response.body().string(), type);
        }
    }

    /**
     * Callers pass anonymous TypeToken subclasses so the full generic type, such as
     * BaseBusResult<List<LineCollectBean>>, survives erasure. Gson can then build the list
     * elements as beans rather than generic maps.
     */
    private static Type type(TypeToken<?> token) {
        return token.getType();
    }

    public Observable<BaseBusResult<YearCheckLoginData>> yearCheckLogin(String phone, String userId) {
        return post("yearCheckLogin", type(new TypeToken<BaseBusResult<YearCheckLoginData>>() {}), "phone", phone, "userId", userId);
    }

    public Observable<BaseBusResult<List<LineCollectBean>>> queryCollection(String userId) {
        return post("queryCollection", type(new TypeToken<BaseBusResult<List<LineCollectBean>>>() {}), "userId", userId);
    }

    public Observable<BaseBusResult<Object>> queryUserExtendAdd(String userId, String nickName, String phone) {
        return post("queryUserExtendAdd", type(new TypeToken<BaseBusResult<Object>>() {}), "userId", userId, "nickName", nickName, "phone", phone);
    }

    public Observable<BusLineSiteSearchResult> queryLineSites(String userId, String keyword, String longitude, String latitude) {
        // The reply type has no type parameter, so the class itself serves as the Type and no
        // TypeToken is needed.
        return post("queryLineSites", BusLineSiteSearchResult.class, "userId", userId, "keyword", keyword, "longitude", longitude, "latitude", latitude);
    }

    public Observable<BaseBusResult<SelectLineDetailsData>> querySelectLineDetails(String userId, String lineId, String siteId, String upDown,
                                                                                 String longitude, String latitude) {
        return post("querySelectLineDetails", type(new TypeToken<BaseBusResult<SelectLineDetailsData>>() {}), "userId", userId, "lineId", lineId,
                "siteId", siteId, "upDown", upDown, "longitude", longitude, "latitude", latitude);
    }

    public Observable<BaseBusResult<SiteDtosBean>> querySiteDetails(String userId, int siteId) {
        // siteId is an int here, so it is sent as a JSON number, not a string.
        return post("querySiteDetails", type(new TypeToken<BaseBusResult<SiteDtosBean>>() {}), "userId", userId, "siteId", siteId);
    }

    public Observable<BaseBusResult<List<SelectLineCarsBean>>> queryLineCars(String userId, List<LineCarsBody> lines) {
        // The line bodies are serialized as a JSON array of objects under "lines".
        return post("queryLineCars", type(new TypeToken<BaseBusResult<List<SelectLineCarsBean>>>() {}), "userId", userId, "lines", lines);
    }


    public Observable<BaseBusResult<BusUrgeAddBean>> queryUrgeAdd(String userId, BusUrgeAddBean urge) {
        // The urge bean is sent as a nested JSON object, and the reply is parsed into the same
        // bean type.
        return post("queryUrgeAdd", type(new TypeToken<BaseBusResult<BusUrgeAddBean>>() {}), "userId", userId, "urge", urge);
    }

    public Observable<BaseBusResult<Boolean>> queryUrgeParameter(String userId, String province, String city, String district) {
        return post("queryUrgeParameter", type(new TypeToken<BaseBusResult<Boolean>>() {}), "userId", userId, "province", province,
                "city", city, "district", district);
    }

    public Observable<BaseBusResult<String>> busRemind(String userId, BusRemindBean remind) {
        return post("busRemind", type(new TypeToken<BaseBusResult<String>>() {}), "userId", userId, "remind", remind);
    }

    public Observable<BaseBusResult<List<BusCommentListBean>>> queryComments(String userId, String sortType, int lineId, int pageNo, int pageSize) {
        // lineId, pageNo and pageSize go out as JSON numbers, while sortType stays a string.
        return post("queryComments", type(new TypeToken<BaseBusResult<List<BusCommentListBean>>>() {}), "userId", userId, "sortType", sortType,
                "lineId", lineId, "pageNo", pageNo, "pageSize", pageSize);
    }

    public Observable<BaseBusResult<BusCommentListBean>> submitComment(String userId, BusCommentListBean comment) {
        return post("submitComment", type(new TypeToken<BaseBusResult<BusCommentListBean>>() {}), "userId", userId, "comment", comment);
    }

    public Observable<BaseBusResult<String>> likeComment(String userId, String commentId) {
        return post("likeComment", type(new TypeToken<BaseBusResult<String>>() {}), "userId", userId, "commentId", commentId);
    }

    public Observable<BaseBusResult<String>> opposeComment(String userId, String commentId) {
        return post("opposeComment", type(new TypeToken<BaseBusResult<String>>() {}), "userId", userId, "commentId", commentId);
    }

    public Observable<BaseBusResult<List<BusCommentsTypeBean>>> queryCommentTypes(String userId) {
        return post("queryCommentTypes", type(new TypeToken<BaseBusResult<List<BusCommentsTypeBean>>>() {}), "userId", userId);
    }

    public Observable<BaseBusResult<List<LostGoodsBean>>> queryLostGoods(String district, int pageNo, int pageSize) {
        return post("queryLostGoods", type(new TypeToken<BaseBusResult<List<LostGoodsBean>>>() {}), "district", district,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    public Observable<BaseBusResult<LostGoodsBean>> userLostGoodsById(String id) {
        return post("userLostGoodsById", type(new TypeToken<BaseBusResult<LostGoodsBean>>() {}), "id", id);
    }

    public Observable<BaseBusResult<List<MsgListDataBean>>> selectNoticeList(String depCode, int pageNo, int pageSize) {
        return post("selectNoticeList", type(new TypeToken<BaseBusResult<List<MsgListDataBean>>>() {}), "depCode", depCode,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    public Observable<BaseBusResult<MsgListDataBean>> selectNoticeById(String id) {
        return post("selectNoticeById", type(new TypeToken<BaseBusResult<MsgListDataBean>>() {}), "id", id);
    }

    public Observable<BaseBusResult<TravelOrderResultBean>> submitTravelOrder(String userId, TravelOrderParam order) {
        return post("submitTravelOrder", type(new TypeToken<BaseBusResult<TravelOrderResultBean>>() {}), "userId", userId, "order", order);
    }

    public Observable<WxGetCardsResult> getCardList(String userId) {
        // Like queryLineSites, this call and bindCard parse straight into a non-generic result
        // class.
        return post("getCardList", WxGetCardsResult.class, "userId", userId);
    }

    public Observable<WxBindCardResult> bindCard(String cardNo, String cardName, String name, String phone, String userId) {
        return post("bindCard", WxBindCardResult.class, "cardNo", cardNo, "cardName", cardName, "name", name, "phone", phone, "userId", userId);
    }

    public Observable<BaseBusResult<SelectPayOrderBean>> getSelectPayOrder(String token, String orderNumber, int payType) {
        return post("getSelectPayOrder", type(new TypeToken<BaseBusResult<SelectPayOrderBean>>() {}), "token", token,
                "orderNumber", orderNumber, "payType", payType);
    }

    public Observable<BaseBusResult<List<YearCheckArea>>> queryAreas(String token) {
        return post("queryAreas", type(new TypeToken<BaseBusResult<List<YearCheckArea>>>() {}), "token", token);
    }

    public Observable<BaseBusResult<YearCheckCardInfo>> queryCardInfo(String token, String cardNo) {
        return post("queryCardInfo", type(new TypeToken<BaseBusResult<YearCheckCardInfo>>() {}), "token", token, "cardNo", cardNo);
    }

    public Observable<BaseBusResult<List<BillCheckBean>>> queryBillList(String token, String cardNo, String year, String month, int queryType) {
        return post("queryBillList", type(new TypeToken<BaseBusResult<List<BillCheckBean>>>() {}), "token", token, "cardNo", cardNo,
                "year", year, "month", month, "queryType", queryType);
    }

    public Observable<BaseBusResult<List<YearCheckOrderBean>>> getYearCheckOrders(String token) {
        return post("getYearCheckOrders", type(new TypeToken<BaseBusResult<List<YearCheckOrderBean>>>() {}), "token", token);
    }

    public Observable<BaseBusResult<List<YearCheckCardInfo.CardBean>>> searchCards(String token, String idCard) {
        return post("searchCards", type(new TypeToken<BaseBusResult<List<YearCheckCardInfo.CardBean>>>() {}), "token", token, "idCard", idCard);
    }

    public Observable<BaseBusResult<YearCheckCardInfo>> getCardStatus(String token, String idCard, String cardNo) {
        return post("getCardStatus", type(new TypeToken<BaseBusResult<YearCheckCardInfo>>() {}), "token", token, "idCard", idCard, "cardNo", cardNo);
    }

    public Observable<BaseBusResult<YearCheckCardInfo>> getYearCheckCardInfo(String token, String idCard, String cardNo) {
        return post("getYearCheckCardInfo", type(new TypeToken<BaseBusResult<YearCheckCardInfo>>() {}), "token", token, "idCard", idCard,
                "cardNo", cardNo);
    }

    public Observable<BaseBusResult<YearCheckNeedPicBean>> getYearCheckNeedPic(String token, String areaId, String cardType) {
        return post("getYearCheckNeedPic", type(new TypeToken<BaseBusResult<YearCheckNeedPicBean>>() {}), "token", token, "areaId", areaId,
                "cardType", cardType);
    }

    public Observable<BaseBusResult<String>> submitYearCheck(String token, String area, String cardNo, String idCard, int cardType,
                                                            List<String> images) {
        // images are sent as a JSON array of strings, and cardType as a number.
        return post("submitYearCheck", type(new TypeToken<BaseBusResult<String>>() {}), "token", token, "area", area, "cardNo", cardNo,
                "idCard", idCard, "cardType", cardType, "images", images);
    }

    /** Uploads the pictures; the answer maps each file's path to where the server keeps it. */
    public Observable<Object> uploadImages(final List<String> paths) {
        // Deferred like post. Each file is read only when the request body is written, so a
        // missing or unreadable path fails the Observable with an IOException.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (String path : paths) {
                    // Every part uses the same field name "files" and the full path as its file
                    // name, and all parts are labelled image/jpeg whatever their real format.
                    body.addFormDataPart("files", path, RequestBody.create(MediaType.parse("image/jpeg"), new File(path)));
                }
                // With Object.class, Gson returns generic maps, lists, strings and doubles instead
                // of a typed bean, so callers must read the result by key.
                return send("uploadImages", body.build(), Object.class);
            }
        });
    }
}
