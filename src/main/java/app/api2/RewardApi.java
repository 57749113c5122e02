/*
 * Retrofit declarations for rewards: reading reward info for a uid, sending a reward aimed at a
 * target, and paging the reward list for a type and id.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.forum.RankInfoEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardInfoEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RewardApi {

    @GET("reward/user-info")
    Call<BaseEntity<RewardInfoEntity>> fetchRewardInfo(@Query("uid") int uid);

    /**
     * All eight arguments, including the float gold and the free-text desc and targetlink, go into
     * the query string of a POST. Retrofit's default conversion uses toString, so 1.5f is sent as
     * gold=1.5.
     */
    @POST("reward/reward")
    Call<BaseEntity<RewardResultEntity>> sendReward(@Query("rewardtype") int rewardType,
                                                    @Query("targetid") int targetId,
                                                    @Query("targettype") int targetType,
                                                    @Query("targetlink") String targetLink,
                                                    @Query("targetsource") int targetSource,
                                                    @Query("touid") int toUid,
                                                    @Query("gold") float gold,
                                                    @Query("desc") String desc);

    /**
     * id is a String while type and page are ints; all three are query parameters of a GET.
     */
    @GET("reward/reward-list")
    Call<BaseEntity<RankInfoEntity>> fetchRewardList(@Query("type") int type,
                                                     @Query("id") String id,
                                                     @Query("page") int page);

}
