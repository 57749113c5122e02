/*
 * Runs once app settings are ready and picks the access token for one feed request: a stored token
 * still within its expiry is passed to loadPage, otherwise a new one is requested and
 * TokenCallback carries on with the same fragment and page.
 */
package net.duohuo.magapp.binyangba.fragment;

import java.util.Date;

import app.api2.BaiduInfoApi;
import app.util.StatusListener;
import app.network.ApiClient;
import app.util.PreferenceStore;

public class BaseSettingCallback implements StatusListener {
    public final BaiduNewsInfoFlowFragment fragment;
    public final int page;

    public BaseSettingCallback(BaiduNewsInfoFlowFragment baiduNewsInfoFlowFragment, int page) {
        this.fragment = baiduNewsInfoFlowFragment;
        this.page = page;
    }

    @Override
    public void onBaseSettingReceived(boolean b) {
        //如果已经在有效期内
        if (PreferenceStore.getInstance().getLong("expire", 0L) * 1000l > new Date().getTime()) {
            String token = PreferenceStore.getInstance().getString("token", "");
            fragment.loadPage(page, token);
        } else {
            ApiClient.createExternal(BaiduInfoApi.class).getAccessToken(BaiduInfoApi.HOST + "app/tool/access-token")
                    .enqueue(new TokenCallback(this));
        }
    }
}
