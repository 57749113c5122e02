/*
 * init turns an ApiConfig into one OkHttpClient and the main Retrofit, and it must run before any
 * create call, which otherwise throws. Every create alias returns a proxy from that main Retrofit.
 * Two extra Retrofits are built lazily on first use: one over a bare client without the config's
 * interceptors, and one over the main client with a disk cache and rewritten cache headers. init
 * discards both, so they are rebuilt from the new config.
 */
package app.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.net.ApiConfig;
import app.util.AppContext;
import net.duohuo.magapp.binyangba.base.retrofit.converter.FastJsonConverterFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The one Retrofit client of the app server's API (set up by HttpClientSetup: base url
 * R.string.host + "v5_0/", QfInterceptor's signed headers, fastjson). Every API interface is
 * created from it; createExternal serves interfaces whose methods name absolute urls of other
 * hosts, createWithCache a client that keeps answers in an HTTP cache.
 */
public class ApiClient {
    private static ApiClient instance;
    private static ApiConfig config;
    private static Retrofit retrofit;
    private static Retrofit cachedRetrofit;
    private static Retrofit externalRetrofit;
    private static OkHttpClient client;

    /**
     * Per-instance cache settings in seconds, all 60 by default. The cache interceptor reads
     * maxAge and maxStale from the getInstance object.
     */
    private int cacheTime = 60;
    private int maxAge = 60;
    private int maxStale = 60;

    public static synchronized void init(ApiConfig apiConfig) {
        config = apiConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        if (config.protocols != null) {
            builder.protocols(config.protocols);
        }
        for (okhttp3.Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
        retrofit = build(config.baseUrl, client);
        // Dropping the derived clients makes createExternal and createWithCache rebuild them from
        // the new config and client.
        cachedRetrofit = null;
        externalRetrofit = null;
    }

    private static Retrofit build(String baseUrl, OkHttpClient okHttpClient) {
        // answers reach the callbacks on the main thread, as Retrofit does on a device
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).callbackExecutor(main::post);
        for (Converter.Factory factory : config.converterFactories) {
            builder.addConverterFactory(factory);
        }
        // fastjson is added only when the config lists no converter. When the config lists some,
        // only those are used, in the order given.
        if (config.converterFactories.isEmpty()) {
            builder.addConverterFactory(FastJsonConverterFactory.create());
        }
        return builder.build();
    }

    /**
     * Every public create path calls this first, so a missing init fails with an exception.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            throw new IllegalStateException("ApiClient.init was not called (HttpClientSetup.initHttpClient)");
        }
        return retrofit;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static <T> T getApi(Class<T> service) {
        return create(service);
    }

    public static <T> T createApi(Class<T> service) {
        return create(service);
    }

    /** For interfaces on other hosts (absolute urls): no app-server headers are added. */
    public static synchronized <T> T createExternal(Class<T> service) {
        // Called only for its init check; the result is not needed here.
        retrofit();
        if (externalRetrofit == null) {
            // Uses the same timeouts but none of the config's interceptors or protocols, so
            // requests go out as written.
            OkHttpClient plain = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires a base url, so the config's url is reused; methods with absolute
            // urls ignore it.
            externalRetrofit = build(config.baseUrl, plain);
        }
        return externalRetrofit.create(service);
    }

    /** Like create, with answers kept in an HTTP cache for the times set on the instance. */
    public static synchronized <T> T createWithCache(Class<T> service) {
        retrofit();
        // Built once from the main client, so it keeps the config's interceptors and protocols.
        if (cachedRetrofit == null) {
            final ApiClient settings = getInstance();
            // Adds a disk cache of 10 * 1024 * 1024 = 10485760 bytes in http_cache under the app
            // cache directory, plus a network interceptor. A network interceptor sees only answers
            // fetched over the network, not those served from the cache.
            OkHttpClient cached = client.newBuilder()
                    .cache(new Cache(new File(AppContext.getContext().getCacheDir(), "http_cache"), 10L * 1024 * 1024))
                    .addNetworkInterceptor(chain -> {
                        Response response = chain.proceed(chain.request());
                        // maxAge and maxStale are read on every answer, so setters called later
                        // still apply. With the defaults the header reads public, max-age=60,
                        // max-stale=60.
                        return response.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=" + settings.maxAge
                                        + ", max-stale=" + settings.maxStale)
                                .build();
                    })
                    .build();
            cachedRetrofit = build(config.baseUrl, cached);
        }
        return cachedRetrofit.create(service);
    }

    /** Seconds an answer is kept in the cache (cache time, max-age, max-stale). */
    public void setCacheTime(int seconds) {
        cacheTime = seconds;
    }

    public void setMaxAge(int seconds) {
        maxAge = seconds;
    }

    public void setMaxStale(int seconds) {
        maxStale = seconds;
    }
}
