/*
 * Declares Retrofit calls on relative paths, mostly under chatgroup/, plus some user/, wallet/,
 * message/ and site/ endpoints. Each method only builds a Call, and nothing reaches the network
 * until the caller runs execute or enqueue on it. Methods marked FormUrlEncoded send their Field
 * arguments as a form body, while Query arguments go into the URL. Each response is parsed into a
 * BaseEntity around a nested data type, or around Void where only the wrapper is read. The
 * interface keeps no state, so a paged listing depends on the caller passing the next page or
 * last_id value on each request.
 */
package app.api2;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.chat.AddGroupCheckEntity;
import net.duohuo.magapp.binyangba.entity.chat.CanAddGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatFriendEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatGroupConnectedHomePageEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatInitEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatMessageEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatPermissionEntity;
import net.duohuo.magapp.binyangba.entity.chat.EnterServiceListEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupCanCreateEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupInfoEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupInformEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupMemberAddEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupMembersEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupPendEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupsEntity;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.RelateEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceDetailEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatGroupApi {

    /**
     * The three form fields are sent as given; because they are Strings, a null argument leaves
     * that field out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("chatgroup/create")
    Call<BaseEntity<Void>> createGroup(
            @Field("name") String name,
            @Field("cover") String cover,
            @Field("desc") String desc
    );

    /**
     * This POST has no parameters and no form encoding, so the request carries no fields; the
     * answer is read from GroupCanCreateData.
     */
    @POST("chatgroup/can-create")
    Call<BaseEntity<GroupCanCreateEntity.GroupCanCreateData>> canCreateGroup();

    /**
     * page is a primitive int, so it is always written into the query string, even when it is
     * zero.
     */
    @GET("chatgroup/list")
    Call<BaseEntity<GroupsEntity.GroupsList>> getGroupList(
            @Query("page") int page
    );

    /**
     * Returns the same GroupsList shape as getGroupList; a null text drops that parameter from the
     * URL, while page is still sent.
     */
    @GET("chatgroup/search")
    Call<BaseEntity<GroupsEntity.GroupsList>> searchGroups(
            @Query("page") int page,
            @Query("text") String text
    );

    /**
     * Unlike getMyGroup below, which uses another path and takes a page, this call takes no paging
     * argument.
     */
    @GET("chatgroup/my-all-group")
    Call<BaseEntity<MyGroupEntity.MyGroupList>> getMyAllGroups();

    @GET("chatgroup/my-group")
    Call<BaseEntity<MyGroupEntity.MyGroupList>> getMyGroup(
            @Query("page") int page
    );

    /**
     * Both member calls identify the group by the numeric gid and return GroupMembersData; search
     * filters by text, while the list call pages by page.
     */
    @GET("chatgroup/search-user")
    Call<BaseEntity<GroupMembersEntity.GroupMembersData>> searchGroupUsers(
            @Query("gid") int gid,
            @Query("text") String text
    );

    @GET("chatgroup/group-user-list")
    Call<BaseEntity<GroupMembersEntity.GroupMembersData>> getGroupUserList(
            @Query("gid") int gid,
            @Query("page") int page
    );

    /**
     * The group is identified here by the string eid, not by the numeric gid that most other group
     * calls use.
     */
    @FormUrlEncoded
    @POST("chatgroup/info")
    Call<BaseEntity<GroupDetailEntity.GroupDetailData>> getGroupInfo(
            @Field("eid") String eid
    );

    /**
     * Retrofit writes a List given to Field as one uids pair per element, so inviting ids 3 and 7
     * sends uids=3&uids=7, and an empty list sends no uids field at all.
     */
    @FormUrlEncoded
    @POST("chatgroup/invite-user")
    Call<BaseEntity<GroupMemberAddEntity.DataEntity>> inviteGroupUsers(
            @Field("gid") int gid,
            @Field("uids") List<Integer> uids
    );

    /**
     * gid is always sent; a null reason is left out of the form body.
     */
    @FormUrlEncoded
    @POST("chatgroup/apply-add")
    Call<BaseEntity<Void>> applyAddGroup(
            @Field("gid") int gid,
            @Field("reason") String reason
    );

    @FormUrlEncoded
    @POST("chatgroup/info-for-apply")
    Call<BaseEntity<GroupInfoEntity.DataEntity>> getGroupInfoForApply(
            @Field("gid") int gid
    );

    @FormUrlEncoded
    @POST("chatgroup/can-add")
    Call<BaseEntity<CanAddGroupEntity.DataEntity>> canAddGroup(
            @Field("gid") int gid
    );

    @GET("chatgroup/follow-user-list")
    Call<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>> getFollowUserList(
            @Query("gid") int gid
    );

    @GET("chatgroup/at-user-list")
    Call<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>> getAtUserList(
            @Query("gid") int gid
    );

    @FormUrlEncoded
    @POST("chatgroup/quit")
    Call<BaseEntity<Void>> quitGroup(
            @Field("gid") int gid
    );

    /**
     * apply_id and type are ints and are always sent, while a null reason is omitted.
     */
    @FormUrlEncoded
    @POST("chatgroup/apply-verify")
    Call<BaseEntity<Void>> applyVerify(
            @Field("apply_id") int apply_id,
            @Field("type") int type,
            @Field("reason") String reason
    );

    /**
     * Sends the same three fields as createGroup, plus the gid of the group it applies to.
     */
    @FormUrlEncoded
    @POST("chatgroup/create-again")
    Call<BaseEntity<Void>> createGroupAgain(
            @Field("gid") int gid,
            @Field("name") String name,
            @Field("cover") String cover,
            @Field("desc") String desc
    );

    @FormUrlEncoded
    @POST("chatgroup/create-info")
    Call<BaseEntity<GroupPendEntity.GroupPendData>> getGroupCreateInfo(
            @Field("gid") int gid
    );

    @FormUrlEncoded
    @POST("chatgroup/apply-info")
    Call<BaseEntity<AddGroupCheckEntity.DataEntity>> getApplyInfo(
            @Field("apply_id") int apply_id
    );

    /**
     * Both gid and type are ints, so both are always present in the form body.
     */
    @FormUrlEncoded
    @POST("chatgroup/change-search")
    Call<BaseEntity<Void>> changeGroupSearch(
            @Field("gid") int gid,
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("chatgroup/close")
    Call<BaseEntity<Void>> closeGroup(
            @Field("gid") int gid,
            @Field("type") int type
    );

    /**
     * The uids list is encoded the same way as in inviteGroupUsers: one field per element, and
     * none for an empty list.
     */
    @FormUrlEncoded
    @POST("chatgroup/del-user")
    Call<BaseEntity<Void>> deleteGroupUsers(
            @Field("gid") int gid,
            @Field("uids") List<Integer> uids
    );

    @FormUrlEncoded
    @POST("chatgroup/modify")
    Call<BaseEntity<Void>> modifyGroup(
            @Field("gid") int gid,
            @Field("name") String name,
            @Field("cover") String cover,
            @Field("desc") String desc
    );

    @FormUrlEncoded
    @POST("chatgroup/modify-notice")
    Call<BaseEntity<Void>> modifyNotice(
            @Field("gid") int gid,
            @Field("notice") String notice
    );

    /**
     * page goes in the form body rather than in the URL, because the call is a form POST.
     */
    @FormUrlEncoded
    @POST("chatgroup/group-notice")
    Call<BaseEntity<GroupInformEntity.DataEntity>> getGroupNotice(
            @Field("page") int page
    );

    /**
     * Although it sits in this interface, this call targets a user/ path, and its query key
     * serviceId is camel case.
     */
    @GET("user/service-account-info")
    Call<BaseEntity<ServiceDetailEntity.DataEntity>> getServiceAccountInfo(
            @Query("serviceId") int serviceId,
            @Query("page") int page
    );

    /**
     * A POST with no arguments and no form encoding, so the request sends no fields.
     */
    @POST("user/del-lbs-info")
    Call<BaseEntity<Void>> deleteLbsInfo();

    /**
     * badman_id is a String, so a null value drops the field, and the request then carries no id.
     */
    @FormUrlEncoded
    @POST("user/black-add")
    Call<BaseEntity<Void>> addBlacklistUser(
            @Field("badman_id") String badman_id
    );

    @FormUrlEncoded
    @POST("user/black-remove")
    Call<BaseEntity<Void>> removeBlacklistUser(
            @Field("badman_id") String badman_id
    );

    /**
     * Takes no parameters and returns the followers as ContactsDataEntity.
     */
    @GET("user/followers")
    Call<BaseEntity<ResultContactsEntity.ContactsDataEntity>> getFollowers();

    @POST("wallet/clear-wallet-notice")
    Call<BaseEntity<Void>> clearWalletNotice();

    @FormUrlEncoded
    @POST("user/profile-chatgroup")
    Call<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>> getProfileChatGroup(
            @Field("page") int page
    );

    @FormUrlEncoded
    @POST("user/profile-chatgroup-switch")
    Call<BaseEntity<RelateEntity.DataBean>> switchProfileChatGroup(
            @Field("gid") int gid
    );

    @GET("user/service-account-list")
    Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> getServiceAccountList();

    /**
     * This is a GET, so type travels in the URL query string, and it is always sent because it is
     * an int.
     */
    @GET("message/clear")
    Call<BaseEntity<Void>> clearMessages(
            @Query("type") int type
    );


    /**
     * Like getGroupInfo, this call keys the group by the string eid.
     */
    @FormUrlEncoded
    @POST("chatgroup/is-forbid")
    Call<BaseEntity<ChatPermissionEntity>> isGroupForbidden(
            @Field("eid") String eid
    );

    /**
     * All seven values are Strings in the query string; Retrofit percent-encodes each one and
     * omits any that is null.
     */
    @GET("message/chat-init")
    Call<BaseEntity<ChatInitEntity.DataEntity>> initChat(
            @Query("uid") String uid,
            @Query("hx_id") String hx_id,
            @Query("msg_id") String msg_id,
            @Query("from_username") String from_username,
            @Query("from_avatar") String from_avatar,
            @Query("to_username") String to_username,
            @Query("to_avatar") String to_avatar
    );

    /**
     * type and last_id are Strings here, so either can be omitted by passing null, unlike the int
     * last_id of the two jiaoyou calls below.
     */
    @GET("message/list")
    Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> getMessageList(
            @Query("type") String type,
            @Query("last_id") String last_id
    );

    /**
     * last_id is an int, so it is always sent, including zero.
     */
    @GET("message/jiaoyou-message-list")
    Call<BaseEntity<List<ChatFriendEntity.ChatFriendData>>> getJiaoyouMessageList(
            @Query("last_id") int last_id
    );

    /**
     * Deletes via a GET, with last_id carried in the query string.
     */
    @GET("message/jiaoyou-message-list-del")
    Call<BaseEntity<Void>> deleteJiaoyouMessages(
            @Query("last_id") int last_id
    );


    /**
     * The coordinates are Strings and are omitted when null; gender, expirelimit, age and page are
     * ints and are always written to the form body.
     */
    @FormUrlEncoded
    @POST("user/near-list")
    Call<BaseEntity<List<InfoFlowNearByPeople>>> getNearbyUsers(
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("gender") int gender,
            @Field("expirelimit") int expirelimit,
            @Field("age") int age,
            @Field("page") int page
    );


    /**
     * A bodiless POST to site/welcome that returns only the wrapper.
     */
    @POST("site/welcome")
    Call<BaseEntity<Void>> welcomeSite();
}
