/*
 * Builds report page URLs and opens them through ActivityLauncher.openUrl. Each send method starts
 * from createParams, which is the API root plus "wap/report?", appends fixed belong_type and type
 * codes and the ids as key=value& pairs, then passes the builder to dispatch. The report methods
 * at the end map each kind of reported thing to one sender. Values are appended exactly as given,
 * with no encoding.
 */
package app.network;

import android.content.Context;

import app.network.host.ApiUrls;
import app.util.ActivityLauncher;

public class ReportHelper {
    public static class RequestBuilder {
        public static ParamBuilder create(String apiRoot) {
            return new ParamBuilder(apiRoot);
        }

        public static class ParamBuilder {
            /**
             * Grows with every appendParam, so a builder must not be reused for a second report.
             */
            public String value;

            public ParamBuilder(String value) {
                this.value = value;
            }

            /**
             * Every pair ends in '&', so the finished URL always ends with one, e.g.
             * "...wap/report?belong_type=1&belong_id=7&".
             */
            public ParamBuilder appendParam(String key, String data) {
                value += key + "=" + data + "&";
                return this;
            }

            public ParamBuilder appendParam(String key, int data) {
                value += key + "=" + data + "&";
                return this;
            }

            public String toUrl() {
                return value;
            }
        }
    }

    /**
     * belong_type 1 with type 2, plus extend_id.
     */
    public static void sendBelongTypeOneWithExtend(Context context, int belong_id, int user_id, int extend_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 1)
                .appendParam("belong_id", belong_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 2)
                .appendParam("extend_id", extend_id);

        dispatch(context, params);
    }

    /**
     * belong_type 2 with type 2; report with a replyId and reportReply pass the reply id as
     * extend_id.
     */
    public static void sendBelongTypeTwoWithExtend(Context context, int belong_id, int user_id, int extend_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 2)
                .appendParam("belong_id", belong_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 2)
                .appendParam("extend_id", extend_id);

        dispatch(context, params);
    }

    /**
     * belong_type is passed as the text "2", which gives the same "belong_type=2" as the int
     * overload; type 1.
     */
    public static void sendBelongTypeStringTwo(Context context, int belong_id, int user_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", "2")
                .appendParam("belong_id", belong_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 1);
        dispatch(context, params);
    }

    public static void sendBelongTypeFive(Context context, int belong_id, int user_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 5)
                .appendParam("belong_id", belong_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 1);
        dispatch(context, params);
    }

    /**
     * The one id fills both belong_id and user_id, e.g. id 15 gives
     * "belong_type=0&belong_id=15&user_id=15&type=1&".
     */
    public static void sendBelongTypeZero(Context context, int id) {
        RequestBuilder.ParamBuilder params = createParams().appendParam("belong_type", 0).appendParam("belong_id", id).appendParam("user_id", id).appendParam("type", 1);
        dispatch(context, params);
    }


    /**
     * blog_id fills both belong_id and user_id, as in sendBelongTypeZero.
     */
    public static void sendBelongTypeThree(Context context, int blog_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 3)
                .appendParam("belong_id", blog_id)
                .appendParam("user_id", blog_id)
                .appendParam("type", 1);
        dispatch(context, params);
    }

    public static void sendBelongTypeOne(Context context, int blog_id, int user_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 1)
                .appendParam("belong_id", blog_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 1);
        dispatch(context, params);
    }


    public static void sendBelongTypeSix(Context context, int belong_id, int user_id) {
        RequestBuilder.ParamBuilder params = createParams()
                .appendParam("belong_type", 6)
                .appendParam("belong_id", belong_id)
                .appendParam("user_id", user_id)
                .appendParam("type", 1);
        dispatch(context, params);
    }

    /**
     * Sends no user_id, only belong_type 4, belong_id and type 1.
     */
    public static void sendBelongTypeFour(Context context, int id) {
        RequestBuilder.ParamBuilder params = createParams().appendParam("belong_type", 4).appendParam("belong_id", id).appendParam("type", 1);
        dispatch(context, params);
    }

    /**
     * A new builder each call from the current API root, so a host changed with
     * ShareSiteConfig.saveLocalHost applies to the next report.
     */
    public static RequestBuilder.ParamBuilder createParams() {
        return RequestBuilder.create(ApiUrls.getApiRoot() + "wap/report?");
    }

    /**
     * Nothing is sent over the network here; the URL is opened with the given context.
     */
    public static void dispatch(Context context, RequestBuilder.ParamBuilder params) {
        ActivityLauncher.openUrl(context, params.toUrl());
    }

    // ---- the reports by what is reported (belong_type: 0 user, 1 thread, 2 post of the feed,
    // 3 activity, 4 group, 5 activity comment, 6 classified info)

    public static void reportUser(Context context, int uid) {
        sendBelongTypeZero(context, uid);
    }

    public static void reportThread(Context context, int tid, int authorId) {
        sendBelongTypeOne(context, tid, authorId);
    }

    /**
     * report with two ids and reportComment below produce the same URL: belong_type 2, type 1.
     */
    public static void report(Context context, int paiId, int userId) {
        sendBelongTypeStringTwo(context, paiId, userId);
    }

    public static void reportComment(Context context, int belongId, int uid) {
        sendBelongTypeStringTwo(context, belongId, uid);
    }

    /** A reply under a post of the feed. */
    public static void report(Context context, int paiId, int userId, int replyId) {
        sendBelongTypeTwoWithExtend(context, paiId, userId, replyId);
    }

    /**
     * Same URL as report with a replyId.
     */
    public static void reportReply(Context context, int paiId, int userId, int replyId) {
        sendBelongTypeTwoWithExtend(context, paiId, userId, replyId);
    }

    public static void reportActivity(Context context, int id) {
        sendBelongTypeThree(context, id);
    }

    /**
     * Group reports carry no user id.
     */
    public static void reportGroup(Context context, int gid) {
        sendBelongTypeFour(context, gid);
    }

    public static void reportActivityComment(Context context, int belongId, int uid) {
        sendBelongTypeFive(context, belongId, uid);
    }

    public static void reportClassify(Context context, int belongId, int uid) {
        sendBelongTypeSix(context, belongId, uid);
    }
}
