// The app server's stand-in: the routes of the feed (pai), topics, meet, short videos, on the state that Api holds.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class PaiRoutes {
    private PaiRoutes() {
    }

    static void add(Api api) {
        // the feed: type 1 everyone's, type 2 the posts of those the viewer follows
        api.on("side/index", r -> {
            Predicate<JSONObject> keep = r.i("type") == 2 ? s -> r.uid != null && api.follows.contains(r.uid + ">" + s.get("uid")) : s -> true;
            List<JSONObject> l = Api.page(Api.newest(api.pais.values(), keep), r.page()).stream().map(s -> api.paiItem(s, r.uid)).collect(Collectors.toList());
            // the newest list's first page leads with the topics, above the tabs (最新/好友) that the app adds after the head
            List<JSONObject> head = r.i("type") != 2 && r.page() == 1 ? List.of(HomeRoutes.topicModule(api, 0)) : new ArrayList<>();
            return Api.flow(head, api.modules(121, l), Api.obj("new_refresh_num", l.size()));
        });
        // weekly (type 1) or monthly hot: the posts of the last 7 or 30 days, the most liked first
        api.on("side/hot-list", r -> {
            long since = System.currentTimeMillis() - (r.i("type") == 1 ? 7L : 30L) * 24 * 3600 * 1000;
            List<JSONObject> l = Api.newest(api.pais.values(), s -> time(s) >= since).stream()
                    .sorted(Comparator.comparingInt((JSONObject s) -> -Api.likes(s).size())).collect(Collectors.toList());
            return Api.flow(new ArrayList<>(), api.modules(121, Api.page(l, r.page()).stream().map(s -> card(api, s, r.uid)).collect(Collectors.toList())), Api.obj());
        });
        // short videos: type 1 all posts with a video, type 2 those of followed users
        api.on("side/video-list", r -> {
            Predicate<JSONObject> keep = s -> s.get("video") != null
                    && (r.i("type") != 2 || r.uid != null && api.follows.contains(r.uid + ">" + s.get("uid")));
            List<JSONObject> l = Api.page(Api.newest(api.pais.values(), keep), r.page()).stream().map(s -> card(api, s, r.uid)).collect(Collectors.toList());
            return Api.flow(new ArrayList<>(), api.modules(121, l), Api.obj("new_post", 0));
        });
        // a post: text, photos and/or a video, a place and topics (a new name makes a new topic)
        api.on("side/create", r -> {
            int uid = api.me(r);
            JSONArray attaches = api.attaches(r);
            JSONObject video = r.p.getJSONObject("video");
            if (video != null && (video.getString("url") == null || video.getString("url").isEmpty())) video = null;
            // a video's cover is uploaded as the first of the images (video.cover is the device's path): the video's, not a photo
            if (video != null && !attaches.isEmpty()) video.put("cover", ((JSONObject) attaches.remove(0)).getString("url"));
            // an uploaded video and cover come as keys, served from here
            if (video != null) for (String k : new String[]{"url", "cover"}) {
                String v = video.getString(k);
                if (v != null && !v.isEmpty() && !v.startsWith("http")) video.put(k, api.host + v.replaceFirst("^/", ""));
            }
            if (r.s("content").trim().isEmpty() && attaches.isEmpty() && video == null) throw new Api.Fail(Api.FAIL, "内容不能为空");
            JSONArray topicIds = new JSONArray();
            // topics come as tag_names or as #name# in the text
            JSONArray names = r.p.getJSONArray("tag_names") == null ? new JSONArray() : r.p.getJSONArray("tag_names");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#\\s]+)#").matcher(r.s("content"));
            while (m.find()) names.add(m.group(1));
            for (Object o : names) {
                String name = String.valueOf(o).replace("#", "").trim();
                if (name.isEmpty()) continue;
                JSONObject t = api.topics.values().stream().filter(x -> name.equals(x.getString("name"))).findFirst().orElse(null);
                if (t == null) {
                    int tid = api.id();
                    t = Api.obj("id", tid, "uid", uid, "name", name, "desc", "", "icon", api.host + "files/avatar.png");
                    api.topics.put(tid, t);
                }
                if (!topicIds.contains(t.get("id"))) topicIds.add(t.get("id"));
            }
            int sid = api.id();
            JSONObject s = Api.obj("id", sid, "uid", uid, "content", r.s("content"), "created_at", Api.now(), "time", System.currentTimeMillis(),
                    "attaches", attaches, "topic_ids", topicIds, "replies", new JSONArray(), "address", r.s("address"), "video", video);
            s.put("likes", new java.util.LinkedHashSet<Integer>());
            api.pais.put(sid, s);
            String url = api.host + "wap/side?id=" + sid;
            return Api.obj("id", sid, "direct", url, "share_url", url, "share_img", attaches(s).isEmpty() ? "" : attaches(s).getJSONObject(0).get("url"));
        });
        // a reply; with reply_id it answers that reply and is addressed to its author
        api.on("side/reply", r -> {
            int uid = api.me(r);
            JSONObject s = api.pais.get(r.i("side_id"));
            if (s == null) throw new Api.Fail(Api.FAIL, "动态不存在");
            if (r.s("content").trim().isEmpty()) throw new Api.Fail(Api.FAIL, "内容不能为空");
            JSONObject parent = null;
            for (Object o : s.getJSONArray("replies")) if (((JSONObject) o).getIntValue("id") == r.i("reply_id") && r.i("reply_id") > 0) parent = (JSONObject) o;
            if (r.i("reply_id") > 0 && parent == null) throw new Api.Fail(Api.FAIL, "回复不存在");
            int rid = api.id();
            JSONObject reply = Api.obj("id", rid, "uid", uid, "content", r.s("content"), "to_uid", parent == null ? 0 : parent.get("uid"),
                    "parent", parent == null ? 0 : parent.get("id"), "created_at", Api.now());
            s.getJSONArray("replies").add(reply);
            ChatRoutes.notice(api, ChatRoutes.COMMENT, uid, parent == null ? s.getIntValue("uid") : parent.getIntValue("uid"), r.s("content"), s.getString("content"),
                    "binyangba://side?sid=" + s.get("id"));
            return Api.obj("id", rid, "reply", Api.module(123, 0, replyItem(api, reply, r.uid)));
        });
        // a topic's page: its head (type 119), the newest (tab 1) or most liked (tab 2) posts, its tabs and share
        api.on("side/topic-info", r -> {
            JSONObject t = api.topics.get(r.i("topic_id"));
            if (t == null) throw new Api.Fail(404, "话题不存在");
            List<JSONObject> l = Api.newest(api.pais.values(), s -> s.getJSONArray("topic_ids").contains(t.get("id")));
            if (r.i("tab_id") == 2) l.sort(Comparator.comparingInt((JSONObject s) -> -Api.likes(s).size()));
            List<Object> people = l.stream().map(s -> s.get("uid")).distinct().map(u -> Api.obj("avatar", api.user((Integer) u).get("avatar")))
                    .collect(Collectors.toList());
            String url = api.host + "wap/topic?id=" + t.get("id");
            JSONObject head = Api.obj("title", t.get("name"), "desc", t.get("desc"), "introduce", "", "banner", t.get("icon"), "banner_w", 100, "banner_h", 100,
                    "is_follow", r.uid != null && api.favors.contains("topic" + r.uid + ":" + t.get("id")) ? 1 : 0,
                    "user", Api.obj("user_num", people.size(), "user_list", people, "owner", api.common(t.getIntValue("uid"), r.uid)));
            List<JSONObject> feed = Api.page(l, r.page()).stream().map(s -> api.paiItem(s, r.uid)).collect(Collectors.toList());
            return Api.flow(new ArrayList<>(List.of(Api.module(119, 0, head))), api.modules(121, feed), Api.obj("topic", api.topicItem(t, r.uid),
                    "tabs", List.of(Api.obj("tab_id", 1, "tab_name", "最新"), Api.obj("tab_id", 2, "tab_name", "最热")),
                    "share", Api.obj("title", t.get("name"), "desc", t.get("desc"), "image", t.get("icon"), "url", url, "direct", url)));
        });
        // topic lists (InfoFlowTopicEntity, type 118; the recommended ones ranked, 117, under the header 1170 that the app puts first)
        api.on("side/latest-topics side/recommand-topics side/search-topic side/my-followed-topics side/my-created-topics", r -> {
            Predicate<JSONObject> keep = r.path.contains("search") ? t -> t.getString("name").contains(r.s("keyword"))
                    : r.path.contains("followed") ? t -> api.favors.contains("topic" + api.me(r) + ":" + t.get("id"))
                    : r.path.contains("created") ? t -> t.getIntValue("uid") == api.me(r) : t -> true;
            List<JSONObject> l = Api.newest(api.topics.values(), keep);
            if (r.path.contains("recommand")) l.sort(Comparator.comparingLong((JSONObject t) -> -joined(api, t)));
            List<JSONObject> items = Api.page(l, r.page()).stream().map(t -> listedTopic(api, t, r.uid)).collect(Collectors.toList());
            List<JSONObject> feed = api.modules(r.path.contains("recommand") ? 117 : 118, items);
            return Api.flow(new ArrayList<>(), feed, Api.obj());
        });
        // the publish screen's topic chooser: head the viewer's recently used topics (最近使用, page 1), feed the hot ones (热门), most joined first
        api.on("side/post-topic-list", r -> {
            List<JSONObject> recent = new ArrayList<>();
            if (r.uid != null && r.page() == 1) Api.newest(api.pais.values(), s -> r.uid.equals(s.get("uid"))).forEach(s -> s.getJSONArray("topic_ids").forEach(id -> {
                JSONObject t = api.topics.get(Integer.parseInt(String.valueOf(id)));
                if (t != null && !recent.contains(t) && recent.size() < 5) recent.add(t);
            }));
            List<JSONObject> hot = new ArrayList<>(api.topics.values());
            hot.sort(Comparator.comparingLong((JSONObject t) -> -joined(api, t)));
            return Api.flow(api.modules(118, recent.stream().map(t -> listedTopic(api, t, r.uid)).collect(Collectors.toList())),
                    api.modules(118, Api.page(hot, r.page()).stream().map(t -> listedTopic(api, t, r.uid)).collect(Collectors.toList())), Api.obj());
        });
        // meet: with a user_id a like (type 1) or a pass; like_yet says the other had liked the viewer (a pair is made),
        // is_like_both that the two were paired already. Without a user_id: the people passed over, to choose again.
        api.on("meet/view-again", r -> {
            int uid = api.me(r);
            if (!r.p.containsKey("user_id")) {
                List<JSONObject> l = Api.newest(api.meets.keySet(), u -> api.choices.getOrDefault(uid + ">" + u, 1) == 0).stream()
                        .map(u -> api.meetCard(u, api.user(uid))).collect(Collectors.toList());
                api.choices.entrySet().removeIf(e -> e.getKey().startsWith(uid + ">") && e.getValue() == 0);
                return Api.obj("list", Api.page(l, r.page()), "have_more", 0, "is_full", 0, "last_time", 0, "meet_allow", 1);
            }
            int other = r.i("user_id");
            JSONObject u = api.user(other);
            boolean theyLike = api.choices.getOrDefault(other + ">" + uid, 0) == 1;
            boolean pairedBefore = theyLike && api.choices.getOrDefault(uid + ">" + other, 0) == 1;
            api.choices.put(uid + ">" + other, r.i("type") == 1 ? 1 : 0);
            JSONObject m = api.meets.getOrDefault(other, Api.obj());
            return Api.obj("uid", other, "user_icon", u.get("avatar"), "like_name", u.get("username"), "age", api.age(m), "height", m.getString("height"),
                    "distance", "", "is_join", api.meets.containsKey(other) ? 1 : 0, "like_yet", r.i("type") == 1 && theyLike ? 1 : 0,
                    "is_like_both", pairedBefore ? 1 : 0);
        });
        // the cards to choose from: who joined and isn't chosen yet; the age as the card shows it ("25岁")
        api.on("meet/view", r -> {
            int uid = api.me(r);
            List<JSONObject> l = Api.newest(api.meets.keySet(), u -> u != uid && !api.choices.containsKey(uid + ">" + u)).stream().map(u -> {
                JSONObject card = api.meetCard(u, api.user(uid));
                card.put("age", card.get("age") + "岁");
                return card;
            }).collect(Collectors.toList());
            return Api.obj("list", Api.page(l, r.page()), "have_more", l.size() > r.page() * Api.PAGE ? 1 : 0, "is_full", 0, "last_time", 0,
                    "meet_allow", api.meets.containsKey(uid) ? 1 : 0);
        });
        // active users (the subscriptions page): tab 1 who posted in the last 24 hours, tab 2 in the last 7 days, most posts first;
        // tab_id 0 asks for the tabs
        api.on("side/hot-user-list", r -> {
            long since = System.currentTimeMillis() - (r.i("tab_id") == 2 ? 7L * 24 : 24L) * 3600 * 1000;
            java.util.Map<Integer, List<JSONObject>> byUser = new java.util.LinkedHashMap<>();
            Api.newest(api.pais.values(), s -> time(s) >= since).forEach(s -> byUser.computeIfAbsent(s.getIntValue("uid"), k -> new ArrayList<>()).add(s));
            List<JSONObject> l = byUser.entrySet().stream().sorted(Comparator.comparingInt(e -> -e.getValue().size())).map(e -> {
                JSONObject u = api.user(e.getKey());
                JSONArray img = new JSONArray();
                e.getValue().forEach(s -> s.getJSONArray("attaches").forEach(a -> img.add(((JSONObject) a).get("url"))));
                boolean meet = api.meets.containsKey(e.getKey());
                return Api.obj("user_id", e.getKey(), "user_name", u.get("username"), "user_icon", u.get("avatar"), "user_gender", u.get("gender"),
                        "num_str", "发布了" + e.getValue().size() + "条动态", "is_followed", r.uid != null && api.follows.contains(r.uid + ">" + e.getKey()) ? 1 : 0,
                        "is_join_meet", meet ? 1 : 0, "tags", Api.obj("is_join_meet", meet ? 1 : 0, "groups", new JSONArray()), "img", img, "user_badges", new JSONArray());
            }).collect(Collectors.toList());
            return Api.flow(new ArrayList<>(), r.i("tab_id") == 0 ? new ArrayList<>() : api.modules(124, Api.page(l, Math.max(1, r.page()))),
                    Api.obj("tabs", List.of(Api.obj("tab_id", 1, "tab_name", "24小时活跃"), Api.obj("tab_id", 2, "tab_name", "本周活跃"))));
        });
        // the people who joined, for the friend page's tabs (gender 1 or 2, 0 for all); the age as the cards show it
        api.on("meet/list", r -> {
            JSONObject me = r.uid == null ? Api.obj() : api.user(r.uid);
            return Api.page(Api.newest(api.meets.keySet(), u -> !u.equals(r.uid) && (r.i("gender") == 0 || api.user(u).getIntValue("gender") == r.i("gender"))), r.page())
                    .stream().map(u -> {
                        JSONObject card = api.meetCard(u, me);
                        card.put("age", card.get("age") + "岁");
                        return card;
                    }).collect(Collectors.toList());
        });
        // the web pages of a post and of a topic, the links handed out above (direct, share)
        api.on("wap/side", r -> {
            JSONObject s = api.pais.get(r.i("id"));
            return new Api.Page(s == null ? "<html><body>动态不存在</body></html>" : "<html><head><meta charset='utf-8'></head><body>" + sideHtml(api, s) + "</body></html>");
        });
        api.on("wap/topic", r -> {
            JSONObject t = api.topics.get(r.i("id"));
            if (t == null) return new Api.Page("<html><body>话题不存在</body></html>");
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'></head><body><h2>#").append(Api.esc(t.getString("name")))
                    .append("#</h2><p>").append(Api.esc(t.getString("desc"))).append("</p>");
            Api.newest(api.pais.values(), s -> s.getJSONArray("topic_ids").contains(t.get("id"))).forEach(s -> b.append("<hr/>").append(sideHtml(api, s)));
            return new Api.Page(b.append("</body></html>").toString());
        });
        // prepare=1 is the video pager's next page after a video post: the other video posts from cursor on (type 2), and once
        // they are all given, the recommended videos, the most liked first (type 3)
        api.on("side/view side/reply-list", r -> {
            JSONObject s = api.pais.get(r.i(r.p.containsKey("side_id") ? "side_id" : "id"));
            if (s == null) throw new Api.Fail(Api.FAIL, "动态不存在");
            List<JSONObject> feed = new ArrayList<>();
            if (r.path.equals("side/view") && r.i("prepare") == 1) {
                List<JSONObject> videos = Api.newest(api.pais.values(), v -> v.get("video") != null);
                List<JSONObject> next = videos.stream().filter(v -> v != s).skip(r.i("cursor")).limit(Api.PAGE).collect(Collectors.toList());
                if (next.isEmpty()) videos.sort(Comparator.comparingInt((JSONObject v) -> -Api.likes(v).size()));
                List<JSONObject> l = next.isEmpty() ? Api.page(videos, 1) : next;
                JSONObject answer = Api.flow(new ArrayList<>(), api.modules(125, l.stream().map(v -> detail(api, v, r.uid)).collect(Collectors.toList())),
                        Api.obj("type", next.isEmpty() ? 3 : 2));
                answer.put("cursor", r.i("cursor") + next.size());
                return answer;
            }
            if (r.path.equals("side/view")) feed.add(Api.module(125, 0, detail(api, s, r.uid)));
            for (Object o : Api.page(s.getJSONArray("replies"), r.page())) feed.add(Api.module(123, feed.size(), replyItem(api, (JSONObject) o, r.uid)));
            return Api.flow(new ArrayList<>(), feed, Api.obj("reply_num", s.getJSONArray("replies").size(), "type", s.get("video") != null ? 1 : 0));
        });
    }

    /** PaiNewDetailEntity: a post as its detail page shows it. */
    static JSONObject detail(Api api, JSONObject s, Integer viewer) {
        List<JSONObject> liked = Api.likes(s).stream().map(l -> api.common(l, viewer)).collect(Collectors.toList());
        String url = api.host + "wap/side?id=" + s.get("id");
        return Api.obj("id", s.get("id"), "content", s.get("content"), "author", api.common(s.getIntValue("uid"), viewer),
                "attaches", attaches(s), "like_num", liked.size(), "reply_num", s.getJSONArray("replies").size(),
                "is_liked", viewer != null && Api.likes(s).contains(viewer) ? 1 : 0, "liked_users", liked, "topics", api.topicsOf(s),
                "is_collected", viewer != null && api.favors.contains("side" + viewer + ":" + s.get("id")) ? 1 : 0, "address", s.get("address"),
                "direct", url, "share", Api.obj("url", url, "title", s.get("content"), "content", s.get("content")), "reward_data", rewardData(api, s));
    }

    /** InfoFlowTopicEntity: a topic in a list. */
    static JSONObject listedTopic(Api api, JSONObject t, Integer viewer) {
        JSONObject o = api.topicItem(t, viewer);
        o.putAll(Api.obj("title", t.get("name"), "banner", t.get("icon"), "is_follow", o.get("is_followed")));
        return o;
    }

    /** A post as HTML: its author and time, text, photos, place and replies. */
    static String sideHtml(Api api, JSONObject s) {
        StringBuilder b = new StringBuilder("<p>").append(Api.esc(api.user(s.getIntValue("uid")).getString("username"))).append(' ')
                .append(s.get("created_at")).append("</p><div>").append(Api.esc(s.getString("content"))).append("</div>");
        for (Object o : attaches(s)) b.append("<img src='").append(((JSONObject) o).getString("url")).append("'/>");
        if (s.getString("address") != null && !s.getString("address").isEmpty()) b.append("<p>").append(Api.esc(s.getString("address"))).append("</p>");
        for (Object o : s.getJSONArray("replies")) {
            JSONObject rep = (JSONObject) o;
            b.append("<p>").append(Api.esc(api.user(rep.getIntValue("uid")).getString("username"))).append(": ").append(Api.esc(rep.getString("content"))).append("</p>");
        }
        return b.toString();
    }

    /** A post's attachments, its video first (cover as url, the film as origin_url, type 2). */
    static JSONArray attaches(JSONObject s) {
        JSONArray a = new JSONArray();
        JSONObject v = s.getJSONObject("video");
        if (v != null) a.add(Api.obj("url", v.get("cover"), "origin_url", v.get("url"), "down_url", v.get("url"), "width", v.get("w"), "height", v.get("h"), "type", 2));
        a.addAll(s.getJSONArray("attaches"));
        return a;
    }

    /** InfoFlowPaiHotEntity and ShortVideoEntity: a post as a card. */
    static JSONObject card(Api api, JSONObject s, Integer viewer) {
        JSONObject v = s.getJSONObject("video"), author = api.common(s.getIntValue("uid"), viewer);
        author.put("tags", Api.obj("is_join_meet", api.meets.containsKey(s.getIntValue("uid")) ? 1 : 0, "groups", new JSONArray()));
        return Api.obj("id", s.get("id"), "content", s.get("content"), "time", s.get("created_at"), "author", author,
                "attaches", attaches(s), "like_num", Api.likes(s).size(), "reply_num", s.getJSONArray("replies").size(),
                "is_liked", viewer != null && Api.likes(s).contains(viewer) ? 1 : 0, "video_time", v == null ? "" : String.valueOf(v.get("time_length")),
                "direct", "binyangba://side?sid=" + s.get("id"));
    }

    /** PaiReplyEntity: a reply and whom it answers. */
    static JSONObject replyItem(Api api, JSONObject rep, Integer viewer) {
        return Api.obj("id", rep.get("id"), "content", rep.get("content"), "time", rep.get("created_at"), "type", 0,
                "user", api.common(rep.getIntValue("uid"), viewer), "to_user", rep.getIntValue("to_uid") > 0 ? api.common(rep.getIntValue("to_uid"), viewer) : null);
    }

    static long joined(Api api, JSONObject t) {
        return api.pais.values().stream().filter(s -> s.getJSONArray("topic_ids").contains(t.get("id"))).count();
    }

    /** PaiRewardEntity: what a post's readers may give (gold or cash steps) and who gave (reward/reward, target type 2). */
    static JSONObject rewardData(Api api, JSONObject s) {
        List<JSONObject> given = api.rewards.stream().filter(x -> x.getIntValue("targettype") == 2 && x.getIntValue("targetid") == s.getIntValue("id"))
                .collect(Collectors.toList());
        List<JSONObject> users = given.stream().map(x -> x.getIntValue("from")).distinct().map(u -> api.common(u, null)).collect(Collectors.toList());
        return Api.obj("gold_cfg", List.of("5", "10", "20", "50", "100"), "cash_cfg", List.of("1", "2", "5", "10", "20"), "format", 0,
                "reward_beg_txt", "喜欢就打赏一下吧", "reward_default_txt", "打赏支持", "reward_num", given.size(),
                "summary", users.size() + "人打赏", "users", users);
    }

    /** When a post was made: its time, else its created_at minute. */
    static long time(JSONObject s) {
        if (s.containsKey("time")) return s.getLongValue("time");
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s.getString("created_at")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The map provider's place search (reverse geocoding v3 and v2, asked at R.string.host_map): the places held within
     * 1 km of location=lat,lng, the nearest first (point x the longitude, y the latitude), and the nearest one's area.
     */
    static void places(Api api) {
        List<JSONObject> held = new ArrayList<>();
        String[][] seed = {{"宾阳县人民政府", "宾州镇宾州南路", "23.2196", "108.8107", "宾阳县"}, {"宾阳县人民医院", "宾州镇新宾路", "23.2215", "108.8123", "宾阳县"},
                {"宾州古城南门", "宾州镇南街", "23.2168", "108.8089", "宾阳县"}, {"南宁火车站", "中华路82号", "22.8265", "108.3150", "西乡塘区"}};
        for (String[] p : seed) {
            held.add(Api.obj("name", p[0], "addr", p[1], "lat", Double.parseDouble(p[2]), "lng", Double.parseDouble(p[3]),
                    "province", "广西壮族自治区", "city", "南宁市", "district", p[4]));
        }
        api.on("reverse_geocoding/v3/ geocoder/v2/", r -> {
            String[] at = r.s("location").split(",");
            JSONObject here = Api.obj("lat", Double.parseDouble(at[0]), "lng", Double.parseDouble(at[1]));
            // Only the four held places are known here, so a point more than 1 km from all of them
            // gets no pois and an empty province, city and district. A real reverse geocoding
            // service answers for any location.
            List<JSONObject> near = held.stream().filter(p -> Api.distance(here, p) <= 1)
                    .sorted(Comparator.comparingDouble(p -> Api.distance(here, p))).collect(Collectors.toList());
            JSONObject area = near.isEmpty() ? Api.obj("province", "", "city", "", "district", "") : near.get(0);
            Api.Raw answer = new Api.Raw();
            answer.put("status", 0);
            answer.put("result", Api.obj("location", here, "formatted_address", area.getString("province") + area.getString("city") + area.getString("district"),
                    "addressComponent", Api.obj("province", area.get("province"), "city", area.get("city"), "district", area.get("district")),
                    "pois", near.stream().map(p -> Api.obj("name", p.get("name"), "addr", p.get("addr"), "point", Api.obj("x", p.get("lng"), "y", p.get("lat"))))
                            .collect(Collectors.toList())));
            return answer;
        });
    }
}
