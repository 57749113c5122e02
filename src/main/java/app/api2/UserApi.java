/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls for user accounts, follows,
 * privacy and message settings, gifts, red envelopes and meet profiles. Retrofit builds the
 * implementation at runtime. Each method returns an unexecuted Call whose response is parsed into
 * a BaseEntity carrying the typed payload. Paths are relative and resolve against the base URL of
 * the Retrofit instance that creates the implementation. FormUrlEncoded methods send their Field
 * arguments as a form body, Query arguments go into the URL, and Body maps are serialized by the
 * configured converter.
 */
package app.api2;

import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.ForbidEntity;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;
import net.duohuo.magapp.binyangba.entity.SettingPrivacyEntity;
import net.duohuo.magapp.binyangba.entity.chat.CheckChatPrivacyEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceNoticeStatusEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftCashDetailEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftCashEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftIncomeEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftListEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftReceiveEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSendEntity;
import net.duohuo.magapp.binyangba.entity.gift.HotListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.login.UserDefaultAvatarEntity;
import net.duohuo.magapp.binyangba.entity.my.AuthInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.BlackListEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity;
import net.duohuo.magapp.binyangba.entity.my.MakeFriendsData;
import net.duohuo.magapp.binyangba.entity.my.NewMyPublishOrReplyEntity;
import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoBackEntity;
import net.duohuo.magapp.binyangba.entity.my.PrivateStatusEntity;
import net.duohuo.magapp.binyangba.entity.my.ProfileEntity;
import net.duohuo.magapp.binyangba.entity.my.RedPacketListEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUserDynamicEntity;
import net.duohuo.magapp.binyangba.entity.my.SelectContactsEntity;
import net.duohuo.magapp.binyangba.entity.my.SettingEMChatEntity;
import net.duohuo.magapp.binyangba.entity.my.TagsData;
import net.duohuo.magapp.binyangba.entity.pai.UserAlbumEntity;
import net.duohuo.magapp.binyangba.entity.wallet.PrivilegesPayPriceEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A Call returned here runs once, through execute or enqueue; running it again needs clone. Paging
 * differs by endpoint: most lists take a page number, getGallery takes the last id seen, and
 * getUserList takes the last side id, the last post id and the last year from the previous page.
 * In checkChatPrivacy the List is sent as one repeated user_ids form field per element.
 * checkForbid posts its type only in the query string.
 */
public interface UserApi {

    //切换标签
    @POST("auth/tag-switch")
    @FormUrlEncoded
    Call<BaseEntity<Integer>> switchTag(@Field("group_id") int groupId);

    /**
     * Fetches one page of the user's sides for a tab, with both values in the query string; tab_id
     * 1 and page 2 request user/my-sides?tab_id=1&page=2.
     */
    @GET("user/my-sides")
    Call<BaseEntity<NewMyPublishOrReplyEntity>> getMySides(@Query("tab_id") int tab_id,
                                                          @Query("page") int page);

    //礼物列表
    @GET("side/gift-list")
    Call<BaseEntity<GiftListEntity.DataEntity>> getGiftList(@Query("type") int type,
                                                            @Query("target_id") int target_id,
                                                            @Query("page") int page);

    /**确认领取
     *
     * @param id 用户红包id
     */
    @POST("evnelope/confirm-receive")
    @FormUrlEncoded
    Call<BaseEntity<String>> confirmReceive(@Field("user_envelope_id") int id, @Field("code") String code);

    /**
     * 我的封面挑选
     */
    @POST("user/select-cover")
    @FormUrlEncoded
    Call<BaseEntity<String>> selectCover(@Field("id") String id);

    /**关注/取关
     */
    @POST("user/follow")
    @FormUrlEncoded
    Call<BaseEntity<String>> follow(@Field("follower_id") String id, @Field("follow") int isFollow);

    /**
     * 用户动态列表
     * @param page   页码
     * @param last_side_id   最后动态id
     * @param last_post_id   最后帖子id
     * @param last_year     最后年份
     */
    @GET("user/list")
    Call<BaseEntity<ResultUserDynamicEntity>> getUserList(@Query("page") String page, @Query("uid") String uid,
                                                          @Query("last_side_id") long last_side_id, @Query("last_post_id") long last_post_id,
                                                          @Query("last_year") String last_year);

    /**
     * 查询聊天权限
     */
    @POST("message/chat-privacy-check")
    @FormUrlEncoded
    Call<BaseEntity<CheckChatPrivacyEntity.DataBean>> checkChatPrivacy(@Field("user_ids") List<String> id, @Field("is_radio") int is_radio);

    /**
     * Sends the map as the request body through the converter, so each key becomes a body field
     * name and each value its content. Unlike the form methods, there is no fixed field list, and
     * callers decide which keys are sent. The reply is parsed as an avatar entity.
     */
    @POST("user/update")
    Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> updateUser(@Body Map<String, Object> params);

    //会员特权价格
    @GET("meet/vip-shop-view")
    Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> getVipShopView();

    /**
     * Form-posts the uid as its decimal text, for example uid=42, and parses the reply as profile
     * data.
     */
    @POST("user/profile-judge")
    @FormUrlEncoded
    Call<BaseEntity<ProfileEntity.DataEntity>> judgeProfile(@Field("uid") int uid);

    /**
     * Pages the gift convert list by type and page, both sent as query values.
     */
    @GET("gift/convert-list")
    Call<BaseEntity<GiftCashDetailEntity.DataEntity>> getConvertList(@Query("type") int type, @Query("page") int page);

    /**
     * Type, uid and page are all query values of a GET, so this call has no body.
     */
    @GET("user/hot-list")
    Call<BaseEntity<HotListEntity.DataEntity>> getHotList(@Query("type") int type, @Query("uid") int uid, @Query("page") int page);

    /**
     * Form-posts the user id under the name u_id, together with the new show_name; the reply
     * payload is a plain string.
     */
    @POST("user/change-show-name")
    @FormUrlEncoded
    Call<BaseEntity<String>> changeShowName(@Field("u_id") int uid, @Field("show_name") String show_name);

    /**
     * 操作打赏语
     * @param text 打赏语
     */
    @POST("user/set-reward-text")
    @FormUrlEncoded
    Call<BaseEntity<String>> setRewardText(@Field("text") String text);

    //消耗红包
    @POST("evnelope/consume")
    Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> consumeEnvelope(@Body Map<String, Object> map);

    //消息提醒列表
    @GET("message/alert-list")
    Call<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>> getAlertList();

    //认证列表
    @GET("auth/list")
    Call<BaseEntity<AuthInfoEntity>> getAuthList(@Query("type") int type);

    //隐私权限设置
    @POST("user/privacy-set")
    @FormUrlEncoded
    Call<BaseEntity<SettingPrivacyEntity.Data>> setPrivacy(@Field("type") int type, @Field("val") int value);

    //用户中心用户信息
    @GET("user/profile")
    Call<BaseEntity<CompanyActivityEntity.DataEntity>> getProfile(@Query("uid") String userId);

    /**
     * Posts the map as the body of meet/edit in the same way as updateUser; the reply is parsed
     * into the photo back entity.
     */
    @POST("meet/edit")
    Call<BaseEntity<PhotoBackEntity.DataEntity>> editMeet(@Body Map<String, Object> params);

    //获取标签列表
    @GET("meet/tag-list")
    Call<BaseEntity<List<TagsData>>> getTagList();

    //获取默认头像
    @GET("init/avatar")
    Call<BaseEntity<UserDefaultAvatarEntity.Data>> getDefaultAvatar(@Query("gender") int gender);

    //获取我的朋友列表
    @GET("user/my-friends")
    Call<BaseEntity<MyFriendsEntity>> getMyFriends(@Query("tab_id") int tabId, @Query("page") int page);

    //检查是否禁止操作
    @POST("user/is-forbid")
    Call<BaseEntity<ForbidEntity>> checkForbid(@Query("type") String type);

    //获取通讯录
    @GET("user/contacts")
    Call<BaseEntity<List<SelectContactsEntity.ContactsEntity>>> getContacts();

    //礼物兑换
    @POST("gift/convert")
    @FormUrlEncoded
    Call<BaseEntity<GiftCashEntity.DataEntity>> convertGift(@Field("type") int type);

    //设置消息提醒
    @POST("message/alert-change")
    @FormUrlEncoded
    Call<BaseEntity<SettingEMChatEntity>> changeAlert(@Field("item") int item, @Field("is_ignore") int boo);

    /**
     * 设置标签
     *
     * @param tag_ids 标签id
     */
    @POST("meet/set-tag")
    @FormUrlEncoded
    Call<BaseEntity<String>> setMeetTag(@Field("tags_id") String tag_ids);

    /**
     * Takes no arguments and reads the current privacy states; setPrivacy, setMeetPrivacy and
     * setChatPermissions change them, and each of those replies with SettingPrivacyEntity data.
     */
    @GET("user/privacy-list")
    Call<BaseEntity<PrivateStatusEntity.Data>> getPrivacyList();

    //我的红包列表接口
    @POST("evnelope/user-evnelope")
    @FormUrlEncoded
    Call<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>> getUserEnvelope(@Field("page") int page);

    //获取我的帖子
    @GET("user/my-threads")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyThreads(@Query("tabid") int tabId, @Query("page") int page);

    //礼物兑换首页信息
    @GET("gift/convert-index")
    Call<BaseEntity<GiftIncomeEntity.DataEntity>> getConvertIndex();

    //黑名单
    @GET("user/black-list")
    Call<BaseEntity<List<BlackListEntity.BadMan>>> getBlackList(@Query("page") int page);

    //相册
    @GET("user/gallery")
    Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> getGallery(@Query("uid") int uid, @Query("last_id") int lastId);

    //交友信息
    @GET("user/jiaoyou-info")
    Call<BaseEntity<MakeFriendsData>> getMakeFriendsInfo(@Query("user_id") int user_id);

    //服务通知开关
    @POST("user/change-service-notice-status")
    @FormUrlEncoded
    Call<BaseEntity<ServiceNoticeStatusEntity.DataEntity>> changeServiceNoticeStatus(@Field("serviceId") int serviceId);

    //获取收到礼物的信息
    @GET("user/mygift-receive")
    Call<BaseEntity<GiftReceiveEntity.DataEntity>> getGiftReceive(@Query("page") int page);

    //获取送出礼物的信息
    @GET("user/mygift-send")
    Call<BaseEntity<GiftSendEntity.DataEntity>> getGiftSend(@Query("page") int page);

    //设置相遇隐私权限
    @POST("user/meet-privacy-set")
    @FormUrlEncoded
    Call<BaseEntity<SettingPrivacyEntity.Data>> setMeetPrivacy(@Field("val") int value);

    //聊天权限设置
    @POST("message/chat-permissions-set")
    @FormUrlEncoded
    Call<BaseEntity<SettingPrivacyEntity.Data>> setChatPermissions(@Field("val") int value);

    //注册环信
    @POST("user/register-easemob")
    Call<BaseEntity<String>> registerEasemob();
}
