/*
 * Retrofit declarations for paying an order: read the payment info, submit a payment with a chosen
 * pay type, and query whether the order is paid. Each method takes the integer order_id, and each
 * returned Call runs only when the caller executes or enqueues it.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.wallet.PayInfoEntity;
import net.duohuo.magapp.binyangba.entity.wallet.PayResultEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 支付信息相关接口
 */
public interface PaymentApi {

    @FormUrlEncoded
    @POST("payment/query-is-pay")
    Call<BaseEntity<String>> queryIsPaid(@Field("order_id") int orderId);

    @GET("payment/info-for-pay")
    Call<BaseEntity<PayInfoEntity.PayInfoData>> fetchPayInfo(@Query("order_id") int orderId,
                                                           @Query("position") int position);

    @FormUrlEncoded
    @POST("payment/pay")
    Call<BaseEntity<PayResultEntity.PayResultData>> submitPayment(@Field("order_id") int orderId,
                                                                  @Field("pay_type") int payType,
                                                                  @Field("key") String key,
                                                                  @Field("position") int position);

}
