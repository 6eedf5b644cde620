// The backend replacement (a stand-in for the app's server, written from the app's calls): the
// endpoints. Plain resources go through one generic handler (list/get/create/update/delete on the
// row store); sign-in, tokens, codes, STS, uploads, orders, wallet and the game have their own.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static server.Db.num;
import static server.Db.str;
import static server.DouPaiServer.Fail;
import static server.DouPaiServer.Req;
import static server.DouPaiServer.data;

class Api {
    /** Resources the generic handler serves (also under "my/", scoped to the caller's rows). */
    private static final Set<String> TABLES = new HashSet<>(Arrays.asList("users", "stories", "story_sets",
            "videos", "follows", "likes", "comments", "dislikes", "blocks", "subscriptions", "ranks", "messages",
            "signs", "topups", "prices", "versions", "albums", "case_halls", "case_targets", "case_target_infos",
            "case_items", "flies", "reads", "orders", "withdrawals", "recharges", "shares"));
    /** Rows listed only under "my/" (the caller's own). */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("orders", "withdrawals", "recharges",
            "signs", "flies", "reads", "messages", "shares", "blocks", "dislikes", "subscriptions"));
    /** A caller has at most one row per value of this field; DELETE {table}/{value} removes it. */
    private static final Map<String, String> UNIQUE = new HashMap<>();
    /** What a month's subscription costs (the app's dialog: "花费100金币订阅一个月"). */
    private static final long SUBSCRIPTION_GOLD = 100;
    /** Fields every row of the table has (so no answer carries null where the app reads text). */
    private static final Map<String, Object[]> DEFAULTS = new HashMap<>();

    static {
        UNIQUE.put("likes", "story_id");
        UNIQUE.put("follows", "follow_user_id");
        UNIQUE.put("blocks", "black_user_id");
        UNIQUE.put("dislikes", "story_id");
        UNIQUE.put("subscriptions", "be_user_id");
        DEFAULTS.put("users", new Object[]{"status", 2L, "type", 1L, "nickname", "", "gender", 0L, "birthday", "",
                "city", "", "province", "", "signature", "", "avatar", "", "mobile", "", "mail", "", "qq", "",
                "wx_openid", "", "qq_openid", "", "gold", 0L, "integral", 0L, "profit", 0L, "logined_counts", 0L,
                "logined_method", 0L, "register_method", 0L});
        DEFAULTS.put("stories", new Object[]{"status", 1L, "type", 1L, "title", "", "explain", "", "remark", "",
                "cover", "", "recommend", 0L, "first_video_id", 0L, "story_set_id", 0L, "story_pid", 0L,
                "story_album_id", 0L, "structure", new ArrayList<>()});
        DEFAULTS.put("story_sets", new Object[]{"status", 1L, "type", 1L, "title", "", "explain", "", "cover", "",
                "first_story_id", 0L});
        DEFAULTS.put("videos", new Object[]{"status", 2L, "show", 2L, "type", 1L, "title", "", "explain", "",
                "price", 0L, "story_id", 0L, "story_set_id", 0L, "video_pid", 0L, "video_jump_id", 0L,
                "video_back_id", 0L, "outcome_type", 1L, "examine", 1L, "video_id", "", "video_url", "",
                "video_cover", ""});
        DEFAULTS.put("comments", new Object[]{"type", 1L, "content", "", "reply_user_id", 0L});
        DEFAULTS.put("albums", new Object[]{"status", 2L, "title", "", "explain", "", "description", "",
                "cover", "", "free_chapter", 0L, "subscribe", 1L, "has_new", 2L, "ready_video_id", 0L,
                "main_vid", 0L, "back_vid", 0L, "chance", 3L, "price", 100L});
    }

    private final DouPaiServer s;
    private final Db db;

    Api(DouPaiServer s) {
        this.s = s;
        this.db = s.db;
        for (String t : DEFAULTS.keySet()) {
            for (Map<String, Object> row : db.table(t).values()) {
                defaults(t, row);
            }
        }
        for (Map<String, Object> v : db.table("videos").values()) {
            v.putIfAbsent("story_user_id", v.get("user_id"));
        }
        for (Map<String, Object> u : db.table("users").values()) {
            u.putIfAbsent("table_id", u.get("id"));
        }
    }

    private static void defaults(String t, Map<String, Object> row) {
        Object[] d = DEFAULTS.get(t);
        for (int i = 0; d != null && i < d.length; i += 2) {
            row.putIfAbsent((String) d[i], d[i + 1] instanceof ArrayList ? new ArrayList<>() : d[i + 1]);
        }
    }

    Object route(Req r) {
        String[] g = r.seg;
        String one = g.length > 1 ? g[1] : null;
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        switch (g[0]) {
            case "files":
                byte[] f = one == null ? null : db.files.get(one);
                if (f == null) {
                    throw new Fail(404, "文件不存在");
                }
                return f;
            case "vod":
                return vod(r, one);
            case "wx":
                return wx(r);
            case "auth":
                if ("codes".equals(one) && post) {
                    return sendCode(r);
                } else if ("login".equals(one) && r.method.equals("PUT")) {
                    return login(r);
                } else if ("refresh".equals(one) && r.method.equals("PUT")) {
                    return refresh(r);
                } else if ("sts".equals(one) && get) {
                    return sts();
                }
                break;
            case "me":
                return me(r);
            case "images":
                if (post) {
                    return image(r);
                }
                break;
            case "wallet":
                Map<String, Object> u = viewer(r);
                return data(pick(u, "gold", "profit", "integral"));
            case "orders":
                if (post) {
                    return order(r);
                }
                break;
            case "recharges":
                if (post) {
                    return recharge(r);
                }
                break;
            case "withdrawals":
                if (post) {
                    return withdraw(r);
                }
                break;
            case "subscriptions":
                if (post) {
                    return subscribe(r);
                }
                break;
            case "saves":
                return save(r, one);
            case "shares":
                if (post) {
                    return data(db.insert("shares", row("user_id", viewer(r).get("id"), "date", Db.today())));
                } else if ("today".equals(one)) {
                    return data(db.latest("shares", "user_id", viewer(r).get("id"), "date", Db.today()));
                }
                break;
            case "case_plays":
                return play(r, one);
            case "play_chances":
                return chances(r);
            case "case_keys":
                return keys(r, one);
            case "case_target_info_views":
                return view(r, "case_target_infos", "case_target_info_id");
            case "case_item_views":
                return view(r, "case_items", "case_item_id");
            case "users":
                if (post && one == null) {
                    return register(r);
                }
                if (get && g.length == 3 && g[2].equals("count")) {
                    return data(counts(num(one)));
                }
                break;
            case "my":
                if (post && "signs".equals(one)) {
                    return sign(r);
                } else if (post && "flies".equals(one)) {
                    return fly(r);
                }
                break;
            default:
        }
        return rest(r);
    }

    // ---- caller

    private Map<String, Object> viewerOrNull(Req r) {
        Map<String, Object> t = db.latest("tokens", "access_token", r.token);
        if (r.token.isEmpty() || t == null || num(t.get("expires_at")) < System.currentTimeMillis()) {
            return null;
        }
        return db.get("users", t.get("user_id"));
    }

    private Map<String, Object> viewer(Req r) {
        Map<String, Object> v = viewerOrNull(r);
        if (v == null) {
            throw new Fail(401, DouPaiServer.NO_TOKEN);
        }
        return v;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
    }

    private static String need(Req r, String key) {
        String v = r.q.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(422, key + "不能为空");
        }
        return v;
    }

    private Map<String, Object> found(String table, Object id) {
        Map<String, Object> row = db.get(table, id);
        if (row == null) {
            throw new Fail(404, "未找到");
        }
        return row;
    }

    // ---- generic resources

    private Object rest(Req r) {
        boolean my = r.seg[0].equals("my");
        int o = my ? 1 : 0;
        String t = r.seg.length > o ? r.seg[o] : "";
        String id = r.seg.length > o + 1 ? r.seg[o + 1] : null;
        if (!TABLES.contains(t) || r.seg.length > o + 2 || (PRIVATE.contains(t) && !my && r.method.equals("GET"))) {
            throw new Fail(404, "Not Found");
        }
        Map<String, Object> v = viewerOrNull(r);
        if (v == null && (my || t.equals("videos") || !r.method.equals("GET"))) {
            throw new Fail(401, DouPaiServer.NO_TOKEN);
        }
        switch (r.method) {
            case "GET":
                if ("latest".equals(id)) {
                    List<Map<String, Object>> rows = list(t, r, v, my);
                    return data(rows.isEmpty() ? null : rows.get(rows.size() - 1));
                }
                if (id != null) {
                    Map<String, Object> d = decorate(t, found(t, id), v);
                    include(t, d, includes(r), 0, v);
                    return data(d);
                }
                Map<String, Object> out = Db.page(list(t, r, v, my), r.q);
                for (Object d : (List<?>) out.get("data")) {
                    include(t, cast(d), includes(r), 0, v);
                }
                return out;
            case "POST":
                return create(t, r, v);
            case "PUT":
                return update(t, id, r, v);
            case "DELETE":
                String key = UNIQUE.get(t);
                Map<String, Object> row = key != null ? db.latest(t, "user_id", v.get("id"), key, id) : db.get(t, id);
                if (row == null) {
                    throw new Fail(404, "未找到");
                }
                owner(row, v);
                db.table(t).remove(num(row.get("id")));
                return data(null);
            default:
                throw new Fail(405, "Method Not Allowed");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static void owner(Map<String, Object> row, Map<String, Object> v) {
        if (num(row.get("user_id")) != num(v.get("id"))) {
            throw new Fail(403, "无权操作");
        }
    }

    /** The table's rows the caller may see, decorated, filtered by _where and the _extend/by_* words. */
    private List<Map<String, Object>> list(String t, Req r, Map<String, Object> v, boolean my) {
        String where = r.q.get("_where");
        boolean published = (t.equals("stories") || t.equals("story_sets")) && !my
                && (where == null || !where.contains("status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.table(t).values()) {
            if (my && num(row.get("user_id")) != num(v.get("id"))) {
                continue;
            }
            Map<String, Object> d = decorate(t, row, v);
            if ((!published || num(d.get("status")) == 2) && Db.where(d, where) && extend(t, d, r, v)) {
                rows.add(d);
            }
        }
        return rows;
    }

    /** Story filters: _extend by_filter/by_follow/by_collect and by_collect_from_user, by_order_count_from_user. */
    private boolean extend(String t, Map<String, Object> d, Req r, Map<String, Object> v) {
        if (!t.equals("stories")) {
            return true;
        }
        Object me = v == null ? -1L : v.get("id");
        List<String> ext = Arrays.asList(r.q.getOrDefault("_extend", "").split(","));
        boolean ok = true;
        if (ext.contains("by_filter")) {
            ok = !db.has("dislikes", "user_id", me, "story_id", d.get("id"))
                    && !db.has("blocks", "user_id", me, "black_user_id", d.get("user_id"));
        }
        if (ext.contains("by_follow")) {
            ok &= db.has("follows", "user_id", me, "follow_user_id", d.get("user_id"));
        }
        if (ext.contains("by_collect")) {
            ok &= db.has("likes", "user_id", me, "story_id", d.get("id"));
        }
        if (r.q.containsKey("by_collect_from_user")) {
            ok &= db.has("likes", "user_id", r.q.get("by_collect_from_user"), "story_id", d.get("id"));
        }
        if (r.q.containsKey("by_order_count_from_user")) {
            ok &= db.has("orders", "user_id", r.q.get("by_order_count_from_user"), "story_id", d.get("id"));
        }
        return ok;
    }

    private Object create(String t, Req r, Map<String, Object> v) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                row.put(e.getKey(), e.getKey().equals("structure") ? structure(e.getValue()) : Db.value(e.getValue()));
            }
        }
        row.put("user_id", v.get("id"));
        defaults(t, row);
        String key = UNIQUE.get(t);
        if (key != null && db.has(t, "user_id", v.get("id"), key, row.get(key))) {
            throw new Fail(422, "已存在");
        }
        if (t.equals("follows") && num(row.get("follow_user_id")) == num(v.get("id"))) {
            throw new Fail(422, "不能关注自己");
        }
        if (t.equals("videos")) {
            row.putIfAbsent("story_user_id", v.get("id"));
            Map<String, Object> vod = db.latest("vods", "video_id", row.get("video_id"));
            if (vod != null) {
                row.put("video_url", vod.get("video_url"));
            }
        }
        db.insert(t, row);
        String who = str(v.get("nickname"));
        if (t.equals("follows")) {
            notify(v, row.get("follow_user_id"), "新的关注", who + "关注了你");
        } else if (t.equals("likes") || t.equals("comments")) {
            Map<String, Object> story = db.get("stories", row.get("story_id"));
            if (story != null) {
                notify(v, story.get("user_id"), t.equals("likes") ? "新的点赞" : "新的评论",
                        who + (t.equals("likes") ? "赞了你的剧情《" + story.get("title") + "》" : "评论了你的剧情: " + row.get("content")));
            }
        }
        return data(decorate(t, row, v));
    }

    private Object structure(String json) {
        try {
            return db.norm(DouPaiServer.GSON.fromJson(json, List.class));
        } catch (RuntimeException e) {
            throw new Fail(422, "structure格式不正确");
        }
    }

    private void notify(Map<String, Object> from, Object to, String title, String content) {
        if (num(to) != num(from.get("id"))) {
            db.insert("messages", row("user_id", to, "from_user_id", from.get("id"), "title", title, "content", content));
        }
    }

    /** Updates the caller's row; a story or story set becomes published (status 2). */
    private Object update(String t, String id, Req r, Map<String, Object> v) {
        Map<String, Object> row = found(t, id);
        owner(row, v);
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("id") && !e.getKey().equals("user_id")) {
                row.put(e.getKey(), e.getKey().equals("structure") ? structure(e.getValue()) : Db.value(e.getValue()));
            }
        }
        if ((t.equals("stories") || t.equals("story_sets")) && !r.q.containsKey("status")) {
            row.put("status", 2L);
        }
        row.put("updated_at", Db.now());
        return data(decorate(t, row, v));
    }

    // ---- per-viewer fields and relations

    private long flag(Map<String, Object> v, String table, String key, Object value) {
        return v != null && db.has(table, "user_id", v.get("id"), key, value) ? 2L : 1L;
    }

    /** A subscription lasts one month from its creation. */
    private boolean subscribed(Map<String, Object> v, Object author) {
        Map<String, Object> sub = v == null ? null : db.latest("subscriptions", "user_id", v.get("id"), "be_user_id", author);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        return sub != null && str(sub.get("created_at")).compareTo(Db.format("yyyy-MM-dd HH:mm:ss", monthAgo.getTime())) > 0;
    }

    private String cover(String cover, Object videoId) {
        Map<String, Object> video = db.get("videos", videoId);
        return !cover.isEmpty() ? cover : video != null && !str(video.get("video_cover")).isEmpty()
                ? str(video.get("video_cover")) : s.base + "files/cover.png";
    }

    /** A copy of the row with the fields computed for this caller (v may be null). */
    private Map<String, Object> decorate(String t, Map<String, Object> row, Map<String, Object> v) {
        Map<String, Object> d = new LinkedHashMap<>(row);
        Object id = row.get("id");
        switch (t) {
            case "users":
                d.put("avatar_private_url", str(row.get("avatar")).isEmpty() ? s.base + "files/avatar.png" : row.get("avatar"));
                d.put("you_had_follow_user", flag(v, "follows", "follow_user_id", id));
                d.put("you_had_subscribe_user", subscribed(v, id) ? 2L : 1L);
                break;
            case "stories":
                d.put("like", (long) db.find("likes", "story_id", id).size());
                d.put("your_followed", flag(v, "follows", "follow_user_id", row.get("user_id")));
                d.put("your_collected", flag(v, "likes", "story_id", id));
                d.put("your_ordered", flag(v, "orders", "story_id", id));
                d.put("your_readed", flag(v, "reads", "story_id", id));
                d.put("cover_private_url", cover(str(row.get("cover")), row.get("first_video_id")));
                break;
            case "story_sets":
                d.put("your_followed", flag(v, "follows", "follow_user_id", row.get("user_id")));
                d.put("your_collected", flag(v, "likes", "story_id", row.get("first_story_id")));
                Map<String, Object> first = db.get("stories", row.get("first_story_id"));
                d.put("cover_private_url", cover(str(row.get("cover")), first == null ? 0 : first.get("first_video_id")));
                break;
            case "albums":
                d.put("child_count", (long) db.find("stories", "story_album_id", id).size());
                d.put("you_had_subscribe_user", subscribed(v, row.get("user_id")) ? 2L : 1L);
                d.put("cover_private_url", cover(str(row.get("cover")), row.get("main_vid")));
                break;
            case "follows":
                d.put("you_had_follow_user", flag(v, "follows", "follow_user_id", row.get("follow_user_id")));
                d.put("you_had_user", flag(v, "follows", "follow_user_id", row.get("user_id")));
                break;
            case "videos":
                // A priced video stays locked ("no_order") until the caller has bought it.
                if (num(row.get("price")) > 0 && (v == null || (num(v.get("id")) != num(row.get("story_user_id"))
                        && !db.has("orders", "user_id", v.get("id"), "video_id", id)))) {
                    d.put("video_id", "no_order");
                    d.put("video_url", "");
                }
                break;
            case "case_target_infos":
            case "case_items":
                Map<String, Object> p = v == null ? null : running(v, row.get("case_story_id"));
                boolean seen = p != null && db.has("views", "play_id", p.get("id"),
                        t.equals("case_items") ? "case_item_id" : "case_target_info_id", id);
                d.put("been_choice", seen ? 2L : 1L);
                break;
            default:
        }
        return d;
    }

    private static List<String> includes(Req r) {
        List<String> l = new ArrayList<>();
        for (String n : r.q.getOrDefault("_include", "").split(",")) {
            if (!n.trim().isEmpty()) {
                l.add(n.trim());
            }
        }
        return l;
    }

    /**
     * Embeds the asked relations: user counts/account/role, story_count, and the rows a field
     * "{name}_id" (or "main_vid"/"back_vid"/"answer_vid" for the *_video names) points at. The
     * same names apply again inside embedded rows, three levels deep.
     */
    private void include(String t, Map<String, Object> d, List<String> names, int depth, Map<String, Object> v) {
        for (String n : names) {
            if (t.equals("users") && n.equals("count")) {
                d.put(n, counts(num(d.get("id"))));
            } else if (t.equals("users") && n.equals("account")) {
                d.put(n, pick(d, "gold", "integral", "profit"));
            } else if (t.equals("users") && n.equals("role")) {
                d.put(n, row("admin_role", num(d.get("type")) == 9 ? "admin" : ""));
            } else if (t.equals("stories") && n.equals("story_count")) {
                d.put(n, row("like", (long) db.find("likes", "story_id", d.get("id")).size(),
                        "comment", (long) db.find("comments", "story_id", d.get("id")).size()));
            } else {
                String fk = n.endsWith("_video") && d.containsKey(n.replace("_video", "_vid"))
                        ? n.replace("_video", "_vid") : n + "_id";
                String target = n.contains("video") ? "videos" : n.contains("user") ? "users"
                        : n.contains("story") ? "stories" : null;
                if (target == null || !d.containsKey(fk)) {
                    continue;
                }
                Map<String, Object> row = db.get(target, d.get(fk));
                Map<String, Object> e = row == null ? null : decorate(target, row, v);
                if (e != null && depth < 3) {
                    include(target, e, names, depth + 1, v);
                }
                d.put(n, e);
            }
        }
    }

    private Map<String, Object> counts(long user) {
        long like = 0;
        for (Map<String, Object> l : db.table("likes").values()) {
            Map<String, Object> story = db.get("stories", l.get("story_id"));
            like += story != null && num(story.get("user_id")) == user ? 1 : 0;
        }
        return row("like", like, "go_follow", (long) db.find("follows", "user_id", user).size(),
                "be_follow", (long) db.find("follows", "follow_user_id", user).size());
    }

    // ---- sign-in, tokens, codes, STS

    private void checkClient(Req r) {
        if (!str(db.config.get("client_id")).equals(r.q.get("client_id"))
                || !str(db.config.get("client_secret")).equals(r.q.get("client_secret"))) {
            throw new Fail(401, "The client credentials are invalid.");
        }
    }

    private Object sendCode(Req r) {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(422, "手机号格式不正确");
        }
        String code = String.valueOf(s.digits());
        s.codes.put(mobile, code);
        s.codeExpiry.put(mobile, System.currentTimeMillis() + num(db.config.get("code_seconds")) * 1000);
        System.out.println("[DouPaiServer] SMS code for " + mobile + ": " + code);
        return data(row("mobile", mobile, "expires_in", num(db.config.get("code_seconds"))));
    }

    private void checkCode(Req r) {
        String mobile = need(r, "mobile");
        Long until = s.codeExpiry.get(mobile);
        if (until == null || until < System.currentTimeMillis() || !s.codes.get(mobile).equals(r.q.get("mobile_code"))) {
            throw new Fail(422, "验证码错误或已过期");
        }
    }

    private Object register(Req r) {
        String method = r.q.getOrDefault("register_method", "3");
        String key = method.equals("4") ? "wx_openid" : method.equals("5") ? "qq_openid" : "mobile";
        String value = need(r, key);
        if (key.equals("mobile")) {
            checkCode(r);
        }
        if (db.has("users", key, value)) {
            throw new Fail(422, "用户重复");
        }
        Map<String, Object> u = row(key, value, "register_method", Db.value(method));
        for (String k : new String[]{"nickname", "avatar", "gender"}) {
            if (r.q.containsKey(k)) {
                u.put(k, Db.value(r.q.get(k)));
            }
        }
        defaults("users", u);
        db.insert("users", u);
        u.put("table_id", u.get("id"));
        return data(decorate("users", u, null));
    }

    private Map<String, Object> issue(Object userId) {
        long seconds = num(db.config.get("token_seconds"));
        Map<String, Object> t = db.insert("tokens", row("user_id", userId, "access_token", s.hex(20),
                "refresh_token", s.hex(20), "expires_at", System.currentTimeMillis() + seconds * 1000));
        return row("access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"),
                "token_type", "Bearer", "expires_in", seconds);
    }

    private Object login(Req r) {
        checkClient(r);
        String grant = r.q.getOrDefault("grant_type", "");
        Map<String, Object> u;
        if (grant.equals("passcode")) {
            checkCode(r);
            u = db.latest("users", "mobile", r.q.get("mobile"));
        } else if (grant.equals("openid")) {
            String key = r.q.containsKey("wx_openid") ? "wx_openid" : "qq_openid";
            u = db.latest("users", key, need(r, key));
        } else {
            throw new Fail(400, "grant_type is invalid.");
        }
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        if (grant.equals("passcode")) {
            s.codeExpiry.remove(r.q.get("mobile"));
        }
        u.put("logined_counts", num(u.get("logined_counts")) + 1);
        u.put("logined_method", Db.value(r.q.getOrDefault("logined_method", "3")));
        u.put("logined_at", Db.now());
        Map<String, Object> d = decorate("users", u, u);
        include("users", d, Arrays.asList("count"), 0, u);
        d.put("oauth", issue(u.get("id")));
        return data(d);
    }

    private Object refresh(Req r) {
        checkClient(r);
        Map<String, Object> t = db.latest("tokens", "refresh_token", r.q.getOrDefault("refresh_token", ""));
        if (t == null || r.q.getOrDefault("refresh_token", "").isEmpty()) {
            throw new Fail(401, "The refresh token is invalid.");
        }
        // The old tokens stay valid: requests built with them, and refreshes sent at once, succeed.
        return data(row("oauth", issue(t.get("user_id"))));
    }

    private Object sts() {
        long until = System.currentTimeMillis() + num(db.config.get("sts_seconds")) * 1000;
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> c = row("AccessKeyId", "STS." + s.hex(8), "AccessKeySecret", s.hex(16),
                "SecurityToken", s.hex(32), "Expiration", utc.format(new Date(until)),
                "BeiJinExpiration", Db.format("yyyy-MM-dd HH:mm:ss", new Date(until)));
        db.insert("sts", new LinkedHashMap<>(c)).put("expires_at", until);
        return data(c);
    }

    // ---- uploads: the VOD upload replacement's contract, HOME_IMAGE, the WeChat stand-in

    private Object vod(Req r, String what) {
        Map<String, Object> c = db.latest("sts", "AccessKeyId", r.headers.get("X-Access-Key-Id"),
                "SecurityToken", r.headers.get("X-Security-Token"));
        if (!r.method.equals("POST")) {
            throw new Fail(405, "Method Not Allowed");
        }
        if (c == null || num(c.get("expires_at")) < System.currentTimeMillis()) {
            throw new Fail(403, "STS凭证无效或已过期");
        }
        if ("image".equals(what)) {
            return row("url", s.saveFile(r.body, ".jpg").replace(s.base, s.httpsBase));
        } else if ("video".equals(what)) {
            Map<String, Object> v = db.insert("vods", row("video_id", "vod" + s.hex(12),
                    "video_url", s.saveFile(r.body, ".mp4"), "title", r.q.getOrDefault("title", ""),
                    "desc", r.q.getOrDefault("desc", ""), "cover", r.q.getOrDefault("cover", "")));
            return pick(v, "video_id", "video_url");
        }
        throw new Fail(404, "Not Found");
    }

    private Object image(Req r) {
        viewer(r);
        String b64 = need(r, "base_64_data");
        String ext = b64.startsWith("data:image/png") ? ".png" : ".jpg";
        return data(row("uri", s.saveFile(DouPaiServer.decodeBase64(b64.substring(b64.indexOf(',') + 1)), ext)));
    }

    /**
     * WeChat sign-in stand-in (an outside service, not rebuilt): it answers for any code it is
     * given, with a user derived from that code (openid "wxo_"+code, unionid "wx_"+code).
     */
    private Object wx(Req r) {
        String path = r.path;
        if (path.equals("wx/sns/oauth2/access_token")) {
            String code = r.q.getOrDefault("code", "");
            if (code.isEmpty()) {
                return row("errcode", 40029L, "errmsg", "invalid code");
            }
            // Repeating a code here gives the same answer every time, whereas WeChat accepts an
            // authorization code only once and rejects a second exchange of it.
            return row("access_token", "wxat_" + code, "expires_in", 7200L, "refresh_token", "wxrt_" + code,
                    "openid", "wxo_" + code, "scope", "snsapi_userinfo", "unionid", "wx_" + code);
        } else if (path.equals("wx/sns/userinfo")) {
            String token = r.q.getOrDefault("access_token", "");
            // Any token with the "wxat_" prefix passes here and the openid query parameter is
            // never read, whereas WeChat checks that the token it issued matches the openid being
            // asked about.
            if (!token.startsWith("wxat_")) {
                return row("errcode", 40001L, "errmsg", "invalid credential");
            }
            String code = token.substring(5);
            // Apart from the code, the profile is fixed here (sex always 1, country CN, empty
            // province and city, one shared avatar), whereas WeChat returns the signed-in user's
            // own profile fields.
            return row("openid", "wxo_" + code, "nickname", "微信用户" + code, "sex", 1L, "province", "",
                    "city", "", "country", "CN", "headimgurl", s.base + "files/avatar.png", "unionid", "wx_" + code);
        }
        throw new Fail(404, "Not Found");
    }

    private Object me(Req r) {
        Map<String, Object> u = viewer(r);
        if (r.method.equals("PUT")) {
            for (String k : new String[]{"avatar", "nickname", "gender", "birthday", "city", "province",
                    "signature", "mail", "qq", "logined_method"}) {
                if (r.q.containsKey(k)) {
                    u.put(k, k.equals("gender") || k.equals("logined_method") ? Db.value(r.q.get(k)) : r.q.get(k));
                }
            }
            u.put("updated_at", Db.now());
        }
        return data(decorate("users", u, u));
    }

    // ---- purchases, wallet

    /** Unlocks a priced video: gold from the buyer, the price as profit to the author. */
    private Object order(Req r) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> video = found("videos", need(r, "video_id"));
        long price = num(video.get("price"));
        Map<String, Object> o = db.latest("orders", "user_id", u.get("id"), "video_id", video.get("id"));
        if (o == null && price > 0 && num(video.get("story_user_id")) != num(u.get("id"))) {
            if (num(u.get("gold")) < price) {
                throw new Fail(422, "金币不足,请先充值");
            }
            u.put("gold", num(u.get("gold")) - price);
            Map<String, Object> author = db.get("users", video.get("story_user_id"));
            if (author != null) {
                author.put("profit", num(author.get("profit")) + price);
            }
            o = db.insert("orders", row("user_id", u.get("id"), "story_id", Db.value(r.q.getOrDefault("story_id", "0")),
                    "video_id", video.get("id"), "channel", Db.value(r.q.getOrDefault("channel", "1")), "price", price));
        }
        Map<String, Object> d = o == null ? row("video_id", video.get("id"), "price", price) : new LinkedHashMap<>(o);
        d.put("video_data", decorate("videos", video, u));
        return data(d);
    }

    /** A month's subscription to an author: its gold from the subscriber, as profit to the author. */
    private Object subscribe(Req r) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> author = found("users", need(r, "be_user_id"));
        if (subscribed(u, author.get("id"))) {
            throw new Fail(422, "已存在");
        }
        if (num(u.get("gold")) < SUBSCRIPTION_GOLD) {
            throw new Fail(422, "金币不足,请先充值");
        }
        u.put("gold", num(u.get("gold")) - SUBSCRIPTION_GOLD);
        author.put("profit", num(author.get("profit")) + SUBSCRIPTION_GOLD);
        return data(db.insert("subscriptions", row("user_id", u.get("id"), "be_user_id", author.get("id"),
                "channel", Db.value(r.q.getOrDefault("channel", "4")), "type", Db.value(r.q.getOrDefault("type", "2")),
                "price", SUBSCRIPTION_GOLD)));
    }

    /** A top-up order for one of the top-up options; it stays unpaid (status 1) here. */
    private Object recharge(Req r) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> topup = db.latest("topups", "cash", Db.value(need(r, "cash")));
        if (topup == null) {
            throw new Fail(422, "充值金额无效");
        }
        String type = need(r, "type");
        String no = Db.format("yyyyMMddHHmmss", new Date()) + s.digits();
        Map<String, Object> o = db.insert("recharges", row("user_id", u.get("id"), "order_no", no,
                "cash", topup.get("cash"), "gold", topup.get("gold"), "type", Db.value(type), "status", 1L,
                "gold_count_old", u.get("gold"), "gold_count_new", num(u.get("gold")) + num(topup.get("gold"))));
        Map<String, Object> d = new LinkedHashMap<>(o);
        if (type.equals("1")) {
            d.put("back_data", row("appid", db.config.get("wx_app_id"), "partnerid", db.config.get("wx_partner_id"),
                    "prepayid", "wx" + s.hex(12), "package_query", "Sign=WXPay", "noncestr", s.hex(8),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", s.hex(16)));
        } else {
            d.put("back_data", row("order_string", "out_trade_no=" + no + "&total_amount=" + str(topup.get("cash"))
                    + "&subject=" + topup.get("gold") + "金币"));
        }
        return data(d);
    }

    /** A withdrawal of cash yuan to Alipay; a yuan takes 100 of the profit (as the app's own check counts it). */
    private Object withdraw(Req r) {
        Map<String, Object> u = viewer(r);
        long cash = num(need(r, "cash"));
        long profit = num(u.get("profit"));
        if (cash <= 0 || cash * 100 > profit) {
            throw new Fail(422, "可提现余额不足");
        }
        u.put("profit", profit - cash * 100);
        return data(db.insert("withdrawals", row("user_id", u.get("id"), "cash", cash, "type", Db.value(need(r, "type")),
                "alipay_user_name", need(r, "alipay_user_name"), "alipay_account", need(r, "alipay_account"),
                "status", 1L, "profit_count_old", profit, "profit_count_new", profit - cash * 100,
                "order_no", Db.format("yyyyMMddHHmmss", new Date()) + s.digits())));
    }

    /** Daily sign-in: the series counts consecutive days 1..7; each day gives series×10 gold. */
    private Object sign(Req r) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> last = db.latest("signs", "user_id", u.get("id"));
        String yesterday = Db.format("yyyy-MM-dd", new Date(System.currentTimeMillis() - 86400000L));
        if (last != null && Db.today().equals(last.get("date"))) {
            throw new Fail(422, "今天已签到");
        }
        long series = last != null && yesterday.equals(last.get("date")) ? num(last.get("series")) % 7 + 1 : 1;
        u.put("gold", num(u.get("gold")) + series * 10);
        u.put("integral", num(u.get("integral")) + series);
        return data(db.insert("signs", row("user_id", u.get("id"), "series", series, "gold", series * 10,
                "integral", series, "type", 1L, "date", Db.today())));
    }

    // ---- series progress ("time machine")

    private Object fly(Req r) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> video = found("videos", need(r, "media_video_id"));
        Map<String, Object> story = db.get("stories", video.get("story_id"));
        Object album = story == null ? 0L : story.get("story_album_id");
        Map<String, Object> old = db.latest("flies", "user_id", u.get("id"), "media_video_id", video.get("id"));
        if (old != null) {
            db.table("flies").remove(num(old.get("id")));
        }
        if (!db.has("reads", "user_id", u.get("id"), "story_id", video.get("story_id"))) {
            db.insert("reads", row("user_id", u.get("id"), "story_id", video.get("story_id"), "story_album_id", album));
        }
        return data(db.insert("flies", row("user_id", u.get("id"), "media_video_id", video.get("id"),
                "story_id", video.get("story_id"), "story_album_id", album, "video_pid", video.get("video_pid"))));
    }

    private Object save(Req r, String album) {
        Map<String, Object> last = db.latest("flies", "user_id", viewer(r).get("id"), "story_album_id", album);
        return data(last == null ? null : row("story_album_id", last.get("story_album_id"),
                "last_visit_story_id", last.get("story_id"), "last_visit_video_id", last.get("media_video_id")));
    }

    // ---- the detective game

    private Map<String, Object> running(Map<String, Object> v, Object caseId) {
        return db.latest("case_plays", "user_id", v.get("id"), "case_story_id", caseId, "pass", 1L);
    }

    /** GET {case}: the caller's latest play of that case matching _where (or null); POST starts one; PUT ends it. */
    private Object play(Req r, String id) {
        Map<String, Object> u = viewer(r);
        if (r.method.equals("GET")) {
            Map<String, Object> last = null;
            for (Map<String, Object> p : db.find("case_plays", "user_id", u.get("id"), "case_story_id", id)) {
                last = Db.where(p, r.q.get("_where")) ? p : last;
            }
            return data(last);
        } else if (r.method.equals("POST")) {
            Map<String, Object> c = found("albums", need(r, "case_story_id"));
            Map<String, Object> p = running(u, c.get("id"));
            if (p != null) {
                return data(p);
            }
            long type = num(need(r, "type"));
            if (type == 1) {
                Map<String, Object> ch = chanceRow(u);
                if (num(ch.get("play_chance")) < 1) {
                    throw new Fail(422, "今日免费次数已用完");
                }
                ch.put("play_chance", num(ch.get("play_chance")) - 1);
            } else {
                if (num(u.get("gold")) < num(c.get("price"))) {
                    throw new Fail(422, "金币不足,请先充值");
                }
                u.put("gold", num(u.get("gold")) - num(c.get("price")));
            }
            return data(db.insert("case_plays", row("user_id", u.get("id"), "case_story_id", c.get("id"),
                    "type", type, "pass", 1L, "choice", 0L, "case_target_id", 0L)));
        } else if (r.method.equals("PUT")) {
            Map<String, Object> p = found("case_plays", id);
            owner(p, u);
            Map<String, Object> target = db.get("case_targets", Db.value(r.q.getOrDefault("case_target_id", "0")));
            p.put("case_target_id", Db.value(r.q.getOrDefault("case_target_id", "0")));
            p.put("choice", target != null && num(target.get("answer")) == 2 ? 2L : 1L);
            p.put("pass", 2L);
            p.put("updated_at", Db.now());
            return data(p);
        }
        throw new Fail(405, "Method Not Allowed");
    }

    /** The caller's daily chances; a new day gives back the free and the share chance. */
    private Map<String, Object> chanceRow(Map<String, Object> u) {
        Map<String, Object> ch = db.latest("play_chances", "user_id", u.get("id"));
        if (ch == null) {
            ch = db.insert("play_chances", row("user_id", u.get("id"), "play_chance", 0L, "day_free_done", 1L,
                    "day_share_done", 1L, "day_free_date", "", "day_share_date", "", "date", Db.today()));
        }
        if (!Db.today().equals(ch.get("date"))) {
            ch.putAll(row("play_chance", 0L, "day_free_done", 1L, "day_share_done", 1L, "date", Db.today()));
        }
        return ch;
    }

    private Object chances(Req r) {
        Map<String, Object> ch = chanceRow(viewer(r));
        if (r.method.equals("POST")) {
            String which = r.q.containsKey("day_free_done") ? "day_free" : "day_share";
            if (num(ch.get(which + "_done")) == 2) {
                throw new Fail(422, "今日机会已领取");
            }
            ch.put(which + "_done", 2L);
            ch.put(which + "_date", Db.today());
            ch.put("play_chance", num(ch.get("play_chance")) + 1);
            ch.put("updated_at", Db.now());
        }
        return data(ch);
    }

    private Object keys(Req r, String caseId) {
        Map<String, Object> c = found("albums", caseId);
        Map<String, Object> p = running(viewer(r), c.get("id"));
        long used = p == null ? 0 : db.find("views", "play_id", p.get("id")).size();
        return data(row("id", c.get("id"), "case_story_id", c.get("id"), "chance", c.get("chance"), "my_choice", used));
    }

    /** Opens a question or a piece of evidence in the running play; each costs one key. */
    private Object view(Req r, String table, String key) {
        Map<String, Object> u = viewer(r);
        Map<String, Object> item = found(table, need(r, key));
        Map<String, Object> p = running(u, item.get("case_story_id"));
        if (p == null) {
            throw new Fail(422, "请先开始游戏");
        }
        if (db.has("views", "play_id", p.get("id"), key, item.get("id"))) {
            throw new Fail(422, "已存在");
        }
        Map<String, Object> c = db.get("albums", item.get("case_story_id"));
        if (c != null && db.find("views", "play_id", p.get("id")).size() >= num(c.get("chance"))) {
            throw new Fail(422, "密匙不足");
        }
        return data(db.insert("views", row("user_id", u.get("id"), "play_id", p.get("id"),
                "case_story_id", item.get("case_story_id"), key, item.get("id"))));
    }
}
