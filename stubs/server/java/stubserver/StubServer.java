// Stand-in for the app's API server (the endpoints of app/httpapi), the colour-font CDN and QQ's identity call.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Serves the app's API on one port with real state ({@link Store}). POST bodies are the app's request
 * objects as JSON; answers carry code "0" on success, else the code and msg.
 */
public class StubServer {
    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private static final String FONT_FILE = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    private static volatile boolean newVersion, forceUpdate;
    private static volatile String advertLink;
    private static volatile StubServer last;

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> routes = new HashMap<>();

    /** Tests: make the version check answer that a newer version (downloadable from this server) exists. */
    public static void setNewVersion(boolean available, boolean force) { newVersion = available; forceUpdate = force; }

    /** Tests: make getadvertising offer a splash advert linking to {@code link}; null turns it off. */
    public static void setAdvert(String link) { advertLink = link; }

    private static volatile int zipChunkDelay;

    /** Tests: serve font zips in 8 KB chunks with {@code millis} between them (a slow download); 0 serves them at once. */
    public static void setZipChunkDelay(int millis) { zipChunkDelay = millis; }

    /** Tests: mark an order paid, so its payment page answers paid; false if no running server knows it. */
    public static boolean markOrderPaid(String orderId) {
        StubServer s = last;
        if (s == null) return false;
        synchronized (s.store) {
            Store.Order o = s.store.orders.get(orderId);
            if (o != null) o.paid = true;
            return o != null;
        }
    }

    /** Tests: the ids of the orders made so far, oldest first. */
    public static List<String> orderIds() {
        StubServer s = last;
        if (s == null) return Collections.emptyList();
        synchronized (s.store) { return new ArrayList<>(s.store.orders.keySet()); }
    }

    /** Tests: how often the font's shares were counted (staticshare). */
    public static int shares(String fontId) {
        StubServer s = last;
        if (s == null) return 0;
        synchronized (s.store) { return s.store.fontShares.getOrDefault(fontId, 0); }
    }

    /** Tests: the feedback kept so far (userId, feedback, link). */
    public static List<Map<String, String>> feedback() {
        StubServer s = last;
        if (s == null) return Collections.emptyList();
        synchronized (s.store) { return new ArrayList<>(s.store.feedback); }
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(false);
            return t;
        }));
        http.start();
        last = this;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//a/b" (endpoint "/" + path "/a/b") parses with "a" as authority; a proxied request has a scheme
            String path = (uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath();
            path = path.replaceAll("/{2,}", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            BiFunction<JsonObject, String, JsonObject> route = routes.get(path);
            if (route != null && "POST".equals(ex.getRequestMethod())) {
                JsonObject body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                if (body == null) body = new JsonObject();
                JsonObject answer;
                synchronized (store) { answer = route.apply(body, Store.str(body, "userId")); }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, q);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void get(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/oauth2.0/me")) {
            String token = q.get("access_token");
            if (token == null || token.isEmpty()) {
                send(ex, 200, "text/plain", "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n".getBytes());
                return;
            }
            // Any non-empty token is accepted here and turned into a user without a lookup: the
            // openid is the upper-case MD5 hex of the token and the unionid is "UID_" before it,
            // so one token always names the same user. QQ's own endpoint instead checks the token
            // and answers the openid of the user who granted it.
            String h = md5(token).toUpperCase();
            JsonObject o = new JsonObject();
            // The client_id is a fixed value in this stub, whereas QQ's endpoint answers the id of
            // the app the token was issued to.
            o.addProperty("client_id", "100000000");
            o.addProperty("openid", h);
            o.addProperty("unionid", "UID_" + h);
            send(ex, 200, "text/plain", ("callback( " + o + " );\n").getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".zip") && (path.startsWith("/fontzip/") || path.startsWith("/upload_java/v114/"))) {
            if (path.startsWith("/fontzip/") && !paidFor(name.substring(0, name.length() - 4), q.get("order"))) {
                send(ex, 403, "text/plain", "not bought".getBytes());
                return;
            }
            byte[] zip = fontZip(name.substring(0, name.length() - 4));
            int delay = zipChunkDelay;
            if (delay <= 0) {
                send(ex, 200, "application/zip", zip);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, zip.length);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < zip.length; i += 8192) {
                    out.write(zip, i, Math.min(8192, zip.length - i));
                    out.flush();
                    Thread.sleep(delay);
                }
            } catch (IOException | InterruptedException e) {
                // the app stopped reading (a paused download)
            }
        } else if (path.startsWith("/upload_java/v114/") && name.endsWith(".jpg") || path.startsWith("/img/") && name.endsWith(".jpg")) {
            send(ex, 200, "image/jpeg", image(name, "jpg"));
        } else if ((path.startsWith("/upload_java/v114/") || path.startsWith("/img/")) && name.endsWith(".png")) {
            send(ex, 200, "image/png", image(name, "png"));
        } else if (path.startsWith("/upload/")) {
            byte[] b;
            synchronized (store) { b = store.uploads.get(name); }
            if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
            else send(ex, 200, b[0] == (byte) 0x89 ? "image/png" : b[0] == 'R' ? "image/webp" : "image/jpeg", b);
        } else if (path.startsWith("/media/") && path.split("/").length == 4) {
            byte[] b;
            synchronized (store) {
                Store.Media m = store.media.get(path.split("/")[2]);
                b = m == null || m.file == null ? null : entry(m.file, name);
            }
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? "not found".getBytes() : b);
        } else if (path.equals("/media/page")) {
            String html;
            synchronized (store) { html = mediaPage(q.get("id")); }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/pay")) {
            String html;
            synchronized (store) { html = payPage(q.get("order")); }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/download/") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", zip("AndroidManifest.xml", "<manifest package=\"me.myfont.fonts\"/>".getBytes()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- answers ----

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok() { return fail("0", "成功"); }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("responseData", data);
        return o;
    }

    private static JsonObject sm(JsonObject body) {
        JsonElement e = body.get("searchMap");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String s(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null ? "" : v;
    }

    private static int num(JsonObject o, String key, int def) {
        try { return Integer.parseInt(s(o, key)); } catch (NumberFormatException e) { return def; }
    }

    /** One page of {@code all} as {list, hasNextPage}, by the request's 0-based pageNumber and pageSize. */
    private static JsonObject page(List<? extends JsonElement> all, JsonObject body) {
        int size = Math.max(1, num(body, "pageSize", 10)), from = Math.max(0, num(body, "pageNumber", 0)) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("hasNextPage", from + size < all.size());
        return o;
    }

    private Store.User user(String userId) { return userId == null ? null : store.users.get(userId); }

    private String avatar(Store.User u) {
        return u == null ? null : u.showPicUrl != null ? u.showPicUrl : baseUrl() + "img/avatar_" + u.userId + ".png";
    }

    private JsonObject userDetail(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userType", u.userType);
        o.addProperty("nick", u.nick);
        o.addProperty("phone", u.phone);
        o.addProperty("showPicUrl", avatar(u));
        o.addProperty("isSetPwd", u.password != null);
        return o;
    }

    /** The app's FontDetail of a catalogue font, as seen by {@code userId}; zip URL DES-encrypted if asked. */
    private JsonObject font(JsonObject f, String userId, boolean encrypt) {
        String id = s(f, "fontId"), authorId = s(f, "authorId");
        Store.User author = store.users.get(authorId);
        String order = store.paidOrder(userId, id);
        boolean paid = f.get("price").getAsInt() > 0;
        // a paid font's zip is handed out only with the asking user's paid order of it
        String zip = paid && order == null ? "" : baseUrl() + "fontzip/" + id + ".zip" + (paid ? "?order=" + order : "");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"fontId", "fontName", "authorId", "fontIntroduction", "fontSize", "versionId", "fontFromType", "thickness", "formater"})
            o.addProperty(k, s(f, k));
        o.addProperty("fontAuthor", author == null ? "" : author.nick);
        o.addProperty("authorNickname", author == null ? "" : author.nick);
        o.addProperty("authorPic", avatar(author));
        o.addProperty("fontZipDownUrl", encrypt && !zip.isEmpty() ? des(zip) : zip);
        o.addProperty("isSelf", authorId.equals(userId) ? "0" : "1");
        o.addProperty("isCollect", userId != null && store.favouritesOf(userId).contains(id) ? "1" : "0");
        Map<String, Integer> sc = store.scores.getOrDefault(id, Collections.emptyMap());
        o.addProperty("isScore", sc.containsKey(userId) ? "1" : "0");
        o.addProperty("score", String.valueOf(sc.isEmpty() ? 0 : sc.values().stream().mapToInt(Integer::intValue).sum() / sc.size()));
        o.addProperty("status", "1");
        o.addProperty("price", f.get("price").getAsInt());
        o.addProperty("purchaseStatus", order != null ? "1" : "0");
        o.addProperty("downloadNum", f.get("downloadNum").getAsInt());
        o.addProperty("createDate", f.get("createDate").getAsLong());
        o.addProperty("updateDate", f.get("createDate").getAsLong());
        o.addProperty("totalCollectPersonNum", String.valueOf(store.collectors(id)));
        o.addProperty("showPicUrl", baseUrl() + "img/font_" + id + ".png");
        o.addProperty("slogenPicUrl", baseUrl() + "img/slogen_" + id + ".png");
        o.addProperty("aaPicture", baseUrl() + "img/aa_" + id + ".png");
        o.addProperty("shareLongPath", baseUrl() + "img/share_" + id + ".png");
        o.addProperty("shareShortPath", baseUrl() + "img/share_" + id + ".png");
        JsonArray pics = new JsonArray(), labels = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("picUrl", baseUrl() + "img/pic_" + id + "_" + i + ".png");
            pics.add(p);
        }
        for (JsonElement l : f.getAsJsonArray("labels")) {
            JsonObject lab = new JsonObject();
            lab.addProperty("labelId", l.getAsString());
            lab.addProperty("labelName", s(store.labels.get(l.getAsString()), "labelName"));
            labels.add(lab);
        }
        o.add("piclistbos", pics);
        o.add("labelListBos", labels);
        if (labels.size() > 0) {
            o.addProperty("labelId", s(labels.get(0).getAsJsonObject(), "labelId"));
            o.addProperty("labelName", s(labels.get(0).getAsJsonObject(), "labelName"));
        }
        return o;
    }

    private List<JsonObject> fonts(Collection<String> ids, String userId, boolean encrypt) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : ids) if (store.fonts.containsKey(id)) r.add(font(store.fonts.get(id), userId, encrypt));
        return r;
    }

    private List<JsonObject> fontsSorted(Comparator<JsonObject> order, String userId) {
        List<JsonObject> all = new ArrayList<>(store.fonts.values());
        all.sort(order);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject f : all) r.add(font(f, userId, false));
        return r;
    }

    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparingLong((JsonObject f) -> f.get(key).getAsLong()).reversed();
    }

    private JsonObject fontList(List<JsonObject> fonts, JsonObject body) { return ok(page(fonts, body)); }

    private JsonObject theme(JsonObject sub) {
        JsonObject o = new JsonObject();
        String id = s(sub, "subId");
        o.addProperty("subId", id);
        o.addProperty("subjectName", s(sub, "subjectName"));
        o.addProperty("subjectIntroduction", s(sub, "subjectIntroduction"));
        o.addProperty("showPicUrl", baseUrl() + "img/subject_" + id + ".png");
        o.addProperty("picUrl", baseUrl() + "img/subject_head_" + id + ".png");
        return o;
    }

    /** FontGroupData of a group: the fonts of {@code fontIds}, its subjects, and paging. */
    private JsonObject group(JsonObject g, List<JsonObject> fontBos, boolean hasNext, String userId) {
        JsonObject o = new JsonObject();
        String id = s(g, "groupId");
        int total = g.getAsJsonArray("fontIds").size();
        o.addProperty("groupId", id);
        o.addProperty("groupName", s(g, "groupName"));
        o.addProperty("groupIcon", baseUrl() + "img/group_" + id + ".png");
        o.addProperty("fontCount", g.get("fontCount").getAsInt());
        o.addProperty("subjectCount", g.getAsJsonArray("subjectIds").size());
        o.addProperty("linkCount", 0);
        o.add("fontBos", GSON.toJsonTree(fontBos));
        JsonArray subs = new JsonArray();
        for (JsonElement s : g.getAsJsonArray("subjectIds")) if (store.subjects.containsKey(s.getAsString())) subs.add(theme(store.subjects.get(s.getAsString())));
        o.add("subjectPicBos", subs);
        o.addProperty("hasNextPage", hasNext);
        o.addProperty("isLastPage", total <= g.get("fontCount").getAsInt());
        return o;
    }

    private static List<String> strings(JsonArray a) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.getAsString());
        return r;
    }

    private JsonObject personal(String id, String viewer) {
        Store.User u = store.users.get(id);
        JsonObject o = new JsonObject();
        int likes = 0;
        for (Store.Media m : store.media.values()) if (m.userId.equals(id)) likes += m.likes;
        o.addProperty("author", u == null ? "" : u.nick);
        o.addProperty("authorIcon", avatar(u));
        o.addProperty("likes", likes);
        o.addProperty("pageView", u == null ? 0 : u.pageView);
        o.addProperty("fansNum", store.fansOf(id).size());
        o.addProperty("followType", viewer != null && store.follows(viewer, id) ? "1" : "0");
        o.addProperty("userId", id);
        return o;
    }

    private JsonObject mediaItem(Store.Media m, String viewer) {
        Store.User u = store.users.get(m.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("userId", m.userId);
        o.addProperty("author", u == null ? "" : u.nick);
        o.addProperty("title", m.title);
        o.addProperty("url", baseUrl() + "media/page?id=" + m.id);
        o.addProperty("mediaVersion", m.mediaVersion);
        // backPicUrl is the app's background category id, not a picture: the zip's 1.jpg, else a placeholder
        o.addProperty("picUrl", m.file != null && entry(m.file, "1.jpg") != null ? baseUrl() + "media/" + m.id + "/1.jpg" : baseUrl() + "img/media_" + m.id + ".png");
        o.addProperty("likeState", viewer != null && m.likedBy.contains(viewer) ? 1 : 0);
        o.addProperty("likes", m.likes);
        o.addProperty("shareNum", m.shareNum);
        o.addProperty("createDate", m.createDate);
        return o;
    }

    private List<Store.Media> mediaNewestFirst() {
        List<Store.Media> all = new ArrayList<>(store.media.values());
        all.sort(Comparator.comparingLong((Store.Media m) -> m.createDate).reversed());
        return all;
    }

    private static final JsonObject NOT_LOGGED_IN = fail("201", "请先登录");

    private void routes() {
        BiFunction<JsonObject, String, JsonObject> favouriteList = (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            List<String> ids = new ArrayList<>(store.favouritesOf(uid));
            Collections.reverse(ids);
            return fontList(fonts(ids, uid, true), b);
        };
        routes.put("/fontstore/fontshare/getfavoritelistencrypt", favouriteList);
        routes.put("/fontstore/fontshare/addtofavorite", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            boolean add = "1".equals(s(sm(b), "isCollect"));
            for (String id : s(sm(b), "fontId").split(",")) {
                if (!store.fonts.containsKey(id.trim())) continue;
                if (add) store.favouritesOf(uid).add(id.trim()); else store.favouritesOf(uid).remove(id.trim());
            }
            return fail("0", add ? "收藏成功" : "取消收藏成功");
        });
        routes.put("/fontstore/recommend/findappbannerlist", (b, uid) -> {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonObject a : store.apps) {
                JsonObject o = a.deepCopy();
                o.addProperty("picUrl", baseUrl() + "img/app_" + Math.abs(s(a, "bannerName").hashCode()) + ".png");
                apps.add(o);
            }
            return ok(page(apps, b));
        });
        routes.put("/fontstore/setting/version/check", (b, uid) -> {
            JsonObject o = fail("0", newVersion ? "发现新版本" : "已是最新版本");
            o.addProperty("isNew", !newVersion); // the app reads isNew as "this version is the newest"
            o.addProperty("foreUpdate", newVersion && forceUpdate);
            if (newVersion) o.addProperty("downloadUrl", baseUrl() + "download/app.apk");
            return o;
        });
        routes.put("/fontstore/setting/feedback", (b, uid) -> {
            if (s(sm(b), "feedback").isEmpty()) return fail("1", "反馈内容不能为空");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("userId", uid);
            f.put("feedback", s(sm(b), "feedback"));
            f.put("link", s(sm(b), "link"));
            store.feedback.add(f);
            return fail("0", "感谢您的反馈");
        });
        routes.put("/fontstore/fontdetail/getfontdetailencrypt", (b, uid) -> {
            JsonObject f = store.fonts.get(s(sm(b), "fontId")), gone = store.deletedFonts.get(s(sm(b), "fontId"));
            if (f == null && gone != null) {
                JsonObject o = font(gone, uid, true);
                o.addProperty("status", "3");
                return ok(o);
            }
            return f == null ? fail("404", "字体不存在") : ok(font(f, uid, true));
        });
        routes.put("/fontstore/fontshare/staticshare", (b, uid) -> {
            String id = s(sm(b), "fontId");
            if (!store.fonts.containsKey(id)) return fail("404", "字体不存在");
            store.fontShares.merge(id, 1, Integer::sum);
            return ok();
        });
        routes.put("/fontstore/fontshare/gradefont", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            String id = s(sm(b), "fontId");
            int score = num(sm(b), "score", -1);
            if (!store.fonts.containsKey(id) || score < 0) return fail("1", "评分失败");
            store.scores.computeIfAbsent(id, k -> new HashMap<>()).put(uid, score);
            return fail("0", "评分成功");
        });
        routes.put("/fontstore/fontdetail/getuserproduction", (b, uid) -> {
            String author = s(sm(b), "authorId");
            List<String> ids = new ArrayList<>();
            for (JsonObject f : store.fonts.values()) if (author.equals(s(f, "authorId"))) ids.add(s(f, "fontId"));
            JsonObject p = page(fonts(ids, uid, false), b);
            p.add("productionList", p.remove("list"));
            p.addProperty("authorPic", avatar(store.users.get(author)));
            return ok(p);
        });
        routes.put("/store/homepage/getmorerecommendgroups", (b, uid) -> {
            // The app's series search (FontSearchRequest{searchStr}) is sent here too and its answer discarded.
            if (!sm(b).has("groupId") && sm(b).has("searchStr")) return ok();
            for (JsonObject g : store.groups) {
                if (!s(g, "groupId").equals(s(sm(b), "groupId"))) continue;
                JsonObject p = page(fonts(strings(g.getAsJsonArray("fontIds")), uid, false), b);
                List<JsonObject> bos = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("list")) bos.add(e.getAsJsonObject());
                return ok(group(g, bos, p.get("hasNextPage").getAsBoolean(), uid));
            }
            return fail("404", "分组不存在");
        });
        routes.put("/fontstore/fontdetail/fontseries/getfontlist", (b, uid) -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject f : store.fonts.values()) {
                boolean match = s(sm(b), "seriesId").equals(s(f, "seriesId"));
                for (String k : new String[]{"thickness", "formater", "level", "fontMode", "fontCode", "shareType"})
                    if (!s(sm(b), k).isEmpty() && f.has(k) && !Arrays.asList(s(sm(b), k).split(",")).contains(s(f, k))) match = false; // the app joins picks with ","
                if (match) ids.add(s(f, "fontId"));
            }
            return fontList(fonts(ids, uid, false), b);
        });
        routes.put("/fontstore/fontdetail/getattributes", (b, uid) -> {
            JsonObject o = ok();
            JsonArray data = new JsonArray();
            for (JsonObject sr : store.series) {
                if (!s(sr, "seriesId").equals(s(sm(b), "seriesId"))) continue;
                for (JsonElement e : sr.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject(), fg = new JsonObject(), title = new JsonObject();
                    JsonArray items = new JsonArray();
                    for (JsonElement it : g.getAsJsonArray("items")) {
                        JsonObject i = new JsonObject();
                        i.addProperty("itermId", it.getAsJsonArray().get(0).getAsString());
                        i.addProperty("itermName", it.getAsJsonArray().get(1).getAsString());
                        items.add(i);
                    }
                    title.addProperty("titleId", s(g, "titleId"));
                    title.addProperty("titleName", s(g, "titleName"));
                    fg.addProperty("groupName", s(g, "groupName"));
                    fg.add("filterTitle", title);
                    fg.add("list", items);
                    data.add(fg);
                }
            }
            o.add("data", data);
            return o;
        });
        routes.put("/store/homepage/recommend/getfontlist", (b, uid) -> fontList(fontsSorted(by("downloadNum"), uid), b));
        routes.put("/fontstore/fontmedia/post", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            JsonObject p = sm(b);
            if (s(p, "title").isEmpty()) return fail("1", "标题不能为空");
            byte[] zip = upload(b);
            if (zip == null || entry(zip, "index.html") == null) return fail("1", "发布失败：没有收到文章文件");
            Store.Media m = new Store.Media();
            m.id = store.newId();
            m.userId = uid;
            m.title = s(p, "title");
            m.mediaVersion = s(p, "mediaVersion");
            m.titleFontId = s(p, "titleFontId");
            m.contentFontId = s(p, "contentFontId");
            m.backPicUrl = s(p, "backPicUrl");
            m.file = zip;
            m.createDate = System.currentTimeMillis();
            store.media.put(m.id, m);
            for (String fan : store.fansOf(uid)) store.message("3", uid, fan, m.id);
            JsonObject info = mediaItem(m, uid), r = new JsonObject();
            r.add("id", info.get("id"));
            r.add("url", info.get("url"));
            r.add("picUrl", info.get("picUrl"));
            return ok(r);
        });
        routes.put("/fontstore/fontmedia/getlist", (b, uid) -> {
            String who = s(sm(b), "requestUserId");
            List<Store.Media> all = mediaNewestFirst();
            if ("2".equals(s(sm(b), "requestSort"))) all.sort(Comparator.comparingInt((Store.Media m) -> m.likes).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (Store.Media m : all) if (who.isEmpty() || who.equals(m.userId)) items.add(mediaItem(m, uid));
            return ok(page(items, b));
        });
        routes.put("/fontstore/fontmedia/delete", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            for (String id : s(sm(b), "ids").split(",")) {
                Store.Media m = store.media.get(id.trim());
                if (m != null && m.userId.equals(uid)) store.media.remove(m.id);
            }
            return fail("0", "删除成功");
        });
        routes.put("/fontstore/fontmedia/like", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            Store.Media m = store.media.get(s(sm(b), "mediaId"));
            if (m == null) return fail("404", "文章不存在");
            if (m.likedBy.add(uid)) {
                m.likes++;
                store.message("2", uid, m.userId, m.id);
            }
            return ok();
        });
        routes.put("/fontstore/fontmedia/getMedia", (b, uid) -> {
            Store.Media m = store.media.get(s(sm(b), "mediaId"));
            return m == null ? fail("404", "文章不存在") : ok(mediaItem(m, uid));
        });
        routes.put("/fontstore/fontmedia/user/homepagehead", (b, uid) -> {
            Store.User u = store.users.get(s(sm(b), "requestUserId"));
            if (u == null) return fail("404", "用户不存在");
            if (!u.userId.equals(uid)) u.pageView++;
            return ok(personal(u.userId, uid));
        });
        routes.put("/fontstore/fontmedia/follow", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            String author = s(sm(b), "authorId");
            if (store.users.get(author) == null || author.equals(uid)) return fail("1", "关注失败");
            if ("1".equals(s(sm(b), "followType"))) {
                if (store.follows.add(uid + ">" + author)) store.message("1", uid, author, null);
                return fail("0", "关注成功");
            }
            store.follows.remove(uid + ">" + author);
            return fail("0", "已取消关注");
        });
        routes.put("/fontstore/fontmedia/share", (b, uid) -> {
            Store.Media m = store.media.get(s(sm(b), "mediaId"));
            if (m == null) return fail("404", "文章不存在");
            m.shareNum++;
            return ok();
        });
        routes.put("/fontstore/fontmedia/homepage", (b, uid) -> {
            JsonObject r = new JsonObject();
            JsonArray banner = new JsonArray(), recommend = new JsonArray(), users = new JsonArray();
            List<Store.Media> all = mediaNewestFirst();
            for (Store.Media m : all.subList(0, Math.min(3, all.size()))) {
                JsonObject i = mediaItem(m, uid), o = new JsonObject();
                for (String k : new String[]{"id", "author", "title", "url", "picUrl", "createDate"}) o.add(k, i.get(k));
                banner.add(o);
            }
            all.sort(Comparator.comparingInt((Store.Media m) -> m.likes).reversed());
            for (Store.Media m : all) recommend.add(mediaItem(m, uid));
            Set<String> authors = new LinkedHashSet<>();
            for (Store.Media m : all) if (!m.userId.equals(uid)) authors.add(m.userId);
            for (String a : authors) users.add(personal(a, uid));
            r.add("mediasBanner", banner);
            r.add("mediasRecommend", recommend);
            r.add("usersRecommend", users);
            return ok(r);
        });
        routes.put("/fontstore/fontmedia/myinformation", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            JsonObject r = new JsonObject();
            r.addProperty("followNum", store.followedBy(uid).size());
            r.addProperty("fansNum", store.fansOf(uid).size());
            r.addProperty("mediaNum", (int) store.media.values().stream().filter(m -> m.userId.equals(uid)).count());
            return ok(r);
        });
        routes.put("/fontstore/fontmedia/concernlist", (b, uid) -> people(b, uid, true));
        routes.put("/fontstore/fontmedia/fanslist", (b, uid) -> people(b, uid, false));
        routes.put("/fontstore/fontmedia/countnewmessage", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            int last = num(sm(b), "lastNum", 0), n = 0;
            for (Store.Message m : store.messages) if (m.target.equals(uid) && m.id > last) n++;
            JsonObject r = new JsonObject();
            r.addProperty("messageNum", n);
            return ok(r);
        });
        routes.put("/fontstore/fontmedia/getmessageList", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            int before = num(sm(b), "lastNum", 0), size = Math.max(1, num(b, "pageSize", 10));
            List<JsonObject> mine = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (!m.target.equals(uid) || (before > 0 && m.id >= before)) continue;
                Store.User from = store.users.get(m.userId);
                Store.Media md = m.mediaId == null ? null : store.media.get(m.mediaId);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(m.id));
                o.addProperty("type", m.type);
                o.addProperty("createDate", m.createDate);
                o.addProperty("mediaId", m.mediaId);
                o.addProperty("userId", m.userId);
                o.addProperty("userName", from == null ? "" : from.nick);
                o.addProperty("target", m.target);
                if (m.mediaId != null) {
                    o.addProperty("mediaUrl", baseUrl() + "media/page?id=" + m.mediaId);
                    o.addProperty("mediaTitle", m.mediaTitle);
                }
                mine.add(o);
            }
            JsonObject p = new JsonObject(), list = new JsonObject();
            JsonArray a = new JsonArray();
            // lastNum is the cursor: a later page starts after the last id of the one before
            int from = before > 0 ? 0 : Math.max(0, num(b, "pageNumber", 0)) * size;
            for (int i = from; i < Math.min(mine.size(), from + size); i++) a.add(mine.get(i));
            p.add("list", a);
            p.addProperty("hasNextPage", from + size < mine.size());
            return ok(p);
        });
        routes.put("/fontstore/fontdetail/search", (b, uid) -> {
            String word = s(sm(b), "searchStr").trim();
            List<String> ids = new ArrayList<>();
            for (JsonObject f : store.fonts.values()) {
                Store.User a = store.users.get(s(f, "authorId"));
                StringBuilder text = new StringBuilder(s(f, "fontName")).append(' ').append(a == null ? "" : a.nick);
                for (JsonElement l : f.getAsJsonArray("labels")) text.append(' ').append(s(store.labels.get(l.getAsString()), "labelName"));
                if (!word.isEmpty() && text.toString().contains(word)) ids.add(s(f, "fontId"));
            }
            return fontList(fonts(ids, uid, false), b);
        });
        routes.put("/store/homepage/getbannerlist", (b, uid) -> {
            JsonArray list = new JsonArray(), data = new JsonArray();
            int i = 0;
            for (JsonObject bn : store.banners) {
                JsonObject o = bn.deepCopy();
                String v = s(bn, "bannerValue");
                if ("/webview".equals(s(bn, "bannerType")) && !v.startsWith("http")) o.addProperty("bannerValue", baseUrl() + v);
                o.addProperty("picUrl", baseUrl() + "img/banner_" + (++i) + ".png");
                list.add(o);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("picUrl", baseUrl() + "img/recommend.png");
            rec.addProperty("bannerType", "/fontdetail");
            rec.addProperty("bannerValue", "1001");
            data.add(rec);
            JsonObject o = ok(list);
            o.add("data", data);
            return o;
        });
        routes.put("/fontstore/fontlabel/getlabellist", (b, uid) -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : store.labels.values()) {
                JsonObject o = l.deepCopy();
                o.addProperty("picUrl", baseUrl() + "img/label_" + s(l, "id") + ".png");
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            r.addProperty("hasNextPage", false);
            r.addProperty("time", System.currentTimeMillis());
            return ok(r);
        });
        routes.put("/fontstore/fontlabel/font/getfontlist", (b, uid) -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject f : store.fonts.values())
                for (JsonElement l : f.getAsJsonArray("labels")) if (l.getAsString().equals(s(sm(b), "labelId"))) ids.add(s(f, "fontId"));
            return fontList(fonts(ids, uid, false), b);
        });
        routes.put("/fontstore/subject/getlist", (b, uid) -> {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject sub : store.subjects.values()) subs.add(theme(sub));
            return ok(page(subs, b));
        });
        routes.put("/fontstore/fontlabel/getdownloads", (b, uid) -> userFontList(fontsSorted(by("downloadNum"), uid), b, uid));
        routes.put("/fontstore/fontdetail/getallfontlist", (b, uid) ->
                fontList(fontsSorted(by("1".equals(s(sm(b), "requestType")) ? "downloadNum" : "createDate"), uid), b));
        routes.put("/store/homepage/getrecommendgrouplist", (b, uid) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : store.groups) {
                List<String> ids = strings(g.getAsJsonArray("fontIds"));
                groups.add(group(g, fonts(ids.subList(0, Math.min(ids.size(), g.get("fontCount").getAsInt())), uid, false), false, uid));
            }
            JsonObject p = page(groups, b), o = ok(p.get("list"));
            o.add("hasNextPage", p.get("hasNextPage"));
            return o;
        });
        routes.put("/fontstore/fontlabel/font/getrecommendlist", (b, uid) ->
                fontList(fontsSorted(by("1".equals(s(sm(b), "requestType")) ? "downloadNum" : "createDate"), uid), b));
        routes.put("/fontstore/download/addStaticsNum", (b, uid) -> {
            JsonObject f = store.fonts.get(s(sm(b), "fontId"));
            if (f == null) return fail("404", "字体不存在");
            f.addProperty("downloadNum", f.get("downloadNum").getAsInt() + 1);
            if (user(uid) != null) store.history.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(s(f, "fontId"));
            return ok();
        });
        routes.put("/fontstore/fontdetail/findhistoryfont", (b, uid) -> {
            if (user(uid) == null) return NOT_LOGGED_IN;
            Set<String> ids = new LinkedHashSet<>(store.history.getOrDefault(uid, Collections.emptySet()));
            for (JsonObject f : store.fonts.values()) if (uid.equals(s(f, "authorId"))) ids.add(s(f, "fontId"));
            return userFontList(fonts(ids, uid, false), b, uid);
        });
        routes.put("/fontstore/recommend/getadvertising", (b, uid) -> {
            JsonObject r = new JsonObject();
            Store.User u = user(uid);
            if (u != null) r.add("userBo", userDetail(u));
            r.addProperty("fontNum", store.fonts.size());
            r.addProperty("appExists", "1");
            r.addProperty("hasAdverts", advertLink != null ? "1" : "0");
            if (advertLink != null) {
                r.addProperty("advertisingUrl", advertLink);
                r.addProperty("picUrl", baseUrl() + "img/advert.png");
            }
            r.addProperty("handWriting", baseUrl() + "download/HandWriting_SJZT.apk");
            r.addProperty("handShow", "0");
            return ok(r);
        });
        routes.put("/fsa/app/login/addNewUser.json", (b, uid) -> {
            String union = s(b, "unionId"), type = s(b, "userType");
            if (union.isEmpty()) return fail("1", "登录失败");
            for (Store.User u : store.users.values())
                if (union.equals(u.unionId) && type.equals(u.userType)) return ok(userDetail(u));
            Store.User u = new Store.User();
            u.userId = store.newId();
            u.userType = type;
            u.unionId = union;
            u.openId = s(b, "openId");
            u.nick = s(b, "nick").isEmpty() ? "用户" + u.userId : s(b, "nick");
            u.showPicUrl = s(b, "showPicUrl").isEmpty() ? null : s(b, "showPicUrl");
            store.users.put(u.userId, u);
            return ok(userDetail(u));
        });
        routes.put("/fsa/app/login/findLoginUser.json", (b, uid) -> {
            Store.User u = store.userByPhone(s(b, "mobileNumber"));
            if (u == null) return fail("301", "该手机号未注册");
            if (u.password == null || !u.password.equalsIgnoreCase(s(b, "password"))) return fail("101", "密码错误");
            return ok(userDetail(u));
        });
        routes.put("/fsa/app/login/addMobileUser.json", (b, uid) -> {
            String phone = s(b, "mobileNumber");
            if (phone.isEmpty() || s(b, "password").isEmpty()) return fail("1", "手机号和密码不能为空");
            if (store.userByPhone(phone) != null) return fail("105", "该手机号已注册");
            Store.User u = new Store.User();
            u.userId = store.newId();
            u.userType = "0";
            u.phone = phone;
            u.password = s(b, "password").toLowerCase();
            u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            store.users.put(u.userId, u);
            return ok(userDetail(u));
        });
        routes.put("/fsa/app/login/updatePassword.json", (b, uid) -> {
            Store.User u = store.userByPhone(s(b, "mobileNumber"));
            if (u == null) return fail("301", "该手机号未注册");
            if (s(b, "password").isEmpty()) return fail("1", "密码不能为空");
            u.password = s(b, "password").toLowerCase();
            return fail("0", "密码修改成功");
        });
        routes.put("/fsa/app/login/addMobileBinding.json", (b, uid) -> {
            Store.User u = user(uid), other = store.userByPhone(s(b, "mobileNumber"));
            if (u == null) return NOT_LOGGED_IN;
            if (s(b, "mobileNumber").isEmpty()) return fail("1", "手机号不能为空");
            if (other != null && other != u) return fail("105", "该手机号已注册");
            u.phone = s(b, "mobileNumber");
            if (!s(b, "password").isEmpty()) u.password = s(b, "password").toLowerCase();
            return fail("0", "绑定成功");
        });
        routes.put("/fsa/app/login/changePhone.json", (b, uid) -> {
            // binds the new mobileNumber in place of the user's phone
            Store.User u = user(uid), other = store.userByPhone(s(b, "mobileNumber"));
            if (u == null) return NOT_LOGGED_IN;
            if (other != null && other != u) return fail("105", "该手机号已注册");
            u.phone = s(b, "mobileNumber");
            return fail("0", "手机号修改成功");
        });
        routes.put("/store/order/addtradeorder", (b, uid) -> {
            JsonObject f = store.fonts.get(s(sm(b), "fontId"));
            if (f == null) return fail("404", "字体不存在");
            Store.Order o = new Store.Order();
            o.id = store.newId();
            o.userId = s(sm(b), "consumerId").isEmpty() ? uid : s(sm(b), "consumerId");
            o.fontId = s(f, "fontId");
            o.channel = num(sm(b), "channel", 0);
            store.orders.put(o.id, o);
            JsonObject r = ok();
            r.addProperty("url", baseUrl() + "pay?order=" + o.id);
            return r;
        });
        routes.put("/store/homepage/subject/getheaddetail", (b, uid) -> {
            JsonObject sub = store.subjects.get(s(sm(b), "subjectId"));
            return sub == null ? fail("404", "专题不存在") : ok(theme(sub));
        });
        routes.put("/store/homepage/subject/getfontlist", (b, uid) -> {
            JsonObject sub = store.subjects.get(s(sm(b), "subjectId"));
            return sub == null ? fail("404", "专题不存在") : fontList(fonts(strings(sub.getAsJsonArray("fontIds")), uid, false), b);
        });
        routes.put("/fsa/app/user/update_user_icorn.json", (b, uid) -> {
            Store.User u = user(uid);
            if (u == null) return NOT_LOGGED_IN;
            byte[] pic = upload(b);
            if (pic == null || pic.length == 0) return fail("1", "上传失败：没有收到图片");
            String name = "avatar_" + u.userId + "_" + store.newId();
            store.uploads.put(name, pic);
            u.showPicUrl = baseUrl() + "upload/" + name;
            return ok(GSON.toJsonTree(u.showPicUrl));
        });
        routes.put("/fsa/app/user/update_user_nick.json", (b, uid) -> {
            Store.User u = user(uid);
            if (u == null) return NOT_LOGGED_IN;
            if (s(b, "nick").trim().isEmpty()) return fail("1", "昵称不能为空");
            u.nick = s(b, "nick").trim();
            return fail("0", "修改成功");
        });
    }

    private JsonObject people(JsonObject b, String uid, boolean followed) {
        if (user(uid) == null) return NOT_LOGGED_IN;
        List<JsonObject> list = new ArrayList<>();
        for (String id : followed ? store.followedBy(uid) : store.fansOf(uid)) list.add(personal(id, uid));
        return ok(page(list, b));
    }

    /** UserFontListResponse: the page's fonts straight in responseData, hasNextPage beside it. */
    private JsonObject userFontList(List<JsonObject> fonts, JsonObject b, String uid) {
        JsonObject p = page(fonts, b), o = ok(p.get("list"));
        o.add("hasNextPage", p.get("hasNextPage"));
        o.addProperty("currentUserId", uid);
        return o;
    }

    // ---- pages and files ----

    private String mediaPage(String id) {
        Store.Media m = id == null ? null : store.media.get(id);
        if (m == null) return null;
        if (m.file != null) {
            // the uploaded page, its scripts inlined (the text the user wrote is set by rich_editor.js), under its title
            Matcher script = Pattern.compile("<script([^>]*) src=\"([^\"]+)\"></script>").matcher(new String(entry(m.file, "index.html"), StandardCharsets.UTF_8));
            StringBuffer html = new StringBuffer();
            while (script.find()) {
                byte[] js = entry(m.file, script.group(2));
                script.appendReplacement(html, Matcher.quoteReplacement(js == null ? script.group() : "<script" + script.group(1) + ">" + new String(js, StandardCharsets.UTF_8) + "</script>"));
            }
            script.appendTail(html);
            return html.toString()
                    .replaceFirst("<head>", Matcher.quoteReplacement("<head><base href=\"" + baseUrl() + "media/" + m.id + "/\"><title>" + esc(m.title) + "</title>"))
                    .replaceFirst("<body>", Matcher.quoteReplacement("<body><h1>" + esc(m.title) + "</h1>"));
        }
        Store.User u = store.users.get(m.userId);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(m.title) + "</title></head><body>"
                + "<h1>" + esc(m.title) + "</h1><p>" + esc(u == null ? "" : u.nick) + "</p>"
                + "<img src=\"" + esc(mediaItem(m, null).get("picUrl").getAsString()) + "\"/>"
                + "<p>" + m.likes + " likes, " + m.shareNum + " shares</p></body></html>";
    }

    /** A free font (or none of the catalogue), or a paid one with a paid order of it. */
    private boolean paidFor(String fontId, String orderId) {
        synchronized (store) {
            JsonObject f = store.fonts.get(fontId);
            Store.Order o = orderId == null ? null : store.orders.get(orderId);
            return f == null || f.get("price").getAsInt() <= 0 || o != null && o.paid && o.fontId.equals(fontId);
        }
    }

    /** The request's file field, Base64-decoded; null when absent or not Base64. */
    private static byte[] upload(JsonObject b) {
        try {
            return s(b, "file").isEmpty() ? null : Base64.getDecoder().decode(s(b, "file"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The zip's entry of that name, or null. */
    private static byte[] entry(byte[] zip, String name) {
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) if (e.getName().equals(name)) return z.readAllBytes();
        } catch (IOException e) {
            // not a zip
        }
        return null;
    }

    private String payPage(String orderId) {
        Store.Order o = orderId == null ? null : store.orders.get(orderId);
        if (o == null) return null;
        String link = "founder://" + "127.0.0.1:" + port() + "/closewebview?code=" + (o.paid ? "1" : "0")
                + "&message=" + URLEncoder.encode(o.paid ? "支付成功" : "未支付", StandardCharsets.UTF_8);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pay " + o.id + "</title>"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + esc(link) + "\"></head><body>"
                + "<p>Order " + o.id + " · font " + o.fontId + " · " + (o.paid ? "paid" : "unpaid") + "</p>"
                + "<a id=\"close\" href=\"" + esc(link) + "\">close</a>"
                + "<script>location.href=\"" + link + "\";</script></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A zip holding {@code <name>.ttf}, a copy of the machine's DejaVu Sans. */
    private static byte[] fontZip(String name) throws IOException {
        return zip(name + ".ttf", Files.readAllBytes(Paths.get(FONT_FILE)));
    }

    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(content);
            z.closeEntry();
        }
        return out.toByteArray();
    }

    /** A small solid image whose colour follows from its name. */
    private static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** DES/CBC/PKCS5Padding with the app's DesUtils key and IV, Base64 without line breaks. */
    static String des(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_KEY".getBytes(), "DES"), new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
