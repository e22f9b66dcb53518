// Stand-in for the app's API server: its in-memory state, seeded from stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

/** Users, fonts, media, follows, favourites, scores, messages, orders and feedback of one server run. */
class Store {
    static class User { String userId, userType, nick, phone, password, showPicUrl, openId, unionId; int pageView; }
    static class Media { String id, userId, title, mediaVersion, titleFontId, contentFontId, backPicUrl; byte[] file; int likes, shareNum; long createDate; Set<String> likedBy = new HashSet<>(); }
    static class Message { int id; String type, userId, target, mediaId, mediaTitle; long createDate; }
    static class Order { String id, userId, fontId; int channel; boolean paid; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, JsonObject> fonts = new LinkedHashMap<>();
    final Map<String, JsonObject> deletedFonts = new LinkedHashMap<>(); // taken off sale: only their detail answers (status "3")
    final Map<String, JsonObject> labels = new LinkedHashMap<>();
    final Map<String, JsonObject> subjects = new LinkedHashMap<>();
    final List<JsonObject> groups = new ArrayList<>(), banners = new ArrayList<>(), apps = new ArrayList<>(), series = new ArrayList<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final Set<String> follows = new LinkedHashSet<>();            // "follower>followed"
    final Map<String, Set<String>> favourites = new HashMap<>();  // userId -> fontIds
    final Map<String, Map<String, Integer>> scores = new HashMap<>(); // fontId -> userId -> score
    final Map<String, Set<String>> history = new HashMap<>();     // userId -> downloaded fontIds
    final Map<String, Integer> fontShares = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();          // file name -> uploaded bytes
    final AtomicInteger ids = new AtomicInteger(20000);

    Store() {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = new Gson().fromJson(e, User.class);
            users.put(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("labels")) labels.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("fonts")) fonts.put(str(e, "fontId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("deletedFonts")) deletedFonts.put(str(e, "fontId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("subjects")) subjects.put(str(e, "subId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("groups")) groups.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("apps")) apps.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("series")) series.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("media")) {
            Media m = new Gson().fromJson(e, Media.class);
            m.likedBy = new HashSet<>();
            media.put(m.id, m);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray a = e.getAsJsonArray();
            follows.add(a.get(0).getAsString() + ">" + a.get(1).getAsString());
        }
    }

    static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    String newId() { return String.valueOf(ids.incrementAndGet()); }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    boolean follows(String follower, String followed) { return follows.contains(follower + ">" + followed); }

    List<String> fansOf(String userId) {
        List<String> r = new ArrayList<>();
        for (String f : follows) if (f.endsWith(">" + userId)) r.add(f.substring(0, f.indexOf('>')));
        return r;
    }

    List<String> followedBy(String userId) {
        List<String> r = new ArrayList<>();
        for (String f : follows) if (f.startsWith(userId + ">")) r.add(f.substring(f.indexOf('>') + 1));
        return r;
    }

    void message(String type, String fromUser, String toUser, String mediaId) {
        if (toUser == null || toUser.equals(fromUser)) return;
        Message m = new Message();
        m.id = messages.size() + 1;
        m.type = type;
        m.userId = fromUser;
        m.target = toUser;
        m.mediaId = mediaId;
        m.mediaTitle = mediaId == null || !media.containsKey(mediaId) ? null : media.get(mediaId).title;
        m.createDate = System.currentTimeMillis();
        messages.add(m);
    }

    Set<String> favouritesOf(String userId) { return favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>()); }

    int collectors(String fontId) {
        int n = 0;
        for (Set<String> s : favourites.values()) if (s.contains(fontId)) n++;
        return n;
    }

    boolean bought(String userId, String fontId) { return paidOrder(userId, fontId) != null; }

    /** The id of the user's paid order of the font, or null. */
    String paidOrder(String userId, String fontId) {
        for (Order o : orders.values()) if (o.paid && o.fontId.equals(fontId) && o.userId != null && o.userId.equals(userId)) return o.id;
        return null;
    }
}
