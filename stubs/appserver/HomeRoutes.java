// The app server's stand-in: the routes of home, columns and info-flow modules, discover, channels, on the state that Api holds.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static appserver.Api.obj;

/**
 * Home columns (HomeColumnsEntity: topped, recommend, others), the info-flow page of each column
 * (ModuleDataEntity.DataEntity: modules of the types BaseQfDelegateAdapter builds), special topics,
 * activities, channels, discover, and the news provider's feed that BaiduNewsInfoFlowFragment reads
 * (its paths: app/tool/access-token, api/v2/content/get) and an article's likes and replies (app/feed/*). Page 1 of a column carries its head
 * modules; a page past the last item is empty, which the app shows as "no more".
 */
final class HomeRoutes {
    /** Column types (col_type) as HomeFragmentFactory builds their pages. */
    static final int MAIN = 1, FORUM = 2, PAI = 3, INFO_FLOW = 4, SPECIAL = 5, FORUM_HOT = 6, ACTIVITIES = 7, NEWS = 11;

    private HomeRoutes() {
    }

    static void add(Api api) {
        String host = api.host;
        Map<Integer, JSONObject> columns = new LinkedHashMap<>(), subjects = new LinkedHashMap<>(), activities = new LinkedHashMap<>(),
                ads = new LinkedHashMap<>(), channels = new LinkedHashMap<>(), news = new LinkedHashMap<>();
        Map<String, Long> tokens = new LinkedHashMap<>();

        // seed: a special topic over the boards, two activities, an ad, a channel, the columns and some news
        List<Integer> fids = new ArrayList<>(api.boards.keySet());
        int sid = 1;
        JSONArray subjectTabs = new JSONArray();
        for (int fid : fids.subList(0, Math.min(2, fids.size()))) subjectTabs.add(obj("tab_id", fid, "tab_name", api.boards.get(fid).get("name")));
        subjects.put(sid, obj("sid", sid, "name", "宾阳美食节", "desc", "一年一度的美食盛会", "tabs", subjectTabs,
                "covers", List.of(obj("url", host + "files/avatar.png", "width", 750, "height", 400))));
        long day = 24 * 3600;
        long now = System.currentTimeMillis() / 1000;
        // what a tap opens (belong_type, as AppUtils.openJumpTarget reads it): 3 the activity's page (url), 22 a special topic (belong_id)
        Object[][] acts = {{"炮龙节巡游", "民俗", 3, 3, 0}, {"古辣香米品鉴会", "美食", 10, 22, sid}};
        for (Object[] a : acts) {
            int id = api.id();
            activities.put(id, obj("id", id, "name", a[0], "category_name", a[1], "category_color", "#ff6600", "cover", host + "files/avatar.png",
                    "start", now + (int) a[2] * day, "url", host + "wap/activity?id=" + id, "belong_type", a[3], "belong_id", a[4]));
        }
        int adId = api.id();
        ads.put(adId, obj("id", adId, "advert_id", adId, "title", "宾阳吧欢迎你", "desc", "本地生活信息", "image", host + "files/avatar.png",
                "direct", host + "wap/ad?id=" + adId, "advert_show", 1, "need_login", 0));
        Object[][] cols = {{"推荐", MAIN, "", "top"}, {"资讯", INFO_FLOW, "", "recommend"}, {"圈子", PAI, "", "recommend"},
                {"专题", SPECIAL, String.valueOf(sid), "other"}, {"活动", ACTIVITIES, "", "other"}, {"新闻", NEWS, "", "other"},
                {"热帖", FORUM_HOT, "", "other"}, {String.valueOf(api.boards.get(fids.get(0)).get("name")), FORUM, String.valueOf(fids.get(0)), "other"}};
        for (Object[] c : cols) {
            int id = columns.size() + 1;
            columns.put(id, obj("col_id", id, "col_name", c[0], "col_type", c[1], "col_extra", c[2], "group", c[3]));
        }
        int cid = 1;
        channels.put(cid, obj("cid", cid, "title", "宾阳生活", "col_ids", List.of(2, 4)));
        String[][] articles = {{"宾阳县城新公园开放", "宾阳日报"}, {"古辣香米喜获丰收", "南宁晚报"}, {"炮龙节筹备工作启动", "宾阳日报"},
                {"宾阳高铁站客流创新高", "广西新闻"}, {"黎塘镇新建农贸市场", "宾阳日报"}, {"宾阳酸粉入选非遗名录", "南宁晚报"},
                {"县图书馆延长开放时间", "宾阳日报"}, {"宾阳至南宁公交加密班次", "广西新闻"}, {"冬季用电安全提示", "宾阳日报"},
                {"宾阳中学喜报", "南宁晚报"}, {"昆仑关景区举办秋游活动", "广西新闻"}, {"宾阳瓷器展开幕", "宾阳日报"}};
        for (String[] a : articles) {
            String id = "n" + (news.size() + 1);
            news.put(news.size() + 1, obj("id", id, "item_type", 0, "title", a[0], "source", a[1], "brief", a[0],
                    "updateTime", Api.now(), "readCounts", 100 + news.size() * 7, "images", news.size() % 3 == 0 ? List.of(host + "files/avatar.png") : List.of(),
                    "detailUrl", host + "wap/news?id=" + id, "catInfo", obj("name", "本地")));
        }

        // columns
        api.on("home/get-tabs", r -> obj("is_open", 1, "topped", group(columns, "top", true), "recommend", group(columns, "recommend", false),
                "others", group(columns, "other", false)));

        // a column's page: by the type of the column named by tab_id; tag_id names a special topic's tab
        api.on("home/tab-data", r -> {
            JSONObject col = columns.get(r.i("tab_id"));
            int type = col == null ? INFO_FLOW : col.getIntValue("col_type");
            if (r.i("tag_id") > 0) return flow(new ArrayList<>(), threadModules(api, t -> t.getIntValue("fid") == r.i("tag_id"), r.page()), obj());
            switch (type) {
                case MAIN:
                    // weather 1: the app locates the reader and fills the weather row (the head's first module, also the top's) with its city's weather
                    return flow(r.page() == 1 ? mainHead(api, activities, ads) : new ArrayList<>(), threadModules(api, t -> true, r.page()), obj("weather", 1))
                            .fluentPut("top", r.page() == 1 ? List.of(weatherModule(api)) : new ArrayList<>());
                case SPECIAL:
                    return subject(api, subjects.get(Integer.parseInt(col.getString("col_extra"))), 0, r.page());
                case ACTIVITIES:
                    return flow(new ArrayList<>(), activityModules(activities, r.page()), obj());
                case NEWS:
                    return flow(new ArrayList<>(), new ArrayList<>(), obj("content_type", 0));
                case PAI:
                    // ShortVideoEntity: a post with its author, as the column's grid shows it
                    return flow(new ArrayList<>(), api.modules(121, Api.page(Api.newest(api.pais.values(), s -> true), r.page()).stream()
                            .map(s -> api.paiItem(s, r.uid)).map(p -> obj("id", p.get("id"), "content", p.get("content"), "direct", p.get("direct"),
                                    "attaches", p.get("attaches"), "author", api.common(p.getIntValue("user_id"), r.uid), "like_num", p.get("like_num"),
                                    "is_liked", p.get("is_liked"), "time", p.get("created_at"), "video_time", "", "show_ad", 0))
                            .collect(Collectors.toList())), obj());
                case FORUM: {
                    // one board as a column: its threads under the board's header
                    JSONObject b = api.boards.get(Integer.parseInt(col.getString("col_extra")));
                    return flow(new ArrayList<>(), threadModules(api, t -> t.getIntValue("fid") == b.getIntValue("fid"), r.page()),
                            obj("forum", api.board(b, r.uid), "forumInfo", obj("fid", b.get("fid"), "fname", b.get("name"), "logo", b.get("logo"),
                                    "descrip", b.get("desc"), "show_entrance", 1)));
                }
                case FORUM_HOT: {
                    List<JSONObject> hot = new ArrayList<>(api.threads.values());
                    hot.sort(Comparator.comparingInt((JSONObject t) -> -t.getJSONArray("replies").size()));
                    return flow(new ArrayList<>(), threadModules(api, Api.page(hot, r.page())), obj());
                }
                default:
                    return flow(new ArrayList<>(), threadModules(api, t -> true, r.page()), obj());
            }
        });

        // special topic: its info and tabs with the head (tab_id 0), a tab's threads (tab_id = the tab's board)
        api.on("subject/index", r -> {
            JSONObject s = subjects.get(r.i("sid"));
            if (s == null) throw new Api.Fail(Api.FAIL, "专题不存在");
            return subject(api, s, r.i("tab_id"), r.page());
        });

        api.on("home/activities", r -> flow(new ArrayList<>(), activityModules(activities, r.page()), obj()));
        // the pages that the app's web view opens from these links: an activity, the ad, a news article
        api.on("wap/activity", r -> {
            JSONObject a = activities.get(r.i("id"));
            if (a == null) throw new Api.Fail(Api.FAIL, "活动不存在");
            return page(a.getString("name"), a.getString("category_name"), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(a.getLongValue("start") * 1000)));
        });
        api.on("wap/ad", r -> {
            JSONObject a = ads.get(r.i("id"));
            if (a == null) throw new Api.Fail(Api.FAIL, "广告不存在");
            return page(a.getString("title"), a.getString("desc"));
        });
        api.on("wap/news", r -> {
            JSONObject n = news.values().stream().filter(x -> x.getString("id").equals(r.s("id"))).findFirst().orElseThrow(() -> new Api.Fail(Api.FAIL, "内容不存在"));
            return page(n.getString("title"), n.getString("source"), n.getString("brief"));
        });

        // a channel: its banner and the columns it holds as tabs
        api.on("home/channel", r -> {
            JSONObject c = channels.get(r.i("cid"));
            if (c == null) throw new Api.Fail(Api.FAIL, "频道不存在");
            JSONArray tabs = new JSONArray();
            for (Object id : c.getJSONArray("col_ids")) {
                JSONObject col = columns.get((Integer) id);
                tabs.add(obj("col_id", col.get("col_id"), "col_name", col.get("col_name"), "col_type", col.get("col_type")));
            }
            return obj("cursor", 0, "top", new JSONArray(), "head", List.of(adModule(ads, 0)), "feed", new JSONArray(),
                    "ext", obj("title", c.get("title"), "tabs", tabs));
        });

        // discover: entries to the boards, the topics and the activities
        api.on("site/discover", r -> {
            List<JSONObject> head = new ArrayList<>();
            head.add(Api.module(201, 0, obj("title", "版块", "show_title", 1, "item_per_row", 4, "row_num", 1, "icon_style", 1,
                    "items", api.boards.values().stream().map(b -> obj("id", b.get("fid"), "title", b.get("name"), "icon", b.get("logo"),
                            "direct", "binyangba://forum?fid=" + b.get("fid"), "need_login", 0)).collect(Collectors.toList()))));
            head.add(topicModule(api, 1));
            head.add(Api.module(2106, 2, obj("title", "活动", "show_title", 1, "item_per_row", 2, "items", activities.values().stream()
                    .map(a -> obj("id", a.get("id"), "title", a.get("name"), "desc", a.get("category_name"), "direct", a.get("url"), "need_login", 0))
                    .collect(Collectors.toList()))));
            return flow(head, new ArrayList<>(), obj());
        });

        // the news provider's feed: a token valid for a day, then pages of `size` articles
        api.on("app/tool/access-token", r -> {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            long expire = System.currentTimeMillis() / 1000 + day;
            tokens.put(token, expire);
            return obj("token", token, "expire", expire);
        });
        api.on("api/v2/content/get", r -> {
            Long expire = tokens.get(r.s("access_token"));
            if (expire == null || expire * 1000 < System.currentTimeMillis()) throw new Api.Fail(Api.NEED_LOGIN, "token无效");
            int size = r.i("size") > 0 ? r.i("size") : 10;
            List<JSONObject> items = news.values().stream().skip((long) (Math.max(1, r.i("page")) - 1) * size).limit(size).collect(Collectors.toList());
            return obj("items", items, "type", "news");
        });
        // an article's feed on the app's side: its likes (once per user; unlike=1 takes the like back) and replies
        Map<String, JSONObject> feeds = new LinkedHashMap<>();
        api.on("app/feed/create", r -> {
            JSONObject f = feeds.computeIfAbsent(r.s("id"), id -> obj("feed_id", id, "url", r.s("url"), "likes", new JSONArray(), "replies", new JSONArray()));
            return obj("feed_id", f.get("feed_id"), "like_num", String.valueOf(f.getJSONArray("likes").size()),
                    "reply_num", String.valueOf(f.getJSONArray("replies").size()), "is_like", r.uid != null && f.getJSONArray("likes").contains(r.uid) ? "1" : "0",
                    "reply_url", host + "wap/news-replies?id=" + f.get("feed_id"));
        });
        api.on("app/feed/like", r -> {
            int uid = api.me(r);
            JSONObject f = feeds.get(r.s("feed_id"));
            if (f == null) throw new Api.Fail(Api.FAIL, "内容不存在");
            JSONArray likes = f.getJSONArray("likes");
            if ("1".equals(r.s("unlike"))) likes.remove((Object) uid);
            else if (!likes.contains(uid)) likes.add(uid);
            return obj("like_num", String.valueOf(likes.size()));
        });
        api.on("app/feed/reply", r -> {
            int uid = api.me(r);
            JSONObject f = feeds.get(r.s("feed_id"));
            if (f == null) throw new Api.Fail(Api.FAIL, "内容不存在");
            if (r.s("content").trim().isEmpty()) throw new Api.Fail(Api.FAIL, "内容不能为空");
            f.getJSONArray("replies").add(obj("uid", uid, "content", r.s("content"), "reply_id", r.s("reply_id"), "time", Api.now()));
            return obj("reply_num", String.valueOf(f.getJSONArray("replies").size()));
        });
        // an article's replies (its reply_url)
        api.on("wap/news-replies", r -> {
            JSONObject f = feeds.get(r.s("id"));
            if (f == null) throw new Api.Fail(Api.FAIL, "内容不存在");
            List<String> lines = new ArrayList<>();
            for (Object o : f.getJSONArray("replies")) {
                JSONObject reply = (JSONObject) o;
                lines.add(api.user(reply.getIntValue("uid")).getString("username") + "：" + reply.getString("content"));
            }
            return page("评论", lines.toArray(new String[0]));
        });
    }

    /** A plain page: its title, then a paragraph per line. */
    private static Api.Page page(String title, String... lines) {
        StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>").append(Api.esc(title)).append("</title></head><body><h2>").append(Api.esc(title)).append("</h2>");
        for (String l : lines) b.append("<p>").append(Api.esc(l)).append("</p>");
        return new Api.Page(b.append("</body></html>").toString());
    }

    private static List<JSONObject> group(Map<Integer, JSONObject> columns, String group, boolean top) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : columns.values()) {
            if (!group.equals(c.getString("group"))) continue;
            l.add(obj("col_id", c.get("col_id"), "col_name", c.get("col_name"), "col_type", c.get("col_type"), "col_extra", c.get("col_extra"),
                    "is_top", top ? 1 : 0, "is_recommend", "recommend".equals(group) ? 1 : 0, "col_sort", l.size()));
        }
        return l;
    }

    private static JSONObject flow(List<JSONObject> head, List<JSONObject> feed, JSONObject ext) {
        return Api.flow(head, feed, ext);
    }

    /** A thread in a list: no picture (111), one picture (112) or three (113). */
    private static List<JSONObject> threadModules(Api api, java.util.function.Predicate<JSONObject> keep, int page) {
        return threadModules(api, Api.page(Api.newest(api.threads.values(), keep), page));
    }

    private static List<JSONObject> threadModules(Api api, List<JSONObject> threads) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : threads) {
            int n = t.getJSONArray("attaches").size();
            l.add(Api.module(n == 0 ? 111 : n < 3 ? 112 : 113, l.size(), api.threadItem(t)));
        }
        return l;
    }

    /** The head of the main column: ad, banner of the newest threads, board entrances, the next activity's count down, topics and hot pai. */
    private static List<JSONObject> mainHead(Api api, Map<Integer, JSONObject> activities, Map<Integer, JSONObject> ads) {
        List<JSONObject> head = new ArrayList<>();
        head.add(weatherModule(api));
        head.add(adModule(ads, head.size()));
        head.add(Api.module(2103, head.size(), obj("title", "头条", "show_title", 0, "style", 1, "items", Api.newest(api.threads.values(), t -> true)
                .stream().limit(5).map(t -> obj("title", t.get("title"), "direct", "binyangba://thread?tid=" + t.get("tid"), "need_login", 0,
                        "icon", t.getJSONArray("attaches").isEmpty() ? api.user(t.getIntValue("uid")).get("avatar") : t.getJSONArray("attaches").getJSONObject(0).get("url")))
                .collect(Collectors.toList()))));
        head.add(Api.module(201, head.size(), obj("title", "版块", "show_title", 0, "item_per_row", 4, "row_num", 1, "icon_style", 1,
                "items", api.boards.values().stream().map(b -> obj("id", b.get("fid"), "title", b.get("name"), "icon", b.get("logo"),
                        "direct", "binyangba://forum?fid=" + b.get("fid"), "need_login", 0)).collect(Collectors.toList()))));
        long now = System.currentTimeMillis() / 1000;
        activities.values().stream().filter(a -> a.getLongValue("start") > now).min(Comparator.comparingLong(a -> a.getLongValue("start")))
                .ifPresent(a -> head.add(Api.module(2104, head.size(), obj("title", a.get("name"), "show_title", 1, "end_time", a.get("start"),
                        "items", List.of(obj("title", a.get("name"), "icon", a.get("cover"), "direct", a.get("url"), "need_login", 0))))));
        head.add(topicModule(api, head.size()));
        List<JSONObject> hot = Api.newest(api.pais.values(), s -> true).stream().limit(6).collect(Collectors.toList());
        if (!hot.isEmpty()) {
            JSONObject first = api.paiItem(hot.get(0), null);
            head.add(Api.module(213, head.size(), obj("id", first.get("id"), "title", "热门动态", "show_title", 1, "content", first.get("content"),
                    "like_num", first.get("like_num"), "reply_num", first.get("reply_num"), "direct", first.get("direct"), "attaches", first.get("attaches"),
                    "author", api.common(hot.get(0).getIntValue("uid"), null), "items", hot.stream().map(s -> obj("side_id", s.get("id"),
                            "author", api.user(s.getIntValue("uid")).get("username"), "avatar", api.user(s.getIntValue("uid")).get("avatar"),
                            "image", s.getJSONArray("attaches").isEmpty() ? api.user(s.getIntValue("uid")).get("avatar") : s.getJSONArray("attaches").getJSONObject(0).get("url"),
                            "direct", "binyangba://side?sid=" + s.get("id"), "need_login", 0)).collect(Collectors.toList()))));
        }
        return head;
    }

    /** The weather row (207): the first city's weather held, which the app replaces with the located city's. */
    private static JSONObject weatherModule(Api api) {
        JSONObject w = api.weathers.values().iterator().next();
        return Api.module(207, 0, obj("title", "天气", "show_title", 0, "weather_open", 1, "city", w.get("city_name"), "icon", w.get("weather_pic"),
                "tips", w.get("city_name") + " " + w.get("weather") + " " + w.get("temperature") + "℃", "weather_type", w.get("weather_type")));
    }

    private static JSONObject adModule(Map<Integer, JSONObject> ads, int line) {
        return Api.module(101, line, obj("type", 1, "items", new ArrayList<>(ads.values())));
    }

    static JSONObject topicModule(Api api, int line) {
        return Api.module(212, line, obj("title", "热门话题", "show_title", 1, "show_layer", 1, "items", api.topics.values().stream().map(t -> obj("topic_id", t.get("id"),
                "name", t.get("name"), "desc", t.get("desc"), "image", t.get("icon"), "direct", "binyangba://sidetag?tid=" + t.get("id"), "need_login", 0))
                .collect(Collectors.toList())));
    }

    /** Activities by start, the coming first, as HomeActivityEntity modules (504). */
    private static List<JSONObject> activityModules(Map<Integer, JSONObject> activities, int page) {
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> sorted = new ArrayList<>(activities.values());
        sorted.sort(Comparator.comparingLong(a -> a.getLongValue("start")));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : Api.page(sorted, page)) {
            long start = a.getLongValue("start");
            l.add(Api.module(504, l.size(), obj("id", a.get("id"), "name", a.get("name"), "cover", a.get("cover"), "category_name", a.get("category_name"),
                    "category_color", a.get("category_color"), "url", a.get("url"), "direct_url", a.get("url"), "status", start > now ? 1 : 2,
                    "belong_type", a.get("belong_type"), "belong_id", a.get("belong_id"),
                    "time_str", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(start * 1000)))));
        }
        return l;
    }

    /** A special topic: its info and tabs; on tab 0 its head, on a tab the threads of that tab's board. */
    private static JSONObject subject(Api api, JSONObject s, int tab, int page) {
        if (s == null) throw new Api.Fail(Api.FAIL, "专题不存在");
        JSONObject ext = obj("info", obj("sid", s.get("sid"), "name", s.get("name"), "desc", s.get("desc"), "status", 1, "covers", s.get("covers")),
                "tabs", s.get("tabs"));
        if (tab == 0) return flow(page == 1 ? List.of(topicModule(api, 0)) : new ArrayList<>(), new ArrayList<>(), ext);
        return flow(new ArrayList<>(), threadModules(api, t -> t.getIntValue("fid") == tab, page), ext);
    }
}
