/*
 * Collects the HTTP settings used by ApiClient (base URL, 30-second timeouts, HTTP/1.1 only, one
 * interceptor and a FastJson converter) and passes the built config to ApiClient.init.
 */
package app.util;

import java.util.Arrays;

import net.duohuo.magapp.binyangba.base.retrofit.HostManager;
import net.duohuo.magapp.binyangba.base.retrofit.QfInterceptor;
import net.duohuo.magapp.binyangba.base.retrofit.converter.FastJsonConverterFactory;

import app.network.ApiClient;
import app.net.ApiConfig;
import okhttp3.Protocol;

public class HttpClientSetup {

    public static void initHttpClient() {
        ApiConfig.Builder configBuilder = new ApiConfig.Builder();
        // Every endpoint path is resolved against the shared host plus the "v5_0/" segment, so the
        // trailing slash must stay.
        configBuilder.setBaseUrl(HostManager.HOST + "v5_0/");
        configBuilder.setConnectTimeout(30);
        configBuilder.setReadTimeout(30);
        configBuilder.setWriteTimeout(30);
        configBuilder.setDebug(false);
        // Limiting the protocol list to HTTP/1.1 keeps OkHttp from negotiating HTTP/2 with the
        // server.
        configBuilder.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        configBuilder.addInterceptor(new QfInterceptor());
        configBuilder.addConverterFactory(FastJsonConverterFactory.create());
        ApiClient.init(configBuilder.build());
    }
}
