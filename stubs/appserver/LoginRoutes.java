// The app server's stand-in: the routes of sign-in, registration, web pages, photos, uploads, weather, on the state that Api holds.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class LoginRoutes {
    /** ret of send-verify-code when a number to register already has an account (RegistIdentifyPhoneActivity offers to sign in). */
    static final int PHONE_TAKEN = 705;
    /** ret of send-verify-code when a signed-in user would bind a number that an account has (QfCallback tells so in a dialog). */
    static final int PHONE_BOUND = 1009;

    private LoginRoutes() {
    }

    static void add(Api api) {
        // the seeded resident signs in by SMS code too
        api.users.values().stream().filter(u -> "宾阳街坊".equals(u.get("username"))).forEach(u -> u.put("phone", "13800000001"));
        // numbers whose code was checked: the next step (register, reset password) acts on them once
        Set<String> verified = new HashSet<>();

        api.on("user/send-verify-code", r -> {
            String phone = r.s("phone");
            if (!phone.matches("\\+?[\\d ]{5,20}")) throw new Api.Fail(Api.FAIL, "手机号格式不正确");
            boolean known = registered(api, phone);
            // type 0 registers a number, 4 binds one to a third-party sign-in (a new account) or to the signed-in user, 2 signs in, 5 finds the password
            if (r.i("type") == 4 && known && r.uid != null) throw new Api.Fail(PHONE_BOUND, "该手机号已被绑定");
            if ((r.i("type") == 0 || r.i("type") == 4) && known) throw new Api.Fail(PHONE_TAKEN, "该手机已被注册");
            if ((r.i("type") == 2 || r.i("type") == 5) && !known) throw new Api.Fail(Api.FAIL, "该手机号未注册");
            api.sendCode(phone);
            return "";
        });
        api.on("user/check-verify-code", r -> {
            api.checkCode(r.s("phone"), r.s("verifyCode"));
            verified.add(r.s("phone"));
            return "";
        });
        api.on("user/register", r -> {
            String name = r.s("username").trim(), phone = r.s("phone");
            boolean third = r.i("needBindThird") == 1;
            // an account made for a third-party sign-in has no password of its own: none can be guessed
            String pwd = third && r.s("password").isEmpty() ? java.util.UUID.randomUUID().toString() : r.s("password");
            if (name.isEmpty() || pwd.length() < 6) throw new Api.Fail(Api.FAIL, "用户名或密码格式不正确");
            if (third && (r.s("thirdPartyType").isEmpty() || r.s("openId").isEmpty())) throw new Api.Fail(Api.FAIL, "第三方账号信息不完整");
            if (api.users.values().stream().anyMatch(u -> name.equals(u.get("username")))) throw new Api.Fail(Api.FAIL, "用户名已存在");
            if (!phone.isEmpty() && !verified.remove(phone)) throw new Api.Fail(Api.FAIL, "请先验证手机号");
            if (!phone.isEmpty() && registered(api, phone)) throw new Api.Fail(PHONE_TAKEN, "该手机已被注册");
            int uid = api.addUser(name, pwd, r.i("gender"));
            api.user(uid).put("phone", phone);
            api.user(uid).put("email", r.s("email"));
            if (third) api.bindings.put(r.s("thirdPartyType") + ":" + r.s("openId"), uid);
            return api.account(uid, api.login(uid));
        });
        api.on("user/find-pwd user/reset-pwd", r -> {
            String phone = r.s("phone");
            JSONObject u = api.users.values().stream().filter(x -> !phone.isEmpty() && phone.equals(x.get("phone")))
                    .findFirst().orElseThrow(() -> new Api.Fail(Api.FAIL, "该手机号未注册"));
            if (r.s("password").length() < 6) throw new Api.Fail(Api.FAIL, "密码输入在6位到16位之间");
            if (!verified.remove(phone)) throw new Api.Fail(Api.FAIL, "请先验证手机号");
            u.put("password", r.s("password"));
            return "";
        });
    }

    /** The 24 solar terms from 立春 (about 4 February), each about 15.2 days long. */
    static final String[] TERMS = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};

    static String solarTerm(java.time.LocalDate day) {
        java.time.LocalDate start = java.time.LocalDate.of(day.getYear(), 2, 4);
        if (day.isBefore(start)) start = start.minusYears(1);
        long days = java.time.temporal.ChronoUnit.DAYS.between(start, day);
        return TERMS[(int) Math.min(23, days * 24 / 365)];
    }

    /** Today's 24 hours: the temperature goes from the night's low (4 o'clock) to the day's high (14 o'clock) and back. */
    static JSONArray hours(JSONObject w) {
        JSONObject today = w.getJSONArray("days").getJSONObject(0);
        int hi = today.getIntValue("day_air_temperature_int"), lo = today.getIntValue("night_air_temperature_int");
        int now = java.time.LocalTime.now().getHour();
        JSONArray a = new JSONArray();
        for (int i = 0; i < 24; i++) {
            int h = (now + i) % 24;
            double f = h >= 4 && h <= 14 ? (h - 4) / 10.0 : 1 - ((h + 24 - 14) % 24) / 14.0;
            int t = (int) Math.round(lo + (hi - lo) * f);
            boolean day = h >= 6 && h < 18;
            a.add(Api.obj("time", String.format("%02d:00", h), "temperature", t + "", "temperature_int", t,
                    "weather_code", today.get(day ? "day_weather_code" : "night_weather_code"), "weather_pic", w.get("weather_pic")));
        }
        return a;
    }

    /** The four advices the page shows, in its order: temperature, ultraviolet, air, clothes; from the readings held. */
    static JSONArray advices(JSONObject w) {
        int t = w.getIntValue("temperature");
        String weather = w.getString("weather");
        JSONArray a = new JSONArray();
        a.add(Api.obj("title", t >= 30 ? "炎热" : t >= 20 ? "舒适" : t >= 10 ? "较凉" : "寒冷", "detail", "当前气温" + t + "℃"));
        a.add(Api.obj("title", "晴".equals(weather) ? "紫外线强" : "紫外线弱", "detail", "晴".equals(weather) ? "外出请注意防晒" : "无需特别防护"));
        a.add(Api.obj("title", "空气" + w.getString("air_quality"), "detail", "空气质量" + w.getString("air_quality")));
        a.add(Api.obj("title", t >= 25 ? "短袖" : t >= 15 ? "薄外套" : "厚外套", "detail", t >= 25 ? "建议穿短袖衣物" : t >= 15 ? "建议穿薄外套" : "建议穿厚外套"));
        return a;
    }

    /** Width and height of an uploaded image read from its header (PNG, GIF or JPEG); 0, 0 for anything else. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return new int[]{java.nio.ByteBuffer.wrap(b, 16, 4).getInt(), java.nio.ByteBuffer.wrap(b, 20, 4).getInt()};
        }
        if (b.length > 10 && b[0] == 'G' && b[1] == 'I') {
            return new int[]{(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        }
        for (int i = 2; b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && i + 9 < b.length; ) {
            int marker = b[i + 1] & 0xff, len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xc3) {
                return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
            }
            i += 2 + len;
        }
        return new int[]{0, 0};
    }

    static boolean registered(Api api, String phone) {
        return api.users.values().stream().anyMatch(u -> phone.equals(u.get("phone")));
    }
}
