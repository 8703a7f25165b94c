/*
 * BackendServer: a stand-in replacement for the wallpaper app's backend, which cannot be had. It answers every
 * MyApi endpoint (POST <apiBase>/app/...) with SR{code,msg,data} from an in-memory store seeded from
 * backend-data.json, and serves the images (generated PNGs, ?size= is the width) and files its data names.
 * Payment is a billing stand-in: pay/pay makes an order that stays unpaid; only markPaid(orderNo), called by a
 * test, pays it (markFailed(orderNo) fails it). Enum codes are those of the app's feature.base.enums.
 * Start: BackendServer.start(0) binds 127.0.0.1 on a free port; apiBase() is the value for -Dwallpaper.api.base.
 */
package com.beltadex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final int RECOMMEND = 1, POPULAR = 2; // RecommendTypeEnum
    static final int CREATED = 0, SUCCESS = 1, FAILED = 2; // OrderStatusEnum
    static final int WXPAY = 1, ALIPAY = 2; // PayTypeEnum
    private static final long DAY = 86_400_000L;

    static class Tag { long id; String name; boolean category; int categorySort; Long coverWallpaperId; List<Long> subTagIds = new ArrayList<>(); }
    static class Wallpaper { long id; String fileId, name, suffix; int width, height; long timestamp; boolean recommend, reviewed; List<Long> tagIds = new ArrayList<>(); transient int hits; }
    static class Album { long id; String title, summary; List<Long> wallpaperIds = new ArrayList<>(); }
    static class Ad { long id; int sort, point; String name, summary, appId, icon, downloadLink; Date createTime; boolean installed; }
    static class Config { String key, value; }
    static class VipPackage { long id; String name; double price; int sort, count, unit; }
    static class Version { int versionCode; String versionName, downloadLink, summary; }
    static class User {
        long userId; boolean userAdmin; int userStatus; String userName, userAvatar;
        int userFreeCount, userPromoteTotalCount, userPromoteExchangedCount; String userPromoteCode;
        Date userVipExpire; long userCreateTime; String userEmailMask, userDeviceIdMask;
        transient String email, password;
        transient Set<Long> favs = new LinkedHashSet<>(), creditedAds = new HashSet<>();
    }
    static class Order { String orderNo; long userId; VipPackage pack; int status = CREATED; }
    static class Event { long userId, itemId; int eventType; long time; }
    static class Data {
        int guestFreeCount; List<Tag> tags; List<Wallpaper> wallpapers; List<Album> albums; List<VipPackage> vipPackages;
        List<Ad> ads; List<Config> configs; Version version; List<Map<String, String>> admins; Map<String, String> pages;
    }
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String base;
    private final Data data;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>(), guests = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private long nextUserId = 1, nextTagId = 1000, nextOrder = 1;
    private volatile String lastToken;

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend replacement at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).apiBase());
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = gson.fromJson(new String(in.readAllBytes(), UTF_8).replace("{base}", base), Data.class);
        }
        for (Map<String, String> admin : data.admins) {
            User u = newUser(null);
            u.userAdmin = true;
            bind(u, admin.get("email"), admin.get("password"));
        }
        http.createContext("/api/app/", this::api);
        http.createContext("/images/", this::image);
        http.createContext("/", this::file);
        http.start();
    }

    /** The Retrofit base URL of this server (the app adds "/app/..."). */
    public String apiBase() { return base + "/api"; }

    public void stop() { http.stop(0); }

    /** Set by a test: the HTTP status the image URLs answer with instead of the image (0: the image). */
    public volatile int imageFailure;

    /** The token header of the last API request (null when it had none). */
    public String lastToken() { return lastToken; }

    /** The reset-password code last sent to this email (the stand-in for reading the mail). */
    public synchronized String resetCode(String email) { return resetCodes.get(email); }

    /** The event types (UserEventTypeEnum codes) the token's user saved for a wallpaper, oldest first. */
    public synchronized List<Integer> eventTypes(String token, long itemId) {
        return events.stream().filter(e -> Objects.equals(tokens.get(token), e.userId) && e.itemId == itemId)
                .map(e -> e.eventType).collect(Collectors.toList());
    }

    /** Billing stand-in: the order is paid, its user's VIP expiry moves on by count x unit days. */
    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (o.status == SUCCESS) return;
        o.status = SUCCESS;
        User u = users.get(o.userId);
        long from = Math.max(System.currentTimeMillis(), u.userVipExpire == null ? 0 : u.userVipExpire.getTime());
        u.userVipExpire = new Date(from + (long) o.pack.count * o.pack.unit * DAY);
    }

    /** Billing stand-in: the payment of the order failed. */
    public synchronized void markFailed(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        o.status = FAILED;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> sr = new LinkedHashMap<>();
        sr.put("code", 0);
        sr.put("msg", "");
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonObject p = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String path = ex.getRequestURI().getPath().substring("/api/app/".length());
            lastToken = ex.getRequestHeaders().getFirst("token");
            synchronized (this) {
                sr.put("data", handle(path, p, lastToken));
            }
        } catch (Fail f) {
            if (f.code == 404) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            sr.put("code", f.code);
            sr.put("msg", f.getMessage());
            sr.put("data", null);
        } catch (RuntimeException e) {
            sr.put("code", 500);
            sr.put("msg", "服务器错误: " + e);
            sr.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(sr).getBytes(UTF_8));
    }

    private Object handle(String path, JsonObject p, String token) {
        User user = null;
        if (token != null) {
            Long id = tokens.get(token);
            if (id == null || !users.containsKey(id)) throw new Fail(401, "登录已失效，请重新登录");
            user = users.get(id);
        }
        switch (path) {
            case "auth/userInfo": {
                if (user != null) return info(user, null);
                String deviceId = str(p, "deviceId");
                if (deviceId == null || deviceId.isBlank()) throw new Fail(600, "缺少设备号");
                User guest = users.get(guests.get(deviceId));
                if (guest == null) guest = newUser(deviceId);
                return info(guest, login(guest));
            }
            case "auth/login": {
                User u = byEmail(str(p, "email"));
                if (u == null || !u.password.equals(str(p, "password"))) throw new Fail(600, "邮箱或密码错误");
                return login(u);
            }
            case "auth/registerByEmail": {
                String email = str(p, "email"), password = str(p, "password");
                if (email == null || !email.contains("@") || password == null || password.length() < 6)
                    throw new Fail(600, "邮箱或密码格式错误");
                if (byEmail(email) != null) throw new Fail(600, "该邮箱已注册");
                // the device's guest account (its VIP and free downloads) becomes the email account
                User u = user != null && user.email == null ? user : users.get(guests.get(str(p, "deviceId")));
                if (u == null || u.email != null) u = newUser(null);
                bind(u, email, password);
                return login(u);
            }
            case "auth/sendResetPasswordEmail": {
                String email = str(p, "email");
                if (byEmail(email) == null) throw new Fail(600, "该邮箱未注册");
                String code = String.format("%06d", random.nextInt(1_000_000));
                resetCodes.put(email, code);
                System.out.println("[backend] reset-password code for " + email + ": " + code);
                return null;
            }
            case "auth/resetPasswordByEmail": {
                String email = str(p, "email"), password = str(p, "password");
                if (email == null || !Objects.equals(str(p, "code"), resetCodes.get(email))) throw new Fail(600, "验证码错误");
                if (password == null || password.length() < 6) throw new Fail(600, "密码至少6位");
                resetCodes.remove(email);
                byEmail(email).password = password;
                return null;
            }
            case "version/get": return data.version;
            case "sys/config/list": return data.configs;
            case "vip/packages": return sorted(data.vipPackages.stream(), Comparator.comparingInt(v -> v.sort));
            case "tag/list":
                return page(p, sorted(data.tags.stream().filter(t -> t.category), Comparator.comparingInt(t -> t.categorySort)))
                        .stream().map(this::tagJson).collect(Collectors.toList());
            case "album/list": return page(p, data.albums).stream().map(this::albumJson).collect(Collectors.toList());
            case "album/wallpaperList": {
                long albumId = num(p, "albumId", 0);
                Album album = data.albums.stream().filter(a -> a.id == albumId).findFirst().orElseThrow(() -> new Fail(600, "合集不存在"));
                return wallpapers(user, p, visible().filter(w -> album.wallpaperIds.contains(w.id)));
            }
            case "tag/wallpaperList": {
                long tagId = num(p, "tagId", 0), subTagId = num(p, "subTagId", -1);
                return wallpapers(user, p, visible().filter(w -> w.tagIds.contains(tagId) && (subTagId <= 0 || w.tagIds.contains(subTagId))));
            }
            case "recommend/list": {
                long type = num(p, "recommendType", 0);
                if (type == RECOMMEND) return wallpapers(user, p, visible().filter(w -> w.recommend));
                if (type == POPULAR) return wallpapers(user, p, visible().sorted(Comparator.comparingInt(w -> -w.hits)));
                throw new Fail(600, "不支持的列表类型");
            }
            case "search/list": {
                String keyword = Objects.toString(str(p, "searchKeyword"), "").trim().toLowerCase();
                if (keyword.isEmpty()) return new ArrayList<>();
                return wallpapers(user, p, visible().filter(w -> Objects.toString(w.name, "").toLowerCase().contains(keyword)
                        || w.tagIds.stream().map(this::findTag).anyMatch(t -> t != null && t.name.toLowerCase().contains(keyword))));
            }
            case "ad/list": {
                User u = user;
                return sorted(data.ads.stream(), Comparator.comparingInt(a -> a.sort)).stream().map(a -> {
                    JsonObject o = gson.toJsonTree(a).getAsJsonObject();
                    o.addProperty("installed", u != null && u.creditedAds.contains(a.id));
                    return o;
                }).collect(Collectors.toList());
            }
        }
        if (!path.matches("(fav|wallpaper|ad|event|pay|admin)/.*")) throw new Fail(404, path);
        if (user == null) throw new Fail(401, "此操作需要登录");
        switch (path) {
            case "fav/save": user.favs.add(wallpaper(num(p, "id", 0)).id); return null;
            case "fav/delete": user.favs.remove(num(p, "id", 0)); return null;
            case "fav/list": {
                List<Long> ids = new ArrayList<>(user.favs);
                java.util.Collections.reverse(ids); // newest first
                List<Wallpaper> favs = ids.stream().map(this::findWallpaper).filter(Objects::nonNull).collect(Collectors.toList());
                return wallpapers(user, p, favs.stream());
            }
            case "wallpaper/originUrl": {
                Wallpaper w = wallpaper(num(p, "id", 0));
                boolean vip = user.userVipExpire != null && user.userVipExpire.getTime() > System.currentTimeMillis();
                if (!vip) {
                    if (user.userFreeCount <= 0) throw new Fail(601, "免费下载次数不足，或会员已到期");
                    user.userFreeCount--;
                }
                w.hits++;
                return imageUrl(w) + "?size=" + w.width;
            }
            case "ad/add": {
                long id = num(p, "id", 0);
                Ad ad = data.ads.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new Fail(600, "广告不存在"));
                if (!user.creditedAds.add(ad.id)) return "已经领取过该奖励";
                user.userFreeCount += ad.point;
                return "获得" + ad.point + "次免费下载机会";
            }
            case "event/save": {
                Event e = new Event();
                e.userId = user.userId;
                e.itemId = num(p, "itemId", 0);
                e.eventType = (int) num(p, "eventType", 0);
                e.time = System.currentTimeMillis();
                events.add(e);
                Wallpaper w = findWallpaper(e.itemId);
                if (w != null) w.hits++;
                return null;
            }
            case "pay/pay": {
                int payType = (int) num(p, "payType", 0);
                if (payType != WXPAY && payType != ALIPAY) throw new Fail(600, "不支持的支付方式");
                long packageId = num(p, "packageId", 0);
                Order o = new Order();
                o.pack = data.vipPackages.stream().filter(v -> v.id == packageId).findFirst().orElseThrow(() -> new Fail(600, "套餐不存在"));
                o.userId = user.userId;
                o.orderNo = String.format("%tY%<tm%<td%06d", new Date(), nextOrder++);
                orders.put(o.orderNo, o);
                return map("orderNo", o.orderNo, "qrcode", "beltadex-pay://order/" + o.orderNo, "price", (int) o.pack.price, "payType", payType);
            }
            case "pay/orderStatus": {
                Order o = orders.get(str(p, "orderNo"));
                if (o == null || o.userId != user.userId) throw new Fail(600, "订单不存在");
                return map("status", o.status);
            }
        }
        if (!path.startsWith("admin/")) throw new Fail(404, path);
        if (!user.userAdmin) throw new Fail(600, "没有管理员权限");
        switch (path) {
            case "admin/wallpaper/get": {
                long id = num(p, "id", 0);
                Wallpaper w = id > 0 ? wallpaper(id)
                        : data.wallpapers.stream().filter(x -> !x.reviewed).findFirst().orElseThrow(() -> new Fail(600, "没有待审核的壁纸"));
                return map("wallpaper", wallpaperJson(w, user), "allTags", data.tags.stream().map(this::tagJson).collect(Collectors.toList()));
            }
            case "admin/wallpaper/update": {
                Wallpaper w = wallpaper(num(p, "wallpaperId", 0));
                w.tagIds = new ArrayList<>();
                p.getAsJsonArray("tagIds").forEach(e -> { if (findTag(e.getAsLong()) != null) w.tagIds.add(e.getAsLong()); });
                w.reviewed = true;
                return null;
            }
            case "admin/wallpaper/delete": data.wallpapers.remove(wallpaper(num(p, "id", 0))); return null;
            case "admin/tag/add": {
                Tag t = new Tag();
                t.id = nextTagId++;
                t.name = Objects.requireNonNull(str(p, "name"));
                t.category = true;
                t.categorySort = data.tags.stream().mapToInt(x -> x.categorySort).max().orElse(0) + 1;
                long cover = num(p, "coverWallpaperId", 0);
                t.coverWallpaperId = cover > 0 ? wallpaper(cover).id : null;
                data.tags.add(t);
                return null;
            }
            case "admin/tag/setSort": tag(num(p, "tagId", 0)).categorySort = (int) num(p, "sort", 0); return null;
            case "admin/tag/setName": tag(num(p, "tagId", 0)).name = Objects.requireNonNull(str(p, "name")); return null;
            case "admin/tag/setCover": tag(num(p, "tagId", 0)).coverWallpaperId = wallpaper(num(p, "wallpaperId", 0)).id; return null;
            case "admin/tag/delete": {
                Long id = tag(num(p, "id", 0)).id;
                data.tags.removeIf(t -> t.id == id);
                data.tags.forEach(t -> t.subTagIds.remove(id));
                data.wallpapers.forEach(w -> w.tagIds.remove(id));
                return null;
            }
        }
        throw new Fail(404, path);
    }

    private Map<String, Object> info(User u, Object loginResponse) {
        return map("user", u, "configList", data.configs, "loginResponse", loginResponse, "isAdmin", u.userAdmin);
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return map("token", token, "userInfo", info(u, null));
    }

    private User newUser(String deviceId) {
        User u = new User();
        u.userId = nextUserId++;
        u.userName = "游客" + u.userId;
        u.userFreeCount = data.guestFreeCount;
        u.userPromoteCode = "P" + (10000 + u.userId);
        u.userCreateTime = System.currentTimeMillis();
        if (deviceId != null) {
            u.userDeviceIdMask = mask(deviceId);
            guests.put(deviceId, u.userId);
        }
        users.put(u.userId, u);
        return u;
    }

    private void bind(User u, String email, String password) {
        guests.values().remove(u.userId); // the device signs in as a new guest after a logout
        u.email = email;
        u.password = password;
        u.userEmailMask = mask(email);
        u.userName = email.substring(0, email.indexOf('@'));
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> email != null && email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private Stream<Wallpaper> visible() {
        return data.wallpapers.stream().filter(w -> w.reviewed).sorted(Comparator.comparingLong(w -> -w.timestamp));
    }

    private List<Map<String, Object>> wallpapers(User u, JsonObject p, Stream<Wallpaper> all) {
        return page(p, all.collect(Collectors.toList())).stream().map(w -> wallpaperJson(w, u)).collect(Collectors.toList());
    }

    private Map<String, Object> wallpaperJson(Wallpaper w, User u) {
        return map("id", w.id, "fileId", w.fileId, "name", w.name, "suffix", w.suffix, "url", imageUrl(w) + "?size=1080",
                "width", w.width, "height", w.height, "timestamp", w.timestamp, "recommend", w.recommend,
                "fav", u != null && u.favs.contains(w.id),
                "tagList", w.tagIds.stream().map(this::findTag).filter(Objects::nonNull).map(this::tagJson).collect(Collectors.toList()));
    }

    private Map<String, Object> tagJson(Tag t) {
        Wallpaper cover = t.coverWallpaperId == null ? null : findWallpaper(t.coverWallpaperId);
        if (cover == null) cover = visible().filter(w -> w.tagIds.contains(t.id)).findFirst().orElse(null);
        return map("id", t.id, "name", t.name, "category", t.category, "categorySort", t.categorySort,
                "cover", cover != null ? imageUrl(cover) + "?size=1080" : base + "/images/tag-" + t.id + ".png?size=1080",
                "subTagList", t.subTagIds.stream().map(this::findTag).filter(Objects::nonNull).map(this::tagJson).collect(Collectors.toList()));
    }

    private Map<String, Object> albumJson(Album a) {
        List<String> covers = a.wallpaperIds.stream().map(this::findWallpaper).filter(Objects::nonNull)
                .map(w -> imageUrl(w) + "?size=1080").limit(3).collect(Collectors.toList());
        return map("id", a.id, "title", a.title, "summary", a.summary, "cover", covers.isEmpty() ? null : covers.get(0), "coverList", covers);
    }

    private String imageUrl(Wallpaper w) { return base + "/images/" + w.fileId + "." + w.suffix; }

    private Wallpaper findWallpaper(long id) { return data.wallpapers.stream().filter(w -> w.id == id).findFirst().orElse(null); }

    private Tag findTag(long id) { return data.tags.stream().filter(t -> t.id == id).findFirst().orElse(null); }

    private Wallpaper wallpaper(long id) {
        Wallpaper w = findWallpaper(id);
        if (w == null) throw new Fail(600, "壁纸不存在");
        return w;
    }

    private Tag tag(long id) {
        Tag t = findTag(id);
        if (t == null) throw new Fail(600, "标签不存在");
        return t;
    }

    private void image(HttpExchange ex) throws IOException {
        if (imageFailure != 0) { send(ex, imageFailure, "text/plain", "image failure".getBytes(UTF_8)); return; }
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        int w = 1080, h = name.startsWith("ad-") ? 1080 : 1920;
        synchronized (this) {
            for (Wallpaper x : data.wallpapers) if (name.equals(x.fileId + "." + x.suffix)) { w = x.width; h = x.height; }
        }
        String size = query(ex, "size");
        int width = Math.max(1, Math.min(size == null ? w : Integer.parseInt(size), 2160)), height = Math.max(1, width * h / w);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(name.hashCode()), width, height, new Color(~name.hashCode())));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/") && data.pages.containsKey(name)) {
            send(ex, 200, "text/html; charset=utf-8", data.pages.get(name).getBytes(UTF_8));
        } else if (path.startsWith("/files/") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(UTF_8));
        } else if (path.startsWith("/promote/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>邀请码 " + name + "</h1></body></html>").getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getQuery();
        if (q != null) for (String kv : q.split("&")) if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static <T> List<T> sorted(Stream<T> items, Comparator<T> order) {
        return items.sorted(order).collect(Collectors.toList());
    }

    private static <T> List<T> page(JsonObject p, List<T> all) {
        long index = num(p, "pageIndex", 1), size = num(p, "pageSize", 20), from = (index - 1) * size;
        if (index < 1 || size < 1 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static long num(JsonObject p, String key, long def) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String mask(String s) {
        int at = s.indexOf('@'), keep = Math.min(2, at >= 0 ? at : s.length() / 4);
        return s.substring(0, keep) + "***" + (at >= 0 ? s.substring(at) : s.substring(s.length() - keep));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
