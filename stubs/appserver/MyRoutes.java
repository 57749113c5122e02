// The app server's stand-in: the routes of my pages, wallet, gifts, red packets, settings, on the state that Api holds.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MyRoutes {
    private MyRoutes() {
    }

    static void add(Api api) {
        seed(api);
        wallet(api);
        gifts(api);
        giftMessages(api);
        auth(api);
        rewards(api);
        account(api);
        // GET: a person's home (CompanyActivityEntity.DataEntity); POST: the profile's feed (ModuleDataEntity)
        api.on("user/profile", r -> {
            int uid = r.i("uid") > 0 ? r.i("uid") : api.me(r);
            if ("POST".equals(r.method)) {
                List<JSONObject> feed = api.modules(121, Api.newest(api.pais.values(), s -> s.getIntValue("uid") == uid).stream()
                        .map(s -> api.paiItem(s, r.uid)).collect(Collectors.toList()));
                return Api.flow(api.modules(132, List.of(api.common(uid, r.uid))), feed, Api.obj("last_side_id", 0));
            }
            JSONObject u = api.user(uid);
            Integer viewer = r.uid;
            JSONObject head = Api.obj("user", api.common(uid, viewer), "remark_name", api.remarks.getOrDefault(viewer + ">" + uid, ""), "fans", String.valueOf(fans(api, uid).size()),
                    "follows", String.valueOf(followed(api, uid).size()), "hot", String.valueOf(hot(api, uid)), "cover", u.getIntValue("cover"));
            boolean blocked = viewer != null && api.blacks.contains(uid + ">" + viewer);
            JSONObject ext = Api.obj("is_user", 1, "is_follow", viewer != null && api.follows.contains(viewer + ">" + uid) ? 1 : 0,
                    "is_be_followed", viewer != null && api.follows.contains(uid + ">" + viewer) ? 1 : 0,
                    "in_blacklist", viewer != null && api.blacks.contains(viewer + ">" + uid) ? 1 : 0, "in_her_blacklist", blocked ? 1 : 0,
                    "is_service_account", 0, "is_join_meet", api.meets.containsKey(uid) ? 1 : 0, "remark_name", api.remarks.getOrDefault(viewer + ">" + uid, ""),
                    "user", Api.obj("user_id", uid, "username", u.get("username"), "avatar", u.get("avatar")),
                    "home_page_privacy", Api.obj("user_list_who", 0, "user_list_how_long", 0),
                    "share", Api.obj("title", u.get("username"), "content", u.get("sign"), "pic", u.get("avatar"),
                            "url", api.host + "wap/user?uid=" + uid, "direct", api.host + "wap/user?uid=" + uid),
                    "tabs", blocked ? new ArrayList<>() : List.of(Api.obj("text", "动态", "type", 1, "url", ""), Api.obj("text", "相册", "type", 2, "url", "")));
            List<JSONObject> heads = new ArrayList<>(List.of(Api.module(134, 0, head)));
            if (blocked) heads.add(Api.module(140, 1, Api.obj("text", "对方已将你加入黑名单")));
            return Api.obj("cursor", 0, "ext", ext, "head", heads, "top", new ArrayList<>());
        });
        // a person's home, its 动态 tab (BlendFragment; 138 DongtaiItemEntity): the user's threads (info type 2) and pai (1), newest first, before
        // the last page's ids (ids grow with each post, so one id orders both kinds); both ids 0 end the list
        api.on("user/list", r -> {
            int uid = r.i("uid") > 0 ? r.i("uid") : api.me(r);
            List<JSONObject> posts = new ArrayList<>(api.threads.values());
            posts.addAll(api.pais.values());
            posts.removeIf(x -> x.getIntValue("uid") != uid || r.i("last_post_id") > 0 && postId(x) >= r.i("last_post_id"));
            posts.sort((a, b) -> postId(b) - postId(a));
            List<JSONObject> feed = new ArrayList<>();
            for (JSONObject x : posts.subList(0, Math.min(Api.PAGE, posts.size()))) {
                boolean thread = x.containsKey("tid");
                java.util.Set<?> likes = x.containsKey("likes") ? Api.likes(x) : java.util.Set.of();
                String[] day = x.getString("created_at").split("[- ]");
                String today = Api.now().substring(0, 10), at = x.getString("created_at").substring(0, 10);
                JSONObject date = at.equals(today) ? Api.obj("year", "", "month", "", "day", "今天")
                        : Api.obj("year", at.startsWith(today.substring(0, 4)) ? "" : day[0], "month", Integer.parseInt(day[1]) + "月", "day", day[2]);
                feed.add(Api.module(138, feed.size(), Api.obj("direct", thread ? api.host + "wap/view-thread?tid=" + x.get("tid") : "binyangba://side?sid=" + x.get("id"),
                        "date", date, "info", Api.obj("title", x.get(thread ? "title" : "content"), "tid", postId(x), "attaches", thread ? x.get("attaches") : PaiRoutes.attaches(x),
                                "is_like", r.uid != null && likes.contains(r.uid) ? 1 : 0, "like_num", String.valueOf(likes.size()),
                                "side_tags", thread ? new JSONArray() : api.topicsOf(x), "time", Long.parseLong(seconds(x.getString("created_at"))), "type", thread ? 2 : 1,
                                "view_num", String.valueOf(x.getIntValue("views"))))));
            }
            int last = posts.size() > Api.PAGE ? postId(posts.get(Api.PAGE - 1)) : 0;
            return Api.flow(new ArrayList<>(), feed, Api.obj("last_post_id", last, "last_side_id", last, "last_year", "", "text", ""));
        });
        // tab 0: the threads I posted, 1: the threads I replied to
        api.on("user/my-threads", r -> {
            int uid = api.me(r);
            List<JSONObject> mine = Api.newest(api.threads.values(), t -> r.i("tabid") == 1
                    ? t.getJSONArray("replies").stream().anyMatch(x -> ((JSONObject) x).getIntValue("uid") == uid) : t.getIntValue("uid") == uid)
                    .stream().map(api::threadItem).collect(Collectors.toList());
            return Api.flow(new ArrayList<>(), api.modules(111, Api.page(mine, r.page())), Api.obj("last_id", Api.obj("last_post_id", 0, "last_side_id", 0, "last_year", "")));
        });
        // my pai (NewMyPublishOrReplyEntity): tab 0 the posts I published, 1 the posts I replied to, with my last reply on each
        api.on("user/my-sides", r -> {
            int uid = api.me(r);
            JSONObject me = api.user(uid);
            List<JSONObject> feed = new ArrayList<>();
            for (JSONObject s : Api.page(Api.newest(api.pais.values(), s -> r.i("tab_id") == 1 ? lastReply(s, uid) != null : s.getIntValue("uid") == uid), r.page())) {
                JSONArray images = new JSONArray();
                for (Object a : s.getJSONArray("attaches")) images.add(Api.obj("url", ((JSONObject) a).get("url"), "w", "800", "h", "600"));
                JSONObject reply = lastReply(s, uid);
                feed.add(Api.obj("data", Api.obj("id", String.valueOf(s.get("id")), "username", me.get("username"), "direct", "binyangba://side?sid=" + s.get("id"),
                        "content", reply == null ? s.get("content") : reply.get("content"), "dateline", reply == null ? seconds(s.getString("created_at")) : reply.get("created_at"),
                        "image", Api.obj("url", reply == null ? (images.isEmpty() ? "" : images.getJSONObject(0).get("url")) : me.get("avatar")),
                        "images", images, "imgstr", images.size() + "张", "video", s.get("video"), "tags", api.topicsOf(s))));
            }
            return Api.obj("feed", feed);
        });
        // my collections: the threads and the pai I collected, as info-flow rows; the pai open through the app's own link
        api.on("user/my-collections", r -> {
            int uid = api.me(r);
            List<JSONObject> threads = Api.newest(api.threads.values(), t -> api.favors.contains("thread" + uid + ":" + t.get("tid"))
                    && (r.i("last_post_id") == 0 || t.getIntValue("tid") < r.i("last_post_id")));
            List<JSONObject> sides = Api.newest(api.pais.values(), x -> api.favors.contains("side" + uid + ":" + x.get("id"))
                    && (r.i("last_side_id") == 0 || x.getIntValue("id") < r.i("last_side_id")));
            List<JSONObject> rows = threads.stream().limit(Api.PAGE).map(api::threadItem).collect(Collectors.toList());
            for (JSONObject x : sides.stream().limit(Api.PAGE).collect(Collectors.toList())) {
                rows.add(Api.obj("id", x.get("id"), "title", x.get("content"), "desc", x.get("content"), "time_text", x.get("created_at"), "attaches", new JSONArray(),
                        "attach_num", 0, "direct", "binyangba://side?sid=" + x.get("id"), "need_login", 0, "user_id", x.get("uid"),
                        "author", api.user(x.getIntValue("uid")).get("username"), "replies", x.getJSONArray("replies").size()));
            }
            // the cursors stay where they were once a kind has no more
            int post = threads.isEmpty() ? r.i("last_post_id") : threads.stream().limit(Api.PAGE).mapToInt(t -> t.getIntValue("tid")).min().getAsInt();
            int side = sides.isEmpty() ? r.i("last_side_id") : sides.stream().limit(Api.PAGE).mapToInt(x -> x.getIntValue("id")).min().getAsInt();
            return Api.flow(new ArrayList<>(), api.modules(111, rows), Api.obj("last_id", Api.obj("post_favid", post, "side_favid", side)));
        });
        // type 1: the likes and replies on my pai, 2: the replies on my threads (TipMessageEntity), from the offset;
        // type 3: the private conversations (PrivateMsgEntity): one per other user, the last message first
        api.on("user/list-by-offset", r -> {
            int uid = api.me(r);
            if (r.i("type") == 1 || r.i("type") == 2) return tips(api, uid, r.i("type")).stream().skip(r.i("offset")).limit(Api.PAGE).collect(Collectors.toList());
            if (r.i("type") != 3) throw new Api.Fail(Api.FAIL, "暂无消息");
            Map<Integer, JSONObject> last = new LinkedHashMap<>();
            for (JSONObject m : Api.newest(api.messages, m -> privateMessage(m) && (m.getIntValue("to") == uid || m.getIntValue("from") == uid))) {
                last.putIfAbsent(m.getIntValue("to") == uid ? m.getIntValue("from") : m.getIntValue("to"), m);
            }
            return Api.page(last.entrySet(), Math.max(1, r.i("offset"))).stream().map(e -> {
                JSONObject other = api.user(e.getKey());
                return Api.obj("plid", e.getValue().get("id"), "touid", e.getKey(), "tousername", other.get("username"), "icon", other.get("avatar"),
                        "lastsummary", e.getValue().get("content"), "friendlyDate", e.getValue().get("created_at"));
            }).collect(Collectors.toList());
        });
        // the private messages with one user (MyPrivateMsgHistoryActivity: id the other user, type the page), oldest first
        api.on("user/view-by-id", r -> {
            int uid = api.me(r), other = r.i("id");
            return Api.page(api.messages.stream().filter(m -> privateMessage(m) && (m.getIntValue("from") == uid && m.getIntValue("to") == other
                    || m.getIntValue("from") == other && m.getIntValue("to") == uid)).collect(Collectors.toList()), Math.max(1, r.i("type"))).stream().map(m -> {
                JSONObject author = api.user(m.getIntValue("from"));
                return Api.obj("author", author.get("username"), "authorid", author.get("uid"), "icon", author.get("avatar"), "message", m.get("content"), "friendlyDate", m.get("created_at"));
            }).collect(Collectors.toList());
        });
        // my meet lists (MyMeetEntity): type 0 who liked me, 1 whom I liked, 2 both
        api.on("meet/my-meet", r -> {
            int uid = api.me(r);
            List<Integer> who = api.users.keySet().stream().filter(u -> {
                boolean mine = api.choices.getOrDefault(uid + ">" + u, 0) == 1, theirs = api.choices.getOrDefault(u + ">" + uid, 0) == 1;
                return r.i("type") == 0 ? theirs : r.i("type") == 1 ? mine : mine && theirs;
            }).collect(Collectors.toList());
            return Api.page(who, r.page()).stream().map(u -> {
                JSONObject other = api.user(u), m = api.meets.getOrDefault(u, Api.obj());
                return Api.obj("user_id", u, "user_name", other.get("username"), "avatar", other.get("avatar"), "badges", new JSONArray(),
                        "tags", Api.obj("is_join_meet", api.meets.containsKey(u) ? 1 : 0), "age", String.valueOf(api.age(m)), "height", m.getString("height"),
                        "distance", other.containsKey("lat") && api.user(uid).containsKey("lat") ? Api.km(Api.distance(api.user(uid), other)) : "");
            }).collect(Collectors.toList());
        });
        // take back my like of a user (uid) from my meet lists
        api.on("meet/drop-like", r -> {
            api.choices.remove(api.me(r) + ">" + r.i("uid"));
            return "";
        });
        // the cashier of a third-party payment: this stand-in takes no payment, the order stays unpaid
        api.on("wap/pay", r -> {
            JSONObject o = api.orders.get(r.i("order_id"));
            return new Api.Page("<html><head><meta charset='utf-8'><title>收银台</title></head><body>" + (o == null ? "订单不存在"
                    : "<h3>" + Api.esc(o.getString("title")) + " ￥" + o.getBigDecimal("amount").abs() + "</h3><p>第三方支付未接入，订单未支付</p>") + "</body></html>");
        });
        // the user agreement and the privacy policy that the about page opens (config.json names them)
        api.on("wap/agreement wap/privacy", r -> new Api.Page("<html><head><meta charset='utf-8'><title>" + (r.path.endsWith("privacy") ? "隐私政策" : "用户协议")
                + "</title></head><body><h3>" + (r.path.endsWith("privacy") ? "隐私政策" : "用户协议") + "</h3><p>宾阳吧的" + (r.path.endsWith("privacy") ? "隐私政策" : "用户协议")
                + "：使用本应用即表示你同意遵守社区规则。</p></body></html>"));
        // tab 0: whom I follow, 1: my fans (MyFriendsEntity)
        api.on("user/my-friends", r -> {
            int uid = api.me(r);
            List<Integer> who = r.i("tab_id") == 1 ? fans(api, uid) : followed(api, uid);
            List<JSONObject> feed = new ArrayList<>();
            for (int other : Api.page(who, r.page())) {
                JSONObject c = api.common(other, uid);
                c.put("show_name", api.remarks.getOrDefault(uid + ">" + other, ""));
                feed.add(Api.module(1, feed.size(), c));
            }
            return Api.obj("ext", Api.obj("tab_id", r.i("tab_id"), "tabs", List.of(Api.obj("tab_id", 0, "tab_name", "关注"), Api.obj("tab_id", 1, "tab_name", "粉丝"))),
                    "feed", feed, "head", new ArrayList<>(), "top", new ArrayList<>());
        });
    }

    static void wallet(Api api) {
        // the screens' own limits: recharge from 1 yuan; withdraw 1 to 5000 at a time; a gold coin costs 0.1 yuan
        api.on("wallet/charge-index", r -> {
            api.me(r);
            return Api.obj("is_open", 1, "min", "1", "max", "50000");
        });
        api.on("wallet/gold-index", r -> {
            api.me(r);
            return Api.obj("is_open", 1, "price", "0.1", "gold_name", "金币", "max", 100000);
        });
        // buying gold makes an order; the gold comes, with its bill, when the order is paid
        api.on("wallet/buy-gold", r -> {
            int uid = api.me(r), gold = r.i("gold");
            if (gold <= 0) throw new Api.Fail(Api.FAIL, "数量不正确");
            return api.order(uid, BigDecimal.valueOf(gold).divide(BigDecimal.TEN), "购买金币",
                    () -> api.gold(uid, -gold, "购买金币")).get("order_id");
        });
        api.on("wallet/cash-index", r -> {
            int uid = api.me(r);
            JSONObject u = api.user(uid);
            String phone = u.getString("phone");
            return Api.obj("balance", api.balance(uid), "pwd", u.getString("pay_key") == null ? 0 : 1, "phone", phone == null || phone.isEmpty() ? 0 : 1,
                    "is_ali", 1, "is_wx", 0, "account", "", "ali_nickname", "", "nickname", "", "min", 1, "max", "5000", "fee", 0, "fee_min", 0, "fee_max", 0,
                    "tips", "提现将在1-3个工作日内到账");
        });
        api.on("wallet/cash-apply", r -> {
            int uid = api.me(r);
            BigDecimal amt = r.money("amt");
            if (!r.s("key").equals(api.user(uid).getString("pay_key"))) throw new Api.Fail(Api.FAIL, "支付密码错误");
            if (amt.compareTo(BigDecimal.ONE) < 0 || amt.compareTo(BigDecimal.valueOf(5000)) > 0) throw new Api.Fail(Api.FAIL, "金额不正确");
            api.charge(uid, amt, "提现");
            return "";
        });
        // the wallet notices (WalletEntity, from last_id on): the gold rewards I received since I last cleared them, newest first; the detail is my wallet
        api.on("message/list-gold", r -> {
            int uid = api.me(r);
            List<JSONObject> list = new ArrayList<>();
            // a reward's id is its place in the records, which only grow
            for (int i = api.rewards.size(); i > api.user(uid).getIntValue("notices_cleared") && list.size() < Api.PAGE; i--) {
                JSONObject reward = api.rewards.get(i - 1), u = api.user(reward.getIntValue("from"));
                if (reward.getIntValue("to") != uid || !reward.containsKey("gold") || r.i("last_id") > 0 && i >= r.i("last_id")) continue;
                // what was rewarded opens from the row: target type 1 a thread (from_type 1), 2 a pai (0), else the giver's home (2)
                int type = reward.getIntValue("targettype");
                list.add(Api.obj("id", i, "user_id", u.get("uid"), "user_name", u.get("username"), "user_icon", u.get("avatar"), "user_gender", u.get("gender"),
                        "user_vip", 0, "content", "打赏了你" + reward.get("gold") + "金币", "img", "", "img_text", reward.get("desc"), "created_at", reward.get("date"),
                        "from_type", type == 1 ? 1 : type == 2 ? 0 : 2, "from_id", type == 1 || type == 2 ? reward.getIntValue("targetid") : 0, "is_read", 1, "relation_type", 0, "reply_id", 0));
            }
            return Api.obj("detail_url", "binyangba://wallet", "list", list);
        });
        // the same notices as the web page that 系统通知's 钱包 opens (init/index's wallet_notice_url), for the session of its third_app_token cookie
        api.on("wap/wallet-notice", r -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>钱包通知</title></head><body>");
            if (r.uid == null) return new Api.Page(b.append("请先登录</body></html>").toString());
            for (Object o : ((JSONObject) api.answer(new Api.Req("message/list-gold", r.auth))).getJSONObject("data").getJSONArray("list")) {
                JSONObject n = (JSONObject) o;
                b.append("<p>").append(Api.esc(n.getString("user_name"))).append(' ').append(n.get("content")).append(' ').append(n.get("created_at")).append("</p>");
            }
            return new Api.Page(b.append("</body></html>").toString());
        });
        // the 消费记录 page (wallet/account's record): what the balance paid, newest first, for the session of its third_app_token cookie
        api.on("wap/wallet-record", r -> {
            StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><title>消费记录</title></head><body>");
            if (r.uid == null) return new Api.Page(b.append("请先登录</body></html>").toString());
            for (JSONObject bill : Api.newest(api.bills, x -> x.getIntValue("uid") == r.uid && !x.containsKey("gold") && x.getString("amount").startsWith("-"))) {
                b.append("<p>").append(Api.esc(bill.getString("title"))).append(' ').append(bill.get("amount")).append(' ').append(bill.get("date")).append("</p>");
            }
            return new Api.Page(b.append("</body></html>").toString());
        });
        // clears my wallet notices: those so far are no longer listed
        api.on("wallet/clear-wallet-notice", r -> {
            api.user(api.me(r)).put("notices_cleared", api.rewards.size());
            return null;
        });
    }

    static void gifts(Api api) {
        // gifts given on a target (type, target_id): the gifts and the givers ranked by gold spent
        api.on("side/gift-list", r -> {
            List<JSONObject> given = Api.newest(api.giftLog, l -> l.getIntValue("type") == r.i("type") && l.getIntValue("target_id") == r.i("target_id"));
            Map<Integer, Integer> byGift = new LinkedHashMap<>(), bySender = new LinkedHashMap<>();
            for (JSONObject l : given) {
                byGift.merge(l.getIntValue("gid"), l.getIntValue("num"), Integer::sum);
                bySender.merge(l.getIntValue("from"), worth(api, l), Integer::sum);
            }
            List<JSONObject> items = byGift.entrySet().stream().map(e -> Api.obj("gid", e.getKey(), "cover", api.gifts.get(e.getKey()).get("cover"),
                    "name", api.gifts.get(e.getKey()).get("name"), "num", String.valueOf(e.getValue()))).collect(Collectors.toList());
            List<JSONObject> rank = new ArrayList<>();
            bySender.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> rank.add(sender(api, e.getKey(), e.getValue(), rank.size() + 1)));
            JSONObject mine = rank.stream().filter(x -> r.uid != null && x.getIntValue("sender_id") == r.uid).findFirst().orElse(null);
            return Api.obj("items", items, "rank", Api.page(rank, r.page()), "user_send", mine);
        });
        api.on("user/mygift-receive user/mygift-send", r -> {
            int uid = api.me(r);
            boolean sent = r.path.endsWith("send");
            List<JSONObject> mine = Api.newest(api.giftLog, l -> l.getIntValue(sent ? "from" : "to") == uid);
            List<JSONObject> log = Api.page(mine, r.page()).stream().map(l -> {
                JSONObject other = api.user(l.getIntValue(sent ? "to" : "from")), g = api.gifts.get(l.getIntValue("gid"));
                return Api.obj("target_id", l.get("target_id"), "type", l.get("type"), "type_name", l.getIntValue("type") == 4 ? "个人主页" : "内容",
                        "user_name", other.get("username"), "user_id", other.get("uid"), "avatar", other.get("avatar"), "is_vip", 0,
                        "cost", worth(api, l) + "金币", "gift_info", g.get("name") + "x" + l.get("num"));
            }).collect(Collectors.toList());
            if (sent) {
                Map<Integer, Integer> byGift = new LinkedHashMap<>();
                mine.forEach(l -> byGift.merge(l.getIntValue("gid"), l.getIntValue("num"), Integer::sum));
                return Api.obj("items", byGift.entrySet().stream().map(e -> Api.obj("gid", e.getKey(), "cover", api.gifts.get(e.getKey()).get("cover"),
                        "num", String.valueOf(e.getValue()))).collect(Collectors.toList()), "log", log);
            }
            int gold = api.unconverted(uid);
            return Api.obj("gold", String.valueOf(gold), "cash", BigDecimal.valueOf(gold, 1).toPlainString(), "gold_convert", gold > 0 ? 1 : 0,
                    "cash_convert", gold > 0 ? 1 : 0, "gifts_num", String.valueOf(mine.stream().mapToInt(l -> l.getIntValue("num")).sum()), "pay_enable", 1, "log", log);
        });
    }

    static void giftMessages(Api api) {
        // the gifts I received, newest first (MyGiftDetailEntity): what, from whom, when, and where it was given
        api.on("user/message-list", r -> {
            int uid = api.me(r);
            return Api.page(Api.newest(api.giftLog, l -> l.getIntValue("to") == uid), r.page()).stream().map(l -> {
                JSONObject g = api.gifts.get(l.getIntValue("gid"));
                return Api.obj("cover", g.get("cover"), "title", g.get("name") + "x" + l.get("num"), "from", api.user(l.getIntValue("from")).get("username"),
                        "date", l.get("created_at"), "url", l.getIntValue("type") == 4 ? "binyangba://user?uid=" + l.get("target_id") : "");
            }).collect(Collectors.toList());
        });
    }

    /** Verification kinds: personal (type 1) and enterprise (type 3); type 2 lists those the user holds. The admin holds the first. The app adds the '#' to color. */
    static void auth(Api api) {
        List<JSONObject> kinds = List.of(kind(1, 1, "实名认证", "2d9dff", "手机号与身份证实名"), kind(2, 1, "达人认证", "ff9f2d", "本地生活达人"),
                kind(3, 3, "企业认证", "fe2641", "营业执照认证的商家"));
        Map<Integer, java.util.Set<Integer>> held = new java.util.HashMap<>(Map.of(1, new java.util.HashSet<>(List.of(1))));
        api.on("auth/list", r -> {
            java.util.Set<Integer> mine = held.getOrDefault(api.me(r), java.util.Set.of());
            int type = r.i("type");
            List<JSONObject> list = kinds.stream().filter(k -> type == 2 ? mine.contains(k.getIntValue("group_id"))
                    : k.getIntValue("kind") == type && !mine.contains(k.getIntValue("group_id"))).map(k -> {
                JSONObject o = new JSONObject(true);
                o.putAll(k);
                o.remove("kind");
                o.put("direct", api.host + "wap/auth?group_id=" + k.get("group_id"));
                return o;
            }).collect(Collectors.toList());
            return Api.obj("instructions", type == 2 ? "你已获得的认证" : "选择一项认证提交申请，审核通过后显示在你的主页", "list", list);
        });
    }

    static JSONObject kind(int id, int kind, String name, String color, String text) {
        return Api.obj("group_id", id, "kind", kind, "name", name, "color", color, "text", text, "badge", "", "is_show", 1, "is_vip", 0, "allow_change", 0,
                "tag", List.of(Api.obj("bgcolor", "#" + color, "text", name)));
    }

    static void account(Api api) {
        // type 1 binds a phone, 3 changes it; the number's last SMS code proves it, and one number serves one account
        api.on("user/change-mobile", r -> {
            int uid = api.me(r);
            String phone = r.s("phone").trim();
            api.checkCode(phone, r.s("code"));
            if (api.users.values().stream().anyMatch(u -> phone.equals(u.get("phone")) && u.getIntValue("uid") != uid)) throw new Api.Fail(Api.FAIL, "该手机已被绑定");
            api.user(uid).put("phone", phone);
            return "";
        });
    }

    static void rewards(Api api) {
        // whom a reward goes to, and what can be given, in the steps offered: cash (reward/reward rewardtype 2, an order paid from the balance) or gold
        api.on("reward/user-info", r -> {
            JSONObject u = api.user(r.i("uid"));
            return Api.obj("reward", Api.obj("cash", Api.obj("is_open", 1, "step", List.of(1, 2, 5, 10)), "gold", Api.obj("is_open", 1, "step", List.of(10, 50, 100, 200))),
                    "user", Api.obj("username", u.get("username"), "avatar", u.get("avatar"), "gender", u.get("gender"), "lv", 1, "lv_name", "Lv1"),
                    "gold", r.uid == null ? 0 : api.user(r.uid).getIntValue("gold"));
        });
    }

    static int worth(Api api, JSONObject log) {
        return api.gifts.get(log.getIntValue("gid")).getIntValue("gold") * log.getIntValue("num");
    }

    static JSONObject sender(Api api, int uid, int gold, int rank) {
        JSONObject u = api.user(uid);
        return Api.obj("rank", String.valueOf(rank), "sender_id", uid, "sender_name", u.get("username"), "avatar", u.get("avatar"),
                "hot", String.valueOf(gold), "is_vip", 0, "gold_cost", String.valueOf(gold), "cash_cost", "0");
    }

    /** Seed: the resident holds some money and gold, has received a gift from the admin, and the admin's paid red packet waits in the group. */
    static void seed(Api api) {
        int admin = 1, resident = api.users.values().stream().filter(u -> "宾阳街坊".equals(u.get("username"))).findFirst().get().getIntValue("uid");
        api.user(resident).put("balance", new BigDecimal("100.00"));
        api.user(resident).put("gold", 200);
        int gid = api.gifts.keySet().iterator().next();
        api.giftLog.add(Api.obj("id", api.id(), "from", admin, "to", resident, "gid", gid, "num", 2, "type", 4, "target_id", resident, "created_at", Api.now()));
        int pid = api.id();
        api.packets.put(pid, Api.obj("id", pid, "uid", admin, "sum", new BigDecimal("10.00"), "num", 2, "msg", "恭喜发财", "status", 1,
                "opened", new JSONObject(true), "source", 2, "source_id", api.groups.keySet().iterator().next(), "type", 2,
                "name", api.user(admin).get("username"), "created_at", Api.now()));
    }

    /**
     * The likes and replies on my pai (type 1) or the replies on my threads (type 2), newest first: each reply of another user on
     * the post, and each like that stands, at the time of its notice, after the last row cleared (message/clear). belong_type 0 is a
     * like, 1 a reply.
     */
    static List<JSONObject> tips(Api api, int uid, int type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : (type == 1 ? api.pais : api.threads).values()) {
            if (x.getIntValue("uid") != uid) continue;
            for (Object o : x.getJSONArray("replies")) {
                JSONObject rep = (JSONObject) o;
                if (rep.getIntValue("uid") != uid) rows.add(tip(api, rep.getIntValue(type == 1 ? "id" : "pid"), rep.getIntValue("uid"), x, 1, rep.getString("content"), rep.getString("created_at")));
            }
            for (int liker : type == 1 ? Api.likes(x) : java.util.Set.<Integer>of()) {
                JSONObject m = Api.newest(api.messages, n -> n.getIntValue("type") == ChatRoutes.LIKE && n.getIntValue("from") == liker
                        && ("binyangba://side?sid=" + x.get("id")).equals(n.get("direct"))).stream().findFirst().orElse(null);
                if (liker != uid && m != null) rows.add(tip(api, m.getIntValue("id"), liker, x, 0, "", m.getString("created_at")));
            }
        }
        rows.sort((a, b) -> b.getIntValue("mid") - a.getIntValue("mid"));
        rows.removeIf(x -> x.getIntValue("mid") <= api.user(uid).getIntValue("tips_cleared" + type));
        return rows;
    }

    /** A row of the pai or forum messages: who, on which post (its title and first picture), what and when. */
    static JSONObject tip(Api api, int mid, int from, JSONObject post, int belongType, String content, String time) {
        JSONObject u = api.user(from);
        JSONArray images = post.getJSONArray("attaches");
        return Api.obj("mid", String.valueOf(mid), "friend_id", String.valueOf(from), "friend_name", u.get("username"), "friend_icon", u.get("avatar"),
                "belong_id", String.valueOf(post.containsKey("tid") ? post.get("tid") : post.get("id")), "belong_type", String.valueOf(belongType),
                "title", post.getString("title"), "content", content, "time", time, "cover", images.isEmpty() ? "" : images.getJSONObject(0).get("url"),
                "reply_user_id", "", "reply_username", "");
    }

    /** A thread's or a pai's id. */
    static int postId(JSONObject x) {
        return x.getIntValue(x.containsKey("tid") ? "tid" : "id");
    }

    /** A private message has its words and none of a notice's subject or a meet greeting's mark. */
    static boolean privateMessage(JSONObject m) {
        return m.getIntValue("type") == 1 && !m.containsKey("meet") && !m.containsKey("subject") && m.getString("content") != null;
    }

    /** The user's last reply on a pai, or null. */
    static JSONObject lastReply(JSONObject s, int uid) {
        JSONObject last = null;
        for (Object o : s.getJSONArray("replies")) if (((JSONObject) o).getIntValue("uid") == uid) last = (JSONObject) o;
        return last;
    }

    /** A time as Api.now() writes it, in seconds since the epoch (what a dateline holds). */
    static String seconds(String time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (Exception e) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    static List<Integer> followed(Api api, int uid) {
        return api.follows.stream().filter(f -> f.startsWith(uid + ">")).map(f -> Integer.parseInt(f.split(">")[1]))
                .filter(api.users::containsKey).collect(Collectors.toList());
    }

    static List<Integer> fans(Api api, int uid) {
        return api.follows.stream().filter(f -> f.endsWith(">" + uid)).map(f -> Integer.parseInt(f.split(">")[0]))
                .filter(api.users::containsKey).collect(Collectors.toList());
    }

    /** Popularity: the gold worth of the gifts a user received. */
    static int hot(Api api, int uid) {
        return api.giftLog.stream().filter(l -> l.getIntValue("to") == uid)
                .mapToInt(l -> api.gifts.get(l.getIntValue("gid")).getIntValue("gold") * l.getIntValue("num")).sum();
    }
}
