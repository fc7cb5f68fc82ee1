/*
 * Stands in for the company's backend servers that the app talks to (cqck.baseurl, cqck.basephpurl, ...):
 * one local HTTP server on 127.0.0.1 at the port of src/main/assets/config.properties, state in memory,
 * seeded from backend-seed.json on the classpath; besides its services it serves pages (HTML, pictures) on GET.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer
{
    /** Gets the request's "body" object (the whole request when it has none) and returns the response. */
    public interface Handler
    {
        JsonObject handle(JsonObject body);
    }

    /** Gets the rest of the path after the page's address and the query's fields, and returns the page, or null when there is none (404). */
    public interface Page
    {
        byte[] serve(String rest, JsonObject params);
    }

    static final String OK = "EXECUTE_SUCCESS";
    static final String CONFIG = "src/main/assets/config.properties";
    private static final String RUNNING = "stub.backend.server";

    /** Handlers by config key; the key's value is the path, joined to cqck.baseurl, to cqck.bus.url for "rx." keys, or to the base BASES names. */
    static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();
    static final Map<String, String> BASES = new HashMap<>();
    /** Pages by the path of their address; a page answers every path that starts with it. */
    static final Map<String, Page> PAGES = new LinkedHashMap<>();
    /** The app's settings (config.properties). */
    static final Properties SETTINGS = new Properties();

    static final JsonObject SEED;
    static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>(); // by userId
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>(); // phone -> code
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>(); // token -> userId
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextUserId = 10001;
    private static HttpServer server;

    static
    {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8);
             Reader config = new InputStreamReader(new FileInputStream(CONFIG), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
            SETTINGS.load(config);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : SEED.getAsJsonArray("users"))
        {
            JsonObject user = e.getAsJsonObject();
            USERS.put(str(user, "userId"), user);
            nextUserId = Math.max(nextUserId, Long.parseLong(str(user, "userId")) + 1);
        }
        HANDLERS.put("sms.send", BackendServer::sendSms);
        HANDLERS.put("auth.access.token", BackendServer::accessToken);
        HANDLERS.put("user.query.info", BackendServer::queryUserInfo);
        HANDLERS.put("auth.revoke.token", BackendServer::revokeToken);
        CountryApi.register(HANDLERS);
        CardApi.register(HANDLERS);
        BusApi.register(HANDLERS);
        StartApi.register(HANDLERS);
        AccountApi.register(HANDLERS);
        PayApi.register(HANDLERS);
    }

    /** Starts the server once per JVM; does nothing if it runs already (or the port is taken). */
    public static synchronized void start()
    {
        // Robolectric loads this class once per test sandbox; the copy that starts last serves, with its own state.
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == server)
        {
            return;
        }
        if (running instanceof HttpServer)
        {
            ((HttpServer) running).stop(0);
        }
        try
        {
            final Map<String, Handler> routes = new HashMap<>();
            for (Map.Entry<String, Handler> e : HANDLERS.entrySet())
            {
                String base = SETTINGS.getProperty(e.getKey().startsWith("rx.") ? "cqck.bus.url" : BASES.getOrDefault(e.getKey(), "cqck.baseurl"));
                routes.put(URI.create(base + SETTINGS.getProperty(e.getKey())).getPath(), e.getValue());
            }
            int port = URI.create(SETTINGS.getProperty("cqck.baseurl")).getPort();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", exchange -> dispatch(exchange, routes.get(exchange.getRequestURI().getPath())));
            s.start();
            server = s;
            System.getProperties().put(RUNNING, s);
        }
        catch (BindException e)
        {
            // the port is held by another program (a stand-in started by hand)
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves the page at this address (and below it). */
    static void page(String url, Page page)
    {
        PAGES.put(URI.create(url).getPath(), page);
    }

    /** A plain HTML page: the title as its heading, then the body. */
    static byte[] html(String title, String body)
    {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The code last "sent" by SMS to this phone (the phone's inbox), or null. */
    public static String lastSmsCode(String phone)
    {
        return SMS_CODES.get(phone);
    }

    private static void dispatch(HttpExchange exchange, Handler handler) throws IOException
    {
        int status = 200;
        JsonObject response;
        if (handler == null && "PUT".equals(exchange.getRequestMethod()))
        {
            AccountApi.putObject(exchange); // Aliyun OSS PutObject (path style: /bucket/key)
            return;
        }
        if (handler == null && "GET".equals(exchange.getRequestMethod()) && servePage(exchange))
        {
            return;
        }
        if (handler == null)
        {
            status = 404;
            response = result("NOT_FOUND", "No service at " + exchange.getRequestURI().getPath());
        }
        else
        {
            try
            {
                byte[] raw = exchange.getRequestBody().readAllBytes();
                String text = new String(raw, StandardCharsets.UTF_8);
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                boolean form = type.startsWith("application/x-www-form-urlencoded");
                JsonObject request = text.trim().isEmpty() || form || type.startsWith("multipart/") ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                addParams(request, exchange.getRequestURI().getRawQuery());
                addParams(request, form ? text : null);
                if (type.startsWith("multipart/"))
                {
                    // a file upload: the handler gets the content type and the raw body (one char per byte)
                    request.addProperty("contentType", type);
                    request.addProperty("multipart", new String(raw, StandardCharsets.ISO_8859_1));
                }
                response = handler.handle(request.has("body") ? request.getAsJsonObject("body") : request);
            }
            catch (RuntimeException e)
            {
                status = 500;
                response = result("SYSTEM_ERROR", e.toString());
            }
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Answers a GET at a page's address (404 when the page has nothing there); false when no page is at this path. */
    private static boolean servePage(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, Page> e : PAGES.entrySet())
        {
            if (path.startsWith(e.getKey()))
            {
                JsonObject params = new JsonObject();
                addParams(params, exchange.getRequestURI().getRawQuery());
                byte[] page = e.getValue().serve(path.substring(e.getKey().length()), params);
                int status = page == null ? 404 : 200;
                String type = page == null ? null : URLConnection.guessContentTypeFromName(path);
                if (page == null)
                {
                    page = html("Not found", "<p>" + path + "</p>");
                }
                exchange.getResponseHeaders().set("Content-Type", type == null ? "text/html;charset=UTF-8" : type);
                exchange.sendResponseHeaders(status, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
                return true;
            }
        }
        return false;
    }

    /** Adds the fields of a query string or form body ("a=1&b=2") to the request. */
    private static void addParams(JsonObject request, String query)
    {
        if (query == null || query.isEmpty())
        {
            return;
        }
        for (String pair : query.split("&"))
        {
            String[] kv = pair.split("=", 2);
            request.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static JsonObject result(String code, String message)
    {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", message);
        return o;
    }

    static String str(JsonObject o, String name)
    {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // sms.send: body {phone, clientIp, templateCode, data}
    private static JsonObject sendSms(JsonObject body)
    {
        String phone = str(body, "phone");
        if (!phone.matches("1\\d{10}"))
        {
            return result("PARAM_ERROR", "Invalid phone number");
        }
        SMS_CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return result(OK, "SMS sent");
    }

    // auth.access.token: body {phone, loginType, smsCode}
    private static JsonObject accessToken(JsonObject body)
    {
        String phone = str(body, "phone");
        String code = SMS_CODES.get(phone);
        if (code == null || !code.equals(str(body, "smsCode")))
        {
            return result("SMS_CODE_ERROR", "Wrong verification code");
        }
        SMS_CODES.remove(phone);
        JsonObject user = null;
        for (JsonObject u : USERS.values())
        {
            if (phone.equals(str(u, "phone")))
            {
                user = u;
            }
        }
        if (user == null)
        {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(nextUserId++));
            user.addProperty("userName", "");
            user.addProperty("phone", phone);
            user.addProperty("headImg", "");
            user.addProperty("signature", "");
            user.addProperty("area", "");
            USERS.put(str(user, "userId"), user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, str(user, "userId"));
        JsonObject r = result(OK, "Login succeeded");
        r.addProperty("userId", str(user, "userId"));
        r.addProperty("token", token);
        r.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
        r.addProperty("expire", "7200");
        r.addProperty("refreshExpire", "2592000");
        return r;
    }

    // user.query.info: body {phone, userId}
    private static JsonObject queryUserInfo(JsonObject body)
    {
        JsonObject user = USERS.get(str(body, "userId"));
        if (user == null)
        {
            return result("USER_NOT_EXIST", "User not found");
        }
        JsonObject r = result(OK, "");
        r.add("userInfo", user.deepCopy());
        return r;
    }

    // auth.revoke.token: body {userId, token}
    private static JsonObject revokeToken(JsonObject body)
    {
        String token = str(body, "token");
        if (!str(body, "userId").equals(TOKENS.get(token)))
        {
            return result("TOKEN_INVALID", "Invalid token");
        }
        TOKENS.remove(token);
        return result(OK, "Logged out");
    }

    public static void main(String[] args)
    {
        start();
        System.out.println(server != null ? "Backend stand-in listening on " + server.getAddress() : "Port already in use");
    }
}
