/*
 * Stands in for the bus card services: IC card binding (ic.*), the pay modes (app_control), the card and
 * year-check services (rx.*: cards, recharge orders, bills, year checks, photos) and the card operator's
 * NFC service (nfc.*: reads and writes the cards). State in memory, seeded from seed-card.json.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CardApi
{
    private static final JsonObject SEED;
    private static final Map<String, JsonObject> CARDS = new ConcurrentHashMap<>(); // by card number
    private static final List<JsonObject> ORDERS = new ArrayList<>(); // recharge and monthly-ticket orders
    private static final List<JsonObject> CHECK_ORDERS = new ArrayList<>(); // paid year-check orders
    private static final Map<String, JsonObject> IC_BINDINGS = new ConcurrentHashMap<>(); // userId -> binding
    private static final Map<String, List<String>> WX_BINDINGS = new ConcurrentHashMap<>(); // phone -> card numbers
    private static final Map<String, String> CHECK_TOKENS = new ConcurrentHashMap<>(); // year-check token -> userId
    private static final Map<String, String> NFC_TOKENS = new ConcurrentHashMap<>(); // NFC token -> app
    private static final Map<String, Integer> IMAGES = new ConcurrentHashMap<>(); // access path -> size
    private static int nextOrder = 1;

    static
    {
        try (Reader in = new InputStreamReader(CardApi.class.getResourceAsStream("/seed-card.json"), StandardCharsets.UTF_8))
        {
            SEED = JsonParser.parseReader(in).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : SEED.getAsJsonArray("cards"))
        {
            CARDS.put(BackendServer.str(e.getAsJsonObject(), "cardNo"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : SEED.getAsJsonArray("yearCheckOrders"))
        {
            CHECK_ORDERS.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : SEED.getAsJsonArray("bills"))
        {
            JsonObject bill = e.getAsJsonObject();
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, -bill.get("monthsAgo").getAsInt());
            String time = new SimpleDateFormat("yyyy-MM-").format(month.getTime()) + BackendServer.str(bill, "day");
            JsonObject order = newOrder(BackendServer.str(bill, "cardCode"), bill.get("orderType").getAsInt(),
                    bill.get("payMoney").getAsInt(), bill.get("payType").getAsInt());
            order.addProperty("orderNumber", BackendServer.str(bill, "orderNumber"));
            order.addProperty("createTime", time);
            order.addProperty("payTime", time);
            order.addProperty("payStatus", 1);
            order.addProperty("writeCardStatus", bill.get("writeCardStatus").getAsInt());
            order.addProperty("writeCardDate", bill.get("writeCardStatus").getAsInt() == 2 ? time : "");
        }
    }

    static void register(Map<String, BackendServer.Handler> h)
    {
        for (String key : new String[]{"ic.bind", "ic.cancel", "ic.getcard", "app_control"})
        {
            BackendServer.BASES.put(key, "cqck.basephpurl");
        }
        h.put("ic.bind", CardApi::icBind);
        h.put("ic.cancel", CardApi::icCancel);
        h.put("ic.getcard", CardApi::icGetCard);
        h.put("app_control", CardApi::appControl);
        h.put("rx.yearCheckLogin", CardApi::yearCheckLogin);
        h.put("rx.getCardList", CardApi::getCardList);
        h.put("rx.bindCard", CardApi::bindCard);
        h.put("rx.checkCard", CardApi::queryCardInfo);
        h.put("rx.queryCardInfo", CardApi::queryCardInfo);
        h.put("rx.createOrder", CardApi::createOrder);
        h.put("rx.queryTicketCard", CardApi::queryTicketCard);
        h.put("rx.createMonthOrder", CardApi::createMonthOrder);
        h.put("rx.getSelectPayOrder", CardApi::getSelectPayOrder);
        h.put("rx.uploadCardRecord", CardApi::uploadCardRecord);
        h.put("rx.queryAreas", CardApi::queryAreas);
        h.put("rx.queryBillList", CardApi::queryBillList);
        h.put("rx.searchCards", CardApi::searchCards);
        h.put("rx.getCardStatus", CardApi::getCardStatus);
        h.put("rx.getYearCheckCardInfo", CardApi::getCardStatus);
        h.put("rx.getYearCheckNeedPic", CardApi::getYearCheckNeedPic);
        h.put("rx.uploadImages", CardApi::uploadImages);
        h.put("rx.submitYearCheck", CardApi::submitYearCheck);
        h.put("rx.getYearCheckOrders", CardApi::getYearCheckOrders);
        h.put("nfc.login", CardApi::nfcLogin);
        h.put("nfc.readCard", CardApi::nfcReadCard);
        h.put("nfc.rechargeWallet", body -> nfcRecharge(body, 1));
        h.put("nfc.rechargeMonth", body -> nfcRecharge(body, 2));
        h.put("nfc.annualCheck", CardApi::nfcAnnualCheck);
    }

    /** For tests: the payment of an order arrives (billing is never done by the stand-in itself). */
    public static synchronized void markPaid(String orderNumber)
    {
        JsonObject order = order("orderNumber", orderNumber);
        order.addProperty("payStatus", 1);
        order.addProperty("payTime", now());
        order.addProperty("writeCardStatus", 1);
    }

    /** For tests: a card's data as the card operator holds it (balance in fen, monthEnd, status, ...). */
    public static JsonObject card(String cardNo)
    {
        return CARDS.get(cardNo);
    }

    /** For tests: the IC card binding of a user, or null. */
    public static JsonObject icBinding(String userId)
    {
        return IC_BINDINGS.get(userId);
    }

    // ---- IC card binding (cqck.basephpurl): body {userId, card_no, img}

    private static JsonObject icBind(JsonObject body)
    {
        String userId = BackendServer.str(body, "userId");
        String cardNo = BackendServer.str(body, "card_no");
        JsonObject old = IC_BINDINGS.get(userId);
        if (!BackendServer.USERS.containsKey(userId))
        {
            return BackendServer.result("USER_NOT_EXIST", "用户不存在");
        }
        if (cardNo.isEmpty() || BackendServer.str(body, "img").isEmpty())
        {
            return BackendServer.result("PARAM_ERROR", "请填写卡号并上传照片");
        }
        if (!CARDS.containsKey(cardNo))
        {
            return BackendServer.result("CARD_NOT_EXIST", "卡号不存在");
        }
        if (old != null && old.get("status").getAsInt() != -1)
        {
            return BackendServer.result("CARD_BOUND", "已提交绑定申请");
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("card_no", cardNo);
        binding.addProperty("img", BackendServer.str(body, "img"));
        binding.addProperty("status", 1);
        binding.addProperty("msg", "");
        JsonArray areas = new JsonArray();
        areas.add(BackendServer.str(CARDS.get(cardNo), "cardCity"));
        binding.add("discount_area", areas);
        IC_BINDINGS.put(userId, binding);
        return BackendServer.result(BackendServer.OK, "提交成功");
    }

    private static JsonObject icCancel(JsonObject body)
    {
        JsonObject binding = IC_BINDINGS.get(BackendServer.str(body, "userId"));
        if (binding == null || binding.get("status").getAsInt() == 2)
        {
            return BackendServer.result("NO_APPLY", "没有可撤销的绑定申请");
        }
        IC_BINDINGS.remove(BackendServer.str(body, "userId"));
        return BackendServer.result(BackendServer.OK, "已撤销");
    }

    private static JsonObject icGetCard(JsonObject body)
    {
        JsonObject binding = IC_BINDINGS.get(BackendServer.str(body, "userId"));
        if (binding == null)
        {
            return BackendServer.result("NOT_BOUND", "未绑定交通卡");
        }
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", binding.deepCopy());
        return r;
    }

    private static JsonObject appControl(JsonObject body)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", SEED.getAsJsonArray("payModes").deepCopy());
        return r;
    }

    // ---- cards bound to a phone (rx.getCardList / rx.bindCard, answered as {code, success, msg, data})

    private static JsonObject wx(boolean success, String msg)
    {
        JsonObject r = new JsonObject();
        r.addProperty("code", success ? 200 : 400);
        r.addProperty("success", success);
        r.addProperty("msg", msg);
        return r;
    }

    // body {userId}: the phone the cards were bound with
    private static JsonObject getCardList(JsonObject body)
    {
        JsonArray data = new JsonArray();
        for (String cardNo : WX_BINDINGS.getOrDefault(BackendServer.str(body, "userId"), new ArrayList<String>()))
        {
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", cardNo);
            data.add(card);
        }
        JsonObject r = wx(true, "");
        r.add("data", data);
        return r;
    }

    // body {cardNo, cardName (the holder's ID card number), name, phone, userId}
    private static synchronized JsonObject bindCard(JsonObject body)
    {
        JsonObject card = CARDS.get(BackendServer.str(body, "cardNo"));
        if (card == null)
        {
            return wx(false, "卡号不存在");
        }
        if (!BackendServer.str(card, "idCard").equals(BackendServer.str(body, "cardName"))
                || !BackendServer.str(card, "username").equals(BackendServer.str(body, "name")))
        {
            return wx(false, "持卡人信息不符");
        }
        String phone = BackendServer.str(body, "phone");
        if (phone.isEmpty())
        {
            return wx(false, "手机号不能为空");
        }
        List<String> cards = WX_BINDINGS.computeIfAbsent(phone, p -> new ArrayList<>());
        if (cards.contains(BackendServer.str(card, "cardNo")))
        {
            return wx(false, "该卡已绑定");
        }
        cards.add(BackendServer.str(card, "cardNo"));
        return wx(true, "绑定成功");
    }

    // ---- the card and year-check services (answered as {code, msg, data}; code 200 is success)

    private static JsonObject bus(int code, String msg, JsonElement data)
    {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null)
        {
            r.add("data", data);
        }
        return r;
    }

    private static final JsonObject NOT_LOGGED_IN = bus(401, "登录已失效，请重新登录", null);

    private static String user(JsonObject body)
    {
        return CHECK_TOKENS.get(BackendServer.str(body, "token"));
    }

    // body {phone, userId}
    private static JsonObject yearCheckLogin(JsonObject body)
    {
        JsonObject user = BackendServer.USERS.get(BackendServer.str(body, "userId"));
        if (user == null || !BackendServer.str(user, "phone").equals(BackendServer.str(body, "phone")))
        {
            return bus(400, "用户信息不符", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        CHECK_TOKENS.put(token, BackendServer.str(user, "userId"));
        JsonObject data = new JsonObject();
        data.addProperty("cardUserId", Integer.parseInt(BackendServer.str(user, "userId")));
        data.addProperty("token", token);
        return bus(200, "", data);
    }

    /** The card as the year-check services show it: {card: CardBean}. */
    private static JsonObject cardInfo(JsonObject card)
    {
        JsonObject bean = new JsonObject();
        for (String name : new String[]{"cardNo", "cardType", "cardTypeNo", "areaCode", "cardCity", "idCard", "username", "ypFee"})
        {
            bean.addProperty(name, BackendServer.str(card, name));
        }
        int balance = card.get("balance").getAsInt();
        bean.addProperty("cardBalance", String.format("%d.%02d", balance / 100, balance % 100));
        bean.addProperty("status", card.get("status").getAsInt());
        bean.addProperty("yp", "01".equals(BackendServer.str(card, "ypCardIsUsed")));
        JsonObject info = new JsonObject();
        info.add("card", bean);
        return info;
    }

    // rx.checkCard, rx.queryCardInfo: body {token, cardNo}
    private static JsonObject queryCardInfo(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject card = CARDS.get(BackendServer.str(body, "cardNo"));
        return card == null ? bus(404, "卡号不存在", null) : bus(200, "", cardInfo(card));
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static synchronized JsonObject newOrder(String cardNo, int orderType, int payMoney, int payType)
    {
        int n = nextOrder++;
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", String.format("R%08d", n));
        order.addProperty("payOrderNumber", String.format("T%08d", n));
        order.addProperty("cardCode", cardNo);
        order.addProperty("cardType", "1000".equals(BackendServer.str(CARDS.get(cardNo), "mediumType")) ? 1 : 3);
        order.addProperty("orderType", orderType);
        order.addProperty("rechargeType", orderType);
        order.addProperty("payMoney", payMoney);
        order.addProperty("rechargeMoney", payMoney);
        order.addProperty("payType", payType);
        order.addProperty("payStatus", 0);
        order.addProperty("writeCardStatus", 0);
        order.addProperty("createTime", now());
        ORDERS.add(order);
        return order;
    }

    /** The pay type (1 WeChat, 2 Alipay) an order gets: the one asked for if it is open (app_control), else the first open one. */
    private static int payType(int asked)
    {
        int open = 0;
        for (JsonElement e : SEED.getAsJsonArray("payModes"))
        {
            JsonObject mode = e.getAsJsonObject();
            int type = "wxpay".equals(BackendServer.str(mode, "type")) ? 1 : 2;
            if (mode.get("is_open").getAsBoolean())
            {
                open = open == 0 || type == asked ? type : open;
            }
        }
        return open;
    }

    /** The order's WeChat or Alipay pay request. */
    private static JsonObject payBean(JsonObject order)
    {
        JsonObject pay = new JsonObject();
        pay.addProperty("orderNumber", BackendServer.str(order, "orderNumber"));
        pay.addProperty("tradeNo", BackendServer.str(order, "payOrderNumber"));
        pay.addProperty("payType", order.get("payType").getAsInt());
        pay.addProperty("appId", BackendServer.str(SEED, "wechatAppId"));
        pay.addProperty("mchId", BackendServer.str(SEED, "wechatMchId"));
        // This stub makes the prepayId from a random UUID and never contacts WeChat Pay. The real
        // prepayId is issued by WeChat Pay for each order the merchant places with it.
        pay.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("packages", "Sign=WXPay");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // This stub's sign is only the hex hashCode of the order number joined with the amount.
        // WeChat Pay instead signs the pay parameters with the merchant's key.
        pay.addProperty("sign", Integer.toHexString((BackendServer.str(order, "orderNumber") + order.get("payMoney")).hashCode()));
        return pay;
    }

    // body {token, cardNo, payMode (1 WeChat, 2 Alipay), amount (fen), defaultPayMode}
    private static JsonObject createOrder(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        String cardNo = BackendServer.str(body, "cardNo");
        int amount = body.get("amount").getAsInt();
        int payMode = body.get("payMode").getAsInt();
        if (!CARDS.containsKey(cardNo))
        {
            return bus(404, "卡号不存在", null);
        }
        if (amount <= 0 || amount % 100 != 0 || amount > 100000)
        {
            return bus(400, "充值金额须为1至1000元的整数", null);
        }
        if (payMode != 1 && payMode != 2)
        {
            return bus(400, "不支持的支付方式", null);
        }
        return bus(200, "", payBean(newOrder(cardNo, 1, amount, payType(payMode))));
    }

    private static JsonObject ticketCard(JsonObject body)
    {
        JsonObject card = CARDS.get(BackendServer.str(body, "cardNo"));
        return card != null && "01".equals(BackendServer.str(card, "ypCardIsUsed")) ? card : null;
    }

    // body {token, cardNo}
    private static JsonObject queryTicketCard(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject card = ticketCard(body);
        if (card == null)
        {
            return bus(404, "该卡未开通月票", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ypFee", BackendServer.str(card, "ypFee"));
        return bus(200, "", data);
    }

    // body {token, cardNo, cardEndDate, monthEnd, startMonth (yyyyMM), monthCount, ticketType, payMode}
    private static JsonObject createMonthOrder(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject card = ticketCard(body);
        int months = body.get("monthCount").getAsInt();
        String start = BackendServer.str(body, "startMonth");
        if (card == null)
        {
            return bus(404, "该卡未开通月票", null);
        }
        if (months < 1 || months > 12 || !start.matches("\\d{4}(0[1-9]|1[0-2])"))
        {
            return bus(400, "购票月份不正确", null);
        }
        JsonObject order = newOrder(BackendServer.str(card, "cardNo"), 2, Integer.parseInt(BackendServer.str(card, "ypFee")) * months,
                payType(body.get("payMode").getAsInt()));
        int end = Integer.parseInt(start.substring(0, 4)) * 12 + Integer.parseInt(start.substring(4)) - 1 + months - 1;
        order.addProperty("monthStartDate", start);
        order.addProperty("monthExpireDate", String.format("%d%02d", end / 12, end % 12 + 1));
        order.addProperty("monthNum", 1);
        order.addProperty("monthTime", months);
        order.addProperty("monthlyTicketPrice", Integer.parseInt(BackendServer.str(card, "ypFee")));
        return bus(200, "", payBean(order));
    }

    private static synchronized JsonObject order(String field, String value)
    {
        for (JsonObject order : ORDERS)
        {
            if (BackendServer.str(order, field).equals(value))
            {
                return order;
            }
        }
        return null;
    }

    // body {token, orderNumber, payType}
    private static JsonObject getSelectPayOrder(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject order = order("orderNumber", BackendServer.str(body, "orderNumber"));
        if (order == null)
        {
            return bus(404, "订单不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNumber", BackendServer.str(order, "orderNumber"));
        data.addProperty("tradeNo", BackendServer.str(order, "payOrderNumber"));
        data.addProperty("payStatus", order.get("payStatus").getAsInt());
        data.addProperty("payTime", BackendServer.str(order, "payTime"));
        data.addProperty("totalAmount", order.get("payMoney").getAsInt());
        data.add("cardOrderTicket", order.deepCopy());
        return bus(200, "", data);
    }

    // body {token, cardNo, payOrderNo}: the app reports a recharge written to the card
    private static JsonObject uploadCardRecord(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject order = order("payOrderNumber", BackendServer.str(body, "payOrderNo"));
        if (order == null || !BackendServer.str(order, "cardCode").equals(BackendServer.str(body, "cardNo")))
        {
            return bus(404, "充值订单不存在", null);
        }
        order.addProperty("recordUploaded", true);
        return bus(200, "", new JsonPrimitive(true));
    }

    private static JsonObject queryAreas(JsonObject body)
    {
        return user(body) == null ? NOT_LOGGED_IN : bus(200, "", SEED.getAsJsonArray("areas").deepCopy());
    }

    // body {token, cardNo, year, month, queryType (1 the month, 2 the year)}
    private static synchronized JsonObject queryBillList(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        String cardNo = BackendServer.str(body, "cardNo");
        if (!CARDS.containsKey(cardNo))
        {
            return bus(404, "卡号不存在", null);
        }
        String period = BackendServer.str(body, "year") + (body.get("queryType").getAsInt() == 1 ? "-" + BackendServer.str(body, "month") : "");
        JsonArray bills = new JsonArray();
        for (JsonObject order : ORDERS)
        {
            if (BackendServer.str(order, "cardCode").equals(cardNo) && BackendServer.str(order, "createTime").startsWith(period))
            {
                bills.add(order.deepCopy());
            }
        }
        return bus(200, "", bills);
    }

    // body {token, idCard}: the elderly cards of the holder
    private static JsonObject searchCards(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : CARDS.values())
        {
            if ("1".equals(BackendServer.str(card, "cardTypeNo")) && BackendServer.str(card, "idCard").equals(BackendServer.str(body, "idCard")))
            {
                cards.add(cardInfo(card).get("card"));
            }
        }
        return cards.size() == 0 ? bus(404, "未查询到该身份证号的老年卡", null) : bus(200, "", cards);
    }

    /** The card cardNo if its holder has ID card idCard, else null. */
    private static JsonObject holderCard(JsonObject body)
    {
        JsonObject card = CARDS.get(BackendServer.str(body, "cardNo"));
        return card != null && BackendServer.str(card, "idCard").equals(BackendServer.str(body, "idCard")) ? card : null;
    }

    // rx.getCardStatus, rx.getYearCheckCardInfo: body {token, idCard, cardNo}
    private static JsonObject getCardStatus(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject card = holderCard(body);
        return card == null ? bus(404, "卡号与身份证号不符", null) : bus(200, "", cardInfo(card));
    }

    // body {token, areaId, cardType}
    private static JsonObject getYearCheckNeedPic(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject needPics = SEED.getAsJsonObject("needPics");
        String cardType = BackendServer.str(body, "cardType");
        if (!needPics.has(cardType))
        {
            return bus(404, "该卡类型无需年审", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uploadExplain", needPics.get(cardType).getAsString());
        return bus(200, "", data);
    }

    // multipart: each file part is kept; the answer maps the i-th file's device path to where it is kept
    private static JsonObject uploadImages(JsonObject body)
    {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(BackendServer.str(body, "contentType"));
        JsonObject r = new JsonObject();
        if (!boundary.find())
        {
            return r;
        }
        int i = 0;
        for (String part : BackendServer.str(body, "multipart").split(Pattern.quote("--" + boundary.group(1))))
        {
            int data = part.indexOf("\r\n\r\n");
            if (!part.contains("filename=") || data < 0)
            {
                continue;
            }
            String accessPath = "/images/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            IMAGES.put(accessPath, part.length() - data - 6);
            JsonObject kept = new JsonObject();
            kept.addProperty("accessPath", accessPath);
            r.add("/storage/emulated/0/cqck/images/" + i++ + ".jpg", kept);
        }
        return r;
    }

    // body {token, area, cardNo, idCard, cardType (1 elderly, 2 student), images}
    private static synchronized JsonObject submitYearCheck(JsonObject body)
    {
        if (user(body) == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonObject card = holderCard(body);
        if (card == null || !BackendServer.str(card, "cardTypeNo").equals(BackendServer.str(body, "cardType")))
        {
            return bus(404, "卡号与身份证号不符", null);
        }
        int status = card.get("status").getAsInt();
        if (status != 1 && status != 4)
        {
            return bus(400, "该卡当前无需提交年审资料", null);
        }
        JsonArray images = body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray();
        int needed = SEED.getAsJsonObject("needPics").get(BackendServer.str(card, "cardTypeNo")).getAsString().split(",").length;
        if (images.size() != needed)
        {
            return bus(400, "请上传" + needed + "张年审照片", null);
        }
        for (JsonElement image : images)
        {
            if (!IMAGES.containsKey(image.getAsString()))
            {
                return bus(400, "照片未上传", null);
            }
        }
        card.add("checkImages", images.deepCopy());
        card.addProperty("checkArea", BackendServer.str(body, "area"));
        card.addProperty("status", 2);
        return bus(200, "提交成功", null);
    }

    // body {token}: the user's paid year-check orders not yet written to the card
    private static synchronized JsonObject getYearCheckOrders(JsonObject body)
    {
        String userId = user(body);
        if (userId == null)
        {
            return NOT_LOGGED_IN;
        }
        JsonArray orders = new JsonArray();
        for (JsonObject order : CHECK_ORDERS)
        {
            if (BackendServer.str(order, "userId").equals(userId) && !order.get("written").getAsBoolean())
            {
                orders.add(order.deepCopy());
            }
        }
        return bus(200, "", orders);
    }

    // ---- the card operator's NFC service (cqck.baseurl), answered as {resultCode, resultMessage, resultData}

    private static JsonObject nfc(JsonObject data)
    {
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.add("resultData", data);
        return r;
    }

    // body {appId}: the app's package
    private static JsonObject nfcLogin(JsonObject body)
    {
        if (!"com.raltarex.mobilebus".equals(BackendServer.str(body, "appId")))
        {
            return BackendServer.result("APP_NOT_ALLOWED", "应用未授权");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        NFC_TOKENS.put(token, BackendServer.str(body, "appId"));
        JsonObject r = BackendServer.result(BackendServer.OK, "");
        r.addProperty("token", token);
        return r;
    }

    // body {token, cardNo}: the card's data as read from it
    private static JsonObject nfcReadCard(JsonObject body)
    {
        if (!NFC_TOKENS.containsKey(BackendServer.str(body, "token")))
        {
            return BackendServer.result("TOKEN_INVALID", "NFC鉴权失败！");
        }
        JsonObject card = CARDS.get(BackendServer.str(body, "cardNo"));
        if (card == null)
        {
            return BackendServer.result("CARD_NOT_SUPPORT", "不支持的卡片");
        }
        JsonObject info = new JsonObject();
        info.addProperty("cardNo", BackendServer.str(card, "cardNo"));
        info.addProperty("cardType", BackendServer.str(card, "mediumType"));
        info.addProperty("balance", String.valueOf(card.get("balance").getAsInt()));
        for (String name : new String[]{"monthEnd", "ypCardIsUsed", "cardEndDate", "annualCheckDate"})
        {
            info.addProperty(name, BackendServer.str(card, name));
        }
        return nfc(info);
    }

    // body {token, cardNo, payOrderNo, ...}: writes the paid order (1 wallet, 2 monthly ticket) to the card
    private static synchronized JsonObject nfcRecharge(JsonObject body, int orderType)
    {
        if (!NFC_TOKENS.containsKey(BackendServer.str(body, "token")))
        {
            return BackendServer.result("TOKEN_INVALID", "NFC鉴权失败！");
        }
        JsonObject order = order("payOrderNumber", BackendServer.str(body, "payOrderNo"));
        if (order == null || !BackendServer.str(order, "cardCode").equals(BackendServer.str(body, "cardNo"))
                || order.get("orderType").getAsInt() != orderType)
        {
            return BackendServer.result("ORDER_NOT_EXIST", "充值订单不存在");
        }
        if (order.get("payStatus").getAsInt() != 1)
        {
            return BackendServer.result("ORDER_NOT_PAID", "订单未支付");
        }
        if (order.get("writeCardStatus").getAsInt() == 2)
        {
            return BackendServer.result("ORDER_WRITTEN", "该订单已写卡");
        }
        JsonObject card = CARDS.get(BackendServer.str(order, "cardCode"));
        if (orderType == 1)
        {
            card.addProperty("balance", card.get("balance").getAsInt() + order.get("payMoney").getAsInt());
        }
        else
        {
            card.addProperty("monthEnd", BackendServer.str(order, "monthExpireDate"));
        }
        order.addProperty("writeCardStatus", 2);
        order.addProperty("writeCardDate", now());
        JsonObject result = new JsonObject();
        result.addProperty("cardNo", BackendServer.str(card, "cardNo"));
        result.addProperty("balance", String.valueOf(card.get("balance").getAsInt()));
        return nfc(result);
    }

    // body {token, cardNo, orderNo, annualCheckDate}: writes a paid year check to the card
    private static synchronized JsonObject nfcAnnualCheck(JsonObject body)
    {
        if (!NFC_TOKENS.containsKey(BackendServer.str(body, "token")))
        {
            return BackendServer.result("TOKEN_INVALID", "NFC鉴权失败！");
        }
        for (JsonObject order : CHECK_ORDERS)
        {
            if (BackendServer.str(order, "orderNumber").equals(BackendServer.str(body, "orderNo"))
                    && BackendServer.str(order, "cardCode").equals(BackendServer.str(body, "cardNo")) && !order.get("written").getAsBoolean())
            {
                JsonObject card = CARDS.get(BackendServer.str(order, "cardCode"));
                Calendar next = Calendar.getInstance();
                next.add(Calendar.YEAR, 1);
                card.addProperty("annualCheckDate", new SimpleDateFormat("yyyyMMdd").format(next.getTime()));
                card.addProperty("status", 6);
                order.addProperty("written", true);
                JsonObject result = new JsonObject();
                result.addProperty("cardNo", BackendServer.str(card, "cardNo"));
                result.addProperty("annualCheckDate", BackendServer.str(card, "annualCheckDate"));
                return nfc(result);
            }
        }
        return BackendServer.result("ORDER_NOT_EXIST", "年审订单不存在或已圈存");
    }
}
