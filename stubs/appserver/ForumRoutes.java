// The app server's stand-in: the routes of forum and classifieds, on the state that Api holds.
package appserver;

import static appserver.Api.FAIL;
import static appserver.Api.obj;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ForumRoutes {
    /** The publish form of a classified: field id, type, name, required. The title is field 1. */
    static final Object[][] FORM = {{1, "input", "标题", "1"}, {2, "multi_input", "描述", "0"}, {3, "number", "价格", "0"}, {4, "mobile", "联系电话", "0"}};
    /** The fields that the category 二手车 (11) adds: a single choice and a multiple choice with their choices, and pictures. */
    static final Object[][] CAR_FORM = {{5, "single_choice", "车况", "0", List.of("全新", "九成新", "七成新")},
            {6, "multi_choice", "配件", "0", List.of("充电器", "头盔", "雨棚")}, {7, "image", "图片", "0", List.of()}};
    /** A board's tabs by id: 1 newest reply, 2 newest thread (the one shown first), 3 most replied. */
    static final Object[][] TABS = {{1, "最新回复"}, {2, "最新发表"}, {3, "热门"}};
    /** The packs of refreshes an owner buys for his items: times, price in yuan. */
    static final int[][] REFRESHES = {{1, 1}, {5, 4}};

    private ForumRoutes() {
    }

    static void add(Api api) {
        forum(api);
        classifieds(api);
    }

    // ---------------------------------------------------------------- forum

    /** Ids grow with each thread and reply posted, so the last reply's id orders threads by their last activity. */
    static int lastActive(JSONObject t) {
        JSONArray replies = t.getJSONArray("replies");
        return replies.isEmpty() ? t.getIntValue("tid") : replies.getJSONObject(replies.size() - 1).getIntValue("pid");
    }

    static void forum(Api api) {
        // the second board sorts its threads by theme, and a thread there must name one
        JSONObject themed = new ArrayList<>(api.boards.values()).get(1);
        themed.put("types", List.of(obj("typeid", 1, "typename", "求助"), obj("typeid", 2, "typename", "推荐")));
        themed.put("types_required", 1);
        // the third board files its threads under a sort (classify) with fields: a single choice, a multi-level one and a multiple one
        JSONObject sorted = new ArrayList<>(api.boards.values()).get(2);
        sorted.put("is_sort", 1);
        sorted.put("sorts", List.of(obj("sortid", 1, "sortname", "闲置出售", "data", List.of(
                obj("kindid", 11, "name", "成色", "type", "radio", "identifier", "quality", "required", 1, "desc", "请选择成色",
                        "select", List.of(option(1, 0, "全新"), option(2, 0, "九成新"))),
                obj("kindid", 12, "name", "所在区域", "type", "select", "identifier", "area", "required", 0, "desc", "请选择区域",
                        "select", List.of(obj("optionid", 10, "foptionid", 0, "content", "宾阳县", "children", List.of(option(11, 10, "宾州镇"), option(12, 10, "黎塘镇"))))),
                obj("kindid", 13, "name", "配件", "type", "checkbox", "identifier", "parts", "required", 0, "desc", "请选择配件",
                        "select", List.of(option(21, 0, "充电器"), option(22, 0, "头盔")))))));
        // the first thread's readers have given to it twice (reward/reward keeps what the app gives: target type 1 a thread, 2 a pai);
        // its board's moderator has pinned it
        JSONObject welcome = api.threads.values().iterator().next();
        welcome.put("pinned", true);
        int giver = api.users.keySet().stream().filter(u -> u != welcome.getIntValue("uid")).findFirst().orElse(welcome.getIntValue("uid"));
        for (String gold : new String[]{"5", "10"}) {
            api.rewards.add(obj("from", giver, "to", welcome.get("uid"), "gold", gold, "desc", "打赏支持", "date", Api.now(),
                    "targettype", 1, "targetid", welcome.get("tid"), "targetlink", api.host + "wap/view-thread?tid=" + welcome.get("tid")));
        }
        // the ranking of a target's givers (RankInfoEntity): each giver's total, largest first, its place the floor
        api.on("reward/reward-list", r -> {
            Map<Integer, Integer> totals = new LinkedHashMap<>();
            api.rewards.stream().filter(x -> x.getIntValue("targettype") == r.i("type") && x.getIntValue("targetid") == r.i("id"))
                    .forEach(x -> totals.merge(x.getIntValue("from"), x.getIntValue("gold"), Integer::sum));
            List<Map.Entry<Integer, Integer>> ranked = totals.entrySet().stream()
                    .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).collect(Collectors.toList());
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i++) {
                list.add(obj("floor", i + 1, "amount", ranked.get(i).getValue() + "金币", "user", api.common(ranked.get(i).getKey(), r.uid)));
            }
            return obj("list", Api.page(list, r.page()));
        });
        api.on("forum/get-forum", r -> {
            JSONObject b = api.boards.get(r.i("fid"));
            if (b == null) throw new Api.Fail(FAIL, "版块不存在");
            return obj("fid", String.valueOf(b.get("fid")), "name", b.get("name"), "anonymous", 0,
                    "sort", b.containsKey("sorts") ? obj("required", 1, "types", b.get("sorts")) : null,
                    "type", obj("required", b.getIntValue("types_required"), "types", b.getOrDefault("types", new JSONArray())));
        });
        // all boards stand in one category (fid 0): its first page, with "more" while pages are left; the
        // app then asks for the sub-boards from its page 1 on, which is the second page here
        api.on("forum/forums", r -> {
            List<JSONObject> first = Api.page(new ArrayList<>(api.boards.values()), 1).stream().map(b -> api.board(b, r.uid)).collect(Collectors.toList());
            return obj("forums", List.of(obj("fid", 0, "name", "全部版块", "subforum", first, "showextra", api.boards.size() > Api.PAGE ? 1 : 0)));
        });
        api.on("forum/sub-forums", r -> Api.page(new ArrayList<>(api.boards.values()), Math.max(1, r.i("page") + 1)).stream()
                .map(b -> api.board(b, r.uid)).collect(Collectors.toList()));
        // a board: its tabs, its themes, then each tab's threads in the tab's order
        api.on("forum/forum-index", r -> {
            JSONObject b = api.boards.get(r.i("fid"));
            if (b == null) throw new Api.Fail(FAIL, "版块不存在");
            int tab = r.i("tabid") == 0 ? 2 : r.i("tabid");
            Comparator<JSONObject> order = tab == 1 ? Comparator.comparingInt(ForumRoutes::lastActive)
                    : tab == 3 ? Comparator.comparingInt(t -> t.getJSONArray("replies").size()) : Comparator.comparingInt(t -> t.getIntValue("tid"));
            List<JSONObject> list = api.threads.values().stream().filter(t -> t.getIntValue("fid") == r.i("fid"))
                    .filter(t -> r.i("typeid") <= 0 || t.getIntValue("typeid") == r.i("typeid"))
                    .filter(t -> matchesSort(t, r.i("sortid"), r.s("sortinfo")))
                    .sorted(order.reversed()).collect(Collectors.toList());
            // the pinned threads lead the first page in their own module (InfoFlowStickTopEntity) under their tag, the rest follow in the tab's order
            List<JSONObject> pinned = list.stream().filter(t -> t.getBooleanValue("pinned")).map(t -> api.threadItem(t).fluentPut("desc_tag_text", "置顶"))
                    .collect(Collectors.toList());
            list.removeIf(t -> t.getBooleanValue("pinned"));
            List<JSONObject> feed = r.i("tabid") == 0 ? new ArrayList<>()
                    : api.modules(110, Api.page(list, r.page()).stream().map(api::threadItem).collect(Collectors.toList()));
            if (r.i("tabid") != 0 && r.page() == 1 && !pinned.isEmpty()) {
                feed.add(0, Api.module(116, 0, obj("id", b.get("fid"), "show", pinned.size(), "items", api.modules(110, pinned))));
            }
            List<JSONObject> tabs = new ArrayList<>();
            for (Object[] t : TABS) tabs.add(obj("tab_id", t[0], "tab_name", t[1]));
            JSONObject forum = api.board(b, r.uid);
            forum.put("type", obj("required", b.getIntValue("types_required"), "types", b.getOrDefault("types", new JSONArray())));
            forum.put("is_sort", b.getIntValue("is_sort"));
            forum.put("sort", sortFilters(b));
            return Api.flow(new ArrayList<>(), feed, obj("forum", forum, "tabid", tab, "tabs", tabs));
        });
        // a thread: its text and the images of the content items the upload service sends
        api.on("forum/post-new-thread", r -> {
            int uid = api.me(r);
            JSONObject b = api.boards.get(r.i("fid"));
            if (b == null) throw new Api.Fail(FAIL, "版块不存在");
            if (b.getIntValue("types_required") == 1 && ((List<?>) b.get("types")).stream().noneMatch(t -> ((JSONObject) t).getIntValue("typeid") == r.i("typeid"))) {
                throw new Api.Fail(FAIL, "请选择主题分类");
            }
            JSONArray attaches = new JSONArray();
            Map<Integer, String> chosen = new LinkedHashMap<>();
            String text = sortValues(b, r, chosen) + text(r.s("content"), attaches, api.host);
            if (text.trim().isEmpty()) throw new Api.Fail(FAIL, "帖子内容不能为空");
            int tid = api.addThread(r.i("fid"), uid, r.s("title"), text);
            api.threads.get(tid).put("attaches", attaches);
            api.threads.get(tid).put("typeid", r.i("typeid"));
            api.threads.get(tid).putAll(obj("sortid", r.i("sortid"), "sortvals", chosen));
            return obj("id", tid, "tid", tid, "url", api.host + "wap/view-thread?tid=" + tid);
        });
        // hot threads: each day's most replied threads, a day a page
        api.on("message/daily-recommend", r -> {
            List<JSONObject> hot = api.threads.values().stream().sorted(Comparator.comparingInt((JSONObject t) -> t.getJSONArray("replies").size()).reversed())
                    .collect(Collectors.toList());
            List<JSONObject> days = new ArrayList<>();
            if (r.page() == 1 && !hot.isEmpty()) {
                List<JSONObject> body = hot.stream().limit(Api.PAGE).map(t -> hotItem(api, t)).collect(Collectors.toList());
                days.add(obj("pushtime", Api.now(), "items", obj("header", body.get(0), "body", body.subList(1, body.size()))));
            }
            return days;
        });
        // the search page the app's web view opens (the search_url of init/index)
        api.on("wap/search", r -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'></head><body>");
            String kw = r.s("keyword");
            api.threads.values().stream().filter(t -> !kw.isEmpty() && (t.getString("title").contains(kw) || t.getString("content").contains(kw)))
                    .forEach(t -> b.append("<p><a href='").append(api.host).append("wap/view-thread?tid=").append(t.get("tid")).append("'>")
                            .append(Api.esc(t.getString("title"))).append("</a></p>"));
            return new Api.Page(b.append("</body></html>").toString());
        });
        // a board's page (the url of a board in the lists): its name, its description and its threads, newest first
        api.on("wap/forum", r -> {
            JSONObject board = api.boards.get(r.i("fid"));
            if (board == null) return new Api.Page("<html><body>版块不存在</body></html>");
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>").append(Api.esc(board.getString("name"))).append("</title></head><body><h2>").append(Api.esc(board.getString("name")))
                    .append("</h2><p>").append(Api.esc(board.getString("desc"))).append("</p>");
            Api.newest(api.threads.values(), t -> t.getIntValue("fid") == r.i("fid"))
                    .forEach(t -> b.append("<p><a href='").append(api.host).append("wap/view-thread?tid=").append(t.get("tid")).append("'>")
                            .append(Api.esc(t.getString("title"))).append("</a></p>"));
            return new Api.Page(b.append("</body></html>").toString());
        });
    }

    /** The text of a post's content: the app sends its items (AddImgTextEntity) as a JSON list; their images go to attaches. */
    static String text(String content, JSONArray attaches) {
        return text(content, attaches, "");
    }

    /** The same, with the images' keys made addresses on this host. */
    static String text(String content, JSONArray attaches, String host) {
        if (!content.trim().startsWith("[")) return content;
        StringBuilder text = new StringBuilder();
        for (Object o : JSON.parseArray(content.trim())) {
            JSONObject item = (JSONObject) o;
            String input = item.getString("inputContent");
            if (input != null && !input.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(input);
            JSONArray images = item.getJSONArray("imagePath");
            if (images != null && attaches != null) for (Object img : images) {
                String url = ((JSONObject) img).getString("url");
                attaches.add(Api.attach(url.startsWith("http") ? url : host + url));
            }
        }
        return text.toString();
    }

    static JSONObject option(int id, int parent, String content) {
        return obj("optionid", id, "foptionid", parent, "content", content, "children", new JSONArray());
    }

    /**
     * A sorted board's thread names its sort (sortid) and the values of the sort's fields (typeoption: the
     * app's list of {kindid, select}); a required field left empty is refused. The values lead the thread's text.
     */
    static String sortValues(JSONObject board, Api.Req r, Map<Integer, String> chosen) {
        if (!board.containsKey("sorts")) return "";
        JSONObject sort = ((List<?>) board.get("sorts")).stream().map(o -> (JSONObject) o).filter(x -> x.getIntValue("sortid") == r.i("sortid"))
                .findFirst().orElseThrow(() -> new Api.Fail(FAIL, "请选择分类"));
        Map<Integer, String> given = new LinkedHashMap<>();
        String json = r.s("typeoption").trim();
        if (json.startsWith("[")) for (Object o : JSON.parseArray(json)) {
            JSONObject f = (JSONObject) o;
            given.put(f.getIntValue("kindid"), f.getString("select") == null ? "" : f.getString("select"));
        }
        StringBuilder b = new StringBuilder();
        for (Object o : sort.getJSONArray("data")) {
            JSONObject field = (JSONObject) o;
            String value = given.getOrDefault(field.getIntValue("kindid"), "");
            if (value.isEmpty()) {
                if (field.getIntValue("required") == 1) throw new Api.Fail(FAIL, field.getString("name") + "不能为空");
                continue;
            }
            // a multiple choice sends its options' ids joined by commas
            String shown = value;
            if (field.containsKey("select")) {
                List<String> names = new ArrayList<>();
                for (String id : value.split(",")) names.add(optionName(field.getJSONArray("select"), id));
                shown = names.contains(null) ? null : String.join(",", names);
            }
            if (shown == null) throw new Api.Fail(FAIL, field.getString("name") + "的选项不存在");
            chosen.put(field.getIntValue("kindid"), value);
            b.append(field.getString("name")).append("：").append(shown).append("\n");
        }
        return b.toString();
    }

    /** The board's filters (ForumPlateFilterEntity): each sort with its single-choice fields and their options. */
    static List<JSONObject> sortFilters(JSONObject board) {
        List<JSONObject> filters = new ArrayList<>();
        if (!board.containsKey("sorts")) return filters;
        for (Object o : (List<?>) board.get("sorts")) {
            JSONObject sort = (JSONObject) o;
            List<JSONObject> fields = new ArrayList<>();
            for (Object f : sort.getJSONArray("data")) {
                JSONObject field = (JSONObject) f;
                if (!"radio".equals(field.getString("type"))) continue;
                List<JSONObject> options = new ArrayList<>();
                for (Object x : field.getJSONArray("select")) {
                    JSONObject opt = (JSONObject) x;
                    options.add(obj("kindid", field.get("kindid"), "content", opt.get("content"), "optionid", opt.get("optionid"), "sortid", sort.get("sortid")));
                }
                fields.add(obj("kindid", field.get("kindid"), "name", field.get("name"), "type", "select", "sortid", sort.get("sortid"), "select", options));
            }
            filters.add(obj("sortid", sort.get("sortid"), "sortname", sort.get("sortname"), "data", fields));
        }
        return filters;
    }

    /** A thread matches a filter (sortid, and sortinfo: the app's {sortid, select: [{kindid, optionid}]}) when it holds each chosen option. */
    static boolean matchesSort(JSONObject thread, int sortid, String sortinfo) {
        if (sortid <= 0) return true;
        if (thread.getIntValue("sortid") != sortid) return false;
        if (!sortinfo.trim().startsWith("{")) return true;
        JSONArray picks = JSON.parseObject(sortinfo).getJSONArray("select");
        @SuppressWarnings("unchecked")
        Map<Integer, String> values = (Map<Integer, String>) thread.get("sortvals");
        if (picks != null) for (Object o : picks) {
            JSONObject pick = (JSONObject) o;
            if (!String.valueOf(pick.get("optionid")).equals(values.get(pick.getIntValue("kindid")))) return false;
        }
        return true;
    }

    /** The content of the option with this id, searched through the levels. */
    static String optionName(JSONArray options, String id) {
        for (Object o : options) {
            JSONObject opt = (JSONObject) o;
            if (String.valueOf(opt.get("optionid")).equals(id)) return opt.getString("content");
            String below = optionName(opt.getJSONArray("children"), id);
            if (below != null) return below;
        }
        return null;
    }

    static JSONObject hotItem(Api api, JSONObject t) {
        JSONArray a = t.getJSONArray("attaches");
        return obj("dataid", t.get("tid"), "type", 1, "new_title", t.get("title"), "cover", a.isEmpty() ? api.user(t.getIntValue("uid")).get("avatar") : a.getJSONObject(0).get("url"),
                "url", api.host + "wap/view-thread?tid=" + t.get("tid"));
    }

    // ---------------------------------------------------------------- classifieds

    static void classifieds(Api api) {
        // categories: a parent holds the leaves an item is filed under
        Map<Integer, JSONObject> categories = new LinkedHashMap<>();
        String[][] tree = {{"1", "二手市场", "0"}, {"11", "二手车", "1"}, {"12", "闲置物品", "1"}, {"2", "招聘求职", "0"}, {"21", "全职招聘", "2"}};
        for (String[] c : tree) categories.put(Integer.parseInt(c[0]), obj("id", Integer.parseInt(c[0]), "name", c[1], "parent", Integer.parseInt(c[2])));
        for (JSONObject c : api.classifieds.values()) seedDefaults(c, 11);
        // who publishes in a top category (GroupInfoEntity): its two groups; a leaf category takes its parent's
        Map<Integer, List<JSONObject>> groups = Map.of(1, List.of(group(1, "个人"), group(2, "商家")), 2, List.of(group(3, "求职者"), group(4, "企业")));
        Function<Integer, List<JSONObject>> groupsOf = cat -> {
            JSONObject c = categories.get(cat);
            return c == null ? List.of() : groups.getOrDefault(c.getIntValue("parent") == 0 ? cat : c.getIntValue("parent"), List.of());
        };
        // the day each reader was last given the day's free refresh of his items (the home's new_refresh_num)
        Map<Integer, String> refreshGiven = new HashMap<>();
        // each reader's refreshes left: the day's free one and those bought; a refresh of an item uses one
        Map<Integer, Integer> refreshes = new HashMap<>();

        Predicate<JSONObject> shown = c -> c.getIntValue("status") == 1;
        api.on("fenlei/categories", r -> {
            if (r.p.containsKey("type")) return obj("overate_status", 0, "overate_text", "", "open_category_status", 1, "open_category_text", "");
            return categories.values().stream().filter(c -> c.getIntValue("parent") == 0).map(c -> category(api, categories, c)).collect(Collectors.toList());
        });
        // the site's public index that an item's detail hands to its page with the item: the host and the categories
        api.on("wap_api/public/index", r -> obj("host", api.host, "categories", categories.values().stream()
                .filter(c -> c.getIntValue("parent") == 0).map(c -> category(api, categories, c)).collect(Collectors.toList())));
        api.on("fenlei/category", r -> groupsOf.apply(r.i("categoryId")));
        // the group chosen to publish in: it publishes straight away (next 1)
        api.on("fenlei/filter-setting", r -> obj("next", 1, "group", groupsOf.apply(r.i("categoryId")).stream()
                .filter(g -> g.getIntValue("group_id") == r.i("groupId")).findFirst().orElseThrow(() -> new Api.Fail(FAIL, "分组不存在"))));
        // may the reader publish in a category (GroupPublishedEntity): he first chooses whom he publishes as (next 0) where it has groups, else publishes (1)
        api.on("fenlei/check-category-4-publish", r -> obj("next", groupsOf.apply(r.i("category_id")).isEmpty() ? 1 : 0));
        // the home, a category's list and a search: items a cursor at a time, newest first
        api.on("fenlei/hot-infoes fenlei/filter-infoes fenlei/info-list fenlei/search", r -> {
            int cat = r.p.containsKey("categoryId") ? r.i("categoryId") : r.i("category_id");
            String kw = r.s("kw");
            if (r.path.equals("fenlei/search") && !r.p.containsKey("cursor")) {
                // the search box's suggestions: the titles that hold the words typed
                return Api.newest(api.classifieds.values(), shown.and(c -> !kw.isEmpty() && c.getString("title").contains(kw)))
                        .stream().map(c -> c.getString("title")).limit(Api.PAGE).collect(Collectors.toList());
            }
            Predicate<JSONObject> keep = shown.and(c -> cat <= 0 || inCategory(categories, c.getIntValue("category_id"), cat))
                    .and(c -> kw.isEmpty() || c.getString("title").contains(kw) || c.getString("content").contains(kw));
            JSONObject data = cursorPage(api, Api.newest(api.classifieds.values(), keep), r.i("cursor"), r.uid);
            String today = java.time.LocalDate.now().toString();
            int given = r.path.equals("fenlei/hot-infoes") && r.uid != null && !today.equals(refreshGiven.put(r.uid, today)) ? 1 : 0;
            if (given == 1) refreshes.merge(r.uid, 1, Integer::sum);
            data.getJSONObject("ext").put("new_refresh_num", given);
            if (r.path.equals("fenlei/hot-infoes") && r.i("cursor") == 0) {
                List<JSONObject> feed = new ArrayList<>(data.getJSONArray("feed").toJavaList(JSONObject.class));
                long total = api.classifieds.values().stream().filter(shown).count();
                long views = api.classifieds.values().stream().filter(shown).mapToLong(c -> c.getLongValue("views")).sum();
                feed.add(0, Api.module(301, 0, obj("text", "", "color", "#3d8af7", "separator", "|", "items", List.of(obj("label", "浏览", "value", String.valueOf(views), "unit", "次"),
                        obj("label", "信息", "value", String.valueOf(total), "unit", "条")))));
                data.put("feed", feed);
                // the top categories' grid, each opening its list
                data.put("head", List.of(Api.module(201, 0, obj("title", "分类", "show_title", 0, "item_per_row", 4, "row_num", 1, "icon_style", 1,
                        "items", categories.values().stream().filter(c -> c.getIntValue("parent") == 0).map(c -> obj("id", c.get("id"), "title", c.get("name"),
                                "icon", api.host + "files/avatar.png", "direct", "binyangba://classifylist?categoryid=" + c.get("id"), "need_login", 0)).collect(Collectors.toList())))));
            }
            JSONObject c = categories.get(cat);
            data.getJSONObject("ext").putAll(obj("category_name", c == null ? "全部" : c.get("name"), "home_title", "分类信息",
                    "category", obj("show_tab", 0, "tab_id", cat, "tab_info", new JSONArray())));
            data.putAll(obj("grouped", obj("name", "", "num", 0, "filters", new JSONArray()), "filters", new JSONArray()));
            return data;
        });
        api.on("fenlei/keywords", r -> {
            String kw = r.s("kw");
            List<JSONObject> hits = api.classifieds.values().stream().filter(shown.and(c -> c.getString("title").contains(kw))).collect(Collectors.toList());
            List<JSONObject> counts = categories.values().stream().filter(c -> c.getIntValue("parent") != 0)
                    .map(c -> obj("id", c.get("id"), "name", c.get("name"), "total", hits.stream().filter(h -> h.getIntValue("category_id") == c.getIntValue("id")).count(), "hasChildren", false))
                    .filter(c -> c.getLongValue("total") > 0).collect(Collectors.toList());
            return obj("total", hits.size(), "categories", counts);
        });
        // the publish form, then the item it sends
        api.on("fenlei/pre-publish", r -> {
            JSONObject item = r.p.containsKey("infoId") ? api.classifieds.get(r.i("infoId")) : null;
            JSONObject c = categories.get(item == null ? r.i("categoryId") : item.getIntValue("category_id"));
            List<JSONObject> fields = new ArrayList<>();
            for (Object[] f : form(c)) fields.add(obj("field_id", f[0], "type", f[1], "name", f[2], "require", f[3], "placeholder", (f.length > 4 ? "请选择" : "请输入") + f[2],
                    "choices", f.length > 4 ? f[4] : null, "value", fieldOf(item, (int) f[0])));
            String phone = r.uid == null ? "" : api.user(r.uid).getString("phone");
            return obj("fields_info", fields, "extra", new JSONArray(),
                    "params", obj("allow_top", 0, "mobile", phone, "publish_cost", 0, "publish_payment", 1, "category_name", c == null ? "" : c.get("name"),
                            "title", obj("sep", " ", "field_ids", List.of("1"))),
                    "publish_notice", obj("tips", "发布费用{cost}元，有效期{days}天", "cost", "0", "days", "30", "notice", ""));
        });
        // the check of a contact number other than the account's (PhoneCheckDialog): the picture's code
        // (user/captcha, drawn once) asks an SMS code for the number; that code checks it
        String captcha = String.format("%04d", new java.util.Random().nextInt(10000));
        api.files.put("user/captcha", digits(captcha));
        api.on("fenlei/check-verify-code", r -> {
            if (!captcha.equals(r.s("code").trim())) throw new Api.Fail(FAIL, "图形验证码错误");
            if (!r.s("phone").matches("\\+?[\\d ]{5,20}")) throw new Api.Fail(FAIL, "手机号格式不正确");
            api.sendCode(r.s("phone"));
            return "";
        });
        api.on("fenlei/send-verify-code", r -> {
            api.checkCode(r.s("phone"), r.s("verifyCode"));
            return "";
        });
        api.on("fenlei/publish", r -> {
            int uid = api.me(r);
            Map<Integer, String> values = new LinkedHashMap<>();
            String fields = r.s("fields").trim();
            if (fields.startsWith("[")) for (Object o : JSON.parseArray(fields)) {
                JSONObject f = (JSONObject) o;
                values.put(f.getIntValue("field_id"), f.getString("value") == null ? "" : f.getString("value"));
            }
            JSONObject c = r.p.containsKey("infoId") ? api.classifieds.get(r.i("infoId")) : null;
            if (r.p.containsKey("infoId") && (c == null || c.getIntValue("uid") != uid)) throw new Api.Fail(FAIL, "信息不存在");
            if (c == null && !categories.containsKey(r.i("categoryId"))) throw new Api.Fail(FAIL, "分类不存在");
            String title = values.getOrDefault(1, c == null ? "" : c.getString("title")).trim();
            if (title.isEmpty()) throw new Api.Fail(FAIL, "标题不能为空");
            if (c == null) {
                int id = api.id();
                c = obj("id", id, "uid", uid, "created_at", Api.now());
                seedDefaults(c, r.i("categoryId"));
                api.classifieds.put(id, c);
            }
            c.putAll(obj("title", title, "content", values.getOrDefault(2, c.getString("content")), "price", values.getOrDefault(3, c.getString("price")),
                    "mobile", values.getOrDefault(4, c.getString("mobile"))));
            for (Object[] f : form(categories.get(c.getIntValue("category_id")))) {
                if ((int) f[0] > 4 && values.containsKey(f[0])) c.getJSONObject("fields").put(String.valueOf(f[0]), kept(api, f, values.get(f[0])));
            }
            return obj("info_id", c.get("id"), "need_check", 0, "get_new_refresh", 0, "order_id", 0);
        });
        // an item's detail; a signed-in reader's opening is kept in his history ("uid:id", last opened last)
        List<String> viewed = new ArrayList<>();
        api.on("fenlei/view-info", r -> {
            JSONObject c = info(api, r.p.containsKey("infoId") ? r.i("infoId") : r.i("info_id"));
            if (r.uid != null) {
                viewed.remove(r.uid + ":" + c.get("id"));
                viewed.add(r.uid + ":" + c.get("id"));
            }
            return item(api, c, r.uid);
        });
        // my history, last opened first; one entry (infoId) or all (removeAll) taken off it
        api.on("fenlei/my-history", r -> {
            int uid = api.me(r);
            List<JSONObject> seen = Api.newest(viewed, v -> v.startsWith(uid + ":")).stream()
                    .map(v -> api.classifieds.get(Integer.parseInt(v.substring(v.indexOf(':') + 1)))).filter(c -> c != null).collect(Collectors.toList());
            return cursorPage(api, seen, r.i("cursor"), r.uid);
        });
        api.on("fenlei/del-my-history", r -> {
            int uid = api.me(r);
            viewed.removeIf(v -> v.startsWith(uid + ":") && (r.i("removeAll") == 1 || v.equals(uid + ":" + r.i("infoId"))));
            return obj("done", 1);
        });
        // my payments for items (bills that name an item), newest first, a cursor at a time
        api.on("fenlei/my-cost-record", r -> {
            int uid = api.me(r);
            int cursor = Math.max(0, r.i("cursor"));
            List<JSONObject> feed = Api.newest(api.bills, b -> b.getIntValue("uid") == uid && b.containsKey("info_id")).stream().skip(cursor).limit(Api.PAGE)
                    .map(b -> obj("info_id", b.get("info_id"), "title", b.get("title"), "cost", b.get("amount"), "time", b.get("date"),
                            "direct", api.host + "wap/fenlei-info?id=" + b.get("info_id"))).collect(Collectors.toList());
            return obj("feed", feed, "cursor", cursor + feed.size());
        });
        api.on("fenlei/info-status", r -> obj("status", info(api, r.i("info_id")).get("status")));
        // the detail page the app's web view opens; its script tells the app the item (setClassifyDetail: id, author, collected by the
        // reader the request names, red packet, category, group, envelope, share envelope), which enables the app's collect button
        api.on("wap/fenlei-info", r -> {
            JSONObject c = info(api, r.i("id"));
            c.put("views", c.getIntValue("views") + 1);
            int collected = r.uid != null && api.favors.contains("fenlei" + r.uid + ":" + c.get("id")) ? 1 : 0;
            return new Api.Page("<html><head><meta charset='utf-8'></head><body><h2>" + Api.esc(c.getString("title")) + "</h2><p>" + Api.esc(c.getString("content"))
                    + "</p><p>" + Api.esc(c.getString("price")) + "</p><p>" + Api.esc(api.user(c.getIntValue("uid")).getString("username")) + "</p>"
                    + Arrays.stream(CAR_FORM).map(f -> shown(f, fieldOf(c, (int) f[0]))).collect(Collectors.joining())
                    + "<script>window.QFH5 && QFH5.setClassifyDetail(" + c.get("id") + "," + c.get("uid") + "," + collected + ",0," + c.get("category_id") + ",1,0,0)</script></body></html>");
        });
        // my items (by the tab's type: 1 pending, 2 shown, 3 unpaid, 4 expired; publishing is free and
        // unchecked, so an item is shown or, taken down, expired) and my collections
        api.on("fenlei/my-infoes fenlei/collections", r -> {
            int uid = api.me(r);
            Predicate<JSONObject> keep = r.path.endsWith("my-infoes") ? c -> c.getIntValue("uid") == uid
                    : c -> api.favors.contains("fenlei" + uid + ":" + c.get("id"));
            List<JSONObject> all = Api.newest(api.classifieds.values(), keep);
            int type = r.p.containsKey("type") ? r.i("type") : -1;
            List<JSONObject> listed = all.stream().filter(c -> type == -1 || type == 2 && c.getIntValue("status") == 1 || type == 4 && c.getIntValue("status") == 0)
                    .collect(Collectors.toList());
            JSONObject data = cursorPage(api, listed, r.i("cursor"), r.uid);
            data.getJSONObject("ext").put("classifyCount", obj("alive", all.stream().filter(shown).count(),
                    "outdate", all.stream().filter(shown.negate()).count(), "pending", 0, "waitPay", 0));
            return data;
        });
        api.on("fenlei/collect", r -> {
            int uid = api.me(r);
            String key = "fenlei" + uid + ":" + info(api, r.i("info_id")).get("id");
            boolean on = !api.favors.remove(key);
            if (on) api.favors.add(key);
            return obj("is_collect", on ? 1 : 0, "done", 1);
        });
        // the manage sheet of an item (ClassifyBottomEntity), or of the group published in (info_id 0): the owner may edit it, his refreshes
        // left and the packs he may buy; topping is off (pre-publish's allow_top 0)
        api.on("fenlei/operate-setting", r -> {
            JSONObject c = r.i("info_id") == 0 ? null : info(api, r.i("info_id"));
            List<JSONObject> packs = new ArrayList<>();
            for (int[] p : REFRESHES) packs.add(obj("times", p[0], "cost", p[1] + "元", "payment_cost", p[1], "pretty", p[0] + "次刷新 " + p[1] + "元"));
            return obj("info_id", r.i("info_id"), "allow_info_modify", c == null || r.uid != null && c.getIntValue("uid") == r.uid ? 1 : 0,
                    "refresh_left", r.uid == null ? 0 : refreshes.getOrDefault(r.uid, 0), "info", c == null ? null : obj("done", c.getIntValue("done"), "top_effective", false),
                    "top_payment", obj("allow_top", 0, "channel_top", new JSONArray(), "global_top", new JSONArray()), "refresh_payment", packs);
        });
        // refreshes are bought by an order; they come when it is paid
        api.on("fenlei/buy-refresh", r -> {
            int uid = api.me(r);
            int[] pack = Arrays.stream(REFRESHES).filter(p -> p[0] == r.i("times")).findFirst().orElseThrow(() -> new Api.Fail(FAIL, "刷新次数不正确"));
            return api.order(uid, BigDecimal.valueOf(pack[1]), "购买刷新次数", () -> refreshes.merge(uid, pack[0], Integer::sum)).get("order_id");
        });
        // an owner takes an item off the lists and puts it back, marks it sold (still shown), deletes or refreshes it
        api.on("fenlei/unsale fenlei/sale fenlei/deal fenlei/delete-info fenlei/refresh", r -> {
            JSONObject c = info(api, r.i(r.p.containsKey("infoId") ? "infoId" : "info_id")); // the take-down sends infoId
            if (c.getIntValue("uid") != api.me(r)) throw new Api.Fail(FAIL, "不能操作该信息");
            if (r.path.endsWith("delete-info")) api.classifieds.remove(c.getIntValue("id"));
            else if (r.path.endsWith("deal")) c.put("done", 1);
            else if (r.path.endsWith("refresh")) {
                if (refreshes.getOrDefault(c.getIntValue("uid"), 0) == 0) throw new Api.Fail(FAIL, "刷新次数不足");
                refreshes.merge(c.getIntValue("uid"), -1, Integer::sum);
                c.put("created_at", Api.now());
            } else c.put("status", r.path.endsWith("unsale") ? 0 : 1);
            return obj("done", 1, "no_more", false, "status", c.get("status"));
        });
    }

    static JSONObject group(int id, String name) {
        return obj("group_id", id, "group_name", name, "name_in_category", name, "id_in_category", id, "direct", "");
    }

    static void seedDefaults(JSONObject c, int category) {
        for (Object[] kv : new Object[][]{{"category_id", category}, {"status", 1}, {"views", 0}, {"price", ""}, {"mobile", ""}, {"content", ""}, {"fields", new JSONObject()}}) {
            c.putIfAbsent((String) kv[0], kv[1]);
        }
    }

    static boolean inCategory(Map<Integer, JSONObject> categories, int leaf, int wanted) {
        JSONObject c = categories.get(leaf);
        return leaf == wanted || c != null && c.getIntValue("parent") == wanted;
    }

    static JSONObject category(Api api, Map<Integer, JSONObject> all, JSONObject c) {
        List<JSONObject> children = all.values().stream().filter(x -> x.getIntValue("parent") == c.getIntValue("id"))
                .map(x -> category(api, all, x)).collect(Collectors.toList());
        return obj("id", String.valueOf(c.get("id")), "name", c.get("name"), "logo", api.host + "files/avatar.png", "link", "", "allow_link", 2,
                "allow_info_modify", 1, "theme_template", "", "children", children);
    }

    static JSONObject info(Api api, int id) {
        JSONObject c = api.classifieds.get(id);
        if (c == null) throw new Api.Fail(FAIL, "信息不存在");
        return c;
    }

    static String fieldOf(JSONObject c, int field) {
        if (c == null) return "";
        String v = field > 4 ? c.getJSONObject("fields").getString(String.valueOf(field)) : c.getString(field == 1 ? "title" : field == 2 ? "content" : field == 3 ? "price" : "mobile");
        return v == null ? "" : v;
    }

    /** The form of a category: the common fields, and those its own (二手车 adds CAR_FORM). */
    static List<Object[]> form(JSONObject category) {
        List<Object[]> form = new ArrayList<>(Arrays.asList(FORM));
        if (category != null && category.getIntValue("id") == 11) form.addAll(Arrays.asList(CAR_FORM));
        return form;
    }

    /** A field's value as kept: a picture field's list ({url, width, height}) with each upload key made an address on this host. */
    static String kept(Api api, Object[] field, String value) {
        if (!"image".equals(field[1]) || !value.trim().startsWith("[")) return value;
        JSONArray images = JSON.parseArray(value);
        images.forEach(o -> ((JSONObject) o).put("url", ChatRoutes.url(api, ((JSONObject) o).getString("url"))));
        return images.toJSONString();
    }

    /** A kept field on the detail page: its name and choice (a multiple choice's list joined), or its pictures. */
    static String shown(Object[] field, String value) {
        if (value.isEmpty() || value.equals("[]")) return "";
        if ("image".equals(field[1])) return JSON.parseArray(value).stream().map(o -> "<img src='" + Api.esc(((JSONObject) o).getString("url")) + "' width='100%'/>")
                .collect(Collectors.joining());
        return "<p>" + Api.esc(field[2] + "：" + ("multi_choice".equals(field[1]) ? String.join("，", JSON.parseArray(value, String.class)) : value)) + "</p>";
    }

    /** ClassifyItemEntity: an item in a list (module 316); its direct opens the app's detail screen on its page; its log (refreshes, done) starts empty. */
    static JSONObject item(Api api, JSONObject c, Integer viewer) {
        String link = api.host + "wap/fenlei-info?id=" + c.get("id");
        String direct = "binyangba://classifydetail?url=" + java.net.URLEncoder.encode(link, java.nio.charset.StandardCharsets.UTF_8) + "&infoid=" + c.get("id");
        return obj("info_id", c.get("id"), "link", link, "direct", direct, "status", c.get("status"), "views", String.valueOf(c.get("views")),
                "operate_time", c.get("created_at"), "done", 0, "category", obj("id", c.get("category_id"), "name", "", "allow_info_modify", 1),
                "group", obj("id", 1, "name", "个人", "color", "#3d8af7"), "user", api.common(c.getIntValue("uid"), viewer),
                "varInList", obj("title", obj("name", "标题", "val", c.get("title")), "content", obj("name", "描述", "val", c.get("content")),
                        "price", obj("name", "价格", "val", c.get("price")), "mobile", obj("name", "联系电话", "val", c.get("mobile"))),
                "is_collect", viewer != null && api.favors.contains("fenlei" + viewer + ":" + c.get("id")) ? 1 : 0, "newestLogs", new JSONArray());
    }

    /** A page of items after the cursor (the count already sent); the next cursor, or the same one with no_more at the end. */
    static JSONObject cursorPage(Api api, List<JSONObject> all, int cursor, Integer viewer) {
        List<JSONObject> items = all.stream().skip(Math.max(0, cursor)).limit(Api.PAGE).map(c -> item(api, c, viewer)).collect(Collectors.toList());
        int next = Math.max(0, cursor) + items.size();
        return obj("feed", api.modules(316, items), "cursor", next, "no_more", next >= all.size(),
                "ext", obj("lastStatus", next >= all.size() ? 1 : 0, "new_refresh_num", 0));
    }

    /** A PNG of these digits, each of seven bars (a b c d e f g, as a clock shows them), dark on light. */
    static byte[] digits(String text) {
        int[] bars = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] at = {{0, 0, 20, 4}, {16, 0, 4, 20}, {16, 20, 4, 20}, {0, 36, 20, 4}, {0, 20, 4, 20}, {0, 0, 4, 20}, {0, 18, 20, 4}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(12 + 28 * text.length(), 56, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < text.length(); i++) {
            for (int b = 0; b < 7; b++) {
                if ((bars[text.charAt(i) - '0'] >> b & 1) == 1) g.fillRect(12 + 28 * i + at[b][0], 8 + at[b][1], at[b][2], at[b][3]);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
