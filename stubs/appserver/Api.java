// The app server's stand-in: the endpoints, routed by path, each answer computed from the in-memory state.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** State and answers. Each answer is BaseEntity's envelope {ret, text, data}; ret 0 is success. */
public class Api {
    static final int PAGE = 10;
    /** The groups a user may make. */
    static final int MAX_GROUPS = 5;
    /** ret for a failed check the app shows as text (QfCallback's default branch). */
    static final int FAIL = 1;
    /** ret for a missing or unknown token (QfCallback shows the logout dialog). */
    static final int NEED_LOGIN = 10002;

    final String host;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Set<String> follows = new HashSet<>(), blacks = new HashSet<>(), favors = new HashSet<>();
    final Map<Integer, JSONObject> boards = new LinkedHashMap<>(), threads = new LinkedHashMap<>(), pais = new LinkedHashMap<>(),
            topics = new LinkedHashMap<>(), groups = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            packets = new LinkedHashMap<>(), gifts = new LinkedHashMap<>(), classifieds = new LinkedHashMap<>(), addresses = new LinkedHashMap<>(),
            meets = new LinkedHashMap<>(), services = new LinkedHashMap<>(), applies = new LinkedHashMap<>();
    /** Sent SMS codes by phone, remarks ("a>b" to the name a gave b), third-party bindings ("type:openId" to uid), meet choices ("a>b" to 1 like or 0 pass), weather by city. */
    final Map<String, String> codes = new HashMap<>(), remarks = new HashMap<>();
    final Map<String, Integer> bindings = new HashMap<>(), choices = new HashMap<>();
    final Map<String, JSONObject> weathers = new LinkedHashMap<>();
    final List<JSONObject> bills = new ArrayList<>(), giftLog = new ArrayList<>(), messages = new ArrayList<>(), rewards = new ArrayList<>(),
            convertLog = new ArrayList<>(), startAds = new ArrayList<>(), reports = new ArrayList<>();
    /** What the server sent through the IM provider (its REST API's message shape), by IM user name, until the IM stand-in takes it (im/messages). */
    final Map<String, List<JSONObject>> imInbox = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private int nextId = 100;

    /** One request: its path, its parameters (query, form, JSON body or a multipart's text parts) and an uploaded file. */
    public static class Req {
        final String path, auth;
        String method = "GET";
        final JSONObject p = new JSONObject(true);
        byte[] raw;
        Integer uid;

        Req(String path, String auth) {
            this.path = path;
            this.auth = auth;
        }

        String s(String k) {
            Object v = p.get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            try {
                return new BigDecimal(s(k).trim()).intValue();
            } catch (Exception e) {
                return 0;
            }
        }

        BigDecimal money(String k) {
            try {
                return new BigDecimal(s(k).trim());
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }
        }

        int page() {
            return Math.max(1, i("page"));
        }
    }

    /** An answer sent as it is, without the envelope (what Qiniu's form upload answers). */
    static class Raw extends JSONObject {
    }

    /** An HTML page (the thread the app's web view opens). */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    static class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String text) {
            super(text);
            this.ret = ret;
        }
    }

    static JSONObject envelope(int ret, String text, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        o.put("text", text);
        o.put("data", data);
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    public Api(String host) {
        this.host = host;
        table();
        more();
        seed();
        ChatRoutes.add(this);
        ForumRoutes.add(this);
        PaiRoutes.add(this);
        PaiRoutes.places(this);
        MyRoutes.add(this);
        HomeRoutes.add(this);
        LoginRoutes.add(this);
    }

    synchronized Object answer(Req req) {
        Function<Req, Object> route = routes.get(req.path);
        if (route == null) return req.path.startsWith("wap/view-thread") ? threadPage(req) : null;
        String token = req.auth.replaceFirst("^Bearer ", "").trim();
        req.uid = sessions.get(token);
        try {
            Object data = route.apply(req);
            return data instanceof Page || data instanceof Raw || data instanceof byte[] ? data : envelope(0, "", data);
        } catch (Fail f) {
            return envelope(f.ret, f.getMessage(), null);
        }
    }

    /** Routes a path (or several, space-separated); a later route for the same path replaces the earlier one. */
    void on(String paths, Function<Req, Object> f) {
        for (String p : paths.split(" ")) routes.put(p, f);
    }

    int me(Req r) {
        if (r.uid == null) throw new Fail(NEED_LOGIN, "请先登录");
        return r.uid;
    }

    int id() {
        return ++nextId;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    static <T> List<T> page(Collection<T> all, int page) {
        return all.stream().skip((long) (page - 1) * PAGE).limit(PAGE).collect(Collectors.toList());
    }

    static <T> List<T> newest(Collection<T> all, Predicate<T> keep) {
        List<T> l = all.stream().filter(keep).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    JSONObject user(int uid) {
        JSONObject u = users.get(uid);
        if (u == null) throw new Fail(FAIL, "用户不存在");
        return u;
    }

    // ---------------------------------------------------------------- shapes the entities parse

    /** CommonUserEntity, also read as the contact, member and liker items. */
    JSONObject common(int uid, Integer viewer) {
        JSONObject u = user(uid);
        return obj("uid", uid, "user_id", uid, "username", u.get("username"), "nickname", u.get("username"),
                "avatar", u.get("avatar"), "gender", u.get("gender"), "signature", u.get("sign"), "is_vip", 0,
                "is_followed", viewer != null && follows.contains(viewer + ">" + uid) ? 1 : 0, "badges", new JSONArray(),
                "direct", "binyangba://user?uid=" + uid, "tags", obj("is_join_meet", meets.containsKey(uid) ? 1 : 0, "groups", new JSONArray()));
    }

    /** ContactsDetailEntity: a contact, group member or @ candidate. */
    JSONObject contact(int uid, Integer viewer) {
        JSONObject u = user(uid);
        boolean friend = viewer != null && follows.contains(viewer + ">" + uid) && follows.contains(uid + ">" + viewer);
        return obj("uid", uid, "user_id", uid, "nickname", u.get("username"), "show_name", remarks.getOrDefault(viewer + ">" + uid, ""), "avatar", u.get("avatar"),
                "sign", u.get("sign"), "is_friend", friend ? 1 : 0, "is_admin", uid == 1 ? 1 : 0, "is_vip", 0, "in_group", 0);
    }

    /** UserDataEntity: what login and register return and the app keeps as its session. */
    JSONObject account(int uid, String token) {
        JSONObject u = user(uid);
        return obj("user_id", uid, "uid", uid, "username", u.get("username"), "avatar", u.get("avatar"),
                "gender", u.get("gender"), "phone", u.get("phone"), "email", u.get("email"), "birthday", u.get("birthday"),
                "sign", u.get("sign"), "bearer_token", token, "token", token, "country", "中国", "intelcode", "86",
                "rename_card", "", "easemob", u.get("easemob"));
    }

    static JSONObject module(int type, int line, Object data) {
        return obj("type", type, "line", line, "data", data);
    }

    /** ModuleDataEntity.DataEntity: head, top, feed and foot module lists with ext. */
    static JSONObject flow(List<JSONObject> head, List<JSONObject> feed, JSONObject ext) {
        return obj("head", head, "top", new JSONArray(), "feed", feed, "foot", new JSONArray(), "ext", ext, "cursor", 0);
    }

    List<JSONObject> modules(int type, List<JSONObject> items) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject item : items) l.add(module(type, l.size(), item));
        return l;
    }

    /** InfoFlowListEntity: a thread in a list. */
    JSONObject threadItem(JSONObject t) {
        JSONArray attaches = t.getJSONArray("attaches");
        return obj("id", t.get("tid"), "title", t.get("title"), "desc", t.getString("content"), "time", t.get("time"),
                "time_text", t.get("created_at"), "attaches", attaches, "attach_num", attaches.size(),
                "direct", "binyangba://thread?tid=" + t.get("tid"), "need_login", 0,
                "user_id", t.get("uid"), "author", user(t.getIntValue("uid")).get("username"),
                "replies", t.getJSONArray("replies").size(), "fid", t.get("fid"));
    }

    static JSONObject attach(String url) {
        return obj("url", url, "big_url", url, "origin_url", url, "down_url", url, "width", 800, "height", 600, "type", 1, "direct", url);
    }

    /** The pictures a post sends: type 0, a picture (2 is a video; 1 an uploaded profile photo). */
    JSONArray attaches(Req r) {
        JSONArray a = new JSONArray();
        Object given = r.p.get("attaches");
        if (given == null) given = r.p.get("images");
        if (given instanceof JSONArray) {
            for (Object o : (JSONArray) given) {
                String url = o instanceof JSONObject ? ((JSONObject) o).getString("url") : String.valueOf(o);
                if (url != null && !url.isEmpty()) a.add(attach(url.startsWith("http") ? url : host + url));
            }
        } else if (given != null && !String.valueOf(given).isEmpty()) {
            for (String url : String.valueOf(given).split(",")) a.add(attach(url.startsWith("http") ? url : host + url));
        }
        a.forEach(o -> ((JSONObject) o).put("type", 0));
        return a;
    }

    /** InfoFlowPaiEntity: a feed post in a list. */
    JSONObject paiItem(JSONObject s, Integer viewer) {
        int uid = s.getIntValue("uid");
        JSONObject u = user(uid);
        Set<Integer> likes = likes(s);
        JSONArray likeList = new JSONArray(), replies = new JSONArray();
        for (int l : likes) likeList.add(obj("user_id", l, "username", user(l).get("username"), "avatar", user(l).get("avatar")));
        for (Object o : s.getJSONArray("replies")) {
            JSONObject rep = (JSONObject) o;
            replies.add(obj("id", rep.get("id"), "user_id", rep.get("uid"), "nickname", user(rep.getIntValue("uid")).get("username"),
                    "reply_user_id", rep.get("to_uid"), "content", rep.get("content")));
        }
        return obj("id", s.get("id"), "user_id", uid, "avatar", u.get("avatar"), "nickname", u.get("username"), "gender", u.get("gender"),
                "content", s.get("content"), "created_at", s.get("created_at"), "attaches", PaiRoutes.attaches(s),
                "like_num", likes.size(), "reply_num", replies.size(), "is_liked", viewer != null && likes.contains(viewer) ? 1 : 0,
                "likes", likeList, "replies", replies, "tags", topicsOf(s), "address", s.get("address"),
                "direct", "binyangba://side?sid=" + s.get("id"), "side_type", 0, "badges", new JSONArray(), "video", s.get("video"));
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> likes(JSONObject s) {
        return (Set<Integer>) s.get("likes");
    }

    JSONArray topicsOf(JSONObject s) {
        JSONArray a = new JSONArray();
        for (Object id : s.getJSONArray("topic_ids")) {
            JSONObject t = topics.get(Integer.parseInt(String.valueOf(id)));
            if (t != null) a.add(topicItem(t, null));
        }
        return a;
    }

    JSONObject topicItem(JSONObject t, Integer viewer) {
        long joined = pais.values().stream().filter(s -> s.getJSONArray("topic_ids").contains(t.get("id"))).count();
        return obj("id", t.get("id"), "name", t.get("name"), "icon", t.get("icon"), "desc", t.get("desc"),
                "join_img_numStr", joined + "人参与", "direct", "binyangba://sidetag?tid=" + t.get("id"),
                "is_followed", viewer != null && favors.contains("topic" + viewer + ":" + t.get("id")) ? 1 : 0, "show_entrance", 1);
    }

    JSONObject board(JSONObject b, Integer viewer) {
        long count = threads.values().stream().filter(t -> t.getIntValue("fid") == b.getIntValue("fid")).count();
        long fans = favors.stream().filter(f -> f.startsWith("forum") && f.endsWith(":" + b.get("fid"))).count();
        return obj("fid", b.get("fid"), "name", b.get("name"), "logo", b.get("logo"), "description", b.get("desc"), "desc", b.get("desc"),
                "favors", fans, "isfavor", viewer != null && favors.contains("forum" + viewer + ":" + b.get("fid")) ? 1 : 0,
                "threads", count, "todayposts", count, "is_sort", 0, "is_skip", 0, "default_order", 0, "type", obj("required", 0, "types", new JSONArray()), "sort", new JSONArray(),
                "url", host + "wap/forum?fid=" + b.get("fid"), "subforum", new JSONArray());
    }

    // ---------------------------------------------------------------- money

    String balance(int uid) {
        return user(uid).getBigDecimal("balance").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Takes amount from the balance (a negative amount pays in); refuses what the balance can't pay. */
    void charge(int uid, BigDecimal amount, String what) {
        JSONObject u = user(uid);
        BigDecimal left = u.getBigDecimal("balance").subtract(amount);
        if (left.signum() < 0) throw new Fail(FAIL, "余额不足");
        u.put("balance", left);
        bills.add(obj("id", id(), "uid", uid, "amount", amount.negate().toPlainString(), "title", what, "date", now(), "balance", balance(uid), "tips", ""));
    }

    void gold(int uid, int amount, String what) {
        JSONObject u = user(uid);
        int left = u.getIntValue("gold") - amount;
        if (left < 0) throw new Fail(FAIL, "金币不足");
        u.put("gold", left);
        bills.add(obj("id", id(), "uid", uid, "amount", String.valueOf(-amount), "title", what, "date", now(), "balance", String.valueOf(left), "tips", "", "gold", 1));
    }

    /** An order the app sends to payment/info-for-pay and payment/pay. Only the balance pays; the outside payment stand-in never does. */
    JSONObject order(int uid, BigDecimal amount, String what, Runnable onPaid) {
        JSONObject o = obj("order_id", id(), "uid", uid, "amount", amount, "title", what, "is_pay", 0);
        o.put("onPaid", onPaid);
        orders.put(o.getIntValue("order_id"), o);
        return o;
    }

    Object pay(Req r) {
        int uid = me(r);
        JSONObject o = orders.get(r.i("order_id"));
        if (o == null || o.getIntValue("uid") != uid) throw new Fail(FAIL, "订单不存在");
        if (o.getIntValue("is_pay") == 1) throw new Fail(FAIL, "订单已支付");
        // pay type 2 is the balance; a third party's cashier (the page at href) takes no payment here
        boolean balance = "2".equals(r.s("pay_type"));
        if (!balance || o.getBigDecimal("amount").signum() < 0) {
            return obj("order_id", o.get("order_id"), "is_pay", 0, "pay_type", r.s("pay_type"), "href", host + "wap/pay?order_id=" + o.get("order_id"));
        }
        String key = user(uid).getString("pay_key");
        if (key == null || !key.equals(r.s("key"))) throw new Fail(FAIL, "支付密码错误");
        charge(uid, o.getBigDecimal("amount"), o.getString("title"));
        o.put("is_pay", 1);
        ((Runnable) o.get("onPaid")).run();
        return obj("order_id", o.get("order_id"), "is_pay", 1, "pay_type", r.s("pay_type"));
    }

    /**
     * A paid chat or group packet's IM messages, as the app server sends them through the IM provider: in a chat (source 3)
     * the sender's message to the peer and the notice to the sender (sys_msg_send, from the peer) that puts it in the
     * sender's chat; in a group (source 4) the sender's message to every member.
     */
    void packetMessages(JSONObject pkg) {
        JSONObject u = user(pkg.getIntValue("uid"));
        String uid = u.getString("uid"), text = "[红包]" + pkg.get("msg");
        JSONObject packet = obj("red_packet_id", String.valueOf(pkg.get("id")), "red_packet_msg", pkg.get("msg"));
        JSONObject ext = obj("from", u.get("username"), "fromid", uid, "fheadimg", u.get("avatar"), "red_packet", packet);
        if (pkg.getIntValue("source") == 4) {
            JSONObject g = groups.get(pkg.getIntValue("source_id"));
            ext.putAll(obj("groupname", g.get("name"), "groupimage", g.get("cover")));
            for (Object m : g.getJSONArray("members")) im(String.valueOf(m), obj("from", uid, "target_type", "chatgroups", "target", g.get("eid"),
                    "msg", obj("type", "txt", "msg", text), "ext", ext));
        } else if (pkg.getIntValue("source") == 3) {
            JSONObject peer = user(pkg.getIntValue("source_id"));
            im(peer.getString("uid"), obj("from", uid, "target_type", "users", "target", peer.getString("uid"), "msg", obj("type", "txt", "msg", text), "ext", ext));
            im(uid, obj("from", peer.getString("uid"), "target_type", "users", "target", uid, "msg", obj("type", "cmd", "action", "sys_msg_send"),
                    "ext", obj("from", peer.get("username"), "fheadimg", peer.get("avatar"), "list_msg", text, "red_packet", packet)));
        }
    }

    void im(String to, JSONObject message) {
        imInbox.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
    }

    /** One user's share of a paid packet, taken once: null when none is left. */
    JSONObject grab(JSONObject pkg, int uid) {
        JSONObject opened = pkg.getJSONObject("opened");
        int left = pkg.getIntValue("num") - opened.size();
        if (left <= 0) return null;
        BigDecimal taken = opened.values().stream().map(v -> ((JSONObject) v).getBigDecimal("amt")).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal rest = pkg.getBigDecimal("sum").subtract(taken);
        BigDecimal amt = left == 1 ? rest : rest.divide(BigDecimal.valueOf(left), 2, BigDecimal.ROUND_DOWN);
        JSONObject mine = obj("id", id(), "amt", amt.toPlainString(), "time", now());
        opened.put(String.valueOf(uid), mine);
        charge(uid, amt.negate(), "领取红包");
        return mine;
    }

    // ---------------------------------------------------------------- routes

    private void table() {
        // account
        on("user/login", r -> {
            JSONObject u = users.values().stream().filter(x -> r.s("username").equals(x.get("username"))
                    || (!r.s("username").isEmpty() && r.s("username").equals(x.get("phone")))).findFirst().orElse(null);
            if (u == null || !u.getString("password").equals(r.s("password"))) throw new Fail(FAIL, "用户名或密码错误");
            return account(u.getIntValue("uid"), login(u.getIntValue("uid")));
        });
        on("user/get-token", r -> obj("login_status", r.uid == null ? 0 : 1, "is_admin", r.uid != null && r.uid == 1 ? 1 : 0,
                "is_enterprise", 0, "is_forbid", 0, "forbid_reason", "", "is_join_meet", r.uid != null && meets.containsKey(r.uid) ? 1 : 0,
                "video_time_max", 15, "is_service", r.uid != null && services.containsKey(r.uid), "phone_limit", obj("status", "0"),
                "third_app_token", r.uid == null ? "" : r.auth.replaceFirst("^Bearer ", ""), "wapToken", r.uid == null ? "" : r.auth.replaceFirst("^Bearer ", "")));
        on("user/get-user-info", r -> {
            int uid = r.i("uid") > 0 ? r.i("uid") : me(r);
            return account(uid, r.uid != null && r.uid == uid ? r.auth.replaceFirst("^Bearer ", "") : "");
        });
        on("user/update", r -> {
            JSONObject u = user(me(r));
            // the company album in its order: its photos held by their aid, new ones by their upload key; a path on the device is no photo here
            if (r.p.get("album") instanceof JSONArray) {
                JSONArray held = u.containsKey("album") ? u.getJSONArray("album") : new JSONArray(), album = new JSONArray();
                for (Object o : r.p.getJSONArray("album")) {
                    JSONObject a = held.stream().map(x -> (JSONObject) x).filter(x -> String.valueOf(o).equals(x.getString("aid"))).findFirst().orElse(null);
                    if (a == null && !files.containsKey(String.valueOf(o))) throw new Fail(FAIL, "图片不存在");
                    if (a == null) (a = attach(host + o)).put("aid", id());
                    album.add(a);
                }
                u.put("album", album);
            }
            for (String k : new String[]{"username", "avatar", "gender", "birthday", "sign", "signature", "email"}) {
                if (r.p.containsKey(k)) u.put(k.equals("signature") ? "sign" : k, r.p.get(k));
            }
            // an avatar given as an uploaded key is served back from here
            if (r.p.containsKey("avatar") && !r.s("avatar").startsWith("http")) u.put("avatar", host + r.s("avatar").replaceFirst("^/", ""));
            return obj("avatar", u.get("avatar"), "username", u.get("username"), "gender", u.get("gender"));
        });
        on("user/change-pwd", r -> {
            JSONObject u = user(me(r));
            if (!u.getString("password").equals(r.s("old_pwd"))) throw new Fail(FAIL, "原密码错误");
            u.put("password", r.s("new_pwd"));
            return "";
        });
        on("user/account-del", r -> {
            int uid = me(r);
            users.remove(uid);
            sessions.values().removeIf(v -> v == uid);
            return "";
        });
        // makes the signed-in user's IM account anew and answers its password, which the IM sign-in takes
        on("user/register-easemob", r -> {
            JSONObject u = user(me(r));
            u.put("easemob", UUID.randomUUID().toString());
            return u.get("easemob");
        });
        on("user/profile-judge", r -> {
            int uid = r.i("uid") > 0 ? r.i("uid") : me(r);
            JSONObject c = common(uid, r.uid);
            c.put("follow_num", follows.stream().filter(f -> f.startsWith(uid + ">")).count());
            c.put("fans_num", follows.stream().filter(f -> f.endsWith(">" + uid)).count());
            return c;
        });
        on("user/center", r -> {
            // the entries (209) to my threads, pai, collections, drafts (subscript 10) and friends, and the list (208) of wallet, addresses and settings
            String[][] entries = {{"我的帖子", "mythread"}, {"我的动态", "mypai"}, {"我的收藏", "mycollection"}, {"我的草稿", "mydraft"}, {"我的好友", "myfriend"}};
            List<JSONObject> icons = new ArrayList<>();
            for (String[] e : entries) icons.add(obj("id", icons.size() + 1, "title", e[0], "icon", host + "files/avatar.png", "direct", "binyangba://" + e[1],
                    "need_login", 1, "subscript", e[1].equals("mydraft") ? 10 : 0));
            String[][] rows = {{"我的钱包", "wallet"}, {"收货地址", "address"}, {"设置", "setting"}};
            List<JSONObject> settings = new ArrayList<>();
            for (String[] e : rows) settings.add(obj("id", settings.size() + 11, "title", e[0], "icon", host + "files/avatar.png", "direct", "binyangba://" + e[1],
                    "need_login", e[1].equals("setting") ? 0 : 1, "subscript", 0));
            JSONObject mine = module(209, 2, obj("title", "我的", "show_title", 1, "row_num", 1, "item_per_row", entries.length, "show_slider", 0, "icon_style", 0, "items", icons));
            JSONObject service = module(208, 3, obj("title", "服务", "show_title", 1, "items", settings));
            // a guest's my page has the header, which shows the sign-in entry (InfoFlowUserHeaderAdapter), and the entries, which ask for sign-in but 设置
            if (r.uid == null) return flow(List.of(module(132, 0, obj()), mine, service), new ArrayList<>(), obj());
            int uid = me(r);
            JSONObject u = user(uid);
            JSONObject head = common(uid, uid);
            head.put("follow_num", follows.stream().filter(f -> f.startsWith(uid + ">")).count());
            head.put("fans_num", follows.stream().filter(f -> f.endsWith(">" + uid)).count());
            // InfoFlowUserAssetEntity: the asset row's items, each opening its page through the app's own link
            JSONObject asset = obj("assign_status", 0, "assign_url", "", "items", List.of(obj("text", "余额", "value", balance(uid), "direct", "binyangba://wallet"),
                    obj("text", "金币", "value", String.valueOf(u.get("gold")), "direct", "binyangba://wallet")));
            // the user's header and assets head the my page (MyDelegateAdapter.updateHeadData reads head)
            return flow(List.of(module(132, 0, head), module(133, 1, asset), mine, service), new ArrayList<>(), obj());
        });
        on("user/follow", r -> {
            int uid = me(r);
            String edge = uid + ">" + r.i("follower_id");
            user(r.i("follower_id"));
            if (r.i("follow") == 1) follows.add(edge); else follows.remove(edge);
            return "";
        });
        on("user/followers user/contacts chatgroup/follow-user-list chatgroup/at-user-list", r -> {
            int uid = me(r);
            JSONArray members = r.path.startsWith("chatgroup") ? group(r).getJSONArray("members") : new JSONArray();
            List<Integer> who = r.path.endsWith("at-user-list") ? members.stream().map(m -> (Integer) m).filter(m -> m != uid).collect(Collectors.toList())
                    : follows.stream().filter(f -> f.startsWith(uid + ">")).map(f -> Integer.parseInt(f.substring(f.indexOf('>') + 1))).collect(Collectors.toList());
            Map<String, List<JSONObject>> byLetter = new java.util.TreeMap<>();
            for (int u : who) {
                if (!users.containsKey(u)) continue;
                JSONObject c = contact(u, uid);
                c.put("in_group", members.contains(u) ? 1 : 0);
                String name = c.getString("nickname"), first = name.isEmpty() ? "#" : android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name.substring(0, 1)).substring(0, 1).toUpperCase();
                byLetter.computeIfAbsent(first.matches("[A-Z]") ? first : "#", k -> new ArrayList<>()).add(c);
            }
            List<JSONObject> groups = byLetter.entrySet().stream().map(e -> obj("letter", e.getKey(), "list", e.getValue())).collect(Collectors.toList());
            if (!r.path.equals("user/followers")) return groups;
            JSONObject admin = user(1);
            List<JSONObject> fixed = List.of(obj("target_val", "1", "target_type", 0, "nickname", admin.get("username"), "avatar", admin.get("avatar")),
                    obj("target_val", "", "target_type", 1, "nickname", "粉丝", "avatar", admin.get("avatar")),
                    obj("target_val", "", "target_type", 2, "nickname", "我的群组", "avatar", admin.get("avatar")),
                    obj("target_val", "", "target_type", 3, "nickname", "系统通知", "avatar", admin.get("avatar")),
                    obj("target_val", "", "target_type", 4, "nickname", "服务号", "avatar", admin.get("avatar")));
            return obj("fixed", uid == 1 ? fixed.subList(1, fixed.size()) : fixed, "list", groups);
        });
        on("user/black-add user/black-remove", r -> {
            String edge = me(r) + ">" + r.i("badman_id");
            if (r.path.endsWith("add")) blacks.add(edge); else blacks.remove(edge);
            return "";
        });
        on("user/black-list", r -> {
            int uid = me(r);
            return page(blacks.stream().filter(b -> b.startsWith(uid + ">"))
                    .map(b -> common(Integer.parseInt(b.split(">")[1]), uid)).collect(Collectors.toList()), r.page());
        });
        on("user/privacy-list user/privacy-set user/meet-privacy-set message/chat-permissions-set", r -> {
            JSONObject privacy = user(me(r)).getJSONObject("privacy");
            if (r.path.equals("user/privacy-set")) privacy.put(r.s("type"), r.i("val"));
            if (r.path.equals("user/meet-privacy-set")) privacy.put("meet", r.i("val"));
            if (r.path.equals("message/chat-permissions-set")) privacy.put("chat", r.i("val"));
            return privacy;
        });
        on("message/alert-list message/alert-change", r -> {
            // SettingEMChatData: the items numbered from 1, each with its name and whether its notices are ignored
            JSONObject alerts = user(me(r)).getJSONObject("alerts");
            if (r.path.endsWith("change")) alerts.put(r.s("item"), r.i("is_ignore"));
            List<JSONObject> l = new ArrayList<>();
            String[] names = {"回复提醒", "点赞提醒", "关注提醒", "私信提醒"};
            for (int item = 1; item <= names.length; item++) {
                l.add(obj("item", item, "item_name", names[item - 1], "ignore_notice", alerts.getIntValue(String.valueOf(item)) == 1));
            }
            return r.path.endsWith("change") ? obj("item", r.i("item"), "ignore_notice", r.i("is_ignore") == 1) : l;
        });
        on("user/is-forbid", r -> obj("is_forbid", 0, "forbid_reason", ""));
        on("tool/has-filter", r -> obj("has_filter", 0));
        on("user/change-show-name", r -> {
            if (r.s("show_name").trim().isEmpty()) throw new Fail(FAIL, "昵称不能为空");
            remarks.put(me(r) + ">" + r.i("u_id"), r.s("show_name").trim());
            return "";
        });
        on("user/set-reward-text", r -> {
            user(me(r)).put("reward_text", r.s("text"));
            return "";
        });
        // the default avatar offered to a new account (registration's avatar step): one for men (gender 1), the other for the rest
        on("init/avatar", r -> obj("url", host + (r.i("gender") == 1 ? "files/avatar_male.png" : "files/avatar.png")));

        // start and home
        on("init/index", r -> obj("open_site", 1, "open_pay", 1, "open_reward", 1, "open_phone_reg", 1, "default_national_prefix", "86", "default_national_country", "中国", "admin_uid", 1,
                "admin_username", user(1).get("username"), "admin_icon", user(1).get("avatar"), "gold_name", "金币",
                "default_fid", boards.keySet().iterator().next(), "default_fname", boards.values().iterator().next().get("name"),
                "bbs_upload_num", 9, "video_time_max", 15, "chat_group_create", 1, "share_host", host, "search_url", host + "wap/search", "wallet_notice_url", host + "wap/wallet-notice",
                "package_share_num", 10, "package_share_min", 0.01, "package_share_max", 200, "package_chat_num", 100,
                "package_chat_min", 0.01, "package_chat_max", 200, "tag_limit", 3, "allow_domain", List.of("localhost"),
                "forbid_video", obj("bbs", 0, "friend", 0, "side", 0), "phone_limit", obj("status", "0"), "in_review", 0));
        on("init/start_ad site/start-ad home/box-ad", r -> r.path.equals("home/box-ad") ? flow(new ArrayList<>(), new ArrayList<>(), obj()) : new JSONArray(new ArrayList<>(startAds)));
        // the server holds no build newer than the one asking: 1001, with no text, tells the app it is up to date
        on("site/update-remote", r -> {
            throw new Fail(1001, "");
        });
        on("forum/index forum/recommend-result", r -> {
            List<JSONObject> mixed = new ArrayList<>();
            boolean paiTab = r.i("tab_id") == 3 || r.i("cid") == 3;
            if (!paiTab) mixed.addAll(newest(threads.values(), t -> true).stream().map(this::threadItem).collect(Collectors.toList()));
            List<JSONObject> feed = modules(111, page(mixed, r.page()));
            if (paiTab || r.i("tab_id") == 1) {
                for (JSONObject s : page(newest(pais.values(), s -> true), r.page())) feed.add(module(121, feed.size(), paiItem(s, r.uid)));
            }
            // the 论坛 tab's head (page 1): its search bar and the boards, whose 全部版块 opens the list of all boards
            List<JSONObject> head = new ArrayList<>();
            if (r.path.equals("forum/index") && r.page() == 1) {
                head.add(module(131, 0, obj("text", "搜索帖子")));
                head.add(module(214, 1, obj("title", "版块推荐", "show_title", 1, "desc_status", 1, "desc_content", "全部版块", "direct", "binyangba://allforum",
                        "items", boards.values().stream().map(b -> obj("fid", b.get("fid"), "name", b.get("name"), "image", b.get("logo"),
                                "direct", "binyangba://forum?fid=" + b.get("fid"), "need_login", 0)).collect(Collectors.toList()))));
            }
            return flow(head, feed, obj("tab_id", r.i("tab_id"), "new_refresh_num", feed.size()));
        });
        on("tool/weather", r -> {
            JSONObject w = weather(r);
            return obj("weather", obj("city_name", w.get("city_name"), "weather", w.get("weather"), "weather_pic", w.get("weather_pic"), "weather_type", w.get("weather_type")));
        });

        // forum
        on("forum/reply-thread", r -> {
            int uid = me(r);
            JSONObject t = threads.get(r.i("tid"));
            if (t == null) throw new Fail(FAIL, "帖子不存在");
            String content = ForumRoutes.text(r.s("content"), null);
            if (content.trim().isEmpty()) throw new Fail(FAIL, "内容不能为空");
            int pid = id();
            t.getJSONArray("replies").add(obj("pid", pid, "uid", uid, "content", content, "created_at", now(), "touid", r.i("touid")));
            ChatRoutes.notice(this, ChatRoutes.COMMENT, uid, r.i("touid") > 0 ? r.i("touid") : t.getIntValue("uid"), content, t.getString("title"), host + "wap/view-thread?tid=" + t.get("tid"));
            return obj("id", pid, "pid", pid, "tid", t.get("tid"), "url", host + "wap/view-thread?tid=" + t.get("tid"));
        });
        on("wap/view-thread-advance", r -> {
            JSONObject t = threads.get(r.i("tid"));
            if (t == null) throw new Fail(FAIL, "帖子不存在");
            List<JSONObject> replies = new ArrayList<>();
            int floor = 1;
            for (Object o : t.getJSONArray("replies")) {
                JSONObject rep = (JSONObject) o;
                replies.add(obj("pid", rep.get("pid"), "floor", ++floor, "content", rep.get("content"), "created_at", rep.get("created_at"),
                        "user", common(rep.getIntValue("uid"), r.uid)));
            }
            return obj("tid", t.get("tid"), "fid", t.get("fid"), "title", t.get("title"), "content", t.get("content"),
                    "created_at", t.get("created_at"), "author", common(t.getIntValue("uid"), r.uid), "attaches", t.get("attaches"),
                    "reply_num", replies.size(), "replies", page(replies, r.page()),
                    "is_collect", r.uid != null && favors.contains("thread" + r.uid + ":" + t.get("tid")) ? 1 : 0);
        });
        on("forum/collect-forum forum/collect-thread side/follow-topic side/collect", r -> {
            int uid = me(r);
            String kind = r.path.startsWith("forum/collect-forum") ? "forum" : r.path.contains("thread") ? "thread" : r.path.contains("topic") ? "topic" : "side";
            String target = r.s(kind.equals("forum") ? "fid" : kind.equals("thread") ? "tid" : kind.equals("topic") ? "topic_id" : "side_id");
            String key = kind + uid + ":" + target;
            boolean on = r.p.containsKey("is_collect") ? r.i("is_collect") == 1 : !favors.contains(key);
            if (on) favors.add(key); else favors.remove(key);
            return null;
        });
        on("forum/delete-my-thread", r -> {
            int uid = me(r);
            JSONObject t = threads.get(r.i("tid"));
            if (t == null || t.getIntValue("uid") != uid) throw new Fail(FAIL, "不能删除该帖子");
            threads.remove(r.i("tid"));
            return null;
        });
        on("forum/check-anonymous", r -> obj("anonymous", 0));
        // a like of a thread (what the app counts as its pingcount): kept with the thread, and its author told
        on("forum/ping-thread", r -> {
            int uid = me(r);
            JSONObject t = threads.get(r.i("tid"));
            if (t == null) throw new Fail(FAIL, "帖子不存在");
            t.putIfAbsent("likes", new java.util.LinkedHashSet<Integer>());
            if (likes(t).add(uid)) ChatRoutes.notice(this, ChatRoutes.LIKE, uid, t.getIntValue("uid"), "", t.getString("title"), host + "wap/view-thread?tid=" + t.get("tid"));
            return null;
        });

        // pai feed and topics
        on("side/near-side-list", r -> {
            List<JSONObject> l = page(newest(pais.values(), s -> true), r.page()).stream().map(s -> paiItem(s, r.uid)).collect(Collectors.toList());
            return flow(new ArrayList<>(), modules(121, l), obj("new_refresh_num", l.size()));
        });
        on("side/like", r -> {
            int uid = me(r);
            JSONObject s = pais.get(r.i("side_id"));
            if (s == null) throw new Fail(FAIL, "动态不存在");
            if (likes(s).add(uid)) ChatRoutes.notice(this, ChatRoutes.LIKE, uid, s.getIntValue("uid"), "", s.getString("content"), "binyangba://side?sid=" + s.get("id"));
            else if (r.i("force") != 1) likes(s).remove(uid);
            return null;
        });
        on("side/like-user-list", r -> {
            JSONObject s = pais.get(r.i("side_id"));
            if (s == null) throw new Fail(FAIL, "动态不存在");
            return flow(new ArrayList<>(), modules(141, likes(s).stream().map(l -> common(l, r.uid)).collect(Collectors.toList())), obj());
        });
        on("side/delete side/delete-reply", r -> {
            int uid = me(r);
            if (r.path.equals("side/delete")) {
                JSONObject s = pais.get(r.i("side_id"));
                if (s == null || s.getIntValue("uid") != uid) throw new Fail(FAIL, "不能删除");
                pais.remove(r.i("side_id"));
            } else {
                boolean removed = false;
                for (JSONObject s : pais.values()) {
                    removed |= s.getJSONArray("replies").removeIf(o -> ((JSONObject) o).getIntValue("id") == r.i("reply_id")
                            && (((JSONObject) o).getIntValue("uid") == uid || s.getIntValue("uid") == uid));
                }
                if (!removed) throw new Fail(FAIL, "不能删除");
            }
            return null;
        });
        on("side/publish-tag-list", r -> topics.values().stream().map(t -> topicItem(t, r.uid)).collect(Collectors.toList()));
        on("side/topic-user-list", r -> {
            JSONObject t = topics.get(r.i("topic_id"));
            if (t == null) throw new Fail(FAIL, "话题不存在");
            return pais.values().stream().filter(s -> s.getJSONArray("topic_ids").contains(t.get("id")))
                    .map(s -> s.getIntValue("uid")).distinct().map(u -> common(u, r.uid)).collect(Collectors.toList());
        });

        // chat groups and messages
        // GroupCanCreateData: a user makes up to MAX_GROUPS groups; a group made again (after a refusal) is under review (status 3)
        on("chatgroup/can-create", r -> obj("limit", 1, "max", MAX_GROUPS, "now", groups.values().stream().filter(g -> g.getIntValue("owner") == me(r)).count()));
        on("chatgroup/create chatgroup/create-again", r -> {
            int uid = me(r);
            if (r.s("name").trim().isEmpty()) throw new Fail(FAIL, "群名称不能为空");
            boolean again = r.path.endsWith("again") && groups.containsKey(r.i("gid"));
            if (!again && groups.values().stream().filter(x -> x.getIntValue("owner") == uid).count() >= MAX_GROUPS) throw new Fail(FAIL, "最多可创建" + MAX_GROUPS + "个群组");
            int gid = again ? r.i("gid") : id();
            JSONObject g = obj("gid", gid, "eid", "g" + gid, "name", r.s("name"), "cover", ChatRoutes.url(this, r.s("cover")), "desc", r.s("desc"),
                    "owner", uid, "notice", "", "members", new JSONArray(new ArrayList<>(List.of(uid))), "status", again ? 3 : 1,
                    "text", again ? "群资料审核中，请耐心等待" : "", "is_max", 0);
            groups.put(gid, g);
            return null;
        });
        on("chatgroup/list chatgroup/search chatgroup/my-group chatgroup/my-all-group", r -> {
            Integer uid = r.uid;
            Predicate<JSONObject> keep = r.path.contains("search") ? g -> g.getIntValue("status") == 1 && g.getString("name").contains(r.s("text"))
                    : r.path.contains("my") ? g -> g.getJSONArray("members").contains(me(r)) : g -> g.getIntValue("status") == 1;
            List<JSONObject> l = newest(groups.values(), keep).stream().map(g -> groupItem(g, uid)).collect(Collectors.toList());
            return obj("list", r.path.contains("all") ? l : page(l, r.page()));
        });
        on("chatgroup/create-info", r -> groupItem(group(r), r.uid));
        on("chatgroup/quit chatgroup/del-user", r -> {
            int uid = me(r);
            JSONObject g = group(r);
            List<Integer> gone = r.path.endsWith("quit") ? List.of(uid) : ids(r.s("uids"));
            if (r.path.endsWith("del-user") && g.getIntValue("owner") != uid) throw new Fail(FAIL, "只有群主可以移除成员");
            g.getJSONArray("members").removeAll(gone);
            return null;
        });
        on("chatgroup/modify chatgroup/modify-notice chatgroup/close chatgroup/change-search", r -> {
            JSONObject g = group(r);
            if (g.getIntValue("owner") != me(r)) throw new Fail(FAIL, "只有群主可以修改");
            for (String k : new String[]{"name", "cover", "desc", "notice"}) if (r.p.containsKey(k)) g.put(k, k.equals("cover") ? ChatRoutes.url(this, r.s(k)) : r.s(k));
            if (r.p.containsKey("notice")) g.put("notice_at", user(me(r)).getString("username") + " 编辑于" + java.time.LocalDate.now());
            if (r.path.endsWith("close")) groups.remove(g.getIntValue("gid"));
            return null;
        });
        on("chatgroup/group-user-list chatgroup/search-user", r -> {
            JSONObject g = group(r);
            List<JSONObject> l = g.getJSONArray("members").stream().map(u -> contact((Integer) u, r.uid))
                    .filter(c -> c.getString("nickname").contains(r.s("text"))).collect(Collectors.toList());
            l.forEach(c -> c.putAll(obj("is_admin", c.getIntValue("uid") == g.getIntValue("owner") ? 1 : 0, "in_group", 1)));
            return obj("users", r.path.endsWith("search-user") ? l : page(l, r.page()), "is_end", r.page() * PAGE >= l.size() || r.path.endsWith("search-user") ? 1 : 0);
        });
        on("chatgroup/is-forbid", r -> obj("is_forbid", 0));
        on("message/chat-privacy-check", r -> obj("list", ids(r.s("user_ids")).stream()
                .map(u -> obj("uid", u, "can_chat", blacks.contains(u + ">" + r.uid) ? 0 : 1)).collect(Collectors.toList())));
        on("message/sync site/welcome home/up-token log/card-item log/discover", r -> null);

        // wallet, gifts, red packets, payment
        on("wallet/account", r -> {
            int uid = me(r);
            JSONObject u = user(uid);
            return obj("balance", balance(uid), "gold", String.valueOf(u.get("gold")), "gold_name", "金币", "cash", 1, "charge", 1, "buy_gold", 1,
                    "has_pay_key", u.getString("pay_key") == null ? 0 : 1, "gold_rate", 10, "record", host + "wap/wallet-record",
                    "items", List.of(obj("amount", "10.00"), obj("amount", "50.00"), obj("amount", "100.00")));
        });
        on("wallet/set-payment-key", r -> {
            if (r.s("key").isEmpty()) throw new Fail(FAIL, "支付密码不能为空");
            user(me(r)).put("pay_key", r.s("key"));
            return "";
        });
        on("wallet/recharge", r -> {
            int uid = me(r);
            BigDecimal amount = r.money("amount");
            if (amount.signum() <= 0) throw new Fail(FAIL, "金额不正确");
            JSONObject o = order(uid, amount.negate(), "充值", () -> { });
            return obj("order_id", o.get("order_id"), "balance", balance(uid));
        });
        on("wallet/bill-list", r -> {
            int uid = me(r);
            // type 1: the gold tab, 2: the balance tab
            return page(newest(bills, b -> b.getIntValue("uid") == uid && b.containsKey("gold") == (r.i("type") == 1)), r.page());
        });
        on("wallet/bill-info", r -> {
            JSONObject b = bills.stream().filter(x -> x.getIntValue("id") == r.i("id") && x.getIntValue("uid") == me(r))
                    .findFirst().orElseThrow(() -> new Fail(FAIL, "账单不存在"));
            // the keys the bill's page reads; a gold bill has no cash left to show
            List<JSONObject> rows = new ArrayList<>(List.of(obj("key", "出账金额", "val", b.get("amount")), obj("key", "交易类型", "val", b.get("title")),
                    obj("key", "创建时间", "val", b.get("date"))));
            if (!b.containsKey("gold")) rows.add(obj("key", "剩余现金", "val", b.get("balance")));
            return obj("list", rows, "note", b.get("tips"));
        });
        // type 1: rewards in cash, 2: in gold; given ones count negative
        on("reward/my-list", r -> {
            int uid = me(r);
            return page(newest(rewards, x -> (r.i("type") == 1) == x.containsKey("cash") && (x.getIntValue("to") == uid || x.getIntValue("from") == uid)), r.page()).stream()
                    .map(x -> obj("user", common(x.getIntValue(x.getIntValue("to") == uid ? "from" : "to"), uid), "date", x.get("date"), "desc", x.get("desc"),
                            "amount", (x.getIntValue("to") == uid ? "+" : "-") + (x.containsKey("cash") ? x.get("cash") : x.get("gold")), "sourcetype", x.get("targettype"), "sourceid", x.get("targetid"), "sourcelink", x.get("targetlink")))
                    .collect(Collectors.toList());
        });
        on("payment/info-for-pay", r -> {
            JSONObject o = orders.get(r.i("order_id"));
            if (o == null || o.getIntValue("uid") != me(r)) throw new Fail(FAIL, "订单不存在");
            // PayInfoData: the price shown, and the pay types: the balance (2) pays what is not paid into it; a third party (8) pays either
            BigDecimal amount = o.getBigDecimal("amount");
            List<JSONObject> types = new ArrayList<>();
            if (amount.signum() > 0) {
                JSONObject u = user(me(r));
                int err = u.getString("pay_key") == null ? 1 : u.getBigDecimal("balance").compareTo(amount) < 0 ? 2 : 0;
                types.add(obj("pay_type", 2, "title", "余额支付", "desc", "可用余额￥" + balance(me(r)), "err_code", err, "need_pwd", 1, "is_default", err == 0 ? 1 : 0));
            }
            types.add(obj("pay_type", 8, "title", "支付宝支付", "desc", "", "err_code", 0, "need_pwd", 0, "is_default", types.stream().noneMatch(t -> t.getIntValue("is_default") == 1) ? 1 : 0));
            return obj("title", o.get("title"), "price", "￥" + amount.abs().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), "is_pay", o.get("is_pay"), "pay_types", types);
        });
        on("payment/pay", this::pay);
        on("payment/query-is-pay", r -> {
            JSONObject o = orders.get(r.i("order_id"));
            if (o == null || o.getIntValue("uid") != me(r)) throw new Fail(FAIL, "订单不存在");
            return obj("is_pay", o.getIntValue("is_pay"));
        });
        on("gift/dialog", r -> obj("gold", r.uid == null ? "0" : String.valueOf(user(r.uid).get("gold")), "gifts", new ArrayList<>(gifts.values())));
        on("gift/send", r -> {
            int uid = me(r);
            JSONObject g = gifts.get(r.i("gid"));
            int num = Math.max(1, r.i("num"));
            if (g == null) throw new Fail(FAIL, "礼物不存在");
            user(r.i("to_uid"));
            if (user(uid).getIntValue("gold") < g.getIntValue("gold") * num) throw new Fail(815, "金币不足");
            gold(uid, g.getIntValue("gold") * num, "赠送礼物");
            giftLog.add(obj("id", id(), "from", uid, "to", r.i("to_uid"), "gid", g.get("gid"), "num", num, "type", r.i("type"),
                    "target_id", r.i("target_id"), "created_at", now()));
            return obj("order_id", 0, "is_pay", 1);
        });
        on("package/config", r -> obj("share_status", 1, "share_max", 200, "share_min", 0.01, "share_num", 100, "share_expire", 24, "share_time_max", 24));
        on("package/send", r -> {
            int uid = me(r);
            BigDecimal sum = r.money("sum");
            int num = r.i("num");
            if (num <= 0 || sum.compareTo(BigDecimal.valueOf(num, 2)) < 0) throw new Fail(FAIL, "红包金额不正确");
            int pid = id();
            JSONObject pkg = obj("id", pid, "uid", uid, "sum", sum, "num", num, "msg", r.s("msg"), "status", 0, "opened", new JSONObject(true),
                    "source", r.i("source"), "source_id", r.i("source_id"), "type", r.i("type"), "name", user(uid).get("username"), "created_at", now());
            JSONObject o = order(uid, sum, "发红包", () -> packetMessages(pkg.fluentPut("status", 1)));
            packets.put(pid, pkg);
            return obj("order_id", o.get("order_id"), "pkg", obj("id", pid, "msg", pkg.get("msg"), "name", pkg.get("name"), "status", 0));
        });
        // recv tells what the packet is to the user (1 to open, 2 opened, 3 none left); open takes the share
        on("package/open package/recv", r -> {
            int uid = me(r);
            JSONObject pkg = packets.get(r.i("package_id"));
            if (pkg == null || pkg.getIntValue("status") == 0) throw new Fail(FAIL, "红包不存在");
            JSONObject mine = pkg.getJSONObject("opened").getJSONObject(String.valueOf(uid));
            if (mine != null) return obj("status", 2, "msg", "你已领取过该红包", "amt", mine.get("amt"), "read_amt", mine.get("amt"));
            if (r.path.endsWith("recv") && pkg.getJSONObject("opened").size() < pkg.getIntValue("num")) return obj("status", 1, "msg", pkg.get("msg"), "amt", "0.00", "read_amt", "0.00");
            mine = grab(pkg, uid);
            if (mine == null) return obj("status", 3, "msg", "红包已被领完", "amt", "0.00", "read_amt", "0.00");
            return obj("status", 1, "msg", pkg.get("msg"), "amt", mine.get("amt"), "read_amt", mine.get("amt"));
        });
        on("package/detail-v2", r -> {
            JSONObject pkg = packets.get(r.i("package_id"));
            if (pkg == null) throw new Fail(FAIL, "红包不存在");
            JSONObject sender = user(pkg.getIntValue("uid")), mine = r.uid == null ? null : pkg.getJSONObject("opened").getJSONObject(String.valueOf(r.uid));
            List<JSONObject> got = pkg.getJSONObject("opened").entrySet().stream().map(e -> {
                JSONObject share = (JSONObject) e.getValue(), u = user(Integer.parseInt(e.getKey()));
                return obj("package_id", pkg.get("id"), "user_id", u.get("uid"), "nickname", u.get("username"), "avatar", u.get("avatar"),
                        "amt", share.get("amt"), "read_amt", share.get("amt"), "lucky", 0, "type", 0, "time", share.get("time"));
            }).collect(Collectors.toList());
            return obj("summary", "已领取" + got.size() + "/" + pkg.get("num") + "个", "bottom", "", "amt", mine == null ? null : mine.get("amt"),
                    "status", pkg.get("status"), "need_read", 0, "read_time_max", 0, "read_amt", mine == null ? null : mine.get("amt"),
                    "username", sender.get("username"), "avatar", sender.get("avatar"), "user_id", sender.get("uid"),
                    "source", pkg.get("source"), "sourceid", pkg.get("source_id"), "type", pkg.get("type"), "msg", pkg.get("msg"), "user_list", page(got, r.page()));
        });
        // type 1: packets I opened, 2: packets I sent
        on("package/record", r -> {
            int uid = me(r);
            boolean sent = r.i("type") == 2;
            List<JSONObject> l = newest(packets.values(), p -> sent ? p.getIntValue("uid") == uid : p.getJSONObject("opened").containsKey(String.valueOf(uid)))
                    .stream().map(p -> {
                        JSONObject share = p.getJSONObject("opened").getJSONObject(String.valueOf(uid));
                        String amt = sent ? p.getBigDecimal("sum").toPlainString() : share.getString("amt");
                        return obj("title", p.get("msg"), "time", sent ? p.get("created_at") : share.get("time"), "amt", amt, "read_amt", amt, "type", 0,
                                "state", p.getIntValue("status") == 0 ? "未支付" : p.getJSONObject("opened").size() >= p.getIntValue("num") ? "已领完" : "领取中",
                                "direct", host + "wap/package?pid=" + p.get("id"));
                    }).collect(Collectors.toList());
            BigDecimal sum = l.stream().map(x -> new BigDecimal(x.getString("amt"))).reduce(BigDecimal.ZERO, BigDecimal::add);
            return obj("num", String.valueOf(l.size()), "sum", sum.toPlainString(), "list", page(l, r.page()));
        });
        // the page of a packet that package/record links: its sum, message and who took what
        on("wap/package", r -> {
            JSONObject pkg = packets.get(r.i("pid"));
            if (pkg == null) return new Page("<html><body>红包不存在</body></html>");
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>红包详情</title></head><body><h2>")
                    .append(esc(user(pkg.getIntValue("uid")).getString("username"))).append("的红包</h2><p>").append(esc(pkg.getString("msg")))
                    .append("</p><p>共").append(pkg.getBigDecimal("sum").toPlainString()).append("元，已领取").append(pkg.getJSONObject("opened").size())
                    .append('/').append(pkg.get("num")).append("个</p>");
            pkg.getJSONObject("opened").forEach((u, share) -> b.append("<p>").append(esc(user(Integer.parseInt(u)).getString("username"))).append(' ')
                    .append(((JSONObject) share).get("amt")).append("元 ").append(((JSONObject) share).get("time")).append("</p>"));
            return new Page(b.append("</body></html>").toString());
        });
        // envelopes: a paid packet seen by one user; opening it is the packet's once-per-user grab
        on("evnelope/consume", r -> {
            int uid = me(r);
            JSONObject pkg = packets.get(r.i("envelop_id"));
            if (pkg == null || pkg.getIntValue("status") == 0) throw new Fail(FAIL, "红包不存在");
            JSONObject mine = pkg.getJSONObject("opened").getJSONObject(String.valueOf(uid));
            int status = mine != null ? 2 : (mine = grab(pkg, uid)) == null ? 3 : 1;
            boolean more = packets.values().stream().anyMatch(p -> p.getIntValue("status") == 1 && p.getIntValue("uid") != uid
                    && !p.getJSONObject("opened").containsKey(String.valueOf(uid)) && p.getJSONObject("opened").size() < p.getIntValue("num"));
            return obj("packetId", pkg.get("id"), "user_envelope_id", mine == null ? 0 : mine.get("id"), "status", status,
                    "open_time", mine == null ? "" : mine.get("time"), "desc", status == 3 ? "红包已被领完" : mine.get("amt") + "元", "has_item", 0,
                    "has_new_envelope", more, "share", obj("title", pkg.get("msg"), "url", host + "wap/package?pid=" + pkg.get("id"), "content", pkg.get("msg"),
                            "logo", user(pkg.getIntValue("uid")).get("avatar"), "direct", host + "wap/package?pid=" + pkg.get("id")));
        });
        on("evnelope/user-evnelope", r -> {
            int uid = me(r);
            List<JSONObject> l = newest(packets.values(), p -> p.getJSONObject("opened").containsKey(String.valueOf(uid))).stream().map(p -> {
                JSONObject share = p.getJSONObject("opened").getJSONObject(String.valueOf(uid));
                return obj("user_envelope_id", share.get("id"), "envelope_id", p.get("id"), "name", p.get("msg"), "reward", share.get("amt") + "元",
                        "source", user(p.getIntValue("uid")).get("username"), "status", 1, "open_status", 1, "open_time", share.get("time"),
                        "get_time", share.get("time"), "active_time", share.get("time"), "item_id", 0);
            }).collect(Collectors.toList());
            return page(l, r.page());
        });
        // rewardtype 1 gives gold at once; 2 gives cash: an order (its id as cash, which PayActivity pays from the balance), given once paid
        on("reward/reward", r -> {
            int uid = me(r), to = r.i("touid");
            user(to);
            JSONObject given = obj("from", uid, "to", to, "desc", r.s("desc"), "date", now(),
                    "targettype", r.i("targettype"), "targetid", r.i("targetid"), "targetlink", r.s("targetlink"));
            if (r.i("rewardtype") == 2) {
                BigDecimal cash = r.money("gold").setScale(2, BigDecimal.ROUND_HALF_UP);
                if (cash.signum() <= 0) throw new Fail(FAIL, "金额不正确");
                JSONObject o = order(uid, cash, "打赏", () -> {
                    charge(to, cash.negate(), "收到打赏");
                    rewards.add(given.fluentPut("cash", cash.toPlainString()));
                });
                return obj("gold", 0, "cash", o.getString("order_id"));
            }
            if (r.i("gold") <= 0) throw new Fail(FAIL, "金额不正确");
            gold(uid, r.i("gold"), "打赏");
            user(to).put("gold", user(to).getIntValue("gold") + r.i("gold"));
            rewards.add(given.fluentPut("gold", String.valueOf(r.i("gold"))));
            return obj("gold", user(uid).get("gold"), "cash", balance(uid));
        });

        // addresses
        on("address/list", r -> newest(addresses.values(), a -> a.getIntValue("uid") == me(r)));
        on("address/add address/modify", r -> {
            int uid = me(r);
            int aid = r.path.endsWith("add") ? id() : r.i("aid");
            if (!r.path.endsWith("add") && (addresses.get(aid) == null || addresses.get(aid).getIntValue("uid") != uid)) throw new Fail(FAIL, "地址不存在");
            JSONObject a = obj("aid", aid, "uid", uid);
            for (String k : new String[]{"name", "mobile", "province", "city", "area", "detail", "is_default"}) a.put(k, r.s(k));
            // one default address: a new default takes the mark from the others
            if (r.i("is_default") == 1) addresses.values().stream().filter(x -> x.getIntValue("uid") == uid).forEach(x -> x.put("is_default", "0"));
            addresses.put(aid, a);
            return "";
        });
        on("address/delete address/set-default", r -> {
            JSONObject a = addresses.get(r.i("aid"));
            if (a == null || a.getIntValue("uid") != me(r)) throw new Fail(FAIL, "地址不存在");
            if (r.path.endsWith("delete")) addresses.remove(r.i("aid"));
            else addresses.values().stream().filter(x -> x.getIntValue("uid") == me(r)).forEach(x -> x.put("is_default", x == a ? "1" : "0"));
            return "";
        });
        // the regions by parent id: provinces (parent 0), their cities, the cities' areas
        on("address/get-provinces address/get-cities address/get-areas", r -> {
            int parent = r.path.endsWith("provinces") ? 0 : r.i("id");
            return REGIONS.stream().filter(x -> (int) x[1] == parent).map(x -> obj("id", x[0], "name", x[2])).collect(Collectors.toList());
        });

        // classifieds
        on("fenlei/index", r -> {
            return obj("list", page(newest(classifieds.values(), c -> c.getString("title").contains(r.s("keyword"))), r.page()));
        });

        // uploads: the token names this server; files come back at host + key
        // in Qiniu's form, access key:sign:policy (URL-safe Base64 JSON), which the Qiniu SDK reads before it uploads
        on("tool/upload-token", r -> obj("upload_token", "local:" + UUID.randomUUID() + ":" + java.util.Base64.getUrlEncoder().encodeToString(
                obj("scope", "local", "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "host", host, "bucket", "local", "rename", 1, "deadline", 3600, "secret", 0));
        on("tool/download-token", r -> {
            JSONArray keys = r.p.getJSONArray("keys");
            List<Object> urls = new ArrayList<>();
            if (keys != null) for (Object k : keys) urls.add(k instanceof JSONObject ? host + ((JSONObject) k).getString("key") : host + k);
            return obj("urls", urls);
        });
        on("upload/image upload/avatar upload/video upload", r -> {
            if (r.raw == null || r.raw.length == 0) throw new Fail(FAIL, "没有文件");
            String name = r.s("key").isEmpty() ? "files/" + UUID.randomUUID() + ext(r.s("filename")) : r.s("key");
            files.put(name.replaceFirst("^files/", ""), r.raw);
            files.put(name, r.raw);
            if (r.path.equals("upload/avatar") && r.uid != null) user(r.uid).put("avatar", host + name);
            int[] size = LoginRoutes.imageSize(r.raw);
            return obj("key", name, "hash", Integer.toHexString(java.util.Arrays.hashCode(r.raw)), "url", host + name, "avatar", host + name, "w", size[0], "h", size[1]);
        });
        // the Qiniu form upload posts to the root and reads Qiniu's own answer: key, hash and an image's w and h
        on("", r -> {
            Raw o = new Raw();
            // The upload token posted with the file is never checked here, unlike Qiniu, which
            // refuses a form upload that has a missing or invalid token. Qiniu also answers only
            // hash and key unless the token's policy sets a returnBody; this answer adds url,
            // avatar, w and h, although the policy issued by tool/upload-token sets no returnBody.
            o.putAll((JSONObject) routes.get("upload").apply(r));
            return o;
        });
    }

    /** A small region table: id, parent id, name. */
    static final List<Object[]> REGIONS = List.of(new Object[]{450000, 0, "广西壮族自治区"}, new Object[]{440000, 0, "广东省"},
            new Object[]{450100, 450000, "南宁市"}, new Object[]{450200, 450000, "柳州市"}, new Object[]{440100, 440000, "广州市"},
            new Object[]{450126, 450100, "宾阳县"}, new Object[]{450127, 450100, "横州市"}, new Object[]{450102, 450100, "兴宁区"},
            new Object[]{450202, 450200, "城中区"}, new Object[]{440104, 440100, "越秀区"}, new Object[]{440106, 440100, "天河区"},
            new Object[]{441900, 440000, "东莞市"}); // a city with no areas below it

    /** The SMS this stand-in would have sent to a phone: its last code (there is no SMS gateway here). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Sends a phone a new code: logged, as no SMS gateway is here. */
    void sendCode(String phone) {
        codes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        System.out.println("appserver: SMS code for " + phone + ": " + codes.get(phone));
    }

    void checkCode(String phone, String code) {
        if (phone.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(FAIL, "验证码错误");
        codes.remove(phone);
    }

    /** The weather held for a city (the name given, else the first city held). */
    JSONObject weather(Req r) {
        String name = r.s("name");
        JSONObject w = name.isEmpty() ? weathers.values().iterator().next()
                : weathers.values().stream().filter(x -> name.contains(x.getString("city_name")) || x.getString("city_name").contains(name)).findFirst().orElse(null);
        if (w == null) throw new Fail(FAIL, "暂无该城市天气");
        return w;
    }

    static double distance(JSONObject a, JSONObject b) {
        double dx = (a.getDoubleValue("lng") - b.getDoubleValue("lng")) * 111 * Math.cos(Math.toRadians(a.getDoubleValue("lat")));
        double dy = (a.getDoubleValue("lat") - b.getDoubleValue("lat")) * 111;
        return Math.sqrt(dx * dx + dy * dy);
    }

    static String km(double d) {
        return d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d);
    }

    JSONObject here(Req r) {
        JSONObject u = user(me(r));
        if (r.p.containsKey("latitude") && r.p.containsKey("longitude")) {
            u.put("lat", r.money("latitude").doubleValue());
            u.put("lng", r.money("longitude").doubleValue());
        }
        return u;
    }

    int age(JSONObject meet) {
        String birthday = meet.getString("birthday");
        return birthday == null || !birthday.matches("\\d{4}.*") ? 0 : java.time.Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4));
    }

    JSONObject meetCard(int uid, JSONObject viewer) {
        JSONObject u = user(uid), m = meets.get(uid);
        return obj("user_id", uid, "user_name", u.get("username"), "user_avatar", u.get("avatar"), "avatar", u.get("avatar"), "user_avatar_type", 0,
                "avatar_type", 0, "age", age(m), "height", m.getString("height"), "constellation", m.getString("constellation"),
                "distance", viewer.containsKey("lat") && u.containsKey("lat") ? km(distance(viewer, u)) : "",
                "like_times_total", choices.entrySet().stream().filter(e -> e.getKey().endsWith(">" + uid) && e.getValue() == 1).count(),
                "have_audio", m.containsKey("audio") ? 1 : 0, "hot_tag", 0, "updated_at", m.getIntValue("updated_at"));
    }

    JSONObject groupApply(JSONObject a) {
        JSONObject g = groups.get(a.getIntValue("gid"));
        return obj("apply_id", a.get("id"), "uid", a.get("uid"), "gid", a.get("gid"), "status", a.get("status"), "group_name", g == null ? "" : g.get("name"),
                "username", user(a.getIntValue("uid")).get("username"), "time", a.get("time"), "reason", a.get("reason"), "is_max", 0);
    }

    private void more() {
        // the report page (ReportHelper): what is reported (belong_type, belong_id, user_id, type, extend_id) kept in the form; its reason sent back is kept
        on("wap/report", r -> {
            if ("POST".equals(r.method)) {
                reports.add(new JSONObject(new LinkedHashMap<>(r.p)));
                return new Page("<html><head><meta charset='utf-8'></head><body>举报已提交</body></html>");
            }
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'></head><body><h3>举报</h3><form method='post'>");
            for (String k : r.p.keySet()) b.append("<input type='hidden' name='").append(esc(k)).append("' value='").append(esc(r.s(k))).append("'/>");
            return new Page(b.append("<textarea name='reason' placeholder='举报理由'></textarea><button>提交</button></form></body></html>").toString());
        });
        // codes, captcha, third-party and one-click sign-in
        on("user/send-my-verify-code", r -> {
            String phone = user(me(r)).getString("phone");
            if (!phone.matches("\\+?\\d{5,15}")) throw new Fail(FAIL, "手机号格式不正确");
            sendCode(phone);
            return "";
        });
        // type 8 (更换手机) gives the full number of the phone bound to the account; the others an SMS code sent to it
        on("user/verify-my-phone-code", r -> {
            String phone = user(me(r)).getString("phone");
            if (r.i("type") != 8) checkCode(phone, r.s(r.p.containsKey("verifyCode") ? "verifyCode" : "code"));
            else if (phone.isEmpty() || !phone.equals(r.s("phone").trim())) throw new Fail(FAIL, "手机号码不正确");
            return "";
        });
        on("user/verifycode-login", r -> {
            checkCode(r.s("phone"), r.s("verifyCode"));
            JSONObject u = users.values().stream().filter(x -> r.s("phone").equals(x.get("phone"))).findFirst()
                    .orElseThrow(() -> new Fail(FAIL, "该手机号未注册"));
            return account(u.getIntValue("uid"), login(u.getIntValue("uid")));
        });
        on("user/image-verify-code", r -> obj("open", 0, "captcha", "", "sessKey", r.s("sessKey")));
        on("user/verify-my-phone-type", r -> obj("type", user(me(r)).getString("phone").isEmpty() ? 0 : 1));
        on("user/national-mobile", r -> List.of(obj("letter", "Z", "list", List.of(obj("id", 1, "country", "中国", "mobile_prefix", "86")))));
        on("user/third-login", r -> {
            Integer uid = bindings.get(r.s("thirdPartyType") + ":" + r.s("openId"));
            if (uid == null || !users.containsKey(uid)) throw new Fail(1008, "该账号未绑定");
            return account(uid, login(uid));
        });
        on("user/bind-platform-account", r -> {
            JSONObject u = users.values().stream().filter(x -> r.s("username").equals(x.get("username")) && x.getString("password").equals(r.s("password")))
                    .findFirst().orElseThrow(() -> new Fail(FAIL, "用户名或密码错误"));
            bindings.put(r.s("thirdPartyType") + ":" + r.s("openId"), u.getIntValue("uid"));
            return "";
        });
        on("user/platform-account", r -> {
            int uid = me(r);
            int qq = bindings.entrySet().stream().anyMatch(e -> e.getValue() == uid && e.getKey().startsWith("qq")) ? 1 : 0;
            int wx = bindings.entrySet().stream().anyMatch(e -> e.getValue() == uid && e.getKey().startsWith("wechat")) ? 1 : 0;
            int wb = bindings.entrySet().stream().anyMatch(e -> e.getValue() == uid && e.getKey().startsWith("weibo")) ? 1 : 0;
            return obj("is_bind_qq", qq, "is_bind_wx", wx, "is_bind_wb", wb, "qq", 1, "wechat", 1, "weibo", 1);
        });
        on("user/change-platform-account", r -> {
            int uid = me(r);
            bindings.entrySet().removeIf(e -> e.getValue() == uid && e.getKey().startsWith(r.s("type")));
            return "";
        });
        // one-click sign-in: this server issues no carrier tokens (the umverify stand-in never yields one)
        on("user/umeng-token-decode user/umeng-login", r -> {
            throw new Fail(FAIL, "一键登录不可用");
        });

        // weather
        on("tool/city-weather-detail", r -> {
            JSONObject w = weather(r);
            List<JSONObject> days = w.getJSONArray("days").toJavaList(JSONObject.class);
            JSONObject d = obj();
            for (int i = 0; i < 3 && i < days.size(); i++) {
                d.put("t" + (i + 1), obj("date", days.get(i).get("date"), "weather", days.get(i).get("day_weather"), "weather_code", days.get(i).get("day_weather_code"),
                        "temperature", days.get(i).get("night_air_temperature") + "~" + days.get(i).get("day_air_temperature"), "air_quality", w.get("air_quality")));
            }
            JSONObject o = obj("city_name", w.get("city_name"), "city_id", w.get("city_id"), "weather", w.get("weather"), "weather_code", w.get("weather_code"),
                    "weather_pic", w.get("weather_pic"), "temperature", w.get("temperature"), "air", w.get("air_quality"), "air_quality", w.get("air_quality"),
                    "wind_direction", w.get("wind_direction"), "wind_power", w.get("wind_power"), "uv", "", "uv_power", "", "advice", "", "area", w.get("city_name"),
                    "hourData", LoginRoutes.hours(w), "ad", new JSONArray(), "advices", LoginRoutes.advices(w),
                    "season", LoginRoutes.solarTerm(java.time.LocalDate.now()), "lunar", "");
            o.putAll(d);
            return o;
        });
        on("tool/city-weather-more", r -> weather(r).getJSONArray("days"));
        on("tool/city-more", r -> obj("list", weathers.values().stream().filter(w -> w.getString("city_name").contains(r.s("name")))
                .map(w -> obj("city_id", w.get("city_id"), "city_name", w.get("city_name"), "province", w.get("province"), "prov", w.get("province"), "area_name", w.get("city_name")))
                .collect(Collectors.toList())));

        // nearby people and meeting (dating) profiles
        on("meet/tag-list", r -> meetTags());
        on("meet/set-tag", r -> {
            JSONObject m = meets.get(me(r));
            if (m == null) throw new Fail(FAIL, "请先完善交友资料");
            m.put("tags", ids(r.s("tags_id")));
            return "";
        });
        on("meet/edit", r -> {
            int uid = me(r);
            JSONObject m = meets.computeIfAbsent(uid, k -> obj("photos", new JSONArray()));
            for (String k : new String[]{"gender", "birthday", "height", "weight", "education", "job", "income", "want_gender", "house", "car",
                    "marital_status", "declaration", "audio", "constellation", "privacy_status"}) if (r.p.containsKey(k)) m.put(k, r.p.get(k));
            // the birthday comes as seconds since the epoch; it is held as a date
            if (r.p.get("birthday") instanceof Number && r.money("birthday").signum() > 0)
                m.put("birthday", java.time.Instant.ofEpochSecond(r.money("birthday").longValue()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
            if (r.i("gender") > 0) user(uid).put("gender", r.i("gender"));
            m.put("updated_at", (int) (System.currentTimeMillis() / 1000));
            JSONArray photos = m.getJSONArray("photos");
            List<Integer> gone = ids(r.s("photo_del_ids"));
            photos.removeIf(o -> gone.contains(((JSONObject) o).getIntValue("id")));
            // the photos sent again are those held (with their id) and the new ones (id 0) under their upload key
            JSONArray given = r.p.get("photos") instanceof JSONArray ? (JSONArray) r.p.get("photos") : new JSONArray();
            for (Object o : given) {
                String key = ((JSONObject) o).getString("key");
                if (((JSONObject) o).getIntValue("id") > 0 || key == null || key.isEmpty()) continue;
                JSONObject a = attach(key.startsWith("http") ? key : host + key);
                a.put("key", key);
                a.put("id", id());
                photos.add(a);
            }
            if (r.i("sync_avatar") == 1 && !photos.isEmpty()) user(uid).put("avatar", photos.getJSONObject(0).get("url"));
            return obj("all_photos", photos, "share_txt", user(uid).get("username") + "的交友资料");
        });
        on("user/jiaoyou-info", r -> {
            int uid = r.i("user_id") > 0 ? r.i("user_id") : me(r);
            JSONObject m = meets.getOrDefault(uid, obj("photos", new JSONArray())), u = user(uid);
            // shown as the app shows them: the gender in the app's words, the birthday as yyyy/MM/dd, height and weight with their unit
            JSONObject info = obj("gender", u.getIntValue("gender") == 1 ? "男" : u.getIntValue("gender") == 2 ? "女" : "", "age", String.valueOf(age(m)));
            for (String k : new String[]{"constellation", "birthday", "height", "weight", "education", "job", "income", "house", "car", "marital_status", "want_gender"})
                info.put(k, m.getString(k) == null || "0".equals(m.getString(k)) ? "" : m.getString(k));
            info.put("birthday", info.getString("birthday").replace('-', '/'));
            if (!info.getString("height").isEmpty()) info.put("height", info.getString("height") + "CM");
            if (!info.getString("weight").isEmpty()) info.put("weight", info.getString("weight") + "KG");
            long filled = info.values().stream().filter(v -> !String.valueOf(v).isEmpty()).count();
            List<Object> tags = meetTags().stream().filter(t -> m.getJSONArray("tags") != null && m.getJSONArray("tags").contains(t.get("id"))).collect(Collectors.toList());
            JSONObject viewer = r.uid == null ? obj() : user(r.uid);
            return obj("list", info, "list_visible", obj(), "profile_percent", obj("percent_int", (int) (filled * 100 / info.size())),
                    "photos", m.getJSONArray("photos"), "photos_num", m.getJSONArray("photos").size(), "sync_avatar", 0,
                    "audio", m.get("audio") != null ? m.get("audio") : obj("url", "", "attach_time", 0, "txt", "", "is_delete", 0, "status", 1),
                    "declaration", m.getString("declaration"), "declaration_status", 1, "tags", tags,
                    "distance", viewer.containsKey("lat") && u.containsKey("lat") && viewer != u ? km(distance(viewer, u)) : "", "admin_need_vip", 0,
                    "join_status", meets.containsKey(uid) ? 1 : 0, "join_status_me", r.uid != null && meets.containsKey(r.uid) ? 1 : 0, "is_meet_vip", u.getIntValue("meet_vip"),
                    "is_friend", r.uid != null && choices.getOrDefault(r.uid + ">" + uid, 0) == 1 && choices.getOrDefault(uid + ">" + r.uid, 0) == 1 ? 1 : 0,
                    "privacy_status", m.getIntValue("privacy_status"), "review_status_me", 1);
        });
        on("meet/notice", r -> {
            int uid = me(r);
            here(r);
            long n = choices.entrySet().stream().filter(e -> e.getKey().endsWith(">" + uid) && e.getValue() == 1).count();
            return obj("number", n, "txt", n + "人喜欢了你");
        });
        on("meet/recommend-ad", r -> new JSONArray());
        on("message/jiaoyou-message-list", r -> {
            int uid = me(r);
            return newest(messages, m -> m.getIntValue("to") == uid && m.containsKey("meet") && (r.i("last_id") == 0 || m.getIntValue("id") < r.i("last_id")))
                    .stream().limit(PAGE).map(m -> {
                        JSONObject u = user(m.getIntValue("from"));
                        return obj("id", m.get("id"), "user_id", u.get("uid"), "user_name", u.get("username"), "user_icon", u.get("avatar"),
                                "user_gender", u.get("gender"), "content", m.get("content"), "title", u.get("username") + "向你打招呼", "is_read", 0,
                                "created_at", m.get("created_at"));
                    }).collect(Collectors.toList());
        });
        on("message/jiaoyou-message-list-del", r -> {
            int uid = me(r);
            messages.removeIf(m -> m.getIntValue("to") == uid && m.containsKey("meet") && (r.i("last_id") == 0 || m.getIntValue("id") <= r.i("last_id")));
            return null;
        });
        // a VIP month costs 10, a quarter 27, a year 96; it starts once the order is paid
        on("meet/vip-buy", r -> {
            int uid = me(r), months = r.i("type") == 3 ? 12 : r.i("type") == 2 ? 3 : 1;
            BigDecimal price = BigDecimal.valueOf(months == 12 ? 96 : months == 3 ? 27 : 10).multiply(BigDecimal.valueOf(Math.max(1, r.i("num"))));
            return order(uid, price, "交友VIP", () -> user(uid).put("meet_vip", 1)).get("order_id");
        });
        on("meet/hi-list", r -> List.of(obj("id", 1, "text", "你好，很高兴认识你"), obj("id", 2, "text", "嗨，可以交个朋友吗？")));
        on("meet/say-hi", r -> {
            int uid = me(r);
            JSONObject u = user(r.i("uid")), m = meets.getOrDefault(r.i("uid"), obj());
            String text = r.i("notifytext_id") == 2 ? "嗨，可以交个朋友吗？" : "你好，很高兴认识你";
            messages.add(obj("id", id(), "from", uid, "to", r.i("uid"), "type", 1, "content", text, "created_at", now(), "meet", 1));
            return obj("uid", u.get("uid"), "u_icon", u.get("avatar"), "u_name", u.get("username"), "distance", "", "image", u.get("avatar"),
                    "height", m.getString("height"), "age", String.valueOf(age(m)), "message", text);
        });
        on("meet/vip-shop-view", r -> obj("is_meet_vip", user(me(r)).getIntValue("meet_vip"), "vip_validity_time", 0, "vip_month_price", 10, "vip_quarter_price", 27, "vip_year_price", 96,
                "vip_quarter_price_per_month", 9, "vip_year_price_per_month", 8, "join_status_me", meets.containsKey(me(r)) ? 1 : 0));

        // group applications: apply-add files one, the owner agrees (1) or refuses (2)
        on("chatgroup/apply-add", r -> {
            int uid = me(r);
            JSONObject g = group(r);
            if (g.getJSONArray("members").contains(uid)) throw new Fail(FAIL, "你已在群中");
            int aid = id();
            applies.put(aid, obj("id", aid, "gid", g.get("gid"), "uid", uid, "reason", r.s("reason"), "status", 1, "time", now()));
            return null;
        });
        on("chatgroup/apply-info", r -> {
            JSONObject a = applies.get(r.i("apply_id"));
            if (a == null || groups.get(a.getIntValue("gid")) == null || groups.get(a.getIntValue("gid")).getIntValue("owner") != me(r)) throw new Fail(FAIL, "申请不存在");
            return groupApply(a);
        });
        on("chatgroup/apply-verify", r -> {
            JSONObject a = applies.get(r.i("apply_id"));
            JSONObject g = a == null ? null : groups.get(a.getIntValue("gid"));
            if (g == null || g.getIntValue("owner") != me(r)) throw new Fail(FAIL, "申请不存在");
            if (a.getIntValue("status") != 1) throw new Fail(FAIL, "申请已处理");
            if (r.i("type") == 1 && !g.getJSONArray("members").contains(a.get("uid"))) g.getJSONArray("members").add(a.get("uid"));
            a.put("status", r.i("type") == 1 ? 2 : 3);
            a.put("reason", r.s("reason"));
            return null;
        });
        on("chatgroup/group-notice", r -> {
            int uid = me(r);
            return obj("list", page(newest(applies.values(), a -> groups.containsKey(a.getIntValue("gid"))
                    && (groups.get(a.getIntValue("gid")).getIntValue("owner") == uid || a.getIntValue("uid") == uid)), r.page()).stream().map(a -> {
                JSONObject g = groups.get(a.getIntValue("gid"));
                boolean mine = g.getIntValue("owner") == uid;
                int st = a.getIntValue("status");
                return obj("type", mine ? 1 : st == 2 ? 3 : 2, "apply_id", a.get("id"), "gid", g.get("gid"), "time", a.get("time"), "reason", a.get("reason"),
                        "title", mine ? user(a.getIntValue("uid")).get("username") + "申请加入" + g.get("name") : "申请加入" + g.get("name"),
                        "bottom", st == 1 ? "待审核" : st == 2 ? "已同意" : "已拒绝", "bottom_color", st == 1 ? "#ff9800" : "#999999", "group", groupItem(g, uid));
            }).collect(Collectors.toList()));
        });
        on("user/profile-chatgroup", r -> {
            int uid = me(r);
            return obj("list", page(newest(groups.values(), g -> g.getJSONArray("members").contains(uid)), r.page()).stream()
                    .map(g -> obj("gid", g.get("gid"), "eid", g.get("eid"), "name", g.get("name"), "desc", g.get("desc"), "cover", g.get("cover"),
                            "relate", favors.contains("relate" + uid + ":" + g.get("gid")) ? 1 : 0)).collect(Collectors.toList()));
        });
        on("user/profile-chatgroup-switch", r -> {
            String key = "relate" + me(r) + ":" + group(r).get("gid");
            boolean on = favors.add(key);
            if (!on) favors.remove(key);
            return obj("relate", on ? 1 : 0);
        });

        // service accounts: users the site runs as accounts others can follow
        on("user/service-account-list", r -> services.values().stream().map(x -> obj("serviceId", x.get("id"), "uid", x.get("uid"),
                "username", user(x.getIntValue("uid")).get("username"), "avatar", user(x.getIntValue("uid")).get("avatar"))).collect(Collectors.toList()));
        on("user/service-account-info", r -> {
            JSONObject service = services.values().stream().filter(v -> v.getIntValue("id") == r.i("serviceId")).findFirst().orElseThrow(() -> new Fail(FAIL, "服务号不存在"));
            int owner = service.getIntValue("uid");
            return obj("serviceId", service.get("id"), "uid", owner, "username", user(owner).get("username"), "avatar", user(owner).get("avatar"), "desc", service.get("desc"),
                    "ignoreNotice", r.uid != null && favors.contains("mute" + r.uid + ":" + service.get("id")) ? 1 : 0, "pushCount", 0,
                    "isFollow", r.uid != null && follows.contains(r.uid + ">" + owner) ? 1 : 0,
                    "followers", follows.stream().filter(f -> f.endsWith(">" + owner)).count(), "menu", new JSONArray(), "message", new JSONArray());
        });
        on("user/change-service-notice-status", r -> {
            String key = "mute" + me(r) + ":" + r.i("serviceId");
            boolean muted = favors.add(key);
            if (!muted) favors.remove(key);
            return obj("ignoreNotice", muted ? 1 : 0);
        });

        // gifts: received gifts' value can be converted to gold or cash once
        on("gift/convert-index", r -> {
            int uid = me(r);
            return obj("gold", obj("is_open", 1, "num", String.valueOf(unconverted(uid)), "text", "可兑换金币"),
                    "cash", obj("is_open", 1, "num", BigDecimal.valueOf(unconverted(uid), 1).toPlainString(), "text", "可兑换余额"));
        });
        on("gift/convert", r -> {
            int uid = me(r);
            int gold = unconverted(uid);
            if (gold <= 0) throw new Fail(FAIL, "没有可兑换的礼物");
            // type 1 cashes out into the balance, 0 into gold (GiftIncomeActivity's CASH_TYPE_MONEY and CASH_TYPE_GOLD)
            boolean cash = r.i("type") == 1;
            giftLog.stream().filter(l -> l.getIntValue("to") == uid).forEach(l -> l.put("converted", cash ? "cash" : "gold"));
            BigDecimal value = cash ? BigDecimal.valueOf(gold, 1) : BigDecimal.valueOf(gold);
            if (cash) charge(uid, value.negate(), "礼物兑换");
            else user(uid).put("gold", user(uid).getIntValue("gold") + gold);
            String got = cash ? value.toPlainString() + "元" : gold + "金币";
            convertLog.add(obj("uid", uid, "type", cash ? 1 : 0, "num", got, "value", value, "time", now()));
            return obj("title", "兑换成功", "msg", "已兑换" + got);
        });
        on("gift/convert-list", r -> {
            int uid = me(r);
            List<JSONObject> l = newest(convertLog, c -> c.getIntValue("uid") == uid && c.getIntValue("type") == r.i("type"));
            BigDecimal total = l.stream().map(c -> c.getBigDecimal("value")).reduce(BigDecimal.ZERO, BigDecimal::add);
            return obj("list", page(l, r.page()), "total", r.i("type") == 1 ? total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : total.toPlainString());
        });
        on("user/hot-list", r -> {
            Map<Integer, Integer> sent = new HashMap<>();
            giftLog.stream().filter(l -> r.i("uid") == 0 || l.getIntValue("to") == r.i("uid"))
                    .forEach(l -> sent.merge(l.getIntValue("from"), gifts.get(l.getIntValue("gid")).getIntValue("gold") * l.getIntValue("num"), Integer::sum));
            List<JSONObject> rank = new ArrayList<>();
            sent.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> rank.add(obj("rank", String.valueOf(rank.size() + 1),
                    "sender_id", e.getKey(), "sender_name", user(e.getKey()).get("username"), "avatar", user(e.getKey()).get("avatar"),
                    "hot", String.valueOf(e.getValue()), "is_vip", 0, "gold_cost", String.valueOf(e.getValue()), "cash_cost", "0")));
            return obj("rank", page(rank, r.page()), "hot_king", rank.isEmpty() ? null : rank.get(0),
                    "user_send", r.uid == null ? "0" : String.valueOf(sent.getOrDefault(r.uid, 0)));
        });

        // a user's photos, cover and the rest
        on("user/gallery", r -> {
            int uid = r.i("uid") > 0 ? r.i("uid") : me(r);
            return newest(pais.values(), s -> s.getIntValue("uid") == uid && !s.getJSONArray("attaches").isEmpty()
                    && (r.i("last_id") == 0 || s.getIntValue("id") < r.i("last_id"))).stream().limit(PAGE)
                    .map(s -> obj("direct", "binyangba://side?sid=" + s.get("id"), "dateline", s.get("created_at"), "attaches", s.get("attaches")))
                    .collect(Collectors.toList());
        });
        on("user/select-cover", r -> {
            user(me(r)).put("cover", r.s("id"));
            return "";
        });
        on("init/about", r -> obj("bottom_text", "Copyright " + java.time.Year.now() + " " + user(1).get("username")));
        // a share word names a thread by its title; the word's match is the thread it names
        on("site/check-share-word", r -> {
            JSONObject t = threads.values().stream().filter(x -> !r.s("word").isEmpty() && r.s("word").contains(x.getString("title"))).findFirst()
                    .orElseThrow(() -> new Fail(FAIL, "口令无效"));
            JSONObject u = user(t.getIntValue("uid"));
            JSONArray att = t.getJSONArray("attaches");
            return obj("word", r.s("word"), "from_user_id", u.get("uid"), "from_username", u.get("username"), "id", t.get("tid"), "title", t.get("title"),
                    "image", att.isEmpty() ? u.get("avatar") : att.getJSONObject(0).get("url"), "direct", host + "wap/view-thread?tid=" + t.get("tid"),
                    "timeline", t.getLongValue("time") / 1000);
        });
        // a share pays out of a paid packet attached to what was shared, once per user
        on("site/share-sum", r -> {
            int uid = me(r);
            JSONObject pkg = packets.values().stream().filter(p -> p.getIntValue("status") == 1 && p.getIntValue("source_id") == r.i("id") && r.i("id") > 0 && p.getIntValue("uid") != uid)
                    .findFirst().orElse(null);
            if (pkg == null) return obj("pid", 0, "status", 0, "amt", "0.00", "read_amt", "0.00", "need_read", 0, "read_time_max", 0);
            JSONObject mine = pkg.getJSONObject("opened").getJSONObject(String.valueOf(uid));
            int status = mine != null ? 2 : (mine = grab(pkg, uid)) == null ? 3 : 1;
            JSONObject sender = user(pkg.getIntValue("uid"));
            return obj("pid", pkg.get("id"), "uid", sender.get("uid"), "username", sender.get("username"), "avatar", sender.get("avatar"), "text", pkg.get("msg"),
                    "msg", pkg.get("msg"), "amt", mine == null ? "0.00" : mine.get("amt"), "read_amt", mine == null ? "0.00" : mine.get("amt"),
                    "read_time_max", 0, "need_read", 0, "status", status);
        });
        // an order the web page asks for: json {amount, title}
        on("payment/create-for-js", r -> {
            JSONObject j = r.s("json").startsWith("{") ? com.alibaba.fastjson.JSON.parseObject(r.s("json")) : obj();
            BigDecimal amount = j.getBigDecimal("amount") == null ? BigDecimal.ZERO : j.getBigDecimal("amount");
            if (amount.signum() <= 0) throw new Fail(FAIL, "金额不正确");
            return obj("order_id", order(me(r), amount, j.getString("title") == null ? "网页支付" : j.getString("title"), () -> { }).get("order_id"));
        });
    }

    int unconverted(int uid) {
        return giftLog.stream().filter(l -> l.getIntValue("to") == uid && !l.containsKey("converted"))
                .mapToInt(l -> gifts.get(l.getIntValue("gid")).getIntValue("gold") * l.getIntValue("num")).sum();
    }

    List<JSONObject> meetTags() {
        List<JSONObject> l = new ArrayList<>();
        String[] names = {"运动", "旅行", "美食", "电影", "音乐", "读书"};
        for (int i = 0; i < names.length; i++) l.add(obj("id", i + 1, "name", names[i], "textColor", 0xff3d8af7, "background", 0xffe8f0fe));
        return l;
    }

    static String ext(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot);
    }

    static List<Integer> ids(String csv) {
        List<Integer> l = new ArrayList<>();
        for (String s : csv.replaceAll("[\\[\\] \"]", "").split(",")) if (!s.isEmpty()) l.add(Integer.parseInt(s));
        return l;
    }

    JSONObject group(Req r) {
        String key = r.p.containsKey("eid") ? r.s("eid").replaceFirst("^g", "") : r.s("gid");
        JSONObject g = key.matches("\\d+") ? groups.get(Integer.parseInt(key)) : null;
        if (g == null) throw new Fail(FAIL, "群不存在");
        return g;
    }

    JSONObject groupItem(JSONObject g, Integer viewer) {
        return obj("gid", g.get("gid"), "eid", g.get("eid"), "name", g.get("name"), "cover", g.get("cover"), "desc", g.get("desc"),
                "notice", g.get("notice"), "member_num", g.getJSONArray("members").size(), "status", g.get("status"),
                "text", g.getString("text") == null ? "" : g.get("text"), "is_max", 0,
                "is_member", viewer != null && g.getJSONArray("members").contains(viewer) ? 1 : 0,
                "is_owner", viewer != null && g.getIntValue("owner") == viewer ? 1 : 0, "owner", common(g.getIntValue("owner"), viewer));
    }

    /** The web view's thread page: the thread and its replies. */
    Page threadPage(Req r) {
        JSONObject t = threads.get(r.i("tid"));
        if (t == null) return new Page("<html><body>帖子不存在</body></html>");
        StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>").append(esc(t.getString("title"))).append("</title></head><body><h2>").append(esc(t.getString("title")))
                .append("</h2><p>").append(esc(user(t.getIntValue("uid")).getString("username"))).append(' ').append(t.get("created_at"))
                .append("</p><div>").append(esc(t.getString("content"))).append("</div>");
        for (Object o : t.getJSONArray("attaches")) b.append("<img src='").append(((JSONObject) o).getString("url")).append("'/>");
        for (Object o : t.getJSONArray("replies")) {
            JSONObject rep = (JSONObject) o;
            b.append("<hr/><p>").append(esc(user(rep.getIntValue("uid")).getString("username"))).append(": ").append(esc(rep.getString("content"))).append("</p>");
        }
        return new Page(b.append("</body></html>").toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- state

    int addUser(String name, String pwd, int gender) {
        int uid = users.isEmpty() ? 1 : id();
        users.put(uid, obj("uid", uid, "username", name, "password", pwd, "gender", gender, "avatar", host + "files/avatar.png",
                "sign", "", "phone", "", "email", "", "birthday", "", "balance", BigDecimal.ZERO, "gold", 0,
                "privacy", new JSONObject(true), "alerts", new JSONObject(true), "easemob", UUID.randomUUID().toString()));
        return uid;
    }

    String login(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    int addThread(int fid, int uid, String title, String content) {
        int tid = id();
        threads.put(tid, obj("tid", tid, "fid", fid, "uid", uid, "title", title, "content", content, "time", System.currentTimeMillis(),
                "created_at", now(), "attaches", new JSONArray(), "replies", new JSONArray()));
        return tid;
    }

    private void seed() {
        files.put("avatar.png", Png.square(0x3d8af7));
        files.put("files/avatar.png", files.get("avatar.png"));
        files.put("avatar_male.png", Png.square(0x5b9bd5));
        int admin = addUser("宾阳管理员", "admin123", 1);
        int resident = addUser("宾阳街坊", "123456", 2);
        follows.add(resident + ">" + admin);
        String[][] boardSeeds = {{"宾阳杂谈", "本地大小事"}, {"美食推荐", "吃在宾阳"}, {"二手交易", "闲置转让"}};
        for (String[] x : boardSeeds) {
            int fid = id();
            boards.put(fid, obj("fid", fid, "name", x[0], "desc", x[1], "logo", host + "files/avatar.png"));
        }
        int fid = boards.keySet().iterator().next();
        int tid = addThread(fid, admin, "欢迎来到宾阳吧", "新人报到，说说你身边的新鲜事。");
        threads.get(tid).getJSONArray("replies").add(obj("pid", id(), "uid", resident, "content", "来报到了！", "created_at", now()));
        // the splash's ad (a module of type 500): a picture for 3 s with its skip button, a tap opens the welcome thread
        files.put("start_ad.png", Png.square(0xf5a623));
        startAds.add(obj("type", 500, "data", obj("ad_id", id(), "name", "欢迎来到宾阳吧", "show_ad", 1, "show_pass_type", 0, "start_at", 0,
                "expire_at", System.currentTimeMillis() / 1000 + 365 * 86400L, "direct", host + "wap/view-thread?tid=" + tid, "time", 3000,
                "time_skip", 0, "full_screen", 0, "attach", List.of(obj("type", 0, "url", host + "files/start_ad.png")))));
        int topic = id();
        topics.put(topic, obj("id", topic, "uid", admin, "name", "宾阳美食", "desc", "晒出你的家乡味", "icon", host + "files/avatar.png"));
        int sid = id();
        JSONObject s = obj("id", sid, "uid", resident, "content", "今天的酸粉真不错", "created_at", now(), "attaches", new JSONArray(),
                "topic_ids", new JSONArray(new ArrayList<>(List.of(topic))), "replies", new JSONArray(), "address", "宾阳");
        s.put("likes", new java.util.LinkedHashSet<>(List.of(admin)));
        pais.put(sid, s);
        int gid = id();
        groups.put(gid, obj("gid", gid, "eid", "g" + gid, "name", "宾阳老乡群", "cover", host + "files/avatar.png", "desc", "老乡聊天",
                "owner", admin, "notice", "", "members", new JSONArray(new ArrayList<>(List.of(admin, resident))), "status", 1, "is_max", 0));
        String[][] giftSeeds = {{"鲜花", "10"}, {"咖啡", "50"}, {"火箭", "500"}};
        for (String[] x : giftSeeds) {
            int id = id();
            gifts.put(id, obj("gid", id, "name", x[0], "gold", Integer.parseInt(x[1]), "cash", 0, "cover", host + "files/avatar.png", "type", 1, "vip_only", 0, "hot", 0));
        }
        int cid = id();
        classifieds.put(cid, obj("id", cid, "uid", resident, "title", "出售九成新电动车", "content", "价格面议", "created_at", now()));
        messages.add(obj("id", id(), "from", admin, "to", resident, "type", 1, "content", "欢迎加入", "created_at", now()));
        user(admin).putAll(obj("lat", 23.217, "lng", 108.810));
        user(resident).putAll(obj("lat", 23.225, "lng", 108.802));
        meets.put(admin, obj("photos", new JSONArray(List.of(attach(host + "files/avatar_male.png").fluentPut("key", "files/avatar_male.png").fluentPut("id", id()))), "birthday", "1990-03-15", "height", "175", "constellation", "双鱼座", "updated_at", 0, "tags", new JSONArray(new ArrayList<>(List.of(1)))));
        meets.put(resident, obj("photos", new JSONArray(List.of(attach(host + "files/avatar.png").fluentPut("key", "files/avatar.png").fluentPut("id", id()))), "birthday", "1995-06-01", "height", "165", "constellation", "双子座", "updated_at", 0, "tags", new JSONArray(new ArrayList<>(List.of(3)))));
        services.put(admin, obj("id", id(), "uid", admin, "desc", "宾阳吧官方服务号"));
        // weather held per city: now, then 15 days whose readings follow from the day's index
        String[][] cities = {{"101300109", "宾阳", "广西", "22", "晴", "00"}, {"101300101", "南宁", "广西", "24", "多云", "01"}};
        String[] kinds = {"晴", "多云", "阴", "小雨"};
        for (String[] c : cities) {
            JSONArray days = new JSONArray();
            java.time.LocalDate day = java.time.LocalDate.now();
            for (int i = 0; i < 15; i++, day = day.plusDays(1)) {
                int hi = Integer.parseInt(c[3]) + i % 4, lo = hi - 8;
                days.add(obj("date", day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")), "week", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA),
                        "day_weather", kinds[i % 4], "day_weather_code", "0" + i % 4, "day_air_temperature", hi + "", "day_air_temperature_int", hi,
                        "night_weather", kinds[(i + 1) % 4], "night_weather_code", "0" + (i + 1) % 4, "night_air_temperature", lo + "", "night_air_temperature_int", lo));
            }
            weathers.put(c[1], obj("city_id", c[0], "city_name", c[1], "province", c[2], "temperature", c[3], "weather", c[4], "weather_code", c[5],
                    "weather_type", Integer.parseInt(c[5]), "weather_pic", host + "files/avatar.png", "air_quality", "良", "wind_direction", "东南风",
                    "wind_power", "2级", "days", days));
        }
    }
}
