// Stand-in for the shop's API server, http://shop.example/api/api.php (Retrofit: ApiConfig.BASE_URL +
// "api.php"), and for its pictures (/images/<name>.png), which cannot be reached here. The app keeps its
// URLs and reaches this server as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
// The catalogue comes from catalog.json beside this file; users, codes, tokens, carts, orders and the
// account log live in memory, one set per instance. What the shop's H5 pages do (confirm an order,
// create a recharge order) are the public methods confirmOrder and rechargeOrder.
// Start it alone (the port is args[0], else -Dshop.port, else 18089):
//   mvn -B test-compile exec:java -Dexec.mainClass=shop.example.ShopServer -Dexec.classpathScope=test
package shop.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

    /** A user; the field names are the catalogue's keys for the shop keeper. */
    static class User {
        String phone, password, alias = "", sex = "0", mobile_phone, invitation_code, pickup_point_id = "";
        BigDecimal user_money = BigDecimal.ZERO, user_huacai = BigDecimal.ZERO;
        final List<JsonObject> log = new ArrayList<>();
    }

    static class CartLine {
        String recId, goodsId;
        int number;
    }

    static class Order {
        String sn, phone, supplierId, time;
        boolean pickup, recharge;
        int status; // 0 unpaid, 2 paid, 4 finished
        BigDecimal total;
        JsonArray goods = new JsonArray();
    }

    /** A refused request: its code and message go back as the reply. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject catalog;
    private final Map<String, User> users = new LinkedHashMap<>();     // by phone
    private final Map<String, String> codes = new HashMap<>();         // phone -> last verify code
    private final Map<String, String> tokens = new HashMap<>();        // token -> phone
    private final Map<String, List<CartLine>> carts = new HashMap<>(); // phone -> cart lines
    private final Map<String, Order> orders = new LinkedHashMap<>();   // by order_sn, oldest first
    private int seq = 1000;
    private String openFrom, openTo;

    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject hours = catalog.getAsJsonObject("order_hours");
        setOrderHours(s(hours, "from"), s(hours, "to"));
        User keeper = gson.fromJson(catalog.get("shop_keeper"), User.class);
        keeper.mobile_phone = keeper.phone;
        users.put(keeper.phone, keeper);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/images/", this::servePicture);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "18089"));
        System.out.println("shop.example stand-in listening on 127.0.0.1:" + start(port).port());
    }

    /** Ordering hours as "HH:mm" (from inclusive, to exclusive); order_limit_time answers by them. */
    public synchronized void setOrderHours(String from, String to) {
        openFrom = from;
        openTo = to;
    }

    /** The phone's inbox: the last verify code sent to it, or null. */
    public synchronized String smsInbox(String phone) {
        return codes.get(phone);
    }

    // ---------------------------------------------------------------- HTTP

    private void serveApi(HttpExchange ex) throws IOException {
        Map<String, String> form = new TreeMap<>();
        readForm(ex.getRequestURI().getRawQuery(), form);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        readForm(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
        String reply;
        synchronized (this) {
            reply = answer(form);
        }
        send(ex, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void servePicture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void readForm(String raw, Map<String, String> form) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- protocol

    /** The sign of contract 2: MD5 of the sorted key=value pairs (sign left out) joined with '&'. */
    static String sign(Map<String, String> form) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String answer(Map<String, String> form) {
        String sign = form.remove("sign");
        if (sign == null || !sign.equals(sign(form))) {
            return gson.toJson(obj("code", 401, "message", "签名错误"));
        }
        try {
            if ("region".equals(form.get("act"))) {
                JsonArray info = new JsonArray();
                info.add(obj("child", catalog.get("provinces")));
                return gson.toJson(obj("result", "success", "info", info));
            }
            return gson.toJson(obj("code", 200, "message", "success", "data", act(p(form, "act"), form)));
        } catch (Refusal r) {
            return gson.toJson(obj("code", r.code, "message", r.getMessage()));
        }
    }

    private JsonElement act(String act, Map<String, String> f) {
        switch (act) {
            case "send_verifycode":
                if (p(f, "mobile_phone").isEmpty()) {
                    throw new Refusal(500, "请输入手机号");
                }
                sendCode(p(f, "mobile_phone"));
                return new JsonObject();
            case "register":
                return register(f);
            case "login":
                return login(f);
            case "userinfo":
                return info(user(f));
            case "update_userinfo":
                return updateUserinfo(user(f), f);
            case "send_reset_verifycode":
                sendCode(user(f).mobile_phone);
                return new JsonObject();
            case "reset_password":
                return resetPassword(user(f), f);
            case "loginout":
                user(f);
                tokens.remove(f.get("token"));
                return new JsonObject();
            case "get_my_data": {
                User u = user(f);
                return obj("user_money", money(u.user_money), "user_huacai", money(u.user_huacai), "user_name", u.phone, "alias", u.alias);
            }
            case "default_index":
                return defaultIndex(f);
            case "supplier_city": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("suppliers")) {
                    JsonObject s = e.getAsJsonObject();
                    list.add(obj("city", s(s, "city"), "region_name", cityName(s(s, "city")), "supplier_id", s(s, "supplier_id")));
                }
                return list;
            }
            case "get_supplier_info": {
                JsonObject supplier = first("suppliers", "city", p(f, "city"));
                if (supplier == null) {
                    throw new Refusal(500, "当前城市暂无供应商");
                }
                return supplier;
            }
            case "index_card_list":
                return all("banners", "supplier_id", p(f, "supplier_id"));
            case "activity_list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : all("activities", "supplier_id", p(f, "supplier_id"))) {
                    if (e.getAsJsonObject().has("module")) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "son_activity_list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : all("activities", "supplier_id", p(f, "supplier_id"))) {
                    if (s(e.getAsJsonObject(), "act_type").equals(p(f, "act_type"))) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "category_list":
                return all("categories", "supplier_id", p(f, "supplier_id"));
            case "search_goods_list":
                return searchGoods(f);
            case "add_to_cart":
                return addToCart(user(f), f);
            case "cart_list":
                return cartList(user(f), f);
            case "update_group_cart":
                return updateCart(user(f), f);
            case "cart_delete":
                if (!cart(user(f)).remove(line(cart(user(f)), p(f, "id"), null))) {
                    throw new Refusal(500, "购物车中没有该商品");
                }
                return new JsonObject();
            case "cart_clear":
                cart(user(f)).clear();
                return new JsonObject();
            case "order_limit_time": {
                String now = LocalTime.now().toString().substring(0, 5);
                if (now.compareTo(openFrom) >= 0 && now.compareTo(openTo) < 0) {
                    return obj("ok", 1);
                }
                return obj("ok", 0, "msg", "不在下单时间（" + openFrom + "-" + openTo + "），请稍后再来");
            }
            case "order_list":
                return orderList(user(f), f);
            case "payments_list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("payments")) {
                    if (!("chongzhi".equals(f.get("flow_type")) && s(e.getAsJsonObject(), "pay_code").equals("balance"))) {
                        list.add(e);
                    }
                }
                return obj("payment_list", list);
            }
            case "order_pay":
            case "refill_order_sign":
                return signature(unpaid(user(f), p(f, "order_sn")), p(f, "pay_code"));
            case "pay_order":
                return payOrder(user(f), f);
            case "pickup_by_qrcode": {
                user(f);
                Order o = orders.get(p(f, "order_sn"));
                if (o == null || o.recharge) {
                    throw new Refusal(500, "订单不存在");
                }
                if (!o.pickup || o.status != 2) {
                    throw new Refusal(500, "该订单不是待取货订单");
                }
                o.status = 4;
                return orderJson(o);
            }
            case "get_account_log": {
                User u = user(f);
                List<JsonObject> log = new ArrayList<>(u.log);
                Collections.reverse(log);
                return page(log, f);
            }
            case "chongzhi_list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("recharge")) {
                    list.add(obj("money", e.getAsString()));
                }
                return list;
            }
            default:
                throw new Refusal(500, "未知的接口 " + act);
        }
    }

    // ---------------------------------------------------------------- users

    private User user(Map<String, String> f) {
        return user(f.get("token"));
    }

    /** The token's user; code 400 when the token is missing or unknown. */
    private User user(String token) {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) {
            throw new Refusal(400, "请先登录");
        }
        return users.get(phone);
    }

    /**
     * The code is only stored as the phone's last code and printed to standard output, where
     * smsInbox and the console can read it; no text message reaches the phone.
     */
    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[shop.example SMS] " + phone + " 验证码 " + code);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refusal(500, "验证码错误");
        }
    }

    private static void checkPasswords(String password, String again) {
        if (password.isEmpty()) {
            throw new Refusal(500, "请输入密码");
        }
        if (!password.equals(again)) {
            throw new Refusal(500, "两次输入的密码不一致");
        }
    }

    private JsonElement register(Map<String, String> f) {
        String phone = p(f, "phone");
        checkCode(phone, p(f, "verify_code"));
        checkPasswords(p(f, "password"), p(f, "re_password"));
        boolean invited = false;
        for (User u : users.values()) {
            invited |= u.invitation_code.equals(p(f, "invitation_code"));
        }
        if (!invited) {
            throw new Refusal(500, "邀请码不存在");
        }
        if (users.containsKey(phone)) {
            throw new Refusal(500, "该手机号已注册");
        }
        User u = new User();
        u.phone = u.mobile_phone = phone;
        u.password = p(f, "password");
        u.invitation_code = String.format("GA%04d", ++seq);
        users.put(phone, u);
        codes.remove(phone);
        return session(u);
    }

    private JsonElement login(Map<String, String> f) {
        User u = users.get(p(f, "phone"));
        if (f.containsKey("verify_code")) {
            // ForgetPwdActivity: logs in with the code and sets the new password
            if (u == null) {
                throw new Refusal(500, "该手机号未注册");
            }
            checkCode(u.phone, p(f, "verify_code"));
            checkPasswords(p(f, "password"), p(f, "re_password"));
            u.password = p(f, "password");
            codes.remove(u.phone);
        } else if (u == null || !u.password.equals(p(f, "password"))) {
            throw new Refusal(500, "手机号或密码错误");
        }
        return session(u);
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.phone);
        JsonObject data = info(u);
        data.addProperty("token", token);
        return data;
    }

    private JsonObject info(User u) {
        JsonObject data = obj("user_name", u.phone, "alias", u.alias, "sex", u.sex, "mobile_phone", u.mobile_phone,
                "invitation_code", u.invitation_code, "pickup_point_id", u.pickup_point_id);
        JsonObject point = first("pickup_points", "pickup_point_id", u.pickup_point_id);
        if (point != null) {
            data.add("pickup_point_default", point);
        }
        return data;
    }

    private JsonElement updateUserinfo(User u, Map<String, String> f) {
        if (f.containsKey("pickup_point_id")) {
            if (first("pickup_points", "pickup_point_id", f.get("pickup_point_id")) == null) {
                throw new Refusal(500, "自提点不存在");
            }
            u.pickup_point_id = f.get("pickup_point_id");
        }
        u.alias = f.containsKey("alias") ? f.get("alias") : u.alias;
        u.sex = f.containsKey("sex") ? f.get("sex") : u.sex;
        u.mobile_phone = f.containsKey("mobile_phone") ? f.get("mobile_phone") : u.mobile_phone;
        return info(u);
    }

    private JsonElement resetPassword(User u, Map<String, String> f) {
        if (!u.password.equals(p(f, "old_password"))) {
            throw new Refusal(500, "原密码错误");
        }
        checkPasswords(p(f, "password"), p(f, "re_password"));
        checkCode(u.mobile_phone, p(f, "verify_code"));
        u.password = p(f, "password");
        codes.remove(u.mobile_phone);
        return new JsonObject();
    }

    private JsonElement defaultIndex(Map<String, String> f) {
        String phone = tokens.get(p(f, "token"));
        JsonObject point = phone == null ? null : first("pickup_points", "pickup_point_id", users.get(phone).pickup_point_id);
        String city = point == null ? s(catalog, "default_city") : s(first("suppliers", "supplier_id", s(point, "supplier_id")), "city");
        JsonObject data = obj("city_default", obj("region_id", city, "region_name", cityName(city)));
        if (point != null) {
            data.add("pickup_point_default", point);
        }
        return data;
    }

    // ---------------------------------------------------------------- goods and cart

    /** The goods found; a logged-in user's goods carry the count and rec_id of their cart line. */
    private JsonElement searchGoods(Map<String, String> f) {
        String phone = tokens.get(p(f, "token"));
        List<CartLine> cart = phone == null ? new ArrayList<>() : cart(users.get(phone));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (s(g, "goods_name").contains(p(f, "k"))
                    && (p(f, "module").isEmpty() || p(f, "module").equals("all") || p(f, "module").equals(s(g, "module")))
                    && (p(f, "cat_id").isEmpty() || p(f, "cat_id").equals(s(g, "cat_id")))
                    && (p(f, "supplier_id").isEmpty() || p(f, "supplier_id").equals(s(g, "supplier_id")))
                    && (p(f, "act_id").isEmpty() || p(f, "act_id").equals(s(g, "act_id")))) {
                CartLine line = line(cart, null, s(g, "goods_id"));
                if (line != null) {
                    g = g.deepCopy();
                    g.addProperty("count", line.number);
                    g.addProperty("rec_id", line.recId);
                }
                found.add(g);
            }
        }
        return page(found, f);
    }

    private List<CartLine> cart(User u) {
        List<CartLine> cart = carts.get(u.phone);
        if (cart == null) {
            carts.put(u.phone, cart = new ArrayList<>());
        }
        return cart;
    }

    /** The cart line with this rec_id, else (rec_id 0 or unknown) the one of this goods_id. */
    private static CartLine line(List<CartLine> cart, String recId, String goodsId) {
        for (CartLine l : cart) {
            if (l.recId.equals(recId)) {
                return l;
            }
        }
        for (CartLine l : cart) {
            if (l.goodsId.equals(goodsId)) {
                return l;
            }
        }
        return null;
    }

    private JsonObject goods(String goodsId) {
        JsonObject g = first("goods", "goods_id", goodsId);
        if (g == null) {
            throw new Refusal(500, "商品不存在");
        }
        return g;
    }

    /** Sets the number of the goods' line, adding the line when missing; 0 or less removes it. */
    private JsonObject setNumber(User u, CartLine line, String goodsId, int number) {
        if (number <= 0) {
            cart(u).remove(line);
            return obj("goods_id", goodsId, "goods_number", 0);
        }
        if (number > Integer.parseInt(s(goods(goodsId), "stock"))) {
            throw new Refusal(500, "库存不足");
        }
        if (line == null) {
            line = new CartLine();
            line.recId = String.valueOf(++seq);
            line.goodsId = goodsId;
            cart(u).add(line);
        }
        line.number = number;
        return obj("rec_id", line.recId, "goods_id", goodsId, "goods_number", number);
    }

    private JsonElement addToCart(User u, Map<String, String> f) {
        JsonObject spec;
        try {
            spec = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(p(f, "goods")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(500, "商品参数错误");
        }
        String goodsId = s(spec, "goods_id");
        goods(goodsId);
        CartLine line = line(cart(u), null, goodsId);
        return setNumber(u, line, goodsId, (line == null ? 0 : line.number) + number(s(spec, "number")));
    }

    private JsonElement updateCart(User u, Map<String, String> f) {
        CartLine line = line(cart(u), p(f, "rec_id"), p(f, "goods_id"));
        return setNumber(u, line, line != null ? line.goodsId : p(f, "goods_id"), number(p(f, "number")));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(500, "数量错误");
        }
    }

    private JsonElement cartList(User u, Map<String, String> f) {
        JsonArray groups = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : catalog.getAsJsonArray("suppliers")) {
            JsonObject supplier = e.getAsJsonObject();
            if (!p(f, "supplier_id").isEmpty() && !p(f, "supplier_id").equals(s(supplier, "supplier_id"))) {
                continue;
            }
            JsonArray lines = new JsonArray();
            for (CartLine l : cart(u)) {
                JsonObject g = goods(l.goodsId);
                if (s(g, "supplier_id").equals(s(supplier, "supplier_id"))) {
                    lines.add(obj("rec_id", l.recId, "goods_id", l.goodsId, "goods_name", s(g, "goods_name"),
                            "goods_price", s(g, "shop_price"), "market_price", s(g, "market_price"),
                            "goods_number", String.valueOf(l.number), "goods_thumb", s(g, "goods_thumb")));
                    total = total.add(new BigDecimal(s(g, "shop_price")).multiply(BigDecimal.valueOf(l.number)));
                }
            }
            if (lines.size() > 0) {
                groups.add(obj("supplier_id", s(supplier, "supplier_id"), "supplier_name", s(supplier, "supplier_name"), "goods_list", lines));
            }
        }
        return obj("goods_list", groups, "total", obj("goods_price", money(total)));
    }

    // ---------------------------------------------------------------- orders and payment

    private Order newOrder(User u, BigDecimal total) {
        Order o = new Order();
        o.sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        o.phone = u.phone;
        o.total = total;
        o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.put(o.sn, o);
        return o;
    }

    private JsonObject orderJson(Order o) {
        JsonObject supplier = first("suppliers", "supplier_id", o.supplierId);
        return obj("order_sn", o.sn, "order_status", String.valueOf(o.status),
                "order_status_show", o.status == 0 ? "待付款" : o.status == 4 ? "已完成" : o.pickup ? "待取货" : "待配送",
                "shopname", supplier == null ? "" : s(supplier, "supplier_name"), "total_fee", money(o.total),
                "is_pickup", o.pickup ? "1" : "0", "add_time", o.time, "goods_list", o.goods);
    }

    private JsonElement orderList(User u, Map<String, String> f) {
        String status = p(f, "composite_status"), pickup = p(f, "is_pickup");
        List<JsonObject> found = new ArrayList<>();
        for (Order o : orders.values()) {
            // "0" unfinished, "1" finished, "2" awaiting pickup, "3" awaiting delivery, else all
            boolean wanted = status.equals("0") ? o.status != 4
                    : status.equals("1") ? o.status == 4
                    : status.equals("2") ? o.status == 2 && o.pickup
                    : !status.equals("3") || o.status == 2 && !o.pickup;
            if (o.phone.equals(u.phone) && !o.recharge && wanted
                    && !(pickup.equals("1") && !o.pickup) && !(pickup.equals("100") && o.pickup)) {
                found.add(0, orderJson(o));
            }
        }
        return page(found, f);
    }

    private Order unpaid(User u, String sn) {
        Order o = orders.get(sn);
        if (o == null || !o.phone.equals(u.phone)) {
            throw new Refusal(500, "订单不存在");
        }
        if (o.status != 0) {
            throw new Refusal(500, "订单已支付");
        }
        return o;
    }

    /** The signature the payment SDK gets; nothing is paid by it. */
    private JsonElement signature(Order o, String payCode) {
        if (payCode.equals("alipay")) {
            // The sign appended below is a bare MD5 of this order string, whereas an Alipay app
            // payment string carries an RSA signature made with the merchant's private key.
            String info = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.sn
                    + "&subject=" + (o.recharge ? "绿苹果充值" : "绿苹果订单") + "&total_amount=" + money(o.total);
            return obj("order_sn", o.sn, "signature", info + "&sign=" + md5(info));
        }
        if (payCode.equals("weixin")) {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", "wx0000shopexample");
            req.put("partnerid", "1900000000");
            req.put("prepayid", "wx" + o.sn);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", md5(o.sn + random.nextLong()).substring(0, 16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay computes this MD5 over the sorted pairs with the merchant's API key
            // appended; sign() here hashes the pairs without any key.
            req.put("sign", sign(req).toUpperCase());
            return obj("order_sn", o.sn, "signature", gson.toJson(req));
        }
        throw new Refusal(500, "不支持的支付方式");
    }

    private JsonElement payOrder(User u, Map<String, String> f) {
        Order o = unpaid(u, p(f, "order_sn"));
        String payCode = p(f, "pay_code");
        BigDecimal moneyChange = BigDecimal.ZERO, huacaiChange = BigDecimal.ZERO;
        if (payCode.equals("balance")) {
            if (o.recharge) {
                throw new Refusal(500, "充值不能使用余额支付");
            }
            if (u.user_money.compareTo(o.total) < 0) {
                throw new Refusal(500, "余额不足");
            }
            moneyChange = o.total.negate();
        } else if (payCode.equals("huacai")) {
            if (u.user_huacai.compareTo(o.total) < 0) {
                throw new Refusal(500, "花菜不足");
            }
            huacaiChange = o.total.negate();
            moneyChange = o.recharge ? o.total : BigDecimal.ZERO;
        } else {
            throw new Refusal(500, "不支持的支付方式");
        }
        u.user_money = u.user_money.add(moneyChange);
        u.user_huacai = u.user_huacai.add(huacaiChange);
        o.status = 2;
        u.log.add(obj("log_id", String.valueOf(++seq), "order_sn", o.sn, "user_money", money(moneyChange),
                "user_huacai", money(huacaiChange), "change_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "change_desc", (o.recharge ? "充值 " : "支付订单 ") + o.sn));
        return obj("order_sn", o.sn, "order_status", String.valueOf(o.status));
    }

    // ---------------------------------------------------------------- what the H5 pages do

    /**
     * order-confirm.html (pickup) or order-confirm-distribution.html: makes an unpaid order of the cart
     * lines whose rec_ids are listed (comma separated), takes them out of the cart, and returns what the
     * page hands to the bridge submitOrder: {"data":"<OrderConfirmModel JSON>"}.
     */
    public synchronized String confirmOrder(String token, String selCartgoods, boolean pickup) {
        User u = user(token);
        List<CartLine> lines = new ArrayList<>();
        for (String recId : selCartgoods.split(",")) {
            CartLine l = line(cart(u), recId.trim(), null);
            if (l != null) {
                lines.add(l);
            }
        }
        if (lines.isEmpty()) {
            throw new Refusal(500, "请选择商品");
        }
        if (pickup && u.pickup_point_id.isEmpty()) {
            throw new Refusal(500, "请设置自提点位置");
        }
        Order o = newOrder(u, BigDecimal.ZERO);
        o.pickup = pickup;
        for (CartLine l : lines) {
            JsonObject g = goods(l.goodsId);
            BigDecimal price = new BigDecimal(s(g, "shop_price"));
            o.supplierId = s(g, "supplier_id");
            o.total = o.total.add(price.multiply(BigDecimal.valueOf(l.number)));
            o.goods.add(obj("goods_id", l.goodsId, "goods_name", s(g, "goods_name"), "goods_thumb", s(g, "goods_thumb"),
                    "goods_price", money(price), "goods_number", String.valueOf(l.number)));
            g.addProperty("stock", String.valueOf(Integer.parseInt(s(g, "stock")) - l.number));
            cart(u).remove(l);
        }
        JsonObject model = obj("total", obj("amount", o.total.setScale(2, RoundingMode.HALF_UP).doubleValue()),
                "order", obj("order_sn", o.sn, "order_status", o.status));
        return gson.toJson(obj("data", gson.toJson(model)));
    }

    /** burse.html: makes a recharge order and returns what the page hands to the bridge goCharge. */
    public synchronized String rechargeOrder(String token, String money) {
        User u = user(token);
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new Refusal(500, "充值金额错误");
        }
        Order o = newOrder(u, amount);
        o.recharge = true;
        return gson.toJson(obj("type", "chongzhi", "money", money, "order_sn", o.sn));
    }

    // ---------------------------------------------------------------- helpers

    /** A form field, "" when missing. */
    private static String p(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** A string member of a catalogue object, "" when missing. */
    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keysAndValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keysAndValues[i], (Number) v);
            } else if (v != null) {
                o.addProperty((String) keysAndValues[i], String.valueOf(v));
            }
        }
        return o;
    }

    private JsonArray all(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private JsonObject first(String list, String key, String value) {
        JsonArray found = all(list, key, value);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private String cityName(String cityId) {
        for (JsonElement province : catalog.getAsJsonArray("provinces")) {
            JsonObject city = null;
            for (JsonElement c : province.getAsJsonObject().getAsJsonArray("child")) {
                city = s(c.getAsJsonObject(), "region_id").equals(cityId) ? c.getAsJsonObject() : city;
            }
            if (city != null) {
                return s(city, "region_name");
            }
        }
        return "";
    }

    /** One page of a list: "offset" is the row offset, "count" the page size. */
    private static JsonArray page(List<JsonObject> list, Map<String, String> f) {
        int offset = p(f, "offset").isEmpty() ? 0 : number(p(f, "offset"));
        int count = p(f, "count").isEmpty() ? 10 : number(p(f, "count"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && i < offset + count; i++) {
            page.add(list.get(i));
        }
        return page;
    }
}
