package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in: the membership shop. pay/pc/toPayPage.html lists the goods on sale
 * (seed/goods.json, goodStatus 1) with the student's membership; pay/app/getPayInfo.html makes an
 * order for the chosen goods and pay type (0 WeChat Pay, 1 Alipay), stored on the student under
 * "orders" with status "0" (unpaid), and answers the parameters the app hands to that pay SDK:
 * for WeChat the app-pay request fields signed as WeChat signs them (MD5 with the merchant key),
 * for Alipay the app-pay order string, signed RSA2 with a key made at start. No pay service ever
 * calls back here, so an order stays unpaid and no student becomes a member by paying.
 */
public class PayApi {
    /** The app's WeChat app id (MyConfig.APP_ID), the merchant's id and key: placeholders. */
    public static String wxAppId = "wxxxxxxx";
    public static String wxPartnerId = "1900000109";
    public static String wxApiKey = "stand-in-merchant-key-0000000000";
    /** The Alipay app id of the merchant: a placeholder. */
    public static String alipayAppId = "2021000000000000";

    private final List<JsonObject> goods = new ArrayList<>();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private final Random random = new Random();
    private final KeyPair alipayKey;

    private PayApi() throws Exception {
        for (JsonElement e : Backend.seed("goods").getAsJsonArray()) {
            goods.add(e.getAsJsonObject());
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        alipayKey = generator.generateKeyPair();
    }

    public static void register(Backend backend) throws Exception {
        final PayApi api = new PayApi();
        backend.on("pay/pc/toPayPage.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.payPage(req);
            }
        });
        backend.on("pay/app/getPayInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) throws Exception {
                return api.payInfo(req);
            }
        });
    }

    /** The student's membership and the goods on sale, by goodId; pageSize/pageNow page them when given. */
    private Object payPage(Backend.Req req) {
        JsonObject user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject good : onSale()) {
            list.add(goodsInfo(good));
        }
        int size = req.getInt("pageSize", 0);
        if (size > 0) {
            int from = Math.min(list.size(), (Math.max(1, req.getInt("pageNow", 1)) - 1) * size);
            list = list.subList(from, Math.min(list.size(), from + size));
        }
        Map<String, Object> userInfo = new LinkedHashMap<>();
        String member = Users.str(user, "isMember");
        userInfo.put("isMember", member.isEmpty() ? 0 : Integer.parseInt(member));
        userInfo.put("memberEndTime", Users.str(user, "memberEndTime"));
        userInfo.put("sex", Users.str(user, "sex"));
        userInfo.put("name", Users.str(user, "name"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", userInfo);
        data.put("goodsInfoList", list);
        return Backend.envelope(200, "ok", data);
    }

    private List<JsonObject> onSale() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject good : goods) {
            if (good.get("goodStatus").getAsInt() == 1) {
                list.add(good);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("goodId").getAsInt(), b.get("goodId").getAsInt());
            }
        });
        return list;
    }

    /** GoodsInfoListBean's keys; realCost = goodPrice * discount, realCostForMonth = realCost / months. */
    private static Map<String, Object> goodsInfo(JsonObject good) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"goodId", "goodName", "goodNo", "goodPrice", "goodDesc", "createTime",
                "updateTime", "goodStatus", "discount", "discountMsg"}) {
            info.put(key, good.get(key));
        }
        BigDecimal realCost = realCost(good);
        info.put("realCost", realCost.doubleValue());
        info.put("realCostForMonth", realCost.divide(new BigDecimal(good.get("months").getAsInt()), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString());
        return info;
    }

    private static BigDecimal realCost(JsonObject good) {
        return good.get("goodPrice").getAsBigDecimal().multiply(good.get("discount").getAsBigDecimal())
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A new unpaid order for the goods (on sale, at the price this backend computes) and the pay
     * type, and its pay parameters.
     */
    private Object payInfo(Backend.Req req) throws Exception {
        JsonObject user = req.user();
        JsonObject good = null;
        for (JsonObject g : onSale()) {
            if (g.get("goodNo").getAsString().equals(req.get("goodNo"))) {
                good = g;
            }
        }
        if (good == null) {
            throw new Backend.Fail(1001, "商品不存在或已下架");
        }
        String payType = req.get("payType");
        if (!"0".equals(payType) && !"1".equals(payType)) {
            throw new Backend.Fail(1002, "不支持的支付方式");
        }
        BigDecimal cost = realCost(good);
        BigDecimal sent;
        try {
            sent = new BigDecimal(req.get("realCost"));
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || sent.compareTo(cost) != 0) {
            throw new Backend.Fail(1003, "订单金额与商品价格不符");
        }

        Date now = new Date();
        String orderNo = "PO" + new SimpleDateFormat("yyyyMMddHHmmss").format(now)
                + String.format("%04d", orderSeq.incrementAndGet());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("goodNo", good.get("goodNo").getAsString());
        order.addProperty("goodName", good.get("goodName").getAsString());
        order.addProperty("realCost", cost.toPlainString());
        order.addProperty("payType", payType);
        order.addProperty("status", "0");
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        synchronized (user) {
            if (!user.has("orders")) {
                user.add("orders", new JsonArray());
            }
            user.getAsJsonArray("orders").add(order);
        }

        Map<String, Object> data = "0".equals(payType) ? wxPay(orderNo, now) : alipay(orderNo, good, cost, now);
        return Backend.envelope(200, "ok", data);
    }

    /** PayOrderModel's WeChat fields, signed over the keys the WeChat app checks. */
    private Map<String, Object> wxPay(String orderNo, Date now) {
        Map<String, String> sign = new TreeMap<>();
        sign.put("appid", wxAppId);
        sign.put("partnerid", wxPartnerId);
        // The prepay id is built here from the order number and random hex digits, whereas WeChat
        // Pay issues the real one from its unified-order call, so this id is unknown to WeChat.
        sign.put("prepayid", "wx" + orderNo.substring(2) + randomHex(8));
        sign.put("noncestr", randomHex(32));
        sign.put("timestamp", String.valueOf(now.getTime() / 1000));
        sign.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sign.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(wxApiKey);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp"}) {
            data.put(key, sign.get(key));
        }
        data.put("sign", md5(text.toString()).toUpperCase());
        return data;
    }

    /** PayOrderModel's alipayResponse: the app-pay order string, its sorted parameters signed RSA2. */
    private Map<String, Object> alipay(String orderNo, JsonObject good, BigDecimal cost, Date now) throws Exception {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("total_amount", cost.toPlainString());
        biz.addProperty("subject", good.get("goodName").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", alipayAppId);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            order.append(e.getKey()).append('=').append(encode(e.getValue())).append('&');
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(alipayKey.getPrivate());
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        order.append("sign=").append(encode(Base64.getEncoder().encodeToString(signature.sign())));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("alipayResponse", order.toString());
        return data;
    }

    private String randomHex(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(Integer.toHexString(random.nextInt(16)));
        }
        return s.toString();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
