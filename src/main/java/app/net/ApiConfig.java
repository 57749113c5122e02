/*
 * An immutable snapshot made by its Builder: set values in any order, then call build. Timeouts
 * default to 30 seconds, protocols to null and both lists to empty. ApiClient treats null
 * protocols as OkHttp's default and an empty converter list as a cue to add fastjson.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import retrofit2.Converter;

/**
 * The settings ApiClient builds its HTTP client and Retrofit from: base url, timeouts (seconds),
 * protocols, interceptors and converters.
 */
public class ApiConfig {
    public final String baseUrl;
    public final long connectTimeout;
    public final long readTimeout;
    public final long writeTimeout;
    public final boolean debug;
    public final List<Protocol> protocols;
    public final List<Interceptor> interceptors;
    public final List<Converter.Factory> converterFactories;

    /**
     * The interceptor and converter lists are copied, so adding to the builder after build leaves
     * this config unchanged. The protocols list, by contrast, is kept by reference.
     */
    private ApiConfig(Builder b) {
        baseUrl = b.baseUrl;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        debug = b.debug;
        protocols = b.protocols;
        interceptors = new ArrayList<>(b.interceptors);
        converterFactories = new ArrayList<>(b.converterFactories);
    }

    public static class Builder {
        /**
         * Has no default and no check here; the url is used only when ApiClient hands it to
         * Retrofit.
         */
        private String baseUrl;
        private long connectTimeout = 30;
        private long readTimeout = 30;
        private long writeTimeout = 30;
        private boolean debug;
        private List<Protocol> protocols;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * A plain number of seconds, which ApiClient applies with TimeUnit.SECONDS.
         */
        public Builder setConnectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setProtocols(List<Protocol> protocols) {
            this.protocols = protocols;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        /**
         * Each call makes a fresh config from the builder's state at that moment, so one builder
         * can produce several configs.
         */
        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
