/*
 * Stands in for the services of the account screens: profile edits (user.modify.info), login devices
 * (auth.query.device), agreement pages (agreement.*, pay.center.help), feedback (user.advise), district notices
 * and lost goods (rx.selectNoticeList/ById, rx.queryLostGoods, rx.userLostGoodsById), a notice's page
 * (cqck.bus.url travelApp/notice/view/{id}), and the Aliyun OSS object storage that pictures are uploaded to (PutObject).
 * State in memory, seeded from seed-account.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountApi
{
    private static final JsonObject SEED;
    private static final List<JsonObject> ADVICES = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>(); // "bucket/key" -> content

    static
    {
        try (Reader in = new InputStreamReader(AccountApi.class.getResourceAsStream("/seed-account.json"), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private AccountApi()
    {
    }

    static void register(Map<String, BackendServer.Handler> h)
    {
        h.put("user.modify.info", AccountApi::modifyInfo);
        h.put("auth.query.device", AccountApi::queryDevice);
        h.put("user.advise", AccountApi::advise);
        for (final String key : SEED.getAsJsonObject("agreements").keySet())
        {
            h.put(key, body -> agreement(key));
            BackendServer.BASES.put(key, "cqck.basephpurl");
        }
        h.put("rx.selectNoticeList", body -> page(SEED.getAsJsonArray("notices"), "area", BackendServer.str(body, "depCode"), body));
        h.put("rx.selectNoticeById", body -> byId(SEED.getAsJsonArray("notices"), body));
        BackendServer.page(BackendServer.SETTINGS.getProperty("cqck.bus.url") + "travelApp/notice/view/", (id, params) -> noticePage(id));
        h.put("rx.queryLostGoods", body -> page(SEED.getAsJsonArray("lostGoods"), "county", BackendServer.str(body, "district"), body));
        h.put("rx.userLostGoodsById", body -> byId(SEED.getAsJsonArray("lostGoods"), body));
    }

    /** A user's record as the stand-in holds it, or null (for tests). */
    public static JsonObject user(String userId)
    {
        JsonObject user = BackendServer.USERS.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The feedback received so far (for tests). */
    public static List<JsonObject> advices()
    {
        return new ArrayList<>(ADVICES);
    }

    /** An uploaded object's content, or null (for tests). */
    public static byte[] object(String bucket, String key)
    {
        return OBJECTS.get(bucket + "/" + key);
    }

    // user.modify.info: body {userId, userName, signature, area, headImg (only when a new one was uploaded)}
    private static JsonObject modifyInfo(JsonObject body)
    {
        JsonObject user = BackendServer.USERS.get(BackendServer.str(body, "userId"));
        if (user == null)
        {
            return BackendServer.result("USER_NOT_EXIST", "User not found");
        }
        user.addProperty("userName", BackendServer.str(body, "userName"));
        user.addProperty("signature", BackendServer.str(body, "signature"));
        user.addProperty("area", BackendServer.str(body, "area"));
        if (body.has("headImg"))
        {
            user.addProperty("headImg", BackendServer.str(body, "headImg"));
        }
        return BackendServer.result(BackendServer.OK, "Profile saved");
    }

    // auth.query.device: body {userId} -> deviceInfos [{deviceName, loginTime}]
    private static JsonObject queryDevice(JsonObject body)
    {
        String userId = BackendServer.str(body, "userId");
        if (!BackendServer.USERS.containsKey(userId))
        {
            return BackendServer.result("USER_NOT_EXIST", "User not found");
        }
        JsonElement devices = SEED.getAsJsonObject("devices").get(userId);
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("deviceInfos", devices == null ? new JsonArray() : devices.deepCopy());
        return r;
    }

    // user.advise: body {userId, content, adviseImgs}
    private static JsonObject advise(JsonObject body)
    {
        if (!BackendServer.USERS.containsKey(BackendServer.str(body, "userId")))
        {
            return BackendServer.result("USER_NOT_EXIST", "User not found");
        }
        if (BackendServer.str(body, "content").trim().isEmpty())
        {
            return BackendServer.result("PARAM_ERROR", "Feedback text is empty");
        }
        ADVICES.add(body.deepCopy());
        return BackendServer.result(BackendServer.OK, "Feedback received");
    }

    // agreement.* (GET): resultData {title, content (HTML)}
    private static JsonObject agreement(String key)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", SEED.getAsJsonObject("agreements").get(key).deepCopy());
        return r;
    }

    private static JsonObject bus(int code, String msg, JsonElement data)
    {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    // rx list: body {<district>, pageNo (from 1), pageSize} -> the district's items and those of the whole city (field ""), newest first
    private static JsonObject page(JsonArray items, String field, String district, JsonObject body)
    {
        if (district.isEmpty())
        {
            return bus(400, "Unknown district", null);
        }
        int pageNo = body.get("pageNo").getAsInt();
        int pageSize = body.get("pageSize").getAsInt();
        if (pageNo < 1 || pageSize < 1)
        {
            return bus(400, "Bad page", null);
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : items)
        {
            String area = BackendServer.str(e.getAsJsonObject(), field);
            if (area.isEmpty() || area.equals(district))
            {
                matching.add(e.getAsJsonObject());
            }
        }
        matching.sort((a, b) -> BackendServer.str(b, "createTime").compareTo(BackendServer.str(a, "createTime")));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++)
        {
            data.add(matching.get(i).deepCopy());
        }
        return bus(200, "", data);
    }

    private static JsonObject find(JsonArray items, String id)
    {
        for (JsonElement e : items)
        {
            if (BackendServer.str(e.getAsJsonObject(), "id").equals(id))
            {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // rx by id: body {id}
    private static JsonObject byId(JsonArray items, JsonObject body)
    {
        JsonObject item = find(items, BackendServer.str(body, "id"));
        return item == null ? bus(404, "Not found", null) : bus(200, "", item.deepCopy());
    }

    // travelApp/notice/view/{id} (GET): the notice's page (title, time, text); none for an unknown id
    private static byte[] noticePage(String id)
    {
        JsonObject notice = find(SEED.getAsJsonArray("notices"), id);
        return notice == null ? null : BackendServer.html(BackendServer.str(notice, "title"),
                "<p>" + BackendServer.str(notice, "createTime") + "</p>" + BackendServer.str(notice, "content"));
    }

    /** OSS PutObject, path style (/bucket/key): stores the body; a request the client did not sign is refused. */
    static void putObject(HttpExchange exchange) throws IOException
    {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] content = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring(1);
        String requestId = Long.toHexString(System.nanoTime());
        byte[] answer = new byte[0];
        int status = 200;
        // Only the "OSS " prefix is checked, so the signature is never verified and any bucket is
        // accepted. Real OSS verifies the signature and answers NoSuchBucket for an unknown
        // bucket. It also accepts V4 requests signed "OSS4-HMAC-SHA256", which are refused here.
        if (auth == null || !auth.startsWith("OSS ") || path.indexOf('/') < 1)
        {
            status = 403;
            answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>Request not signed</Message>"
                    + "<RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        }
        else
        {
            // The body is kept as sent and a Content-MD5 header is not checked, unlike OSS, which
            // rejects a body that does not match it.
            OBJECTS.put(path, content);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
        }
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static String md5(byte[] content)
    {
        try
        {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
