/*
 * Stands in for the services the app's start and main screen use: city codes (station.query.city.code), the app
 * config with the ad flag, the ride-code banner and popup (qrcode.banner), the signed card-service addresses
 * (user/market.encrypt.sign.url) and their pages, the other pages and pictures under cqck.basephpurl (resources/php/:
 * the banner's picture, 汇客生活, 出行资讯, the wallet channel's activity, the share page and icon), the version check
 * and the new version's package (market.query.version, market.download), the home tab's quick menus of a district
 * (main.menus), the user check of the statistics (user.statistics; PayApi adds the figures), the saved lines
 * (rx.queryCollection) and the user's extended profile (rx.queryUserExtendAdd). State in memory, seeded from seed-start.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class StartApi
{
    private static final JsonObject SEED;
    private static final Properties CONFIG = BackendServer.SETTINGS;
    private static final List<String> USER_PAGES = Arrays.asList("INDEX", "LOSS", "BALANCE");
    private static final List<String> MARKET_PAGES = Arrays.asList("CARD", "DOT", "HELP");

    static
    {
        try (Reader in = new InputStreamReader(StartApi.class.getResourceAsStream("/seed-start.json"), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private StartApi()
    {
    }

    static void register(Map<String, BackendServer.Handler> h)
    {
        h.put("station.query.city.code", StartApi::cityCodes);
        h.put("qrcode.banner", StartApi::appConfig);
        BackendServer.BASES.put("qrcode.banner", "cqck.basephpurl");
        BackendServer.page(CONFIG.getProperty("cqck.basephpurl"), StartApi::phpPage);
        h.put("user.encrypt.sign.url", body -> signUrl(body, USER_PAGES));
        h.put("market.encrypt.sign.url", body -> signUrl(body, MARKET_PAGES));
        h.put("market.query.version", StartApi::queryVersion);
        h.put("market.download", StartApi::download);
        h.put("main.menus", StartApi::menus);
        h.put("user.statistics", StartApi::statistics);
        h.put("rx.queryCollection", StartApi::queryCollection);
        h.put("rx.queryUserExtendAdd", StartApi::queryUserExtendAdd);
    }

    private static JsonObject bus(int code, String msg, JsonElement data)
    {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    // station.query.city.code: no parameters
    private static JsonObject cityCodes(JsonObject body)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("cityCodeInfos", SEED.getAsJsonArray("cityCodes").deepCopy());
        return r;
    }

    // GET under cqck.basephpurl: the card-service pages wx/<page>.html?userId&area&timestamp&sign, served only as signUrl
    // signed them, and the pages and pictures in resources/php/ (an unknown one is 404)
    private static byte[] phpPage(String rest, JsonObject params)
    {
        if (rest.startsWith("wx/") && rest.endsWith(".html"))
        {
            String type = rest.substring(3, rest.length() - 5).toUpperCase();
            String userId = BackendServer.str(params, "userId");
            String area = BackendServer.str(params, "area");
            boolean signed = sign(userId + "|" + area + "|" + type + "|" + BackendServer.str(params, "timestamp")).equals(BackendServer.str(params, "sign"));
            return signed && (USER_PAGES.contains(type) || MARKET_PAGES.contains(type))
                    ? BackendServer.html(type, "<p>userId: " + userId + "</p><p>area: " + area + "</p>") : null;
        }
        try (InputStream in = StartApi.class.getResourceAsStream("/php/" + rest))
        {
            return rest.isEmpty() || rest.endsWith("/") || in == null ? null : in.readAllBytes();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    // qrcode.banner: the app's switches (app_ad: whether ads may show; bus_code_banner {url, image, start}: the ride-code
    // screen's banner; qr_popup_config {qr_popup, sec}: its popup and how many seconds it stays)
    private static JsonObject appConfig(JsonObject body)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", SEED.getAsJsonObject("appConfig").deepCopy());
        return r;
    }

    // user/market.encrypt.sign.url: body {area, latitude, longitude, redirectType, userId} -> recirectUrl, signed for the user
    private static JsonObject signUrl(JsonObject body, List<String> pages)
    {
        String userId = BackendServer.str(body, "userId");
        String type = BackendServer.str(body, "redirectType");
        if (!BackendServer.USERS.containsKey(userId))
        {
            return BackendServer.result("USER_NOT_EXIST", "User not found");
        }
        if (!pages.contains(type))
        {
            return BackendServer.result("PARAM_ERROR", "Unknown page " + type);
        }
        String area = BackendServer.str(body, "area");
        long time = System.currentTimeMillis();
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.addProperty("recirectUrl", CONFIG.getProperty("cqck.basephpurl") + "wx/" + type.toLowerCase() + ".html?userId=" + userId
                + "&area=" + area + "&timestamp=" + time + "&sign=" + sign(userId + "|" + area + "|" + type + "|" + time));
        return r;
    }

    private static String sign(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 32);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    // market.query.version: body {osType} -> versionInfos [{versionName, targeUrl, content, update}]
    private static synchronized JsonObject queryVersion(JsonObject body)
    {
        JsonArray infos = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("versions"))
        {
            JsonObject version = e.getAsJsonObject();
            if (BackendServer.str(version, "osType").equalsIgnoreCase(BackendServer.str(body, "osType")))
            {
                JsonObject info = new JsonObject();
                info.addProperty("versionName", BackendServer.str(version, "versionName"));
                info.addProperty("update", BackendServer.str(version, "update"));
                info.addProperty("content", BackendServer.str(version, "content"));
                info.addProperty("targeUrl", CONFIG.getProperty("cqck.baseurl") + CONFIG.getProperty("market.download")
                        + "?file=" + BackendServer.str(version, "file"));
                infos.add(info);
            }
        }
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("versionInfos", infos);
        return r;
    }

    // market.download: the newest version's package (the stand-in's package is its description)
    private static synchronized JsonObject download(JsonObject body)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("package", SEED.getAsJsonArray("versions").get(0).deepCopy());
        return r;
    }

    // main.menus: body {area (the district's code), userId} -> resultData {appQuickMenus (by sortIndex), realBus}: the
    // menus offered in that district (a menu naming no areas is offered in every district); no area asked: every menu
    private static JsonObject menus(JsonObject body)
    {
        String area = BackendServer.str(body, "area");
        List<JsonObject> menus = new ArrayList<>();
        for (JsonElement e : SEED.getAsJsonArray("menus"))
        {
            JsonObject menu = e.getAsJsonObject().deepCopy();
            JsonElement areas = menu.remove("areas");
            if (area.isEmpty() || areas == null || areas.getAsJsonArray().contains(new JsonPrimitive(area)))
            {
                menus.add(menu);
            }
        }
        menus.sort(Comparator.comparingInt(m -> m.get("sortIndex").getAsInt()));
        JsonArray list = new JsonArray();
        menus.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("appQuickMenus", list);
        data.addProperty("realBus", true);
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", data);
        return r;
    }

    // user.statistics: body {userId} -> whether the user is known; PayApi adds the balance, unpaid orders and cards
    private static JsonObject statistics(JsonObject body)
    {
        if (!BackendServer.USERS.containsKey(BackendServer.str(body, "userId")))
        {
            return BackendServer.result("TOKEN_INVALID", "登录已失效，请重新登录");
        }
        return BackendServer.result(BackendServer.OK, "");
    }

    // rx.queryCollection: body {userId} -> the user's saved lines and stops
    private static JsonObject queryCollection(JsonObject body)
    {
        String userId = BackendServer.str(body, "userId");
        if (!BackendServer.USERS.containsKey(userId))
        {
            return bus(400, "用户不存在", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("collections"))
        {
            if (userId.equals(BackendServer.str(e.getAsJsonObject(), "userId")))
            {
                list.add(e.deepCopy());
            }
        }
        return bus(200, "success", list);
    }

    // rx.queryUserExtendAdd: body {userId, nickName, phone} -> keeps the nick name with the user
    private static JsonObject queryUserExtendAdd(JsonObject body)
    {
        JsonObject user = BackendServer.USERS.get(BackendServer.str(body, "userId"));
        if (user == null || !BackendServer.str(user, "phone").equals(BackendServer.str(body, "phone")))
        {
            return bus(400, "用户不存在", null);
        }
        user.addProperty("nickName", BackendServer.str(body, "nickName"));
        return bus(200, "success", null);
    }
}
