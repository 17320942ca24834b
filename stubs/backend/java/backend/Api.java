// Stand-in for the app's HTTP backend: the endpoints, working on the seed data and in-memory state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One instance per server start: the seed plus what users did since. Not thread-safe on its own. */
final class Api {

    /** A wrong request: answered with status "0" and this message. */
    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String msg) {
            super(msg);
        }
    }

    private static final class Playlist {
        final String id, userId, name;
        final List<String> songs = new ArrayList<>();

        Playlist(String id, String userId, String name) {
            this.id = id;
            this.userId = userId;
            this.name = name;
        }
    }

    private final JsonObject seed;
    private final Map<String, JsonObject> genres = new LinkedHashMap<>();
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();

    private final Map<String, String> users = new LinkedHashMap<>();            // u_id -> gcm_id
    private final Map<String, Set<String>> favourites = new HashMap<>();        // u_id -> song ids
    private final Map<String, Set<String>> likes = new HashMap<>();             // song id -> u_ids
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private int lastPlaylistId = 0;
    final List<JsonObject> signUps = new ArrayList<>();
    final List<JsonObject> bookings = new ArrayList<>();

    Api(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("genres")) genres.put(str(e, "genres_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("albums")) albums.put(str(e, "album_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("songs")) songs.put(str(e, "song_id"), e.getAsJsonObject());
    }

    /** Answers endpoint X (the part after /api/), or null when there is no such endpoint. */
    Map<String, Object> handle(String endpoint, JsonObject in) {
        try {
            return call(endpoint, in);
        } catch (Bad e) {
            return reply("0", e.getMessage(), null);
        }
    }

    private Map<String, Object> call(String endpoint, JsonObject in) {
        switch (endpoint) {
            case "User/new_user": {
                String uid = req(in, "u_id"), gcm = req(in, "gcm_id");
                boolean known = users.containsKey(uid);
                users.put(uid, gcm);
                return ok(known ? "User already registered" : "User registered", list(map("gcm_id", gcm)));
            }
            case "User/add_to_favourite": {
                String uid = req(in, "u_id"), sid = song(in);
                if (!favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(sid))
                    throw new Bad("This song is already in your favourites");
                return ok("Song added to your favourites", null);
            }
            case "User/remove_from_favourite": {
                String uid = req(in, "u_id"), sid = song(in);
                if (!favourites.getOrDefault(uid, new HashSet<>()).remove(sid))
                    throw new Bad("This song is not in your favourites");
                return ok("Song removed from your favourites", null);
            }
            case "User/get_favourite": {
                String uid = req(in, "u_id");
                return songRows(favourites.getOrDefault(uid, new HashSet<>()), uid, false);
            }
            case "Googleads": {
                String key = opt(seed, "android_key");
                Map<String, Object> r = key.isEmpty() ? reply("0", "No ad key", null) : ok("Ad key", null);
                if (!key.isEmpty()) r.put("android_key", key);
                return r;
            }
            case "Pages/slider_images":
                return ok("Slider images", images("slider_images"));
            case "Gallery/get_all_images":
                return ok("Gallery images", images("gallery_images"));
            case "Pages/biography": {
                JsonObject b = seed.getAsJsonObject("biography");
                return ok("Biography", list(map("name", opt(b, "name"), "image", opt(b, "image"),
                        "description", opt(b, "description"))));
            }
            case "Pages/social_link":
            case "Pages/video":
            case "Pages/web":
            case "Pages/support":
                return ok("Links", seed.getAsJsonObject("pages").getAsJsonArray(endpoint.substring(6)));
            case "Song/get_all_song": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject s : songs.values()) rows.add(plainSong(s));
                return ok("All songs", rows);
            }
            case "Song/new_release": {
                List<String> ids = new ArrayList<>(songs.keySet());
                ids.sort((a, b) -> Long.compare(num(b), num(a)));
                return songRows(ids, opt(in, "u_id"), false);
            }
            case "Song/featuring_djs": {
                Map<String, Map<String, Object>> artists = new LinkedHashMap<>();
                for (JsonObject s : songs.values()) {
                    Map<String, Object> a = artists.computeIfAbsent(opt(s, "artists_name"), name ->
                            map("id", String.valueOf(artists.size() + 1), "name", name, "image", opt(s, "image"), "count", "0"));
                    a.put("count", String.valueOf(Integer.parseInt((String) a.get("count")) + 1));
                }
                return ok("Featuring DJs", new ArrayList<>(artists.values()));
            }
            case "Song/likes": {
                String uid = req(in, "u_id"), sid = song(in), st = req(in, "status_id");
                Set<String> who = likes.computeIfAbsent(sid, k -> new HashSet<>());
                if (st.equals("1")) who.add(uid);
                else if (st.equals("0")) who.remove(uid);
                else throw new Bad("status_id must be 1 (like) or 0 (unlike)");
                Map<String, Object> r = ok(st.equals("1") ? "Song liked" : "Song unliked", null);
                r.put("data", map("like_status", likeStatus(sid, uid), "totle_like", String.valueOf(who.size())));
                return r;
            }
            case "Song/get_comment": {
                String sid = song(in);
                return ok("Comments", comments.getOrDefault(sid, new ArrayList<>()));
            }
            case "Song/add_comment": {
                String uid = req(in, "u_id"), sid = song(in), text = req(in, "comment");
                String name = "User " + (uid.length() > 6 ? uid.substring(0, 6) : uid);
                comments.computeIfAbsent(sid, k -> new ArrayList<>()).add(map("user_name", name, "comment", text));
                return ok("Comment added", null);
            }
            case "Test/demo": {
                List<Map<String, Object>> pages = new ArrayList<>();
                List<JsonObject> all = new ArrayList<>(genres.values());
                for (int p = 0; p < all.size(); p += 7) {
                    Map<String, Object> page = new LinkedHashMap<>();
                    for (int k = 1; k <= 7; k++) {
                        JsonObject g = p + k - 1 < all.size() ? all.get(p + k - 1) : new JsonObject();
                        page.put("img" + k, opt(g, "image"));
                        page.put("name" + k, opt(g, "genres_name"));
                        page.put("id" + k, opt(g, "genres_id"));
                    }
                    pages.add(page);
                }
                return ok("Genres", pages);
            }
            case "Genres/count_generes": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject g : genres.values()) {
                    rows.add(map("genres_id", opt(g, "genres_id"), "genres_name", opt(g, "genres_name"),
                            "image", opt(g, "image"), "total_genres", String.valueOf(songsWhere("genres_id", opt(g, "genres_id")).size())));
                }
                return ok("Genres", rows);
            }
            case "Genres/select_geners":
                return songRows(songsWhere("genres_id", genre(in)), opt(in, "u_id"), false);
            case "Genres/demo": {
                String gid = genre(in);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject a : albums.values())
                    if (opt(a, "genres_id").equals(gid)) rows.add(map("album_id", opt(a, "album_id"), "album_name", opt(a, "album_name")));
                return ok("Albums", rows);
            }
            case "Genres/geners_album_song": {
                String gid = genre(in), aid = req(in, "album_id");
                JsonObject album = albums.get(aid);
                if (album == null) throw new Bad("Unknown album id " + aid);
                if (!opt(album, "genres_id").equals(gid)) throw new Bad("Album " + aid + " is not in genre " + gid);
                return songRows(songsWhere("album_id", aid), opt(in, "u_id"), false);
            }
            case "Playlist/get_playlist": {
                String uid = req(in, "u_id");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Playlist p : playlists.values())
                    if (p.userId.equals(uid))
                        rows.add(map("playlist_id", p.id, "playlist_name", p.name, "total_count", String.valueOf(p.songs.size())));
                Map<String, Object> r = ok("Playlists", rows);
                r.put("banner_image", opt(seed, "playlist_banner_image"));
                return r;
            }
            case "Playlist/create_playlist": {
                String uid = req(in, "u_id");
                String name = opt(in, "playlist_name");
                if (name.isEmpty()) throw new Bad("Please enter a playlist name");
                for (Playlist p : playlists.values())
                    if (p.userId.equals(uid) && p.name.equalsIgnoreCase(name))
                        throw new Bad("You already have a playlist named " + name);
                String id = String.valueOf(++lastPlaylistId);
                playlists.put(id, new Playlist(id, uid, name));
                return ok("Playlist created", null);
            }
            case "Playlist/add_new_song": {
                req(in, "u_id");
                String sid = song(in);
                Playlist p = playlist(in);
                if (p.songs.contains(sid)) throw new Bad("This song is already in " + p.name);
                p.songs.add(sid);
                return ok("Song added to " + p.name, null);
            }
            case "Playlist/get_songs_by_playlist":
                return songRows(playlist(in).songs, opt(in, "u_id"), true);
            case "Playlist/delete_playlist":
                playlists.remove(playlist(in).id);
                return ok("Playlist deleted", null);
            case "Playlist/delete_playlist_song": {
                String sid = song(in);
                Playlist p = playlist(in);
                if (!p.songs.remove(sid)) throw new Bad("This song is not in " + p.name);
                return ok("Song removed from " + p.name, null);
            }
            case "Notification_ios":
                if (!in.has("fcm_id")) throw new Bad("fcm_id is required");
                return ok("Messages", seed.getAsJsonArray("inbox"));
            case "Events/get_events":
                return ok("Events", seed.getAsJsonArray("events"));
            case "Contact_us": {
                JsonObject s = form(in, "name", "email", "birthday", "comment");
                signUps.add(s);
                System.out.println("[backend] VIP sign-up #" + signUps.size() + ": " + s);
                return ok("Thank you for signing up, " + opt(s, "name") + "!", null);
            }
            case "Booking/add_booking": {
                JsonObject b = form(in, "name", "email", "date", "time", "comment");
                b.addProperty("u_id", opt(in, "u_id"));
                bookings.add(b);
                System.out.println("[backend] Booking #" + bookings.size() + ": " + b);
                return ok("Your booking request has been sent", null);
            }
            default:
                return null;
        }
    }

    // ---- song rows ----

    private Map<String, Object> songRows(Iterable<String> ids, String uid, boolean intLikes) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> row = plainSong(songs.get(id));
            int count = likes.getOrDefault(id, new HashSet<>()).size();
            row.put("like_status", likeStatus(id, uid));
            row.put("totle_like", intLikes ? (Object) count : String.valueOf(count));
            rows.add(row);
        }
        return ok(rows.size() == 1 ? "1 song" : rows.size() + " songs", rows);
    }

    private static Map<String, Object> plainSong(JsonObject s) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"song_id", "song_name", "song_url", "song_time", "image", "genres_id", "album_id", "artists_name"})
            row.put(k, opt(s, k));
        return row;
    }

    private String likeStatus(String songId, String uid) {
        return likes.getOrDefault(songId, new HashSet<>()).contains(uid) ? "1" : "0";
    }

    private List<String> songsWhere(String key, String value) {
        List<String> ids = new ArrayList<>();
        for (JsonObject s : songs.values()) if (opt(s, key).equals(value)) ids.add(opt(s, "song_id"));
        return ids;
    }

    // ---- input checks ----

    private String song(JsonObject in) {
        String id = req(in, "s_id");
        if (!songs.containsKey(id)) throw new Bad("Unknown song id " + id);
        return id;
    }

    private String genre(JsonObject in) {
        String id = req(in, "genres_id");
        if (!genres.containsKey(id)) throw new Bad("Unknown genre id " + id);
        return id;
    }

    private Playlist playlist(JsonObject in) {
        String id = req(in, "playlist_id");
        Playlist p = playlists.get(id);
        if (p == null) throw new Bad("Unknown playlist id " + id);
        return p;
    }

    /** The named fields of a form; all but "birthday" must be filled in, and email must look like one. */
    private static JsonObject form(JsonObject in, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, k.equals("birthday") ? opt(in, k) : req(in, k));
        if (!opt(out, "email").contains("@")) throw new Bad("Please enter a valid email address");
        return out;
    }

    private static String req(JsonObject in, String key) {
        String v = opt(in, key);
        if (v.isEmpty()) throw new Bad(key + " is required");
        return v;
    }

    /** The trimmed text of a field, "" when absent or null. */
    static String opt(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String str(JsonElement o, String key) {
        return opt(o.getAsJsonObject(), key);
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- replies ----

    private List<Map<String, Object>> images(String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) rows.add(map("image", e.getAsString()));
        return rows;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply("1", msg, data);
    }

    private static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object i : items) l.add(i);
        return l;
    }
}
