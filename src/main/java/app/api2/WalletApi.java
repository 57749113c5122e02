/*
 * Declares the Retrofit endpoints for wallet, address, payment, reward and platform-account calls.
 * Each method returns a Call that runs only when executed or enqueued, as
 * AccountRequest.thirdPartyLogin does with changePlatformAccount. The paths are relative, so they
 * resolve against the base URL of the Retrofit instance behind ApiClient. Requests use three
 * encodings: @Query parameters on GETs, form fields on @FormUrlEncoded POSTs, and a Map body for
 * changePlatformAccount and verifyPhoneCode. Every reply is wrapped in BaseEntity, and the
 * interface holds no state.
 */
package app.api2;

import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.my.MyAssetBalanceEntity;
import net.duohuo.magapp.binyangba.entity.my.MyRewardBalanceEntity;
import net.duohuo.magapp.binyangba.entity.wallet.AddressAreaEntity;
import net.duohuo.magapp.binyangba.entity.wallet.BindThirdEntity;
import net.duohuo.magapp.binyangba.entity.wallet.CreateOrderEntity;
import net.duohuo.magapp.binyangba.entity.wallet.MyAssetBalanceDetailEntity;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;
import net.duohuo.magapp.binyangba.entity.wallet.MyWalletDetailEntity;
import net.duohuo.magapp.binyangba.entity.wallet.MyWithdrawalEntity;
import net.duohuo.magapp.binyangba.entity.wallet.NewAccountRechargeInfoEntity;
import net.duohuo.magapp.binyangba.entity.wallet.NewGoldInfoEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 钱包金额相关
 */
public interface WalletApi {
    /**
     * 充值页面信息
     */
    @GET("wallet/charge-index")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> getChargeIndex();

    /**
     * 开始充值
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> recharge(
            @Field("amount") float amount
    );
    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("wallet/cash-apply")
    Call<BaseEntity<String>> cashApply(
            @Field("amt") float amt,
            @Field("key") String key,
            @Field("type") int type,
            @Field("account") String account,
            @Field("name") String name
    );
    /**
     * Posts a parent id as a form field and returns a list of AddressAreaData, the same element
     * type that getCities and getProvinces return.
     */
    @FormUrlEncoded
    @POST("address/get-areas")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> listAreas(
            @Field("id") int id
    );


    /**
     * This is a paged list with both values in the query string; for example, type 1 and page 2
     * request reward/my-list?type=1&page=2.
     */
    @GET("reward/my-list")
    Call<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> getRewardList(
            @Query("type") int type,
            @Query("page") int page
    );


    /**
     * aid picks the address to change and is the one key addAddress lacks. Also, is_default comes
     * before province here, and Retrofit names fields by annotation, so callers must follow this
     * signature's argument order.
     */
    @FormUrlEncoded
    @POST("address/modify")
    Call<BaseEntity<String>> modifyAddress(
            @Field("aid") int aid,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("is_default") int is_default,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("detail") String detail
    );
    @FormUrlEncoded
    @POST("wallet/set-payment-key")
    Call<BaseEntity<String>> setPaymentKey(
            @Field("key") String key
    );

    @FormUrlEncoded
    @POST("user/change-pwd")
    Call<BaseEntity<String>> changePassword(
            @Field("old_pwd") String old_pwd,
            @Field("new_pwd") String new_pwd
    );
    /**
     * sessKey keeps its mixed-case spelling because Retrofit sends the annotation's name verbatim
     * as the form key.
     */
    @FormUrlEncoded
    @POST("user/send-my-verify-code")
    Call<BaseEntity<String>> sendMyVerifyCode(
            @Field("code") String code,
            @Field("sessKey") String sessKey,
            @Field("type") int type);

    /**
     * is_default sits between province and city in this signature, unlike in modifyAddress, so
     * positional arguments must follow this order.
     */
    @FormUrlEncoded
    @POST("address/add")
    Call<BaseEntity<String>> addAddress(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("province") String province,
            @Field("is_default") int is_default,
            @Field("city") String city,
            @Field("area") String area,
            @Field("detail") String detail
    );


    /**
     * Takes the whole request as a Map body instead of form fields; AccountRequest.thirdPartyLogin
     * fills it with thirdPartyType, type, openId, unionId and nickname.
     */
    @POST("user/change-platform-account")
    Call<BaseEntity<String>> changePlatformAccount(@Body Map<String, Object> params);

    /**
     * Takes no parameters and returns the full address list in one reply, with no paging.
     */
    @GET("address/list")
    Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> getAddressList();

    /**
     * 金币购买
     * @param id 金币项
     */
    @FormUrlEncoded
    @POST("wallet/buy-gold")
    Call<BaseEntity<Integer>> buyGold(
            @Field("gold") int id
    );

    /**
     * 会员购买
     * @param id 类型
     * @param amount 数量
     */
    @FormUrlEncoded
    @POST("meet/vip-buy")
    Call<BaseEntity<Integer>> buyVip(
            @Field("type") int id,
            @Field("num") int amount
    );

    /**
     * 创建支付订单
     */
    @FormUrlEncoded
    @POST("payment/create-for-js")
    Call<BaseEntity<CreateOrderEntity.DataEntity>> createPayment(
            @Field("json") String json
    );

    /**
     * Like changePlatformAccount, this sends a Map as the body, so the converter on the Retrofit
     * instance decides how it is serialized.
     */
    @POST("user/verify-my-phone-code")
    Call<BaseEntity<String>> verifyPhoneCode(@Body Map<String, Object> params);

    @GET("user/platform-account")
    Call<BaseEntity<BindThirdEntity.BindThirdData>> getPlatformAccount();

    /**
     * Fetches a single bill by id as a MyAssetBalanceDetailEntity, a different type from the
     * MyAssetBalanceData entries that getBillList returns.
     */
    @GET("wallet/bill-info")
    Call<BaseEntity<MyAssetBalanceDetailEntity>> getBillInfo(@Query("id") int id);

    /**
     * 流水列表
     * @param type
     */
    @GET("wallet/bill-list")
    Call<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> getBillList(@Query("type") int type, @Query("page") int page);


    /**
     * 金币列表
     */
    @GET("wallet/gold-index")
    Call<BaseEntity<NewGoldInfoEntity>> getGoldIndex();


    /**
     * Needs only aid, the same key that modifyAddress uses to pick an address.
     */
    @FormUrlEncoded
    @POST("address/set-default")
    Call<BaseEntity<String>> setDefaultAddress(
            @Field("aid") int aid
    );

    @GET("wallet/cash-index")
    Call<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>> getCashIndex();


    /**
     * Like setDefaultAddress, this sends aid alone as a form field.
     */
    @FormUrlEncoded
    @POST("address/delete")
    Call<BaseEntity<String>> deleteAddress(
            @Field("aid") int aid
    );

    @GET("wallet/account")
    Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> getAccount();


    /**
     * Has the same form shape and return type as listAreas and differs only in path.
     */
    @FormUrlEncoded
    @POST("address/get-cities")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getCities(
            @Field("id") int id
    );

    /**
     * The only one of the three area lookups that takes no id and uses GET instead of a form POST.
     */
    @GET("address/get-provinces")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getProvinces();
}
