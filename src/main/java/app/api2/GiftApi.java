/*
 * Declares two gift calls: a GET that loads gift dialog data for a type, and a form-encoded POST
 * that sends a gift.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogApiEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSendApiEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：礼物
 */
public interface GiftApi {
    @GET("gift/dialog")
    Call<BaseEntity<GiftDialogApiEntity>> getGiftDialog(
            @Query("type") int type
    );

    /**
     * Every field is a primitive int, so all six are always written to the form body, including
     * any that are zero.
     */
    @POST("gift/send")
    @FormUrlEncoded
    Call<BaseEntity<GiftSendApiEntity>> sendGift(
            @Field("gid") int gid,
            @Field("num") int num,
            @Field("type") int type,
            @Field("target_id") int target_id,
            @Field("to_uid") int to_uid,
            @Field("fid") int fid
    );
}
