package app.api2;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.NoticeEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendChooseEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendMeetEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendAdEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 拍友相关接口
 */
public interface PaiMeetApi {

    // 拍友推荐广告
    @GET("meet/recommend-ad")
    Call<BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>>> fetchRecommendAds();

    // 拍友搭讪列表
    @GET("meet/hi-list")
    Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> fetchHiList(@Query("uid") int uid);

    // 拍友详情
    @GET("meet/view")
    Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> fetchMeetView(@Query("page") int page,
                                                                           @Query("last_user_id") int lastUserId);

    // 拍友推荐列表
    @GET("meet/list")
    Call<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> fetchMeetList(
            @Query("page") int page,
            @Query("gender") int gender,
            @Query("is_recommend") int isRecommend);

    // 重新配对
    @GET("meet/view-again")
    Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> fetchChooseAgain(
            @Query("user_id") int userId,
            @Query("type") int type,
            @Query("times") int times,
            @Query("position") int position);

    // 拍友通知
    @GET("meet/notice")
    Call<BaseEntity<NoticeEntity.NoticeEntityData>> fetchNotice(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude);

    // 重新查看
    @GET("meet/view-again")
    Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> fetchMeetAgain(@Query("page") int page);

    // 发起搭讪
    @POST("meet/say-hi")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sayHi(@Query("uid") int uid,
                                                        @Query("notifytext_id") int notifytextId);
}
