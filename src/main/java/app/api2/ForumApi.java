/*
 * Declares Retrofit calls for forum listings, reading threads, and posting or replying to threads.
 * Calls that take a raw Map send it as the Body, so the configured converter decides how its keys
 * are serialized, and the interface checks none of them. The other calls pass scalar arguments as
 * URL query parameters, even on the POST methods. Responses come back in BaseEntity wrappers
 * around module data, forum entities or Void.
 */
package app.api2;

import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.forum.CheckAnonymous;
import net.duohuo.magapp.binyangba.entity.forum.ForumInitEntity;
import net.duohuo.magapp.binyangba.entity.forum.PostData;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.ResultPublishForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.SubForumEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForumApi {

    @GET("forum/index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getForumIndex(
            @Query("tabid") int tabid,
            @Query("page") int page
    );

    /**
     * The int arguments are always in the URL; only fid and sortinfo can be dropped, by passing
     * null.
     */
    @GET("forum/forum-index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getForumSectionIndex(
            @Query("page") int page,
            @Query("typeid") int typeid,
            @Query("fid") String fid,
            @Query("tabid") int tabid,
            @Query("sortid") int sortid,
            @Query("sortinfo") String sortinfo
    );

    /**
     * fid and page are both Strings here, so a null page is omitted from the URL, unlike the int
     * page of the other listings.
     */
    @GET("forum/sub-forums")
    Call<BaseEntity<List<SubForumEntity>>> getSubForums(
            @Query("fid") String fid,
            @Query("page") String page
    );

    @POST("forum/get-forum")
    Call<BaseEntity<ForumInitEntity.DataEntity>> getForumInit(
            @Body Map params
    );

    /**
     * Although this is a POST, every argument goes into the query string and no body is sent; the
     * zhiding argument is sent under the key type.
     */
    @POST("forum/ping-thread")
    Call<BaseEntity<Void>> pingThread(
            @Query("type") int zhiding,
            @Query("touid") String touid,
            @Query("tid") String tid,
            @Query("threadtitle") String threadtitle,
            @Query("position") int position
    );

    @POST("forum/reply-thread")
    Call<BaseEntity<ResultPublishForumEntity.ResultForumEntity>> replyThread(
            @Body Map params
    );

    @POST("forum/check-anonymous")
    Call<BaseEntity<CheckAnonymous>> checkAnonymous(
            @Body Map params
    );

    @POST("forum/post-new-thread")
    Call<BaseEntity<ResultPublishForumEntity.ResultForumEntity>> postNewThread(
            @Body Map params
    );

    /**
     * fid is a String here, while collectThread below takes an int tid; in both calls is_collect
     * is an int and is always sent.
     */
    @POST("forum/collect-forum")
    Call<BaseEntity<Void>> collectForum(
            @Query("fid") String fid,
            @Query("is_collect") int is_collect
    );

    @POST("forum/collect-thread")
    Call<BaseEntity<Void>> collectThread(
            @Query("tid") int tid,
            @Query("is_collect") int is_collect
    );

    @POST("forum/delete-my-thread")
    Call<BaseEntity<Void>> deleteMyThread(
            @Query("tid") String tid,
            @Query("fid") String fid
    );

    /**
     * Each entry of the headers map becomes a request header; the four int flags and page are
     * always in the query, while a null tid or viewpid is left out.
     */
    @GET("wap/view-thread-advance")
    Call<BaseEntity<PostData>> getThreadDetail(
            @HeaderMap Map<String, String> headers,
            @Query("tid") String tid,
            @Query("page") int page,
            @Query("isSeeMaster") int isSeeMaster,
            @Query("replyOrder") int replyOrder,
            @Query("supportOrder") int supportOrder,
            @Query("isAdmin") int isAdmin,
            @Query("viewpid") String viewpid
    );

    @GET("forum/forums")
    Call<BaseEntity<ResultAllForumEntity.DataEntity>> getAllForums(
            @Query("id") int id,
            @Query("type") int type
    );

    @GET("forum/recommend-result")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getRecommendResult(
            @Query("tid") int tid,
            @Query("page") int page
    );
}
