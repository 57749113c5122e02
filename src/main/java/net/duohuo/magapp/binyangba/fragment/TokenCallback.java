/*
 * Handles the token reply: on HTTP 200 it saves the token and expiry in PreferenceStore, where
 * BaseSettingCallback reads them for later loads, then loads the page the first request asked for.
 */
package net.duohuo.magapp.binyangba.fragment;

import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.entity.baiduflow.AccessTokenModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<AccessTokenModel> {

    public final BaseSettingCallback callback;

    public TokenCallback(BaseSettingCallback baseSettingCallback) {
        this.callback = baseSettingCallback;
    }

    @Override
    public void onFailure(Call<AccessTokenModel> call, Throwable t) {
        // A network failure shows status 200 on the list, the same code loadPage uses for its
        // failures.
        callback.fragment.pullRefreshRecycleView.showStatus(200);
    }

    @Override
    public void onResponse(Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
        if (response.code() == 200) {
            AccessTokenModel tokenModel = response.body();
            String token = tokenModel.getData().getToken();
            long expire = tokenModel.getData().getExpire();
            // The expiry is saved exactly as received, in seconds, so BaseSettingCallback's
            // multiply by 1000 matches it.
            PreferenceStore.getInstance().putLong("expire", expire);
            PreferenceStore.getInstance().putString("token", token);
            callback.fragment.loadPage(callback.page, token);
        } else {
            // A non-200 reply shows failure on the loading view, while onFailure shows it on the
            // list.
            callback.fragment.loadingView.showFailed(0);
        }
    }
}
