/*
 * Stands in for the real-time bus service (rx.* calls of SessionHelper: lines, stops, buses on a line, urges,
 * reminders, comments; rx.reportInfoAdd: reports of wrong line info) and the app's log service (log.app.error,
 * log.user.device). Lines, stops and buses come from seed-bus.json; what the app sends is kept in memory.
 * It also serves each line's map page (its stops in order), whose address rx.queryLineCars gives.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BusApi
{
    /** Bus speed for arrival estimates, metres per second. */
    private static final double BUS_SPEED = 5;
    /** Where a line's map page is, relative to cqck.bus.url: then {lineId}/{upDown}. */
    private static final String MAP_PAGE = "line/map/";

    private static final JsonObject SEED;
    private static final List<JsonObject> COMMENTS = new ArrayList<>(); // ids count from 1, in the order of arrival
    private static final Map<String, List<JsonObject>> STORED = new ConcurrentHashMap<>(); // config key -> what arrived

    static
    {
        try (Reader in = new InputStreamReader(BusApi.class.getResourceAsStream("/seed-bus.json"), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : SEED.getAsJsonArray("comments"))
        {
            JsonObject comment = e.getAsJsonObject().deepCopy();
            comment.addProperty("id", COMMENTS.size() + 1);
            COMMENTS.add(comment);
        }
    }

    static void register(Map<String, BackendServer.Handler> h)
    {
        h.put("rx.queryLineSites", BusApi::queryLineSites);
        h.put("rx.querySelectLineDetails", BusApi::querySelectLineDetails);
        h.put("rx.querySiteDetails", BusApi::querySiteDetails);
        h.put("rx.queryLineCars", BusApi::queryLineCars);
        BackendServer.page(BackendServer.SETTINGS.getProperty("cqck.bus.url") + MAP_PAGE, (rest, params) -> mapPage(rest));
        h.put("rx.queryUrgeParameter", BusApi::queryUrgeParameter);
        h.put("rx.queryUrgeAdd", BusApi::queryUrgeAdd);
        h.put("rx.busRemind", BusApi::busRemind);
        h.put("rx.queryCommentTypes", body -> ok(SEED.get("commentTypes")));
        h.put("rx.queryComments", BusApi::queryComments);
        h.put("rx.submitComment", BusApi::submitComment);
        h.put("rx.likeComment", body -> vote(body, "likeCount"));
        h.put("rx.opposeComment", body -> vote(body, "dislikeCount"));
        h.put("rx.reportInfoAdd", BusApi::reportInfoAdd);
        // the log services have whole addresses of their own: joined to the empty base "log.base"
        h.put("log.app.error", body -> store("log.app.error", body));
        h.put("log.user.device", body -> store("log.user.device", body));
        BackendServer.BASES.put("log.app.error", "log.base");
        BackendServer.BASES.put("log.user.device", "log.base");
    }

    /** What the app has sent to the service of this config key (urges, reminders, comments, reports, logs), oldest first. */
    public static List<JsonObject> stored(String key)
    {
        return STORED.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject store(String key, JsonObject record)
    {
        stored(key).add(record.deepCopy());
        return ok(null);
    }

    private static JsonObject ok(JsonElement data)
    {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String msg)
    {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static int num(JsonObject o, String name)
    {
        try
        {
            return Integer.parseInt(BackendServer.str(o, name).trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    private static JsonObject find(String array, int id)
    {
        for (JsonElement e : SEED.getAsJsonArray(array))
        {
            if (e.getAsJsonObject().get("id").getAsInt() == id)
            {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean loggedIn(JsonObject body)
    {
        return BackendServer.USERS.containsKey(BackendServer.str(body, "userId"));
    }

    /** The stops of a line in a direction: 1 runs as listed, 2 the other way. */
    private static List<JsonObject> stops(JsonObject line, int upDown)
    {
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement id : line.getAsJsonArray("sites"))
        {
            stops.add(find("sites", id.getAsInt()));
        }
        if (upDown == 2)
        {
            Collections.reverse(stops);
        }
        return stops;
    }

    private static double metres(JsonObject a, JsonObject b)
    {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject siteDto(JsonObject site, int viewSort)
    {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", site.get("id").getAsInt());
        dto.addProperty("name", BackendServer.str(site, "name"));
        dto.addProperty("latitude", BackendServer.str(site, "lat"));
        dto.addProperty("longitude", BackendServer.str(site, "lng"));
        dto.addProperty("viewSort", viewSort);
        return dto;
    }

    private static JsonArray siteDtos(List<JsonObject> stops)
    {
        JsonArray dtos = new JsonArray();
        for (int i = 0; i < stops.size(); i++)
        {
            dtos.add(siteDto(stops.get(i), i + 1));
        }
        return dtos;
    }

    // rx.queryLineSites: {userId, keyword, longitude, latitude} -> lines and stops whose name holds the keyword
    private static JsonObject queryLineSites(JsonObject body)
    {
        String keyword = BackendServer.str(body, "keyword").trim();
        if (keyword.isEmpty())
        {
            return fail(400, "请输入线路或站点");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("lines"))
        {
            JsonObject line = e.getAsJsonObject();
            if (BackendServer.str(line, "name").contains(keyword))
            {
                JsonObject row = new JsonObject();
                row.addProperty("id", line.get("id").getAsInt());
                row.addProperty("name", BackendServer.str(line, "name"));
                row.addProperty("type", "line");
                found.add(row);
            }
        }
        for (JsonElement e : SEED.getAsJsonArray("sites"))
        {
            JsonObject site = e.getAsJsonObject();
            if (BackendServer.str(site, "name").contains(keyword))
            {
                JsonObject row = siteDto(site, 0);
                row.addProperty("type", "site");
                found.add(row);
            }
        }
        return ok(found);
    }

    // rx.querySelectLineDetails: {userId, lineId, siteId, upDown, longitude, latitude} -> the line and its stops in that direction
    private static JsonObject querySelectLineDetails(JsonObject body)
    {
        JsonObject line = find("lines", num(body, "lineId"));
        int upDown = num(body, "upDown");
        if (line == null || upDown != 1 && upDown != 2)
        {
            return fail(404, "线路不存在");
        }
        List<JsonObject> stops = stops(line, upDown);
        JsonObject data = new JsonObject();
        for (String name : new String[]{"id", "name", "lineType", "beginTime", "endTime", "ticketPrice", "transfer"})
        {
            data.add(name, line.get(name));
        }
        data.addProperty("upDown", upDown);
        data.addProperty("beginSite", BackendServer.str(stops.get(0), "name"));
        data.addProperty("endSite", BackendServer.str(stops.get(stops.size() - 1), "name"));
        data.add("siteDtos", siteDtos(stops));
        return ok(data);
    }

    // rx.querySiteDetails: {userId, siteId} -> the stop with every line and direction that leaves from it
    private static JsonObject querySiteDetails(JsonObject body)
    {
        JsonObject site = find("sites", num(body, "siteId"));
        if (site == null)
        {
            return fail(404, "站点不存在");
        }
        JsonArray lineSites = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("lines"))
        {
            JsonObject line = e.getAsJsonObject();
            for (int upDown = 1; upDown <= 2; upDown++)
            {
                List<JsonObject> stops = stops(line, upDown);
                int i = stops.indexOf(site);
                if (i < 0 || i == stops.size() - 1)
                {
                    continue;
                }
                JsonObject end = stops.get(stops.size() - 1);
                JsonObject row = new JsonObject();
                row.addProperty("lineId", line.get("id").getAsInt());
                row.addProperty("lineName", BackendServer.str(line, "name"));
                row.addProperty("lineType", BackendServer.str(line, "lineType"));
                row.addProperty("upDown", upDown);
                row.addProperty("siteId", site.get("id").getAsInt());
                row.addProperty("siteName", BackendServer.str(stops.get(i + 1), "name"));
                row.addProperty("viewSort", i + 1);
                row.addProperty("endSiteId", end.get("id").getAsInt());
                row.addProperty("endSiteName", BackendServer.str(end, "name"));
                row.addProperty("status", 1);
                row.add("siteDtos", siteDtos(stops));
                lineSites.add(row);
            }
        }
        JsonObject data = siteDto(site, 0);
        data.add("lineSites", lineSites);
        return ok(data);
    }

    // rx.queryLineCars: {userId, lines: [{lineId, upDown, siteOrder, siteRoad, carNum}]} -> per line, its buses and how far
    // each is, and the address of its map page
    private static JsonObject queryLineCars(JsonObject body)
    {
        JsonArray result = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("lines"))
        {
            JsonObject asked = e.getAsJsonObject();
            JsonObject line = find("lines", num(asked, "lineId"));
            int upDown = num(asked, "upDown");
            if (line == null || upDown != 1 && upDown != 2)
            {
                return fail(404, "线路不存在");
            }
            List<JsonObject> stops = stops(line, upDown);
            int siteOrder = num(asked, "siteOrder");
            JsonArray cars = new JsonArray();
            for (JsonElement b : SEED.getAsJsonArray("buses"))
            {
                JsonObject bus = b.getAsJsonObject();
                if (bus.get("lineId").getAsInt() == line.get("id").getAsInt() && bus.get("upDown").getAsInt() == upDown)
                {
                    cars.add(car(bus, stops, siteOrder));
                }
            }
            double length = 0;
            for (int i = 1; i < stops.size(); i++)
            {
                length += metres(stops.get(i - 1), stops.get(i));
            }
            JsonObject row = new JsonObject();
            row.addProperty("lineId", line.get("id").getAsInt());
            row.addProperty("upDown", upDown);
            row.addProperty("siteOrder", siteOrder);
            row.add("siteRoad", asked.get("siteRoad"));
            row.addProperty("carNum", cars.size());
            row.addProperty("lineLength", Math.round(length));
            row.addProperty("runStauts", cars.size() == 0 ? 1 : 2); // 1 not running, 2 running
            row.addProperty("mapUrl", BackendServer.SETTINGS.getProperty("cqck.bus.url") + MAP_PAGE + line.get("id").getAsInt()
                    + "/" + upDown);
            row.add("list", cars);
            result.add(row);
        }
        return ok(result);
    }

    // line/map/{lineId}/{upDown} (GET, under cqck.bus.url): the line's page, its stops in order in that direction; none for
    // an unknown line or direction
    private static byte[] mapPage(String rest)
    {
        String[] parts = rest.split("/");
        JsonObject line = parts.length == 2 && parts[0].matches("\\d{1,9}") ? find("lines", Integer.parseInt(parts[0])) : null;
        if (line == null || !parts[1].equals("1") && !parts[1].equals("2"))
        {
            return null;
        }
        List<JsonObject> stops = stops(line, Integer.parseInt(parts[1]));
        StringBuilder list = new StringBuilder("<ol>");
        for (JsonObject stop : stops)
        {
            list.append("<li>").append(BackendServer.str(stop, "name")).append("</li>");
        }
        String title = BackendServer.str(line, "name") + " " + BackendServer.str(stops.get(0), "name") + " - "
                + BackendServer.str(stops.get(stops.size() - 1), "name");
        return BackendServer.html(title, list.append("</ol>").toString());
    }

    /** A bus on the way to its next stop, and how far (metres, seconds, stops) it is from the stop siteOrder; -1 once past it. */
    private static JsonObject car(JsonObject bus, List<JsonObject> stops, int siteOrder)
    {
        int next = bus.get("nextNum").getAsInt();
        int nextDistance = bus.get("nextDistance").getAsInt();
        double distance = -1;
        if (next <= siteOrder && siteOrder <= stops.size())
        {
            distance = nextDistance;
            for (int k = next; k < siteOrder; k++)
            {
                distance += metres(stops.get(k - 1), stops.get(k));
            }
        }
        JsonObject at = stops.get(next - 1);
        JsonObject car = new JsonObject();
        car.addProperty("plateCode", BackendServer.str(bus, "plate"));
        car.addProperty("upDown", bus.get("upDown").getAsInt());
        car.addProperty("nextNum", next);
        car.addProperty("nextDistance", nextDistance);
        car.addProperty("pullIn", nextDistance == 0 ? 3 : 2); // 3 at the stop, 2 on the road
        car.addProperty("distance", Math.round(distance));
        car.addProperty("drawInTime", distance < 0 ? -1 : Math.round(distance / BUS_SPEED));
        car.addProperty("residueSite", distance < 0 ? -1 : siteOrder - next + 1);
        car.addProperty("online", 1);
        car.addProperty("gpsStatus", 1);
        car.addProperty("lngLat", BackendServer.str(at, "lng") + "," + BackendServer.str(at, "lat"));
        return car;
    }

    // rx.queryUrgeParameter: {userId, province, city, district} -> whether urging is offered in that city
    private static JsonObject queryUrgeParameter(JsonObject body)
    {
        for (JsonElement city : SEED.getAsJsonArray("urgeCities"))
        {
            if (city.getAsString().equals(BackendServer.str(body, "city")))
            {
                return ok(new JsonPrimitive(true));
            }
        }
        return fail(201, "当前城市暂未开通催车");
    }

    /** The stop's place (1-based) on the line in that direction, or 0. */
    private static int order(JsonObject line, int upDown, int siteId)
    {
        List<JsonObject> stops = stops(line, upDown);
        for (int i = 0; i < stops.size(); i++)
        {
            if (stops.get(i).get("id").getAsInt() == siteId)
            {
                return i + 1;
            }
        }
        return 0;
    }

    // rx.queryUrgeAdd: {userId, urge: {lineId, upDown, siteId, destinationSiteId, ...}} -> the urge is recorded
    private static synchronized JsonObject queryUrgeAdd(JsonObject body)
    {
        JsonObject urge = body.getAsJsonObject("urge");
        if (!loggedIn(body))
        {
            return fail(401, "请先登录");
        }
        JsonObject line = find("lines", num(urge, "lineId"));
        if (line == null)
        {
            return fail(404, "线路不存在");
        }
        int from = order(line, num(urge, "upDown"), num(urge, "siteId"));
        if (from == 0 || order(line, num(urge, "upDown"), num(urge, "destinationSiteId")) <= from)
        {
            return fail(400, "目的地须在上车站之后");
        }
        store("rx.queryUrgeAdd", urge);
        return ok(urge);
    }

    // rx.busRemind: {userId, remind: {lineId, siteId, remindSiteId, tipType}} -> the reminder is recorded
    private static synchronized JsonObject busRemind(JsonObject body)
    {
        JsonObject remind = body.getAsJsonObject("remind");
        if (!loggedIn(body))
        {
            return fail(401, "请先登录");
        }
        JsonObject line = find("lines", num(remind, "lineId"));
        if (line == null || order(line, 1, num(remind, "remindSiteId")) == 0)
        {
            return fail(404, "线路或站点不存在");
        }
        store("rx.busRemind", remind);
        return ok(new JsonPrimitive("OK"));
    }

    // rx.queryComments: {userId, sortType (0 most liked, 2 newest), lineId, pageNo, pageSize} -> one page of the line's comments
    private static synchronized JsonObject queryComments(JsonObject body)
    {
        final int lineId = num(body, "lineId");
        if (find("lines", lineId) == null)
        {
            return fail(404, "线路不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : COMMENTS)
        {
            if (comment.get("lineId").getAsInt() == lineId)
            {
                list.add(comment);
            }
        }
        final String key = "2".equals(BackendServer.str(body, "sortType")) ? "id" : "likeCount";
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get(key).getAsInt()).reversed());
        int size = Math.max(1, num(body, "pageSize"));
        int from = Math.max(0, (num(body, "pageNo") - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++)
        {
            page.add(list.get(i).deepCopy());
        }
        return ok(page);
    }

    // rx.submitComment: {userId, comment: {lineId, content, adviseType, userName, ...}} -> the comment is added
    private static synchronized JsonObject submitComment(JsonObject body)
    {
        JsonObject sent = body.getAsJsonObject("comment");
        if (!loggedIn(body))
        {
            return fail(401, "请先登录");
        }
        if (BackendServer.str(sent, "content").trim().isEmpty())
        {
            return fail(400, "评论内容不能为空");
        }
        if (find("lines", num(sent, "lineId")) == null)
        {
            return fail(404, "线路不存在");
        }
        String types = BackendServer.str(sent, "adviseType");
        for (String type : types.isEmpty() ? new String[0] : types.split(","))
        {
            if (find("commentTypes", Integer.parseInt(type)) == null)
            {
                return fail(400, "评论类型不存在");
            }
        }
        JsonObject comment = sent.deepCopy();
        comment.addProperty("id", COMMENTS.size() + 1);
        comment.addProperty("likeCount", 0);
        comment.addProperty("dislikeCount", 0);
        COMMENTS.add(comment);
        store("rx.submitComment", comment);
        return ok(comment.deepCopy());
    }

    // rx.likeComment / rx.opposeComment: {userId, commentId} -> one more like or dislike
    private static synchronized JsonObject vote(JsonObject body, String count)
    {
        if (!loggedIn(body))
        {
            return fail(401, "请先登录");
        }
        int id = num(body, "commentId");
        for (JsonObject comment : COMMENTS)
        {
            if (comment.get("id").getAsInt() == id)
            {
                comment.addProperty(count, comment.get(count).getAsInt() + 1);
                return ok(new JsonPrimitive("OK"));
            }
        }
        return fail(404, "评论不存在");
    }

    // rx.reportInfoAdd: a ReportInfoAddBean (errorType, details, lineId, siteId, ...) -> the report is recorded
    private static synchronized JsonObject reportInfoAdd(JsonObject body)
    {
        if (BackendServer.str(body, "errorType").isEmpty())
        {
            return fail(400, "请选择错误类型");
        }
        if (find("lines", num(body, "lineId")) == null)
        {
            return fail(404, "线路不存在");
        }
        return store("rx.reportInfoAdd", body);
    }
}
