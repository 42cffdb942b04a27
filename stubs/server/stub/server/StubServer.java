// Stands in for the app's JSON backend (AppConfig.BASE_URL: accounts, home, shop, cart, orders, addresses,
// inspection, roadside service, mechanics, payment) and for the oil API (AppConfig.JUHE_URL, /oil/local).
// Catalogue, stations, mechanics and prices come from data.json beside this file; region names from the
// app's province.json. Everything else lives in memory while the server runs.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves the app's JSON calls over plain HTTP on 127.0.0.1. start opens the socket and a daemon
 * accept thread, and each connection gets its own daemon thread running serve. serve reads one
 * request, merges query and form parameters and, holding the server's lock, passes them to route,
 * which sends user calls to userRoute after user finds the signed-in account. Per-user carts,
 * addresses and orders sit in lists keyed "kind:user_id", while stock changes are written into the
 * loaded data object itself. JSON answers use the code/message/data envelope, with Fail supplying
 * the error code and message.
 */
public class StubServer {
    private static final String[] SHOP = {"待支付", "已支付", "已发货", "已完成", "已取消"};
    private static final String[] ROAD = {"待接单", "已接单", "已取消", "待支付", "已支付", "已完成"};
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private final ServerSocket http;
    private final JSONObject data;
    private final SecureRandom rnd = new SecureRandom();
    private final String secret = hex(16);
    private final Map<String, String> captchas = new HashMap<>(), sentSms = new HashMap<>(), validSms = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>(), directs = new HashMap<>();
    private final Map<String, List<JSONObject>> lists = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private Map<String, String> regions;
    private int seq = 1000;

    static class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(ServerSocket http) throws Exception {
        this.http = http;
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(read(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * Port 0 lets the system choose a free port, which url then reports; headless mode lets the
     * captcha and picture drawing run without a display.
     */
    public static StubServer start(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        // 守护线程：不阻止测试 JVM 退出
        Thread t = new Thread(() -> {
            while (!s.http.isClosed()) {
                try {
                    Socket c = s.http.accept();
                    Thread w = new Thread(() -> s.serve(c));
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    // 服务器已关闭
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getLocalPort();
    }

    public void stop() throws IOException {
        http.close();
    }

    /**
     * No SMS is ever sent: sendcode prints the code and keeps it in sentSms, so a test reads it
     * back here, getting null when none was sent to that mobile.
     */
    public synchronized String lastSmsCode(String mobile) {
        return sentSms.get(mobile);
    }

    public synchronized String captchaCode(String tagStr) {
        return captchas.get(tagStr);
    }

    /** Registers a user directly; answers what /account/login answers (user_sign, user_id). */
    public synchronized JSONObject createUser(String mobile, String password) {
        if (users.containsKey(mobile)) throw new IllegalStateException("taken: " + mobile);
        JSONObject u = o("user_id", users.size() + 1, "user_sign", hex(16), "mobile_no", mobile, "password", password);
        users.put(mobile, u);
        return o("user_sign", u.opt("user_sign"), "user_id", u.opt("user_id"));
    }

    /** Moves an order (kind shop, yanche or roadside) to another state, as the back office would. */
    public synchronized void setOrderStatus(String kind, int orderId, String statusName) {
        // Yanche orders share the shop status names; a name missing from the list is stored with
        // orders_status 0.
        for (Map.Entry<String, List<JSONObject>> e : lists.entrySet())
            if (e.getKey().startsWith(kind + ":"))
                for (JSONObject ord : e.getValue())
                    if (ord.optInt("order_id") == orderId) status(ord, "roadside".equals(kind) ? ROAD : SHOP, statusName);
    }

    // 一个 HTTP/1.1 请求（查询串中允许出现 app 未编码的 JSON），答复后关闭连接
    private void serve(Socket c) {
        try (Socket sock = c; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream os = c.getOutputStream()) {
            String[] request = line(in).split(" ");
            int length = 0;
            for (String h; !(h = line(in)).isEmpty(); )
                if (h.toLowerCase(Locale.US).startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
            byte[] body = new byte[length];
            for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; ) n += r;
            String target = request[1], path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String type = "application/json; charset=utf-8";
            byte[] out;
            try {
                Map<String, String> p = new HashMap<>();
                parse(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "", p);
                parse(new String(body, StandardCharsets.UTF_8), p);
                synchronized (this) {
                    if (path.startsWith("/files/")) {
                        // A name never uploaded is answered with a generated plain picture rather
                        // than an error, so catalogue image names need no files; a first byte of
                        // 0x89, the PNG signature, selects image/png.
                        out = files.containsKey(path.substring(7)) ? files.get(path.substring(7)) : picture(path.substring(7));
                        type = out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
                    } else if (path.equals("/oil/local")) {
                        out = o("error_code", 0, "reason", "查询成功", "result", oil(p)).toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        JSONObject r;
                        try {
                            r = o("code", "0", "message", "成功", "data", route(path, p));
                        } catch (Fail f) {
                            r = o("code", f.code, "message", f.getMessage(), "data", new JSONObject());
                        } catch (Exception e) {
                            r = o("code", "1", "message", "请求参数错误", "data", new JSONObject());
                        }
                        out = r.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            } catch (Exception e) {
                out = o("code", "500", "message", String.valueOf(e), "error_code", 500, "reason", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            }
            // Every reply, errors included, goes out as status 200 with Connection: close, so
            // failures show only in the code or error_code field.
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            // 连接出错：放弃这个请求
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) break;
            if (ch != '\r') b.write(ch);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private JSONObject route(String path, Map<String, String> p) throws Exception {
        switch (path) {
            // 账号
            case "/account/captcha": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) code.append(rnd.nextInt(10));
                captchas.put(s(p, "tag_str"), code.toString());
                return o("captcha", Base64.getEncoder().encodeToString(captchaPng(code.toString())));
            }
            case "/account/sendcode": {
                String tag = s(p, "tag_str"), m = s(p, "mobile_no"), c = captchas.get(tag);
                if (!m.matches("1\\d{10}")) throw new Fail("1", "手机号格式不正确");
                if (c == null || !c.equalsIgnoreCase(s(p, "captcha_code"))) throw new Fail("1", "图形验证码错误");
                boolean known = users.containsKey(m);
                // Registration (tag p_create) needs an unknown number and every other tag a known
                // one: p_create with a known number, or any other tag with an unknown number,
                // fails.
                if ("p_create".equals(tag) == known) throw new Fail("1", known ? "该手机号已注册" : "该手机号未注册");
                String code = String.format(Locale.US, "%06d", rnd.nextInt(1000000));
                sentSms.put(m, code);
                // The code is stored together with its tag, so smsChecked accepts it only under
                // the same tag_str, and create and forget remove it once used.
                validSms.put(m, tag + ":" + code);
                System.out.println("SMS to " + m + ": " + code);
                return o("mobile_no", m);
            }
            case "/account/create": {
                String m = smsChecked(p);
                if (users.containsKey(m)) throw new Fail("1", "该手机号已注册");
                if (s(p, "password_hash").isEmpty()) throw new Fail("1", "密码不能为空");
                JSONObject r = createUser(m, s(p, "password_hash"));
                validSms.remove(m);
                return r;
            }
            case "/account/forget": {
                String m = smsChecked(p);
                JSONObject u = users.get(m);
                if (u == null) throw new Fail("1", "该手机号未注册");
                if (s(p, "password_hash").isEmpty()) throw new Fail("1", "密码不能为空");
                u.put("password", s(p, "password_hash"));
                validSms.remove(m);
                return o("user_id", u.get("user_id"));
            }
            case "/account/login": {
                JSONObject u = users.get(s(p, "mobile_no"));
                if (u == null || !u.getString("password").equals(s(p, "password_hash"))) throw new Fail("1", "手机号或密码错误");
                return o("user_sign", u.get("user_sign"), "user_id", u.get("user_id"));
            }
            // 首页与商品
            case "/ads/banners": {
                JSONArray a = new JSONArray();
                for (JSONObject b : each(data.getJSONArray("banners")))
                    a.put(copy(b).put("image", file(b.getString("image"))));
                return o("banners", a);
            }
            case "/shop/categories":
                return o("categories", o("count", data.getJSONArray("categories").length(), "list", data.getJSONArray("categories")));
            case "/shop/products": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject pr : each(data.getJSONArray("products")))
                    if (pr.optString("categories_id").equals(s(p, "category_id")))
                        l.add(o("products_id", pr.get("products_id"), "products_name", pr.get("products_name"),
                                "products_model", pr.get("products_model"), "products_image", file(pr.getJSONArray("images").getString(0)),
                                "products_price", money(pr.getDouble("products_price")),
                                "products_price_display", "¥" + money(pr.getDouble("products_price"))));
                return o("products", page(l, p, "page_index", "page_size", 10));
            }
            case "/shop/product": {
                JSONObject pr = product(s(p, "product_id"));
                JSONArray images = new JSONArray(), attrs = new JSONArray();
                for (int i = 0; i < pr.getJSONArray("images").length(); i++) images.put(file(pr.getJSONArray("images").getString(i)));
                for (JSONObject at : each(pr.getJSONArray("attributes"))) {
                    JSONArray opts = new JSONArray();
                    for (JSONObject v : each(at.getJSONArray("options")))
                        opts.put(copy(v).put("options_id", at.get("options_id")).put("options_values_price", money(v.getDouble("options_values_price"))));
                    attrs.put(o("options_id", at.get("options_id"), "options_name", at.get("options_name"), "options", opts));
                }
                return o("product", o("products_id", pr.get("products_id"), "products_name", pr.get("products_name"),
                        "products_model", pr.get("products_model"), "products_weight", pr.get("products_weight"),
                        "products_image", images.get(0), "images", images, "products_price", money(pr.getDouble("products_price")),
                        "products_price_display", "¥" + money(pr.getDouble("products_price")),
                        "products_quantity", String.valueOf(pr.getInt("products_quantity")),
                        "products_description", pr.get("products_description"), "attributes", attrs));
            }
            case "/roadsideservice/cards":
                user(p);
                return o("cards", o("count", data.getJSONArray("cards").length(), "list", data.getJSONArray("cards")));
            case "/mechanics/nearby": {
                double lat = Double.parseDouble(s(p, "geo_lat")), lng = Double.parseDouble(s(p, "geo_lng"));
                double radius = s(p, "geo_radius").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(s(p, "geo_radius"));
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject m : each(data.getJSONArray("mechanics"))) {
                    double d = km(lat, lng, m.getDouble("lat"), m.getDouble("lng"));
                    if (d <= radius) l.add(copy(m).put("distance", money(d)));
                }
                l.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
                return o("mechanics", page(l, p, "page_index", "page_size", 10));
            }
        }
        if (!path.matches("/(shoppingcart|shop|addresses|yanche|roadsideservice|payment)/\\w+")) throw new Fail("404", "接口不存在：" + path);
        return userRoute(path, p, user(p));
    }

    private JSONObject userRoute(String path, Map<String, String> p, JSONObject u) throws Exception {
        List<JSONObject> cart = list("cart", u), addrs = list("addr", u), shop = list("shop", u), yanche = list("yanche", u), road = list("roadside", u);
        switch (path) {
            // 购物车
            case "/shoppingcart/add": {
                JSONArray sel = selection(s(p, "product_attributes"));
                int qty = Integer.parseInt(s(p, "product_quantity"));
                JSONObject hit = null;
                for (JSONObject c : cart)
                    if (c.getString("products_id").equals(s(p, "product_id")) && c.getJSONArray("sel").toString().equals(sel.toString())) hit = c;
                line(s(p, "product_id"), qty + (hit == null ? 0 : hit.getInt("qty")), sel);
                if (hit == null) cart.add(hit = o("products_uid", ++seq, "products_id", s(p, "product_id"), "qty", 0, "sel", sel, "is_checked", 1));
                hit.put("qty", hit.getInt("qty") + qty);
                int n = 0;
                for (JSONObject c : cart) n += c.getInt("qty");
                return o("products_uid", hit.get("products_uid"), "cart_quantity", n);
            }
            case "/shoppingcart/basket":
                return basket(cart, s(p, "filter_product"));
            case "/shoppingcart/qty": {
                JSONObject c = find(cart, "products_uid", s(p, "product_uid"), "购物车中没有该商品");
                line(c.getString("products_id"), Integer.parseInt(s(p, "qty")), c.getJSONArray("sel"));
                c.put("qty", Integer.parseInt(s(p, "qty")));
                return basket(cart, "");
            }
            case "/shoppingcart/check": {
                if (!s(p, "product_uid").isEmpty()) {
                    JSONObject c = find(cart, "products_uid", s(p, "product_uid"), "购物车中没有该商品");
                    c.put("is_checked", s(p, "is_checked").isEmpty() ? 1 - c.getInt("is_checked") : Integer.parseInt(s(p, "is_checked")));
                }
                for (JSONObject c : cart) if (c.getInt("is_checked") == 1) line(c.getString("products_id"), c.getInt("qty"), c.getJSONArray("sel"));
                return basket(cart, "");
            }
            case "/shoppingcart/remove":
                cart.remove(find(cart, "products_uid", s(p, "product_uid"), "购物车中没有该商品"));
                return basket(cart, "");
            case "/shoppingcart/direct_order": {
                JSONArray sel = selection(s(p, "product_attributes"));
                int qty = Integer.parseInt(s(p, "product_quantity"));
                line(s(p, "product_id"), qty, sel);
                String token = "D" + (++seq) + hex(4);
                directs.put(token, o("user_id", u.get("user_id"), "items", new JSONArray().put(o("products_id", s(p, "product_id"), "qty", qty, "sel", sel))));
                return o("order_direct", token);
            }
            case "/shoppingcart/prepare_order":
                return priced(u, p, false);
            case "/shoppingcart/new_order": {
                JSONObject pr = priced(u, p, true), a = pr.getJSONObject("addr");
                for (JSONObject l : each(pr.getJSONArray("products"))) {
                    JSONObject prod = product(l.getString("products_id"));
                    prod.put("products_quantity", prod.getInt("products_quantity") - l.getInt("products_quantity"));
                    cart.removeIf(c -> c.optString("products_uid").equals(l.optString("products_uid", "-")));
                }
                directs.remove(s(p, "order_direct"));
                JSONObject ord = o("order_id", ++seq, "user_id", u.get("user_id"), "delivery_name", a.get("delivery_name"),
                        "delivery_mobile_number", a.get("mobile_number"), "delivery_country_code", "CN",
                        "delivery_province_id", a.optInt("province_id"), "delivery_province_name", a.get("province_name"),
                        "delivery_city_id", a.optInt("city_id"), "delivery_city_name", a.get("city_name"),
                        "delivery_district_id", a.optInt("district_id"), "delivery_district_name", a.get("district_name"),
                        "delivery_postcode", a.get("postcode"), "delivery_address", a.get("address"), "delivery_address_id", a.get("address_id"),
                        "payment_method", s(p, "payment_method"), "shipping_method", s(p, "shipping_method"), "memo", s(p, "memo"),
                        "date_purchased", now(), "products_price_total", pr.get("products_price_total"), "shipping_fee", pr.get("shipping_fee"),
                        "order_total", pr.get("total_price"), "date_finished", "", "date_paid", "", "order_product_count", pr.getJSONArray("products").length(),
                        "products", pr.get("products"));
                shop.add(0, status(ord, SHOP, "待支付"));
                return o("order", ord);
            }
            // 商城订单
            case "/shop/orders": {
                JSONArray a = new JSONArray();
                for (JSONObject ord : shop)
                    if (s(p, "order_status").isEmpty() || s(p, "order_status").equals(ord.getString("orders_status_name"))
                            || s(p, "order_status").equals(ord.getString("orders_status"))) a.put(ord);
                return o("orders", a);
            }
            case "/shop/order":
                return o("order", find(shop, "order_id", s(p, "order_id"), "订单不存在"));
            case "/shop/cancel_order": {
                JSONObject ord = cancel(shop, p, SHOP, "待支付");
                for (JSONObject l : each(ord.getJSONArray("products"))) {
                    JSONObject prod = product(l.getString("products_id"));
                    prod.put("products_quantity", prod.getInt("products_quantity") + l.getInt("products_quantity"));
                }
                return o("order", ord);
            }
            // 收货地址
            case "/addresses/list": {
                JSONArray a = new JSONArray();
                for (JSONObject ad : addrs) if ("1".equals(ad.getString("is_default"))) a.put(ad);
                for (JSONObject ad : addrs) if (!"1".equals(ad.getString("is_default"))) a.put(ad);
                return o("addresses", o("count", a.length(), "list", a));
            }
            case "/addresses/new": {
                JSONObject ad = address(p, ++seq, addrs);
                addrs.add(ad);
                return o("address", ad);
            }
            case "/addresses/update": {
                JSONObject old = find(addrs, "address_id", s(p, "address_id"), "收货地址不存在");
                JSONObject ad = address(p, old.getInt("address_id"), addrs);
                addrs.set(addrs.indexOf(old), ad);
                return o("address", ad);
            }
            case "/addresses/delete":
                addrs.remove(find(addrs, "address_id", s(p, "address_id"), "收货地址不存在"));
                return o("address_id", s(p, "address_id"));
            // 验车
            case "/yanche/price":
                return o("yanche", data.getJSONObject("yanche"));
            case "/yanche/neworder": {
                JSONObject fee = data.getJSONObject("yanche").getJSONObject("price");
                String energy = s(p, "car_energy_type");
                if (!energy.matches("QY|CY|GC")) throw new Fail("1", "能源类型不正确");
                int axles = Integer.parseInt(s(p, "car_chezhoushu"));
                if (axles < 2 || axles > 20) throw new Fail("1", "轴数不正确");
                // GC pays no energy fee, only the per-axle fee; with FEE_QY 100 and FEE_ZHOU 20, a
                // QY car with 3 axles costs 100 + 20 × 3 = 160.00.
                double total = ("GC".equals(energy) ? 0 : fee.getDouble("FEE_" + energy)) + fee.getDouble("FEE_ZHOU") * axles;
                JSONObject ord = o("order_id", ++seq, "chepaihao", s(p, "chepaihao"), "contact_name", s(p, "contact_name"),
                        "contact_mobile", s(p, "contact_mobile"), "xsz_image_1", upload(s(p, "xsz_image_1")),
                        "xsz_image_2", upload(s(p, "xsz_image_2")), "car_energy_type", energy, "car_chezhoushu", axles,
                        "yanche_date_qw", s(p, "yanche_date_qw"), "yanche_didian_qw", s(p, "yanche_didian_qw"),
                        "total_price", money(total), "created_date", now());
                yanche.add(0, status(ord, SHOP, "待支付"));
                return o("order", ord);
            }
            case "/yanche/orders":
                return o("orders", o("count", yanche.size(), "list", new JSONArray(yanche)));
            case "/yanche/order":
                return o("order", find(yanche, "order_id", s(p, "order_id"), "订单不存在"));
            case "/yanche/cancel_order":
                return o("order", cancel(yanche, p, SHOP, "待支付"));
            // 道路救援
            case "/roadsideservice/neworder": {
                JSONArray imgs = s(p, "car_images").isEmpty() ? new JSONArray() : new JSONArray(s(p, "car_images"));
                JSONObject ord = o("order_id", ++seq, "chepaihao", s(p, "chepaihao"), "contact_name", s(p, "contact_name"),
                        "contact_mobile", s(p, "contact_mobile"), "car_type", s(p, "car_type"), "car_address", s(p, "car_address"),
                        "question_text", s(p, "question_text"), "repair_price", "0.00", "fittings_price", "0.00",
                        "location_lng", s(p, "location_lng"), "location_lat", s(p, "location_lat"), "created_date", now());
                for (int i = 0; i < 3; i++) ord.put("car_image_" + (i + 1), i < imgs.length() ? upload(imgs.getString(i)) : "");
                road.add(0, status(ord, ROAD, "待接单"));
                return o("order", ord);
            }
            case "/roadsideservice/orders":
                return o("orders", o("count", road.size(), "list", new JSONArray(road)));
            case "/roadsideservice/order":
                return o("order", find(road, "order_id", s(p, "order_id"), "订单不存在"));
            case "/roadsideservice/cancel_order":
                return o("order", cancel(road, p, ROAD, "待接单"));
            // 支付
            case "/payment/alipay": {
                JSONObject ord = payable(p, shop, yanche);
                Map<String, String> m = new TreeMap<>();
                m.put("app_id", data.getString("alipay_app_id"));
                m.put("biz_content", o("out_trade_no", s(p, "pay_type") + "_" + ord.get("order_id"), "product_code", "QUICK_MSECURITY_PAY",
                        "total_amount", ord.optString("order_total", ord.optString("total_price")), "subject", "订单" + ord.get("order_id")).toString());
                m.put("charset", "utf-8");
                m.put("method", "alipay.trade.app.pay");
                m.put("sign_type", "RSA2");
                m.put("timestamp", now());
                m.put("version", "1.0");
                // Signs with HMAC-SHA256 under this run's random secret, although sign_type says
                // RSA2, which Alipay defines as SHA256withRSA with the merchant's private key, so
                // Alipay would not accept this signature.
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder plain = new StringBuilder(), enc = new StringBuilder();
                for (Map.Entry<String, String> e : m.entrySet()) {
                    plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                    enc.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
                String sign = Base64.getEncoder().encodeToString(mac.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
                return o("order_id", ord.get("order_id"), "prepay_data", enc + "sign=" + URLEncoder.encode(sign, "UTF-8"));
            }
            case "/payment/wxpay": {
                JSONObject ord = payable(p, shop, yanche);
                Map<String, String> m = new TreeMap<>();
                m.put("appid", data.getJSONObject("wx").getString("appid"));
                m.put("partnerid", data.getJSONObject("wx").getString("partnerid"));
                // The prepayid is built from the clock and the order id, whereas WeChat Pay issues
                // the real one from its unified order call.
                m.put("prepayid", "wx" + System.currentTimeMillis() + ord.get("order_id"));
                m.put("package", "Sign=WXPay");
                m.put("noncestr", hex(16));
                m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder plain = new StringBuilder();
                for (Map.Entry<String, String> e : m.entrySet()) plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
                // Follows WeChat Pay's MD5 scheme (keys in sorted order joined by &, key=
                // appended, uppercase hex digest), but the key is this run's random secret.
                byte[] md5 = MessageDigest.getInstance("MD5").digest((plain + "key=" + secret).getBytes(StandardCharsets.UTF_8));
                StringBuilder sign = new StringBuilder();
                for (byte b : md5) sign.append(String.format("%02X", b));
                return o("order_id", ord.get("order_id"), "prepay_data", new JSONObject(m).put("sign", sign.toString()));
            }
        }
        throw new Fail("404", "接口不存在：" + path);
    }

    // 加油站（聚合数据的格式）：lon/lat 周边 r 米内，按距离排序，每页 20 条
    private JSONObject oil(Map<String, String> p) throws Exception {
        double lon = Double.parseDouble(s(p, "lon")), lat = Double.parseDouble(s(p, "lat"));
        int r = s(p, "r").isEmpty() ? 3000 : Integer.parseInt(s(p, "r"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject st : each(data.getJSONArray("gas_stations"))) {
            // Distances are whole metres: 2.4996 km rounds to 2500 and so falls inside the default
            // 3000 m radius.
            int d = (int) Math.round(km(lat, lon, st.getDouble("lat"), st.getDouble("lon")) * 1000);
            if (d <= r) l.add(copy(st).put("lat", st.getString("lat")).put("lon", st.getString("lon")).put("distance", d));
        }
        l.sort((a, b) -> a.optInt("distance") - b.optInt("distance"));
        // The page size is forced to 20 whatever pnums the caller sends; allpage rounds up, so 41
        // stations give (41 + 19) / 20 = 3.
        p.put("pnums", "20");
        JSONObject pg = page(l, p, "page", "pnums", 20);
        return o("data", pg.get("list"), "pageinfo", o("pnums", 20, "current", pg.get("page_index"), "allpage", (l.size() + 19) / 20));
    }

    private String smsChecked(Map<String, String> p) throws Fail {
        String m = s(p, "mobile_no");
        if (!(s(p, "tag_str") + ":" + s(p, "sendcode")).equals(validSms.get(m))) throw new Fail("1", "短信验证码错误");
        return m;
    }

    private JSONObject user(Map<String, String> p) throws Fail {
        // htb_user_sign and htb_user_id take precedence over user_sign and user_id when present,
        // and both must match the same account.
        String sign = p.containsKey("htb_user_sign") ? p.get("htb_user_sign") : s(p, "user_sign");
        String id = p.containsKey("htb_user_id") ? p.get("htb_user_id") : s(p, "user_id");
        for (JSONObject u : users.values())
            if (u.optString("user_sign").equals(sign) && u.optString("user_id").equals(id)) return u;
        throw new Fail("401", "请先登录");
    }

    private List<JSONObject> list(String kind, JSONObject u) {
        return lists.computeIfAbsent(kind + ":" + u.opt("user_id"), k -> new ArrayList<>());
    }

    private JSONObject product(String id) throws Exception {
        for (JSONObject pr : each(data.getJSONArray("products"))) if (pr.optString("products_id").equals(id)) return pr;
        throw new Fail("1", "商品不存在");
    }

    private JSONArray selection(String json) throws Exception {
        return json.isEmpty() ? new JSONArray() : new JSONArray(json);
    }

    // 一行商品：单价 = 基价 ± 所选规格的加价，小计 = 单价 × 数量；检查规格与库存
    private JSONObject line(String productId, int qty, JSONArray sel) throws Exception {
        JSONObject pr = product(productId);
        if (qty < 1) throw new Fail("1", "商品数量不正确");
        if (qty > pr.getInt("products_quantity")) throw new Fail("1", "库存不足");
        double unit = pr.getDouble("products_price");
        JSONArray attrs = new JSONArray();
        for (JSONObject s : each(sel)) {
            JSONObject hit = null, opt = null;
            for (JSONObject at : each(pr.getJSONArray("attributes")))
                for (JSONObject v : each(at.getJSONArray("options")))
                    if (at.optString("options_id").equals(s.optString("option_id")) && v.optString("options_values_id").equals(s.optString("option_value_id"))) {
                        hit = v;
                        opt = at;
                    }
            if (hit == null) throw new Fail("1", "商品规格不存在");
            double v = hit.getDouble("options_values_price");
            unit += "-".equals(hit.getString("price_prefix")) ? -v : v;
            attrs.put(o("options_id", opt.get("options_id"), "options_name", opt.get("options_name"),
                    "options_value_id", hit.get("options_values_id"), "options_value_name", hit.get("options_values_name"),
                    "options_value_text", s.optString("option_value_text"), "price_prefix", hit.get("price_prefix"),
                    "options_values_price", money(v), "product_attribute_is_free", "0",
                    "products_attributes_weight", "0", "products_attributes_weight_prefix", "+"));
        }
        return o("products_id", pr.get("products_id"), "products_name", pr.get("products_name"), "products_model", pr.get("products_model"),
                "products_image", file(pr.getJSONArray("images").getString(0)), "products_weight", pr.get("products_weight"),
                "products_price_base", money(pr.getDouble("products_price")), "products_price", money(unit),
                "products_quantity", qty, "products_price_total", money(unit * qty), "onetime_charges", "0.00",
                "product_is_free", "0", "products_priced_by_attribute", sel.length() > 0 ? "1" : "0", "attributes", attrs);
    }

    private JSONObject basket(List<JSONObject> cart, String filterProduct) throws Exception {
        JSONArray a = new JSONArray();
        double total = 0;
        for (JSONObject c : cart) {
            if (!filterProduct.isEmpty() && !filterProduct.equals(c.getString("products_id"))) continue;
            JSONObject l = line(c.getString("products_id"), c.getInt("qty"), c.getJSONArray("sel"))
                    .put("products_uid", c.get("products_uid")).put("is_checked", c.get("is_checked"));
            if (c.getInt("is_checked") == 1) total += l.getDouble("products_price_total");
            a.put(l);
        }
        return o("products_price_total", money(total), "products", a);
    }

    // 订单预处理：立即购买（order_direct）或购物车中选中的商品；有地址时加运费
    private JSONObject priced(JSONObject u, Map<String, String> p, boolean needAddress) throws Exception {
        JSONArray items = new JSONArray(), products = new JSONArray();
        if (!s(p, "order_direct").isEmpty()) {
            JSONObject d = directs.get(s(p, "order_direct"));
            if (d == null || !d.get("user_id").equals(u.get("user_id"))) throw new Fail("1", "订单已失效，请重新下单");
            items = d.getJSONArray("items");
        } else {
            for (JSONObject c : list("cart", u)) if (c.getInt("is_checked") == 1) items.put(c);
        }
        if (items.length() == 0) throw new Fail("1", "请选择要购买的商品");
        double sum = 0;
        for (JSONObject it : each(items)) {
            JSONObject l = line(it.getString("products_id"), it.getInt("qty"), it.getJSONArray("sel"));
            if (it.has("products_uid")) l.put("products_uid", it.get("products_uid")).put("is_checked", 1);
            sum += l.getDouble("products_price_total");
            products.put(l);
        }
        JSONObject a = s(p, "address_id").isEmpty() ? null : find(list("addr", u), "address_id", s(p, "address_id"), "收货地址不存在");
        if (needAddress && a == null) throw new Fail("1", "请选择收货地址");
        double ship = a == null ? 0 : data.getDouble("freight");
        JSONObject r = o("products_price_total", money(sum), "shipping_fee", money(ship), "total_price", money(sum + ship),
                "address_id", a == null ? 0 : a.get("address_id"), "voucher_id", 0, "coupon_id", 0,
                "voucher_price_adjust", 0, "coupon_price_adjust", 0, "products", products,
                "address", a == null ? "" : a.getString("province_name") + a.getString("city_name") + a.getString("district_name") + a.getString("address"));
        if (needAddress) r.put("addr", a);
        return r;
    }

    private JSONObject address(Map<String, String> p, int id, List<JSONObject> addrs) throws Exception {
        boolean def = "1".equals(s(p, "is_default"));
        if (def) for (JSONObject a : addrs) a.put("is_default", "0");
        return o("address_id", id, "province_id", s(p, "province_id"), "province_name", region(s(p, "province_id")),
                "city_id", s(p, "city_id"), "city_name", region(s(p, "city_id")),
                "district_id", s(p, "district_id"), "district_name", region(s(p, "district_id")),
                "postcode", s(p, "postcode"), "delivery_name", s(p, "delivery_name"), "mobile_number", s(p, "mobile_number"),
                "address", s(p, "address"), "address_name", s(p, "address_name"), "is_default", def ? "1" : "0");
    }

    // 地区名取自 app 的 province.json（code -> name），找不到文件或编码时用编码本身
    private String region(String code) throws Exception {
        if (regions == null) {
            regions = new HashMap<>();
            for (String f : new String[]{"../src/main/assets/province.json", "src/main/assets/province.json"}) {
                if (new File(f).isFile()) {
                    addRegions(new JSONObject(new String(Files.readAllBytes(new File(f).toPath()), StandardCharsets.UTF_8)).getJSONArray("cityList"));
                    break;
                }
            }
        }
        return regions.containsKey(code) ? regions.get(code) : code;
    }

    private void addRegions(JSONArray a) throws Exception {
        for (JSONObject r : each(a)) {
            regions.put(r.getString("code"), r.getString("name"));
            if (r.has("children")) addRegions(r.getJSONArray("children"));
        }
    }

    private JSONObject cancel(List<JSONObject> l, Map<String, String> p, String[] names, String cancellable) throws Exception {
        JSONObject ord = find(l, "order_id", s(p, "order_id"), "订单不存在");
        if (!cancellable.equals(ord.getString("orders_status_name"))) throw new Fail("1", "当前订单状态不能取消");
        return status(ord, names, "已取消");
    }

    private JSONObject payable(Map<String, String> p, List<JSONObject> shop, List<JSONObject> yanche) throws Exception {
        if (!s(p, "pay_type").matches("shop|yanche")) throw new Fail("1", "不支持的支付类型");
        JSONObject ord = find("shop".equals(s(p, "pay_type")) ? shop : yanche, "order_id", s(p, "order_id"), "订单不存在");
        if (!"待支付".equals(ord.getString("orders_status_name"))) throw new Fail("1", "当前订单状态不能支付");
        return ord;
    }

    private static JSONObject status(JSONObject ord, String[] names, String name) {
        int code = 0;
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) code = i + 1;
        try {
            return ord.put("orders_status", code).put("orders_status_name", name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject find(List<JSONObject> l, String key, String id, String missing) throws Fail {
        for (JSONObject x : l) if (x.optString(key).equals(id)) return x;
        throw new Fail("1", missing);
    }

    private static JSONObject page(List<JSONObject> l, Map<String, String> p, String indexKey, String sizeKey, int defSize) throws Exception {
        int index = s(p, indexKey).isEmpty() ? 1 : Math.max(1, Integer.parseInt(s(p, indexKey)));
        int size = s(p, sizeKey).isEmpty() ? defSize : Math.max(1, Integer.parseInt(s(p, sizeKey)));
        JSONArray a = new JSONArray();
        // Pages count from 1: page_index 3 with size 10 takes items 20 to 29, and a page past the
        // end comes back empty while count still gives the full size.
        for (int i = (index - 1) * size; i < Math.min(l.size(), index * size); i++) a.put(l.get(i));
        return o("count", l.size(), "page_index", index, "page_size", size, "list", a);
    }

    // 上传的 base64 图片存为 /files/ 下的文件，返回其地址
    private String upload(String base64) {
        if (base64.isEmpty() || "null".equals(base64)) return "";
        byte[] b = Base64.getMimeDecoder().decode(base64);
        String name = "up" + (++seq) + (b.length > 0 && b[0] == (byte) 0x89 ? ".png" : ".jpg");
        files.put(name, b);
        return file(name);
    }

    private String file(String name) {
        return url() + "/files/" + name;
    }

    // 商品/广告图：由文件名得出颜色的纯色图
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.WHITE);
        g.fillRect(0, 120, 240, 40);
        g.dispose();
        return png(img);
    }

    // 验证码图片：每个数字按 3x5 点阵画出，加干扰线
    private byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0F0E8));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)));
            g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
        }
        for (int k = 0; k < code.length(); k++) {
            String dots = DIGITS[code.charAt(k) - '0'];
            int x0 = 8 + k * 22, y0 = 4 + rnd.nextInt(8);
            g.setColor(new Color(rnd.nextInt(0x80), rnd.nextInt(0x80), rnd.nextInt(0x80)));
            for (int i = 0; i < 15; i++) if (dots.charAt(i) == '1') g.fillRect(x0 + i % 3 * 5, y0 + i / 3 * 5, 5, 5);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static String s(Map<String, String> p, String k) {
        return p.containsKey(k) && p.get(k) != null ? p.get(k).trim() : "";
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JSONObject o(Object... kv) {
        try {
            JSONObject j = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
            return j;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject copy(JSONObject j) throws Exception {
        return new JSONObject(j.toString());
    }

    private static List<JSONObject> each(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }
}
