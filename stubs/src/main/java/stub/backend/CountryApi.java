/*
 * Stands in for the country bus (村村通) order service of the bus server (cqck.bus.url): placing a
 * travel order computes its price from the trip's fares and the passengers, stores the order unpaid
 * and answers the WeChat pay parameters. Trips and fares come from seed-country.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CountryApi
{
    private static final JsonObject SEED;
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    private static long nextOrder = 1;

    static
    {
        try (Reader in = new InputStreamReader(CountryApi.class.getResourceAsStream("/seed-country.json"), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private CountryApi()
    {
    }

    static void register(Map<String, BackendServer.Handler> h)
    {
        h.put("rx.submitTravelOrder", CountryApi::submitTravelOrder);
    }

    /** The travel orders placed so far (copies). */
    public static synchronized List<JsonObject> orders()
    {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : ORDERS)
        {
            copies.add(o.deepCopy());
        }
        return copies;
    }

    // rx.submitTravelOrder: {userId, order: {recruitId, startViewSort, endViewSort, payType, userId, userName, villagesOrderCustomers[]}}
    private static synchronized JsonObject submitTravelOrder(JsonObject body)
    {
        String userId = BackendServer.str(body, "userId");
        if (!BackendServer.USERS.containsKey(userId))
        {
            return answer(401, "请先登录", null);
        }
        JsonObject order = body.has("order") && body.get("order").isJsonObject() ? body.getAsJsonObject("order") : new JsonObject();
        JsonObject trip = null;
        for (JsonElement e : SEED.getAsJsonArray("recruits"))
        {
            if (BackendServer.str(e.getAsJsonObject(), "recruitId").equals(BackendServer.str(order, "recruitId")))
            {
                trip = e.getAsJsonObject();
            }
        }
        if (trip == null)
        {
            return answer(404, "班次不存在", null);
        }
        BigDecimal start = fareAt(trip, BackendServer.str(order, "startViewSort"));
        BigDecimal end = fareAt(trip, BackendServer.str(order, "endViewSort"));
        if (start == null || end == null || end.compareTo(start) <= 0)
        {
            return answer(400, "上下车站点有误", null);
        }
        JsonArray customers = order.has("villagesOrderCustomers") && order.get("villagesOrderCustomers").isJsonArray()
                ? order.getAsJsonArray("villagesOrderCustomers") : new JsonArray();
        if (customers.size() == 0)
        {
            return answer(400, "请添加乘客", null);
        }

        JsonObject stored = new JsonObject();
        stored.addProperty("orderNumber", String.format("T%08d", nextOrder++));
        stored.addProperty("userId", userId);
        stored.addProperty("recruitId", BackendServer.str(order, "recruitId"));
        stored.addProperty("startViewSort", BackendServer.str(order, "startViewSort"));
        stored.addProperty("endViewSort", BackendServer.str(order, "endViewSort"));
        stored.addProperty("passengers", customers.size());
        stored.addProperty("price", end.subtract(start).multiply(BigDecimal.valueOf(customers.size())).setScale(2).toPlainString());
        stored.addProperty("status", "UNPAID");
        stored.add("customers", customers.deepCopy());
        ORDERS.add(stored);

        JsonObject pay = new JsonObject();
        pay.addProperty("appId", BackendServer.str(SEED, "wechatAppId"));
        pay.addProperty("mchId", BackendServer.str(SEED, "wechatMchId"));
        // This stub makes the prepayId from a random UUID and never contacts WeChat Pay, which is
        // what issues real prepay ids.
        pay.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("packages", "Sign=WXPay");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // This stub's sign is an uppercase MD5 of the parameters' JSON text, taken with no key.
        // WeChat Pay signs the pay parameters with the merchant's key.
        pay.addProperty("sign", md5(pay.toString()));
        stored.addProperty("prepayId", BackendServer.str(pay, "prepayId"));
        return answer(200, "", pay);
    }

    private static BigDecimal fareAt(JsonObject trip, String sort)
    {
        for (JsonElement e : trip.getAsJsonArray("stations"))
        {
            if (BackendServer.str(e.getAsJsonObject(), "sort").equals(sort))
            {
                return e.getAsJsonObject().get("money").getAsBigDecimal();
            }
        }
        return null;
    }

    private static JsonObject answer(int code, String msg, JsonObject data)
    {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static String md5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
