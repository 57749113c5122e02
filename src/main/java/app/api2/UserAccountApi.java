/*
 * Declares Retrofit calls for registration, several kinds of login, verification codes, changing
 * the mobile number, recovering the password and updating the profile. Every POST here takes a
 * Map<String, Object> that the configured converter serializes as the request body, so the caller
 * sets the required keys and this interface checks none of them. Register and all the login calls
 * return UserDataEntity. Sending and checking codes, changing the mobile number, finding the
 * password and binding an account return a plain String inside BaseEntity.
 */
package app.api2;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.UserInfoEntity;
import net.duohuo.magapp.binyangba.entity.login.SelectCountryEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyMyPhoneTypeEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.NewUserInfoEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.UmengTokenDecodeEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：用户账号相关
 */
public interface UserAccountApi {

    /**
     * new_device is sent as a request header, not as a query parameter, and a null value leaves
     * the header out.
     */
    @GET("user/get-token")
    Call<BaseEntity<UserInfoEntity>> getToken(
            @Header("new_device") String new_device
    );

    @POST("user/register")
    Call<BaseEntity<UserDataEntity>> register(
            @Body Map<String, Object> params
    );

    @POST("user/login")
    Call<BaseEntity<UserDataEntity>> login(
            @Body Map<String, Object> params
    );

    @POST("user/image-verify-code")
    Call<BaseEntity<ImgVerifyCodeEntity>> getImageVerifyCode(
            @Body Map<String, Object> params
    );

    @POST("user/send-verify-code")
    Call<BaseEntity<String>> sendVerifyCode(
            @Body Map<String, Object> params
    );

    /**
     * This method and getVerifyPhoneTypeInfo share this path: this one adds the umeng flag as an
     * int that is always sent, while the other sends no query at all.
     */
    @GET("user/verify-my-phone-type")
    Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> getVerifyPhoneType(
            @Query("umeng") int umeng
    );

    @GET("user/verify-my-phone-type")
    Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> getVerifyPhoneTypeInfo();

    @POST("user/check-verify-code")
    Call<BaseEntity<String>> checkVerifyCode(
            @Body Map<String, Object> params
    );

    @POST("user/change-mobile")
    Call<BaseEntity<String>> changeMobile(
            @Body Map<String, Object> params
    );

    /**
     * A GET with no parameters that returns the list of country mobile entries.
     */
    @GET("user/national-mobile")
    Call<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>> getNationalMobileList();

    /**
     * Returns NewUserInfoEntity rather than the UserDataEntity that the login calls return.
     */
    @POST("user/update")
    Call<BaseEntity<NewUserInfoEntity>> updateUserInfo(
            @Body Map<String, Object> params
    );

    @POST("user/find-pwd")
    Call<BaseEntity<String>> findPassword(
            @Body Map<String, Object> params
    );

    @POST("user/bind-platform-account")
    Call<BaseEntity<String>> bindPlatformAccount(
            @Body Map<String, Object> params
    );

    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> loginByThirdParty(
            @Body Map<String, Object> params
    );

    @POST("user/umeng-token-decode")
    Call<BaseEntity<UmengTokenDecodeEntity>> decodeUmengToken(
            @Body Map<String, Object> params
    );

    @POST("user/umeng-login")
    Call<BaseEntity<UserDataEntity>> loginByUmeng(
            @Body Map<String, Object> params
    );

    @POST("user/verifycode-login")
    Call<BaseEntity<UserDataEntity>> loginByVerifyCode(
            @Body Map<String, Object> params
    );


}
