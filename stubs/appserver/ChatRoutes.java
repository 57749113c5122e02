// The app server's stand-in: the routes of chat: contacts, groups, messages, on the state that Api holds.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The notices of the message screens (ChatMessageEntity): type 0 a like, 1 a comment, 2 an @ mention.
 * Each is kept in Api.messages for its addressee; "subject" is the text liked or commented on.
 */
final class ChatRoutes {
    static final int LIKE = 0, COMMENT = 1, AT = 2;

    private ChatRoutes() {
    }

    static void add(Api api) {
        // what the seed already holds: the likes of posts and the replies to threads
        for (JSONObject s : new ArrayList<>(api.pais.values())) {
            for (int liker : Api.likes(s)) notice(api, LIKE, liker, s.getIntValue("uid"), "", s.getString("content"), "binyangba://side?sid=" + s.get("id"));
        }
        for (JSONObject t : new ArrayList<>(api.threads.values())) {
            for (Object o : t.getJSONArray("replies")) {
                JSONObject rep = (JSONObject) o;
                notice(api, COMMENT, rep.getIntValue("uid"), t.getIntValue("uid"), rep.getString("content"), t.getString("title"),
                        api.host + "wap/view-thread?tid=" + t.get("tid"));
            }
        }
        api.on("message/list", r -> {
            int uid = api.me(r);
            List<JSONObject> l = Api.newest(api.messages, m -> m.getIntValue("to") == uid && !m.containsKey("meet") && m.getIntValue("type") == r.i("type")
                    && (r.i("last_id") == 0 || m.getIntValue("id") < r.i("last_id"))).stream().limit(Api.PAGE).collect(Collectors.toList());
            List<JSONObject> items = l.stream().map(m -> item(api, m)).collect(Collectors.toList());
            l.forEach(m -> m.put("read", 1));
            return items;
        });
        // with an id, the 清空 of the pai (type 1) or forum (type 2) messages, the id their newest row's: the rows up to it are no longer listed
        api.on("message/clear", r -> {
            int uid = api.me(r);
            if (r.p.containsKey("id")) api.user(uid).put("tips_cleared" + r.i("type"), r.i("id"));
            else api.messages.removeIf(m -> m.getIntValue("to") == uid && !m.containsKey("meet") && m.getIntValue("type") == r.i("type"));
            return null;
        });
        api.on("chatgroup/info", r -> detail(api, api.group(r), r.uid));
        api.on("chatgroup/info-for-apply", r -> {
            JSONObject g = api.groups.get(r.i("gid"));
            JSONArray members = g == null ? new JSONArray() : g.getJSONArray("members");
            return Api.obj("group", g == null ? Api.obj("gid", String.valueOf(r.i("gid")), "is_close", 1) : Api.obj("gid", String.valueOf(g.get("gid")),
                    "eid", g.get("eid"), "name", g.get("name"), "cover", g.get("cover"), "desc", g.get("desc"), "num", String.valueOf(members.size()),
                    "is_close", 0, "is_login", r.uid == null ? 0 : 1, "is_max", 0, "in_group", r.uid != null && members.contains(r.uid) ? 1 : 0));
        });
        api.on("chatgroup/can-add", r -> {
            JSONObject g = api.groups.get(r.i("gid"));
            return Api.obj("in", g != null && g.getJSONArray("members").contains(api.me(r)) ? 1 : 0, "close", g == null ? 1 : 0, "full", 0,
                    "text", g == null ? "" : "申请加入" + g.get("name"));
        });
        // a member invites; who is already in, or no user, is not added (cancel_uids) and the answer says so
        api.on("chatgroup/invite-user", r -> {
            int uid = api.me(r);
            JSONObject g = api.group(r);
            JSONArray members = g.getJSONArray("members");
            if (!members.contains(uid)) throw new Api.Fail(Api.FAIL, "你不在该群中");
            List<Integer> cancel = new ArrayList<>();
            for (int u : Api.ids(r.s("uids"))) {
                if (members.contains(u) || !api.users.containsKey(u)) cancel.add(u); else members.add(u);
            }
            return Api.obj("result", cancel.isEmpty() ? 1 : 0, "cancel_uids", cancel, "text", cancel.isEmpty() ? "" : cancel.size() + "人未能加入");
        });
        // the people near the signed-in user (InfoFlowNearByPeople): for the radar, and as modules (141) for the nearby pages
        api.on("user/near-list", r -> Api.page(near(api, r), r.page()));
        api.on("side/near-user-list", r -> Api.flow(new ArrayList<>(), api.modules(141, Api.page(near(api, r), r.page())), Api.obj()));
        // clearing one's place: no longer among the people near others
        api.on("user/del-lbs-info", r -> {
            JSONObject u = api.user(api.me(r));
            u.remove("lat");
            u.remove("lng");
            return null;
        });
        // the IM provider's view of a group made here (the IM stand-in asks it): owner and members by IM user name (the uid)
        api.on("im/group", r -> {
            JSONObject g = api.group(r);
            List<String> members = g.getJSONArray("members").stream().filter(u -> !u.equals(g.get("owner"))).map(String::valueOf).collect(Collectors.toList());
            return Api.obj("id", g.get("eid"), "name", g.get("name"), "desc", g.get("desc"), "owner", String.valueOf(g.get("owner")), "members", members);
        });
        // what the server sent to an IM user through the provider (Api.imInbox), taken by the IM stand-in, which asks while the user is signed in
        api.on("im/messages", r -> {
            List<JSONObject> l = api.imInbox.remove(r.s("user"));
            return l == null ? new ArrayList<>() : l;
        });
        // the resident's groups that are not approved: one under review (3), one refused (2) with the reason
        int resident = api.users.values().stream().filter(u -> "宾阳街坊".equals(u.get("username"))).findFirst().get().getIntValue("uid");
        String[][] pending = {{"宾阳跑友群", "3", "群资料审核中，请耐心等待"}, {"宾阳二手群", "2", "群名称不符合规范，请修改后重新提交"}};
        for (String[] p : pending) {
            int gid = api.id();
            api.groups.put(gid, Api.obj("gid", gid, "eid", "g" + gid, "name", p[0], "cover", api.host + "files/avatar.png", "desc", p[0], "owner", resident,
                    "notice", "", "members", new JSONArray(new ArrayList<>(List.of(resident))), "status", Integer.parseInt(p[1]), "text", p[2], "is_max", 0));
        }
        api.on("message/chat-init", r -> {
            int uid = api.me(r);
            int peer = r.i("uid");
            return Api.obj("is_followed", api.follows.contains(uid + ">" + peer) ? 1 : 0, "can_chat", api.blacks.contains(peer + ">" + uid) ? 0 : 1);
        });
        // a group's QR code (qr_url), the picture that its QR screen shows: it holds the group's link, which opens its join screen
        api.on("wap/group", r -> qrCode("binyangba://joingroup?gid=" + api.group(r).get("gid")));
    }

    /** A PNG of a QR code that holds text, dark on light. */
    static byte[] qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x333333 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The other users with a place, nearest first, of the gender asked (0 any); the request's place becomes the user's. */
    static List<JSONObject> near(Api api, Api.Req r) {
        JSONObject me = api.here(r);
        int uid = me.getIntValue("uid");
        return api.users.values().stream().filter(u -> u.getIntValue("uid") != uid && u.containsKey("lat") && me.containsKey("lat")
                && (r.i("gender") == 0 || u.getIntValue("gender") == r.i("gender")))
                .sorted(java.util.Comparator.comparingDouble(u -> Api.distance(me, u))).map(u -> Api.obj("user_id", u.get("uid"), "user_name", u.get("username"),
                        "username", u.get("username"), "user_icon", u.get("avatar"), "avatar", u.get("avatar"), "user_gender", String.valueOf(u.get("gender")),
                        "user_sign_message", u.get("sign"), "signature", u.get("sign"), "badges", new JSONArray(), "near_last_time", "刚刚",
                        "near_distance", Api.km(Api.distance(me, u)), "tags", Api.obj("is_join_meet", api.meets.containsKey(u.getIntValue("uid")) ? 1 : 0, "groups", new JSONArray())))
                .collect(Collectors.toList());
    }

    /** An uploaded file's key (the Qiniu upload answers with it) as the address it is served at. */
    static String url(Api api, String key) {
        return key.isEmpty() || key.startsWith("http") ? key : api.host + key;
    }

    /** GroupDetailEntity.GroupDetailData: the group as its detail screen shows it to viewer; the owner alone may edit it. */
    static JSONObject detail(Api api, JSONObject g, Integer viewer) {
        JSONArray members = g.getJSONArray("members");
        boolean owner = viewer != null && g.getIntValue("owner") == viewer;
        List<JSONObject> users = members.stream().limit(Api.PAGE).map(u -> api.contact((Integer) u, viewer)).collect(Collectors.toList());
        users.forEach(c -> c.putAll(Api.obj("is_admin", c.getIntValue("uid") == g.getIntValue("owner") ? 1 : 0, "in_group", 1)));
        return Api.obj("gid", g.get("gid"), "eid", g.get("eid"), "name", g.get("name"), "cover", g.get("cover"), "desc", g.get("desc"),
                "notice", g.get("notice"), "notice_at", g.getString("notice_at") == null ? "" : g.get("notice_at"),
                "qr_url", api.host + "wap/group?gid=" + g.get("gid"), "num", members.size(), "max_num", 500, "is_edit", owner ? 1 : 0,
                "is_ignore", 0, "is_admin", owner ? 1 : 0, "can_search", 1, "users", users);
    }

    /** Keeps a notice for to (none to oneself), and an @ notice for each user whose name the content mentions. */
    static void notice(Api api, int type, int from, int to, String content, String subject, String direct) {
        if (from != to) {
            api.messages.add(Api.obj("id", api.id(), "from", from, "to", to, "type", type, "content", content == null ? "" : content,
                    "subject", subject == null ? "" : subject, "direct", direct, "created_at", Api.now()));
        }
        if (type == AT || content == null) return;
        for (JSONObject u : api.users.values()) {
            int uid = u.getIntValue("uid");
            if (uid != from && content.contains("@" + u.getString("username"))) notice(api, AT, from, uid, content, subject, direct);
        }
    }

    static JSONObject item(Api api, JSONObject m) {
        JSONObject u = api.user(m.getIntValue("from"));
        String subject = m.getString("subject") == null ? "" : m.getString("subject");
        return Api.obj("id", m.get("id"), "user_id", u.get("uid"), "user_name", u.get("username"), "user_icon", u.get("avatar"),
                "user_gender", u.get("gender"), "user_vip", "", "user_badges", new JSONArray(), "content", m.getString("content") == null ? "" : m.getString("content"),
                "created_at", m.get("created_at"), "img", "", "img_text", subject, "direct", m.getString("direct") == null ? "" : m.getString("direct"),
                "from_id", m.get("from"), "from_type", 0, "reply_id", 0, "like_str", m.getIntValue("type") == LIKE ? "赞了你" : "",
                "is_read", m.getIntValue("read"));
    }
}
