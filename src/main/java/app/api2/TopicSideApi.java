/*
 * Retrofit declarations for side posts and topics: publishing tags, topic lists and search, detail
 * and reply pages, nearby and hot listings, publishing and replying, and like, collect, follow and
 * delete actions. Most listing endpoints return the shared ModuleDataEntity.DataEntity payload
 * inside BaseEntity, so one module data type serves many screens. Paging is done with a page
 * value, and several endpoints pair it with a cursor.
 */
package app.api2;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_PublishSuccessEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Reply_Parmer_Entity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicSideApi {

    /**
     * Takes no parameters and returns a plain list of TopicEntity.DataEntity rather than the
     * module payload.
     */
    @GET("side/publish-tag-list")
    Call<BaseEntity<List<TopicEntity.DataEntity>>> fetchPublishTags();


    @GET("side/latest-topics")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchLatestTopics(@Query("page") int page);


    @GET("side/hot-user-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchHotUsers(
            @Query("page") int page,
            @Query("tab_id") int tabId);

    /**
     * type, page and cursor are all int query parameters; the cursor is sent alongside page, as
     * side/reply-list and side/view also do.
     */
    @GET("side/index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchSideIndex(
            @Query("type") int type,
            @Query("page") int page,
            @Query("cursor") int cursor);

    /**
     * latitude and longitude are Strings sent unchanged. Here latitude comes before longitude, but
     * in fetchNearUsers longitude comes first, so arguments must follow each signature.
     */
    @GET("side/near-side-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchNearSides(
            @Query("side_id") int sideId,
            @Query("page") int page,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);

    /**
     * Retrofit URL-encodes keyword into the query string, and a null keyword drops the parameter.
     */
    @GET("side/search-topic")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> searchTopics(
            @Query("page") int page,
            @Query("keyword") String keyword);


    /**
     * The Java parameter is named index, but it is sent as tab_id.
     */
    @GET("side/topic-info")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchTopicInfo(
            @Query("page") int page,
            @Query("topic_id") String topicId,
            @Query("tab_id") int index);

    /**
     * topic_id goes in the query string of a POST with no body, and the response carries no data.
     */
    @POST("side/follow-topic")
    Call<BaseEntity<Void>> followTopic(@Query("topic_id") String topicId);

    /**
     * page is a String here, unlike most page parameters in this interface, so the caller supplies
     * its exact text.
     */
    @GET("side/video-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchVideoList(
            @Query("page") String page,
            @Query("type") int type,
            @Query("new_post_id") int newPostId);

    // 详情回复列表
    @GET("side/reply-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchReplyList(
            @Query("side_id") String sideId,
            @Query("page") int page,
            @Query("cursor") int cursor,
            @Query("reply_id") int replyId);

    /**
     * side/view is also declared as fetchSideDetailById. This variant sends a String id with
     * cursor, prepare and scenario, while the other sends only an int id and reply_id.
     */
    @GET("side/view")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchSideDetail(
            @Query("id") String sideId,
            @Query("reply_id") int replyId,
            @Query("cursor") int cursor,
            @Query("prepare") int prepare,
            @Query("scenario") String scenario);

    /**
     * page is a String, and the response is a plain list of participants instead of the module
     * payload.
     */
    @GET("side/topic-user-list")
    Call<BaseEntity<List<PaiParticipateActivityEntity>>> fetchTopicParticipants(
            @Query("topic_id") String topicId,
            @Query("page") String page);

    /**
     * The gender, expirelimit and age filters are int query parameters, and longitude precedes
     * latitude in this signature.
     */
    @GET("side/near-user-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchNearUsers(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("gender") int gender,
            @Query("expirelimit") int expireLimit,
            @Query("age") int age,
            @Query("page") int page);

    /**
     * The parameter object is serialized as the request body by the Retrofit converter, and the
     * reply result comes back as PaiReplyCallBackEntity.
     */
    @POST("side/reply")
    Call<BaseEntity<PaiReplyCallBackEntity>> replySide(@Body Pai_Reply_Parmer_Entity pair_reply_entity);

    /**
     * Like replySide, this sends its parameter object as the body; the parameter keeps the name
     * pair_reply_entity even though its type is Pai_Upload_Parmer_Entity.
     */
    @POST("side/create")
    Call<BaseEntity<Pai_PublishSuccessEntity.DataEntity>> createSide(@Body Pai_Upload_Parmer_Entity pair_reply_entity);

    @GET("side/post-topic-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchPostedTopics(@Query("page") int page);

    /**
     * This shorter side/view call takes an int id and sends no cursor, prepare or scenario.
     */
    @GET("side/view")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchSideDetailById(@Query("id") int sideId,
                                                                      @Query("reply_id") int replyId);

    // 点赞列表
    @GET("side/like-user-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchLikeUsers(@Query("page") int page,
                                                                 @Query("side_id") String sideId);

    // 收藏
    @POST("side/collect")
    Call<BaseEntity<Void>> collectSide(@Query("side_id") String sideId);

    // 点赞
    @POST("side/like")
    Call<BaseEntity<Void>> likeSide(@Query("side_id") String sideId,
                                    @Query("force") int force,
                                    @Query("position") int position);

    // 推荐话题
    @GET("side/recommand-topics")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchRecommendTopics(@Query("page") int page);


    // 热门列表
    @GET("side/hot-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchHotList(@Query("page") int page, @Query("type") int sideType);

    // 删除评论
    @POST("side/delete-reply")
    Call<BaseEntity<Void>> deleteReply(@Query("reply_id") int replyId);


    // 删除
    @POST("side/delete")
    Call<BaseEntity<Void>> deleteSide(@Query("side_id") int sideId);

    // 我创建的话题
    @GET("side/my-created-topics")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchMyCreatedTopics(@Query("page") int page);

    // 我关注的话题
    @GET("side/my-followed-topics")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchMyFollowedTopics(@Query("page") int page);
}
