/*
 * Stands in for the company's ride-code, help, wallet and order services (qrcode.get, qrhelp.*, wallet.*,
 * order.*, app_control, the Alipay token services), the wallet's figures of user.statistics and the ID number check
 * (user.validateIdcard): state in memory per user, seeded from seed-pay.json.
 * Paying is billing: an order stays unpaid, a recharge never arrives; only a test may mark an order paid
 * (markPaid). Alipay never authorises here, so its token services refuse.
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
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.OK;
import static stub.backend.BackendServer.result;
import static stub.backend.BackendServer.str;

public final class PayApi
{
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PHP_KEYS = {"qrhelp.cates", "qrhelp.arts", "qrhelp.open"};
    private static JsonObject seed;
    private static Map<String, JsonObject> users;             // userId -> accounts, cards, defaultPay, orders, trades
    private static final Map<String, String[]> SMS = new HashMap<>(); // phone -> {code, serial, cardNo}
    private static final Map<String, String> QR_CODES = new HashMap<>(); // userId -> last ride code issued
    private static long nextId = 900;

    /** Registered after StartApi: its user.statistics gets the wallet's fields added (addStatistics). */
    static void register(Map<String, BackendServer.Handler> h)
    {
        reset();
        BackendServer.Handler statistics = h.get("user.statistics");
        if (statistics != null)
        {
            put(h, "user.statistics", b -> {
                JsonObject r = statistics.handle(b);
                if (OK.equals(str(r, "resultCode")))
                {
                    addStatistics(str(b, "userId"), r);
                }
                return r;
            });
        }
        for (String key : PHP_KEYS)
        {
            BackendServer.BASES.put(key, "cqck.basephpurl");
        }
        put(h, "qrcode.get", PayApi::qrcodeGet);
        put(h, "qrhelp.cates", b -> list(seed.getAsJsonObject("qrhelp").getAsJsonArray("cates")));
        put(h, "qrhelp.arts", PayApi::qrhelpArts);
        put(h, "qrhelp.open", b -> list(seed.getAsJsonArray("qrLines")));
        put(h, "authBizData", b -> result("ALIPAY_UNAVAILABLE", "支付宝授权暂不可用"));
        put(h, "accessToken", b -> result("ALIPAY_UNAVAILABLE", "支付宝授权未通过"));
        put(h, "order.pages", PayApi::orderPages);
        put(h, "order.pay", PayApi::orderPay);
        put(h, "wallet.channels", PayApi::channels);
        put(h, "wallet.accounts", PayApi::accounts);
        put(h, "wallet.balance", PayApi::balance);
        put(h, "wallet.cardList", PayApi::cardList);
        put(h, "wallet.payInfo", PayApi::payInfo);
        put(h, "wallet.defaultPay", PayApi::defaultPay);
        put(h, "wallet.channel.bank.support", PayApi::bankSupport);
        put(h, "wallet.cardInfo", PayApi::cardInfo);
        put(h, "wallet.sms", PayApi::sms);
        put(h, "wallet.bind", PayApi::bind);
        put(h, "wallet.update_bind", PayApi::updateBind);
        put(h, "wallet.trade.query", PayApi::tradeQuery);
        put(h, "wallet.openCheck", PayApi::openCheck);
        put(h, "wallet.openIdCard", PayApi::openIdCard);
        put(h, "wallet.open", PayApi::open);
        put(h, "wallet.recharge", b -> checkPassword(b) != null ? checkPassword(b) : result("PAY_UNPAID", "充值未到账：付款未完成"));
        put(h, "wallet.withdraw", b -> checkPassword(b) != null ? checkPassword(b) : result("WITHDRAW_REFUSED", "提现暂不可用"));
        put(h, "wallet.logoff", PayApi::logoff);
        put(h, "user.validateIdcard", b -> {
            JsonObject r = result(OK, "");
            r.addProperty("validate", validId(str(b, "certNo")));
            return r;
        });
    }

    private static void put(Map<String, BackendServer.Handler> h, String key, BackendServer.Handler handler)
    {
        h.put(key, body -> {
            synchronized (PayApi.class)
            {
                return handler.handle(body);
            }
        });
    }

    /** Back to the seeded state (tests call it so that each starts from the same data). */
    public static synchronized void reset()
    {
        try (Reader in = new InputStreamReader(PayApi.class.getResourceAsStream("/seed-pay.json"), StandardCharsets.UTF_8))
        {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        users = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("users").entrySet())
        {
            JsonObject user = e.getValue().getAsJsonObject();
            for (JsonElement o : user.getAsJsonArray("orders"))
            {
                JsonObject order = o.getAsJsonObject();
                long time = dayOf(order).getTimeInMillis();
                order.addProperty("createTime", time);
                order.addProperty("busTime", time);
                order.addProperty("orderId", nextId++);
            }
            for (JsonElement t : user.getAsJsonArray("trades"))
            {
                JsonObject trade = t.getAsJsonObject();
                trade.addProperty("tradeDate", new SimpleDateFormat("yyyyMMdd").format(dayOf(trade).getTime()));
            }
            users.put(e.getKey(), user);
        }
        SMS.clear();
        QR_CODES.clear();
    }

    /** Marks an order paid, as the payment service would once paid (tests only). */
    public static synchronized void markPaid(String orderNo)
    {
        for (JsonObject user : users.values())
        {
            for (JsonElement o : user.getAsJsonArray("orders"))
            {
                if (orderNo.equals(str(o.getAsJsonObject(), "orderNo")))
                {
                    o.getAsJsonObject().addProperty("orderStatus", "PAID");
                    o.getAsJsonObject().addProperty("payTime", System.currentTimeMillis());
                }
            }
        }
    }

    /** The SMS code last sent to this phone by a wallet service, or null. */
    public static synchronized String lastSmsCode(String phone)
    {
        String[] sms = SMS.get(phone);
        return sms == null ? null : sms[0];
    }

    /** The ride code last issued to this user, or null. */
    public static synchronized String lastQrCode(String userId)
    {
        return QR_CODES.get(userId);
    }

    /** What the user holds, for tests to check (a copy). */
    public static synchronized JsonObject wallet(String userId)
    {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The wallet part of user.statistics: adds this user's fields to the result. */
    static synchronized void addStatistics(String userId, JsonObject r)
    {
        JsonObject user = user(userId);
        int balance = 0;
        for (JsonElement a : accountsOf(user))
        {
            balance += a.getAsJsonObject().get("balance").getAsInt();
        }
        r.addProperty("openBankAccount", accountsOf(user).size() > 0);
        r.addProperty("bankAccountOnline", true);
        r.addProperty("balance", balance);
        r.addProperty("unpayOrderCount", unpaid(user).size());
        r.addProperty("accountDiscountBalance", user.get("discountBalance").getAsInt());
        r.addProperty("cardCount", user.getAsJsonArray("cards").size());
        r.addProperty("alipayGa", false);
        r.addProperty("alipayBind", false);
        r.addProperty("alipayBindGa", false);
        r.addProperty("alipayToken", "");
        r.addProperty("alipayUserId", "");
        r.addProperty("wepayGa", false);
        r.addProperty("wepayBind", false);
        r.addProperty("wepayBindGa", false);
    }

    // ---- the user's data

    /** The user's record; users the login service knows start with an empty wallet; others get null. */
    private static JsonObject user(String userId)
    {
        if (!users.containsKey(userId) && BackendServer.USERS.containsKey(userId))
        {
            JsonObject user = new JsonObject();
            user.add("accounts", new JsonArray());
            user.add("cards", new JsonArray());
            user.add("defaultPay", null);
            user.addProperty("discountBalance", 0);
            user.add("orders", new JsonArray());
            user.add("trades", new JsonArray());
            users.put(userId, user);
        }
        return users.get(userId);
    }

    private static JsonArray accountsOf(JsonObject user)
    {
        return user.getAsJsonArray("accounts");
    }

    private static JsonObject find(JsonArray array, String field, String value)
    {
        for (JsonElement e : array)
        {
            if (str(e.getAsJsonObject(), field).equals(value))
            {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> unpaid(JsonObject user)
    {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement o : user.getAsJsonArray("orders"))
        {
            String status = str(o.getAsJsonObject(), "orderStatus");
            if ("NO".equals(status) || "FAIL".equals(status))
            {
                orders.add(o.getAsJsonObject());
            }
        }
        return orders;
    }

    private static JsonObject channel(String id)
    {
        return find(seed.getAsJsonArray("channels"), "id", id);
    }

    /** The bank a card number belongs to (by its first six digits), or null. */
    private static JsonObject bankOf(String cardNo)
    {
        for (JsonElement b : seed.getAsJsonArray("banks"))
        {
            for (JsonElement bin : b.getAsJsonObject().getAsJsonArray("bins"))
            {
                if (cardNo.startsWith(bin.getAsString()))
                {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean supports(JsonObject channel, JsonObject bank)
    {
        return channel.get("bankSupportAll").getAsBoolean() || bank.getAsJsonArray("channels").contains(channel.get("id"));
    }

    private static Calendar dayOf(JsonObject item)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, item.get("month").getAsInt());
        c.set(Calendar.DAY_OF_MONTH, item.get("day").getAsInt());
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static JsonObject list(JsonArray data)
    {
        JsonObject r = result(OK, "");
        r.add("resultData", data.deepCopy());
        return r;
    }

    private static String digits(int n)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++)
        {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    /** An 18-character resident ID number with a valid check character. */
    static boolean validId(String id)
    {
        if (!id.matches("\\d{17}[\\dXx]"))
        {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
        {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- ride code and help

    // qrcode.get: body {city_id, lat, lng, userId}
    private static JsonObject qrcodeGet(JsonObject b)
    {
        String userId = str(b, "userId");
        JsonObject user = user(userId);
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        JsonObject r = result(OK, "");
        JsonElement pay = user.get("defaultPay");
        if (!unpaid(user).isEmpty())
        {
            r.addProperty("bizStatus", 2);
            r.addProperty("bizMsg", "您有" + unpaid(user).size() + "笔乘车订单未支付");
            return r;
        }
        if (pay == null || pay.isJsonNull())
        {
            r.addProperty("bizStatus", 1);
            r.addProperty("bizMsg", "请先设置默认支付方式");
            return r;
        }
        JsonObject account = find(accountsOf(user), "accountId", str(pay.getAsJsonObject(), "typeId"));
        if ("account".equals(str(pay.getAsJsonObject(), "type")) && account != null && account.get("balance").getAsInt() <= 0)
        {
            r.addProperty("bizStatus", 3);
            r.addProperty("bizMsg", "钱包余额不足");
            return r;
        }
        String code = "MB1|" + userId + "|" + System.currentTimeMillis() + "|" + digits(8);
        QR_CODES.put(userId, code);
        JsonObject qr = new JsonObject();
        qr.addProperty("qrcode_data", code);
        qr.addProperty("qrcode_mode", "online");
        qr.addProperty("expires_in", 60);
        qr.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        qr.addProperty("trip_no", digits(12));
        qr.addProperty("voucher_no", digits(12));
        r.addProperty("bizStatus", 0);
        r.add("result", qr);
        JsonObject card = find(user.getAsJsonArray("cards"), "cardId", str(pay.getAsJsonObject(), "typeId"));
        if ("card".equals(str(pay.getAsJsonObject(), "type")) && card != null)
        {
            JsonObject campaign = find(seed.getAsJsonArray("qrActivities"), "bank", str(bankOf(str(card, "cardNo")), "bank"));
            if (campaign != null)
            {
                r.add("activity", campaign.deepCopy());
            }
        }
        return r;
    }

    // qrhelp.arts: query cate_id
    private static JsonObject qrhelpArts(JsonObject b)
    {
        JsonElement arts = seed.getAsJsonObject("qrhelp").getAsJsonObject("arts").get(str(b, "cate_id"));
        if (arts == null)
        {
            return result("CATE_NOT_EXIST", "没有这个分类");
        }
        return list(arts.getAsJsonArray());
    }

    // ---- orders

    // order.pages: body {userId, orderStatus, consumeType, orderDate (yyyyMMdd or ""), page, pageSize}
    private static JsonObject orderPages(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        String status = str(b, "orderStatus");
        String consume = str(b, "consumeType");
        String date = str(b, "orderDate");
        String month = date.length() >= 6 ? date.substring(0, 6) : "";
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("orders"))
        {
            JsonObject o = e.getAsJsonObject();
            String s = str(o, "orderStatus");
            boolean statusOk = status.isEmpty() || "None".equals(status) || status.equals(s)
                    || "NEEDPAY".equals(status) && ("NO".equals(s) || "FAIL".equals(s));
            boolean consumeOk = consume.isEmpty() || "None".equals(consume) || consume.equals(str(o, "consumeType"));
            boolean monthOk = month.isEmpty()
                    || new SimpleDateFormat("yyyyMM").format(new java.util.Date(o.get("createTime").getAsLong())).equals(month);
            if (statusOk && consumeOk && monthOk)
            {
                orders.add(o);
            }
        }
        orders.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        int page = Integer.parseInt(str(b, "page").isEmpty() ? "0" : str(b, "page"));
        int size = Integer.parseInt(str(b, "pageSize").isEmpty() ? "10" : str(b, "pageSize"));
        JsonArray rows = new JsonArray();
        long total = 0;
        for (int i = 0; i < orders.size(); i++)
        {
            total += orders.get(i).get("transAmount").getAsLong();
            if (i >= page * size && i < (page + 1) * size)
            {
                rows.add(orders.get(i).deepCopy());
            }
        }
        JsonObject r = result(OK, "");
        r.addProperty("total", orders.size());
        r.addProperty("page", page);
        r.addProperty("pageSize", size);
        r.addProperty("totalAmount", String.valueOf(total));
        r.add("orders", rows);
        return r;
    }

    // order.pay: body {userId, orderNo, orderSlot, payType, payTypeId, payPswd}
    private static JsonObject orderPay(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        JsonObject order = find(user.getAsJsonArray("orders"), "orderNo", str(b, "orderNo"));
        if (order == null || !unpaid(user).contains(order))
        {
            return result("ORDER_NOT_PAYABLE", "订单不存在或无需支付");
        }
        String type = str(b, "payType");
        JsonObject account = find(accountsOf(user), "accountId", str(b, "payTypeId"));
        if ("account".equals(type))
        {
            if (account == null || !str(account, "payPswd").equals(str(b, "payPswd")))
            {
                return result("PAY_PASSWORD_ERROR", "支付密码错误");
            }
        }
        else if (!"card".equals(type) || find(user.getAsJsonArray("cards"), "cardId", str(b, "payTypeId")) == null)
        {
            return result("PAY_TYPE_ERROR", "支付方式不可用");
        }
        return result("PAY_UNPAID", "支付未完成，订单仍待支付");
    }

    // ---- wallet

    private static JsonObject channels(JsonObject b)
    {
        JsonObject r = result(OK, "");
        r.add("channels", seed.getAsJsonArray("channels").deepCopy());
        return r;
    }

    // wallet.accounts: body {userId}
    private static JsonObject accounts(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        JsonArray opened = new JsonArray();
        for (JsonElement a : accountsOf(user))
        {
            JsonObject o = new JsonObject();
            o.add("accountId", a.getAsJsonObject().get("accountId"));
            o.add("channelId", a.getAsJsonObject().get("channelId"));
            opened.add(o);
        }
        JsonObject r = result(OK, "");
        r.add("opened", opened);
        return r;
    }

    /** The user's account named in the body's accountId, or null. */
    private static JsonObject account(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        return user == null ? null : find(accountsOf(user), "accountId", str(b, "accountId"));
    }

    // wallet.balance: body {userId, accountId, riskInfo}
    private static JsonObject balance(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        JsonObject r = result(OK, "");
        r.add("balance", account.get("balance"));
        return r;
    }

    private static JsonObject cardJson(JsonObject card, JsonObject user)
    {
        JsonObject bank = bankOf(str(card, "cardNo"));
        JsonElement pay = user.get("defaultPay");
        String no = str(card, "cardNo");
        JsonObject c = new JsonObject();
        c.add("cardId", card.get("cardId"));
        c.addProperty("cardNo", no.substring(no.length() - 4));
        c.add("cardType", card.get("cardType"));
        c.add("phone", card.get("phone"));
        c.addProperty("bank", str(bank, "bank"));
        c.addProperty("bankName", str(bank, "bankName"));
        c.addProperty("bankFullName", "中国" + str(bank, "bankName"));
        c.addProperty("defaultPay", pay != null && !pay.isJsonNull() && "card".equals(str(pay.getAsJsonObject(), "type"))
                && str(pay.getAsJsonObject(), "typeId").equals(str(card, "cardId")));
        return c;
    }

    // wallet.cardList: body {userId, accountId ("" for all)}
    private static JsonObject cardList(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        JsonArray cards = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("cards"))
        {
            if (str(b, "accountId").isEmpty() || str(b, "accountId").equals(str(e.getAsJsonObject(), "accountId")))
            {
                cards.add(cardJson(e.getAsJsonObject(), user));
            }
        }
        JsonObject r = result(OK, "");
        r.add("cardList", cards);
        return r;
    }

    // wallet.payInfo: body {userId}
    private static JsonObject payInfo(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("payType", "");
        JsonElement pay = user.get("defaultPay");
        if (pay != null && !pay.isJsonNull())
        {
            String type = str(pay.getAsJsonObject(), "type");
            String id = str(pay.getAsJsonObject(), "typeId");
            info.addProperty("payType", type);
            info.addProperty("payTypeId", id.isEmpty() ? "0" : id);
            if ("account".equals(type))
            {
                info.addProperty("bankName", str(channel(str(find(accountsOf(user), "accountId", id), "channelId")), "name"));
            }
            else if ("card".equals(type))
            {
                JsonObject card = cardJson(find(user.getAsJsonArray("cards"), "cardId", id), user);
                for (String f : new String[]{"bankName", "cardNo", "cardType", "phone"})
                {
                    info.add(f, card.get(f));
                }
            }
        }
        JsonObject r = result(OK, "");
        r.add("payCardInfo", info);
        return r;
    }

    // wallet.defaultPay: body {userId, type, typeId}
    private static JsonObject defaultPay(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        String type = str(b, "type");
        String id = str(b, "typeId");
        JsonObject account = find(accountsOf(user), "accountId", id);
        boolean usable = "card".equals(type) && find(user.getAsJsonArray("cards"), "cardId", id) != null
                || "account".equals(type) && account != null && channel(str(account, "channelId")).get("allowPay").getAsBoolean()
                || "accountDiscount".equals(type) && user.get("discountBalance").getAsInt() > 0;
        if (!usable)
        {
            return result("PAY_TYPE_ERROR", "该支付方式不可用");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("type", type);
        pay.addProperty("typeId", id);
        user.add("defaultPay", pay);
        return result(OK, "设置成功");
    }

    // wallet.channel.bank.support: body {userId, channelId}
    private static JsonObject bankSupport(JsonObject b)
    {
        JsonObject channel = channel(str(b, "channelId"));
        if (channel == null)
        {
            return result("CHANNEL_NOT_EXIST", "渠道不存在");
        }
        JsonArray banks = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banks"))
        {
            if (supports(channel, e.getAsJsonObject()))
            {
                JsonObject bank = e.getAsJsonObject().deepCopy();
                bank.remove("bins");
                bank.remove("channels");
                banks.add(bank);
            }
        }
        JsonObject r = result(OK, "");
        r.add("banks", banks);
        return r;
    }

    /** The card's bank when the account's channel accepts it, else the refusal. */
    private static JsonObject checkCard(JsonObject channel, String cardNo)
    {
        JsonObject bank = bankOf(cardNo);
        if (!cardNo.matches("\\d{12,19}") || bank == null)
        {
            return result("CARD_NO_ERROR", "银行卡号不正确");
        }
        if (!supports(channel, bank))
        {
            return result("BANK_NOT_SUPPORT", "暂不支持" + str(bank, "bankName") + "的卡");
        }
        return bank;
    }

    // wallet.cardInfo: body {userId, accountId, cardNo, cardPhone}
    private static JsonObject cardInfo(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        JsonObject bank = checkCard(channel(str(account, "channelId")), str(b, "cardNo"));
        if (bank.has("resultCode"))
        {
            return bank;
        }
        JsonObject r = result(OK, "");
        r.addProperty("needSms", true);
        r.addProperty("needExpire", false);
        r.addProperty("complexIdentify", false);
        r.addProperty("cardType", "DEBIT");
        r.add("bank", bank.get("bank"));
        r.add("bankCode", bank.get("bankCode"));
        r.add("bankName", bank.get("bankName"));
        r.addProperty("toknInfID", digits(16));
        r.addProperty("txnSrlNo", digits(16));
        return r;
    }

    // wallet.sms: body {userId, accountId, channelId, cardNo, phone, idcard, userName, bussTp, ...}
    private static JsonObject sms(JsonObject b)
    {
        String phone = str(b, "phone");
        if (!phone.matches("1\\d{10}"))
        {
            return result("PHONE_ERROR", "手机号码不正确");
        }
        String serial = digits(16);
        SMS.put(phone, new String[]{digits(6), serial, str(b, "cardNo")});
        JsonObject r = result(OK, "短信已发送");
        r.addProperty("toknInfID", serial);
        r.addProperty("txnSrlNo", serial);
        return r;
    }

    /** Null when the code matches the last one sent to the phone for this card (it is then used up). */
    private static JsonObject checkSms(String phone, String cardNo, String code)
    {
        String[] sms = SMS.get(phone);
        if (sms == null || !sms[0].equals(code) || !sms[2].equals(cardNo))
        {
            return result("SMS_CODE_ERROR", "短信验证码错误");
        }
        SMS.remove(phone);
        return null;
    }

    private static void addCard(JsonObject user, JsonObject account, String cardNo, String phone)
    {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", nextId++);
        card.add("accountId", account.get("accountId"));
        card.addProperty("cardNo", cardNo);
        card.addProperty("phone", phone);
        card.addProperty("cardType", "DEBIT");
        user.getAsJsonArray("cards").add(card);
    }

    // wallet.bind: body {userId, accountId, cstAccNo, accountType, cardPhone, smsCode, toknInfID, ansrTxnSrlNo, bank...}
    private static JsonObject bind(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        JsonObject user = user(str(b, "userId"));
        String cardNo = str(b, "cstAccNo");
        JsonObject bank = checkCard(channel(str(account, "channelId")), cardNo);
        if (bank.has("resultCode"))
        {
            return bank;
        }
        JsonObject refused = checkSms(str(b, "cardPhone"), cardNo, str(b, "smsCode"));
        if (refused != null)
        {
            return refused;
        }
        if (find(user.getAsJsonArray("cards"), "cardNo", cardNo) != null)
        {
            return result("CARD_BOUND", "该卡已绑定");
        }
        addCard(user, account, cardNo, str(b, "cardPhone"));
        return result(OK, "绑卡成功");
    }

    // wallet.update_bind: body {userId, accountId, cardNo, cardPhone, smsCode}: the account's card is replaced
    private static JsonObject updateBind(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        JsonObject user = user(str(b, "userId"));
        String cardNo = str(b, "cardNo");
        JsonObject bank = checkCard(channel(str(account, "channelId")), cardNo);
        if (bank.has("resultCode"))
        {
            return bank;
        }
        JsonObject refused = checkSms(str(b, "cardPhone"), cardNo, str(b, "smsCode"));
        if (refused != null)
        {
            return refused;
        }
        JsonArray cards = user.getAsJsonArray("cards");
        for (int i = cards.size() - 1; i >= 0; i--)
        {
            if (str(cards.get(i).getAsJsonObject(), "accountId").equals(str(account, "accountId")))
            {
                cards.remove(i);
            }
        }
        addCard(user, account, cardNo, str(b, "cardPhone"));
        return result(OK, "换卡成功");
    }

    // wallet.trade.query: body {userId, accountId, tradeType ("" or "00" for all), startDate, endDate, currentPage, pageSize}
    private static JsonObject tradeQuery(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        String type = str(b, "tradeType");
        String start = str(b, "startDate");
        String end = str(b, "endDate");
        List<JsonObject> trades = new ArrayList<>();
        for (JsonElement e : user(str(b, "userId")).getAsJsonArray("trades"))
        {
            JsonObject t = e.getAsJsonObject();
            String date = str(t, "tradeDate");
            if (str(t, "accountId").equals(str(account, "accountId")) && (type.isEmpty() || "00".equals(type) || type.equals(str(t, "tradeType")))
                    && date.compareTo(start) >= 0 && date.compareTo(end) <= 0)
            {
                trades.add(t);
            }
        }
        trades.sort((x, y) -> (str(y, "tradeDate") + str(y, "time")).compareTo(str(x, "tradeDate") + str(x, "time")));
        int page = Integer.parseInt(str(b, "currentPage"));
        int size = Math.max(1, Integer.parseInt(str(b, "pageSize")));
        JsonArray datas = new JsonArray();
        for (int i = page * size; i < Math.min(trades.size(), (page + 1) * size); i++)
        {
            JsonObject t = trades.get(i).deepCopy();
            t.add("tradeTime", t.remove("time"));
            datas.add(t);
        }
        JsonObject r = result(OK, "");
        r.addProperty("pageCount", (trades.size() + size - 1) / size);
        r.add("datas", datas);
        return r;
    }

    /** The refusal when the user cannot open an account in the channel with this person's card, else null. */
    private static JsonObject checkOpen(JsonObject b, JsonObject user)
    {
        JsonObject channel = channel(str(b, "channelId"));
        if (user == null)
        {
            return result("USER_NOT_LOGIN", "请先登录");
        }
        if (channel == null)
        {
            return result("CHANNEL_NOT_EXIST", "渠道不存在");
        }
        if (find(accountsOf(user), "channelId", str(channel, "id")) != null)
        {
            return result("ACCOUNT_EXIST", "已开通该渠道的账户");
        }
        if (str(b, "userName").isEmpty() || !validId(str(b, "idcard")))
        {
            return result("ID_ERROR", "姓名或身份证号码不正确");
        }
        if (channel.get("needIdCardImg").getAsBoolean() && !user.has("idCard" + str(channel, "id")))
        {
            return result("ID_IMAGE_NEEDED", "请先上传身份证照片");
        }
        JsonObject bank = checkCard(channel, str(b, "cardNo"));
        return bank.has("resultCode") ? bank : null;
    }

    // wallet.openCheck: body {userId, channelId, userName, cardNo, idcard, phone, cardType, idcardQueryId}
    private static JsonObject openCheck(JsonObject b)
    {
        JsonObject refused = checkOpen(b, user(str(b, "userId")));
        return refused != null ? refused : result(OK, "");
    }

    // wallet.openIdCard: body {userId, channelId, idCardPicP, idCardPicN, userName, idcard, ...}
    private static JsonObject openIdCard(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        if (user == null || channel(str(b, "channelId")) == null)
        {
            return result("CHANNEL_NOT_EXIST", "渠道不存在");
        }
        if (str(b, "idCardPicP").isEmpty() || str(b, "idCardPicN").isEmpty() || !validId(str(b, "idcard")))
        {
            return result("ID_ERROR", "身份证照片或号码不正确");
        }
        user.add("idCard" + str(b, "channelId"), b);
        return result(OK, "");
    }

    // wallet.open: body {userId, channelId, userName, idcard, cardNo, phone, smsCode, payPswd, toknInfID, txnSrlNo, ...}
    private static JsonObject open(JsonObject b)
    {
        JsonObject user = user(str(b, "userId"));
        JsonObject refused = checkOpen(b, user);
        if (refused == null && !str(b, "payPswd").matches("\\d{6}"))
        {
            refused = result("PASSWORD_ERROR", "支付密码须为6位数字");
        }
        if (refused == null)
        {
            refused = checkSms(str(b, "phone"), str(b, "cardNo"), str(b, "smsCode"));
        }
        if (refused != null)
        {
            return refused;
        }
        JsonObject account = new JsonObject();
        account.addProperty("accountId", nextId++);
        account.addProperty("channelId", Integer.parseInt(str(b, "channelId")));
        account.addProperty("balance", 0);
        account.addProperty("payPswd", str(b, "payPswd"));
        accountsOf(user).add(account);
        addCard(user, account, str(b, "cardNo"), str(b, "phone"));
        return result(OK, "开通成功");
    }

    /** The refusal when the account or its pay password is wrong, else null. */
    private static JsonObject checkPassword(JsonObject b)
    {
        JsonObject account = account(b);
        if (account == null)
        {
            return result("ACCOUNT_NOT_EXIST", "账户不存在");
        }
        return str(account, "payPswd").equals(str(b, "payPswd")) ? null : result("PAY_PASSWORD_ERROR", "支付密码错误");
    }

    // wallet.logoff: body {userId, accountId, payPswd, mobileCode}
    private static JsonObject logoff(JsonObject b)
    {
        JsonObject refused = checkPassword(b);
        if (refused != null)
        {
            return refused;
        }
        JsonObject user = user(str(b, "userId"));
        JsonObject account = account(b);
        if (account.get("balance").getAsInt() != 0)
        {
            return result("BALANCE_NOT_ZERO", "账户余额不为零，不能注销");
        }
        accountsOf(user).remove(account);
        JsonArray cards = user.getAsJsonArray("cards");
        for (int i = cards.size() - 1; i >= 0; i--)
        {
            if (str(cards.get(i).getAsJsonObject(), "accountId").equals(str(account, "accountId")))
            {
                cards.remove(i);
            }
        }
        JsonElement pay = user.get("defaultPay");
        String type = pay == null || pay.isJsonNull() ? "" : str(pay.getAsJsonObject(), "type");
        String id = "".equals(type) ? "" : str(pay.getAsJsonObject(), "typeId");
        if ("account".equals(type) && id.equals(str(account, "accountId")) || "card".equals(type) && find(cards, "cardId", id) == null)
        {
            user.add("defaultPay", null);
        }
        return result(OK, "注销成功");
    }
}
