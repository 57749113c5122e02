/*
 * Declares a single parameterless Retrofit POST to user/account-del, which returns a BaseEntity
 * wrapping a String.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 描述：帐号注销
 */
public interface AccountDeleteApi {

    @POST("user/account-del")
    Call<BaseEntity<String>> deleteAccount();
}
