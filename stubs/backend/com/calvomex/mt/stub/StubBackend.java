/*
 * Each request goes through handle in a fixed order: /img/ paths are served by image, then page
 * may return HTML, and otherwise api matches the exact path. For the listed user-bound names, api
 * answers 700 when the token header matches no user. A null from api becomes a 404 JSON reply, and
 * any exception becomes a 500 reply carrying the exception text. Every answer is built from the
 * one parsed tree db, which several calls change in place. The list helper copies a db array, so
 * filtering and sorting work on copies. No executor is set, so requests run one after another on
 * the server's dispatcher thread.
 */
package com.calvomex.mt.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's one HTTP backend, which can't be had here: the paths of ICoreAPI
 * (/mcore/api/tao/...) and IDataAPI (/mdata/api/tao/...), answered with {"code","msg","data"} in the
 * shapes of bean/ (200 success, 700 not logged in, any other code with a message). It runs on the
 * JDK's HttpServer on a loopback port, works on the data in stubs/backend/data.json ("{base}" there
 * becomes its own URL) and keeps every change in memory. The "token" header that login and userinfo
 * hand out identifies the user. It also serves what its URLs name: placeholder images (/img/NAME, a
 * solid colour per name, or an upload), and small pages for items, shops, the PDD auth and the rest.
 * Lists are paged by `page` (0 is the first), PAGE items a page.
 */
public final class StubBackend {
    private static final int PAGE = 4;
    private static final String C = "/mcore/api/tao/v1/", D = "/mdata/api/tao/v1/";
    private static final String[] MONEY = {"totalMoney", "remain", "todayMoney", "monthMoney", "monthIncome",
            "waitMoney", "waitReceiveMoney", "todayFansMoney", "monthFansMoney", "waitFansMoney",
            "waitFansReceiveMoney", "monthFansIncome", "totalFansMoney"};

    private final HttpServer server;
    private final String base;
    private final JSONObject db;
    /** Uploaded files and generated images, by name under /img/. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedback = new ArrayList<>(), buys = new ArrayList<>();
    private final Set<String> asked = new HashSet<>();
    private int uploads;

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + port() + "/";
        db = JSON.parseObject(Files.readString(Paths.get("stubs/backend/data.json")).replace("{base}", base));
        for (JSONObject u : list("users")) for (String m : MONEY) u.putIfAbsent(m, "0.00");
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the app's base URL. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + b.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/") && path.length() > 5) {
                String name = path.substring(5);
                send(ex, 200, name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "image/png", image(name));
                return;
            }
            String page = page(path, q);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
                return;
            }
            JSONObject r = api(path, q, ex, user(ex));
            if (r == null) r = err(404, "接口不存在: " + path);
            send(ex, r.getIntValue("code") == 404 ? 404 : 200, "application/json; charset=utf-8",
                    JSON.toJSONString(r).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", JSON.toJSONString(err(500, e.toString())).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The small HTML pages that the URLs it hands out point at; null for any other path. */
    private String page(String path, Map<String, String> q) {
        String[] s = path.split("/", 3);
        if (s.length < 3) return null;
        switch (s[1]) {
            case "item": {
                JSONObject p = product(s[2]);
                return p == null ? null : html(p.getString("productTitle"), "￥" + money(finalPrice(p)) + " " + p.getString("shopName"));
            }
            case "shop": {
                List<JSONObject> l = where(p -> s[2].equals(p.getString("sellerId")));
                StringBuilder b = new StringBuilder();
                for (JSONObject p : l) b.append(p.getString("productTitle")).append("<br>");
                return l.isEmpty() ? null : html(l.get(0).getString("shopName"), b.toString());
            }
            case "page":
                return db.getJSONObject("pages").containsKey(s[2]) ? html(db.getJSONObject("pages").getString(s[2]), "") : null;
            case "pin": {
                JSONObject u = find("users", "uid", q.get("uid"));
                if (u == null || !"auth".equals(s[2])) return null;
                u.put("hasPinAuth", 1);
                return html("拼多多授权", "授权成功，请返回App");
            }
            default:
                return null;
        }
    }

    private JSONObject api(String path, Map<String, String> q, HttpExchange ex, JSONObject u) throws IOException {
        switch (path) {
            // ---- IDataAPI ----
            case D + "init": return ok(config());
            case D + "poster": return ok(db.get("posters"));
            case D + "tip": return ok(db.get("tips"));
            case D + "feature": return ok(products(where(in(num(q, "fid"), num(q, "cid"))), q));
            case D + "guess": {
                int pf = platform(num(q, "type"));
                return ok(products(where(p -> platform(type(p)) == pf && !p.getString("productId").equals(q.get("pid"))), q));
            }
            case D + "pin_product":
                if ("feature".equals(q.get("action"))) return ok(db.get("pinFeatures"));
                return ok(products(where(in(num(q, "fid"), -1).and(p -> type(p) == 5)), q));
            case "/mdata/api/tao/v2/foryou":
                if (!q.containsKey("fid")) return ok(db.get("forYou"));
                return ok(products(where(in(num(q, "fid"), -1)), q));
            case D + "common": return ok(products(where(p -> q.getOrDefault("mid", "").equals(p.getString("mid"))), q));
            case D + "hotsale": return ok(products(sorted(where(p -> true), 1), q));
            case D + "recommend": return ok(products(where(p -> true), q));
            case D + "promotion": return ok(page(list("promotions"), q, p -> p));
            case D + "topic": return ok(products(where(p -> p.getIntValue("topicId") == num(q, "topicId") && p.getIntValue("count") <= 1), q));
            case D + "main_rank":
                if ("feature".equals(q.get("action"))) return ok(db.get("rankFeatures"));
                return ok(products(sorted(where(in(num(q, "fid"), num(q, "cid"))), 1), q));
            case D + "zone": {
                JSONObject z = find("zones", "id", q.get("zoneId"));
                if (z == null) return err(400, "专区不存在");
                JSONObject r = new JSONObject();
                r.put("name", z.get("name"));
                r.put("desc", z.get("desc"));
                r.put("cover", z.get("cover"));
                r.put("products", products(expand(z.getJSONArray("pids")), q));
                return ok(r);
            }
            case D + "zone_category": return ok(products(where(p -> has(p, num(q, "cid"))), q));

            // ---- ICoreAPI, no user needed ----
            case C + "kouling": {
                String text = body(ex);
                for (JSONObject p : list("products")) {
                    if (text.contains(p.getString("productId")) || text.contains(p.getString("productTitle"))) return ok(full(p, u, q));
                }
                return err(400, "未识别到商品，试试搜索吧");
            }
            case C + "detail": case C + "rebate": {
                JSONObject p = product(q.get("pid"));
                return p == null ? err(-100, "商品已下架") : ok(full(p, u, q));
            }
            case C + "product_desc": {
                JSONObject p = product(q.get("pid"));
                return p == null ? err(400, "商品已下架") : ok(p.getString("desc"));
            }
            case C + "search": {
                String kw = q.getOrDefault("kw", "").trim().toLowerCase(Locale.ROOT);
                int pf = num(q, "platform"), coupon = num(q, "type");
                List<JSONObject> l = where(p -> p.getString("productTitle").toLowerCase(Locale.ROOT).contains(kw)
                        && (pf <= 0 || platform(type(p)) == pf) && (coupon != 1 || p.getIntValue("coupon") > 0));
                return ok(products(sorted(l, num(q, "sort")), q));
            }
            case C + "douCategory":
                if ("category".equals(q.get("action"))) return ok(db.get("douCategories"));
                return ok(products(where(p -> (type(p) == 3 || type(p) == 4) && (num(q, "cid") <= 0 || has(p, num(q, "cid")))), q));
            case C + "live": {
                String kw = q.getOrDefault("kw", "");
                return ok(page(filter(list("authors"), a -> a.getString("name").contains(kw) || a.getJSONArray("category").toString().contains(kw)), q, this::author));
            }
            case C + "liveDetail": {
                JSONObject a = find("authors", "buyinId", q.get("buyinId"));
                return a == null ? err(400, "直播间不存在") : ok(author(a).get("products"));
            }
            case C + "douShare": {
                if (num(q, "type") == 1) {
                    JSONObject a = find("authors", "buyinId", q.get("buyinId"));
                    if (a == null) return err(400, "直播间不存在");
                    JSONObject r = new JSONObject();
                    r.put("buyinId", a.get("buyinId"));
                    r.put("deepLink", "snssdk1128://live?room_id=" + a.getString("roomId"));
                    r.put("kouLing", "复制口令打开抖音，看【" + a.getString("name") + "】的直播 #" + a.getString("buyinId") + "#");
                    r.put("qrCode", base + "img/qr_" + a.getString("buyinId") + ".png");
                    return ok(r);
                }
                JSONObject s = find("douActivities", "id", q.get("id"));
                return s == null ? err(400, "活动不存在") : ok(s);
            }
            case "/mcore/api/tao/v2/elm": {
                JSONObject s = db.getJSONObject("elmShares").getJSONObject(q.getOrDefault("platform", ""));
                if (s == null) return err(400, "不支持的平台");
                s = (JSONObject) s.clone();
                if (u != null) s.put("userName", u.getString("name") + " 邀请你来查看");
                return ok(s);
            }
            case C + "notice": return ok(db.get("notice"));
            case C + "feedback": {
                String content = q.getOrDefault("content", "").trim();
                if (content.isEmpty()) return err(400, "请填写反馈内容");
                feedback.add((u == null ? "" : u.getString("uid")) + ": " + content);
                return ok("感谢您的反馈");
            }
            case C + "shop_convert":
                return where(p -> q.getOrDefault("shopId", "").equals(p.getString("sellerId"))).isEmpty()
                        ? err(400, "店铺不存在") : ok(base + "shop/" + q.get("shopId"));
            case C + "comment": {
                // Asks once for a review, from a user with a settled order.
                boolean show = u != null && !filter(list("orders"), o -> uid(u).equals(o.getString("uid")) && o.getIntValue("tkStatus") == 3).isEmpty()
                        && asked.add(uid(u));
                return ok(show ? 1 : 0);
            }
            case C + "orderTip": {
                // The app asks on every tab change, logged in or not: no user, no tips.
                JSONArray l = new JSONArray();
                if (u != null) for (JSONObject o : list("orders")) {
                    if (uid(u).equals(o.getString("uid")) && o.getBooleanValue("showOrderTip") && o.get("orderTip") != null) l.add(o.get("orderTip"));
                }
                return ok(l);
            }
            case C + "login": {
                String code = q.getOrDefault("code", "");
                if (code.isEmpty()) return err(400, "授权失败，请重试");
                JSONObject f = find("users", "openId", code);
                return ok(me(f != null ? f : create(newUid(), code, ex)));
            }
            case C + "userinfo":
                if (q.containsKey("code")) {
                    String id = q.getOrDefault("uid", "");
                    if (id.isEmpty()) return err(400, "缺少用户ID");
                    JSONObject f = find("users", "uid", id);
                    if (f == null) f = create(id, null, ex);
                    f.putIfAbsent("rid", "R" + id); // the Taobao sign-in gives the relation id checkLogin asks for
                    return ok(me(f));
                }
                return u == null ? err(700, "请先登录") : ok(me(u));
            case C + "profile": {
                JSONArray urls = db.getJSONObject("avatars").getJSONArray(q.getOrDefault("type", ""));
                if (!q.containsKey("url")) return ok(urls == null ? new JSONArray() : urls);
                if (u == null) return err(700, "请先登录");
                if (urls == null || !urls.contains(q.get("url"))) return err(400, "头像不存在");
                u.put("avatar", q.get("url"));
                return ok(q.get("url"));
            }
            default:
                break;
        }
        // ---- ICoreAPI, user-bound ----
        boolean known = path.startsWith(C) && Set.of("record", "fans", "pin_auth", "auth", "share_image", "order", "order_detail",
                "nickname", "master", "tipOffShare", "buy", "upload", "open_red_packet").contains(path.substring(C.length()));
        if (!known) return null;
        if (u == null) return err(700, "请先登录");
        String uid = uid(u);
        switch (path.substring(C.length())) {
            case "record":
                return ok(page(sorted(filter(list("records"), r -> uid.equals(r.getString("uid"))), "settleTime"), q, r -> r));
            case "fans":
                return ok(filter(list("users"), f -> uid.equals(f.getString("parentId"))).stream().map(f -> out(f, false)).toArray());
            case "order": {
                int pf = num(q, "platform");
                Set<String> who = num(q, "type") == 1 ? fans(u) : Set.of(uid);
                return ok(page(sorted(filter(list("orders"), o -> who.contains(o.getString("uid"))
                        && (pf < 0 || (o.getIntValue("type") == 2 ? 1 : o.getIntValue("type")) == pf)), "createTime"), q, o -> o));
            }
            case "order_detail": {
                Set<String> who = fans(u);
                who.add(uid);
                String id = q.getOrDefault("id", "");
                for (JSONObject o : list("orders")) {
                    if (who.contains(o.getString("uid")) && (id.equals(o.getString("tradeId")) || id.equals(o.getString("tradeParentId")))) return ok(o);
                }
                return err(400, "未找到该订单信息");
            }
            case "pin_auth":
                if ("auth".equals(q.get("action"))) return ok(base + "pin/auth?uid=" + uid);
                if ("query".equals(q.get("action"))) return ok(u.getIntValue("hasPinAuth") == 1);
                return err(400, "未知操作");
            case "auth":
                if ("auth".equals(q.get("action"))) {
                    return ok("apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                            + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + uid + "&sign_type=RSA2");
                }
                if ("auth_result".equals(q.get("action"))) {
                    if (q.getOrDefault("userId", "").isEmpty() || q.getOrDefault("authCode", "").isEmpty()) return err(400, "支付宝授权失败，请重试");
                    u.put("alipayId", q.get("userId"));
                    return ok("支付宝绑定成功");
                }
                return err(400, "未知操作");
            case "share_image": {
                String url = q.getOrDefault("shareUrl", "");
                return url.isEmpty() ? err(400, "分享链接为空")
                        : ok(base + "img/share_" + num(q, "type") + "_" + Integer.toHexString((url + uid).hashCode()) + ".png");
            }
            case "tipOffShare": {
                JSONArray urls = new JSONArray();
                for (String pid : q.getOrDefault("pids", "").split(",")) if (product(pid) != null) urls.add(base + "item/" + pid + "?uid=" + uid);
                return urls.isEmpty() ? err(400, "商品已下架") : ok(urls);
            }
            case "nickname": {
                String name = body(ex).trim();
                if (name.isEmpty()) return err(400, "昵称不能为空");
                u.put("name", name);
                return ok(me(u));
            }
            case "master": {
                JSONObject owner = find("users", "inviteCode", q.getOrDefault("inviteCode", "").trim().toUpperCase(Locale.ROOT));
                if (owner == null) return err(400, "邀请码不存在");
                if (owner == u) return err(400, "不能填写自己的邀请码");
                u.put("parentId", uid(owner));
                u.put("inviteTime", System.currentTimeMillis());
                return ok("绑定成功");
            }
            case "buy":
                if (product(q.get("pid")) == null) return err(400, "商品已下架");
                buys.add(uid + ": " + q.get("pid"));
                return ok("ok");
            case "upload": {
                String[] f = filePart(ex);
                if (f == null) return err(400, "未收到文件");
                String ext = f[0].contains(".") ? f[0].substring(f[0].lastIndexOf('.')) : ".png";
                String name = "upload_" + (++uploads) + ext;
                files.put(name, f[1].getBytes(ISO_8859_1));
                u.put("avatar", base + "img/" + name);
                return ok(base + "img/" + name);
            }
            default: { // open_red_packet: the whole balance goes to the bound Alipay account
                double remain = Double.parseDouble(u.getString("remain"));
                if (remain < 0.1) return err(400, "可提现余额不足0.1元");
                if (u.getString("alipayId") == null || u.getString("alipayId").isEmpty()) return err(400, "请先绑定支付宝");
                JSONObject r = new JSONObject();
                String id = "w" + (db.getJSONArray("records").size() + 1);
                r.put("id", id);
                r.put("type", 2);
                r.put("money", money(remain));
                r.put("remark", "提现到支付宝");
                r.put("uid", uid);
                r.put("settleTime", System.currentTimeMillis());
                r.put("deviceId", ex.getRequestHeaders().getFirst("deviceId"));
                r.put("alipayId", u.getString("alipayId"));
                r.put("tradeParentId", id);
                db.getJSONArray("records").add(r);
                u.put("remain", "0.00");
                return ok(money(remain));
            }
        }
    }

    // ---- products ----

    private List<JSONObject> where(Predicate<JSONObject> f) {
        return filter(list("products"), f);
    }

    private JSONObject product(String pid) {
        return find("products", "productId", pid);
    }

    private static int type(JSONObject p) {
        return p.getIntValue("type");
    }

    /** Product type -> search platform: 1 Taobao/Tmall (0, 1), 2 Douyin (3, 4), 3 PDD (5), 4 JD (6). */
    private static int platform(int type) {
        return type <= 1 ? 1 : type <= 4 ? 2 : type == 5 ? 3 : 4;
    }

    private static boolean has(JSONObject p, int cid) {
        return p.getJSONArray("cids").contains(cid);
    }

    /** Products of category cid, or when cid <= 0, of feature fid (its id or any of its categories). */
    private Predicate<JSONObject> in(int fid, int cid) {
        if (cid > 0) return p -> has(p, cid);
        Set<Integer> ids = new HashSet<>(Set.of(fid));
        for (String key : new String[]{"pinFeatures", "rankFeatures", "forYou"}) collect(db.getJSONArray(key), fid, ids);
        collect(db.getJSONObject("config").getJSONArray("features"), fid, ids);
        return p -> p.getJSONArray("cids").stream().anyMatch(ids::contains);
    }

    private static void collect(JSONArray features, int fid, Set<Integer> ids) {
        for (Object f : features) {
            if (((JSONObject) f).getIntValue("id") != fid) continue;
            for (Object c : ((JSONObject) f).getJSONArray("categories")) ids.add(((JSONObject) c).getIntValue("id"));
        }
    }

    private static double finalPrice(JSONObject p) {
        return p.getDoubleValue("price") - p.getIntValue("coupon");
    }

    /** Rebate = price after the coupon times the product's commission rate. */
    private static double rebate(JSONObject p) {
        return finalPrice(p) * p.getDoubleValue("rate");
    }

    /** Sort codes as SearchFragment sends them: 0 as stored, 1 volume down, 2 rebate down, 3 price after coupon up, 4 down. */
    private static List<JSONObject> sorted(List<JSONObject> l, int sort) {
        Comparator<JSONObject> c = sort == 3 || sort == 4 ? Comparator.comparingDouble(StubBackend::finalPrice)
                : sort == 1 ? Comparator.comparingInt(p -> -p.getIntValue("volume"))
                : sort == 2 ? Comparator.comparingDouble(p -> -rebate(p)) : null;
        if (c != null) l.sort(sort == 4 ? c.reversed() : c);
        return l;
    }

    /** A product as the lists give it: bean fields only, rebate computed. */
    private JSONObject out(JSONObject p) {
        JSONObject r = (JSONObject) p.clone();
        r.remove("cids");
        r.remove("rate");
        r.remove("mid");
        r.put("rebate", money(rebate(p)));
        return r;
    }

    /** A product as detail, rebate and kouling give it: images, buy and share links, kouling. */
    private JSONObject full(JSONObject p, JSONObject u, Map<String, String> q) {
        JSONObject r = out(p);
        String pid = p.getString("productId"), link = base + "item/" + pid + (u == null ? "" : "?uid=" + uid(u));
        r.put("smallImages", List.of(p.getString("pic"), base + "img/p" + pid + "_2.png", base + "img/p" + pid + "_3.png"));
        r.put("detailImages", List.of(base + "img/p" + pid + "_d1.png", base + "img/p" + pid + "_d2.png"));
        r.put("tkUrl", link);
        r.put("shareUrl", link);
        r.put("shareRebateUrl", link);
        r.put("kouling", "￥" + pid + "￥");
        r.put("customParams", q.getOrDefault("customParams", ""));
        return r;
    }

    private JSONArray products(List<JSONObject> l, Map<String, String> q) {
        return page(l, q, this::out);
    }

    private List<JSONObject> expand(JSONArray pids) {
        List<JSONObject> l = new ArrayList<>();
        for (Object pid : pids) l.add(product((String) pid));
        return l;
    }

    private JSONObject config() {
        JSONObject c = (JSONObject) db.getJSONObject("config").clone();
        c.put("hotProducts", expand(c.getJSONArray("hotProducts")).stream().map(this::out).toArray());
        JSONObject t = (JSONObject) c.getJSONObject("todayRecommend").clone();
        JSONArray groups = new JSONArray();
        for (Object g : t.getJSONArray("products")) groups.add(expand((JSONArray) g).stream().map(this::out).toArray());
        t.put("products", groups);
        c.put("todayRecommend", t);
        return c;
    }

    private JSONObject author(JSONObject a) {
        JSONObject r = (JSONObject) a.clone();
        r.put("products", expand(a.getJSONArray("products")).stream().map(this::out).toArray());
        return r;
    }

    // ---- users ----

    private JSONObject user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    private static String uid(JSONObject u) {
        return u.getString("uid");
    }

    private Set<String> fans(JSONObject u) {
        Set<String> s = new HashSet<>();
        for (JSONObject f : list("users")) if (uid(u).equals(f.getString("parentId"))) s.add(uid(f));
        return s;
    }

    /** The user with its token (given on first login). */
    private JSONObject me(JSONObject u) {
        u.putIfAbsent("token", UUID.randomUUID().toString());
        return out(u, true);
    }

    /** A user with its team counts computed; others' tokens and accounts never leave. */
    private JSONObject out(JSONObject u, boolean withToken) {
        JSONObject r = (JSONObject) u.clone();
        if (!withToken) for (String k : new String[]{"token", "openId", "unionID", "alipayId", "mobile"}) r.remove(k);
        Set<String> fans = fans(u);
        r.put("fans", fans.size());
        r.put("totalOrders", filter(list("orders"), o -> uid(u).equals(o.getString("uid"))).size());
        r.put("fansOrder", filter(list("orders"), o -> fans.contains(o.getString("uid"))).size());
        return r;
    }

    private String newUid() {
        long max = 10000;
        for (JSONObject u : list("users")) max = Math.max(max, Long.parseLong(uid(u)));
        return String.valueOf(max + 1);
    }

    private JSONObject create(String uid, String openId, HttpExchange ex) {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        u.put("name", "用户" + uid);
        u.put("avatar", base + "img/avatar_" + uid + ".png");
        u.put("openId", openId);
        u.put("unionID", openId == null ? null : "union_" + openId);
        u.put("inviteCode", "MT" + uid);
        u.put("deviceId", ex.getRequestHeaders().getFirst("deviceId"));
        u.put("registerTime", System.currentTimeMillis());
        u.put("level", 1);
        for (String m : MONEY) u.put(m, "0.00");
        db.getJSONArray("users").add(u);
        return u;
    }

    // ---- helpers ----

    private List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : db.getJSONArray(key)) l.add((JSONObject) o);
        return l;
    }

    private static List<JSONObject> filter(List<JSONObject> l, Predicate<JSONObject> f) {
        l.removeIf(f.negate());
        return l;
    }

    private JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key)) if (value != null && value.equals(o.getString(field))) return o;
        return null;
    }

    /** Newest first by a time field. */
    private static List<JSONObject> sorted(List<JSONObject> l, String time) {
        l.sort(Comparator.comparingLong(o -> -o.getLongValue(time)));
        return l;
    }

    private static JSONArray page(List<JSONObject> l, Map<String, String> q, Function<JSONObject, Object> f) {
        JSONArray r = new JSONArray();
        int from = Math.max(0, num(q, "page")) * PAGE;
        for (int i = from; i < Math.min(l.size(), from + PAGE); i++) r.add(f.apply(l.get(i)));
        return r;
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static JSONObject ok(Object data) {
        JSONObject r = err(200, "success");
        r.put("data", data);
        return r;
    }

    private static JSONObject err(int code, String msg) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    /** The first value of each query parameter (the interceptor's common ones come after the call's own). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.putIfAbsent(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A @Body String arrives as a JSON string literal; anything else is taken as it is. */
    private static String body(HttpExchange ex) throws IOException {
        String b = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        try {
            Object v = JSON.parse(b);
            return v instanceof String ? (String) v : b;
        } catch (RuntimeException e) {
            return b;
        }
    }

    /** The multipart part named "file": {file name, bytes as ISO-8859-1}. */
    private static String[] filePart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            return new String[]{m.find() ? m.group(1) : "file", part.substring(h + 4, Math.max(h + 4, part.length() - 2))};
        }
        return null;
    }

    /** An upload, or a 160x160 PNG of one colour that the name picks. */
    private byte[] image(String name) throws IOException {
        byte[] b = files.get(name);
        if (b != null) return b;
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        files.put(name, o.toByteArray());
        return o.toByteArray();
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
