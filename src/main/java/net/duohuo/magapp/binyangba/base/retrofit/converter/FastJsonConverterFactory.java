/*
 * Supplies Retrofit with fastjson-backed converters: request bodies are serialized with the held
 * SerializeConfig, and response bodies are parsed into the declared type. Instances come from the
 * create methods or the constructor, and the config is fixed at construction.
 */
package net.duohuo.magapp.binyangba.base.retrofit.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

//转换工厂
public class FastJsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using the global {@link SerializeConfig} for serialization.
     */
    public static FastJsonConverterFactory create() {
        return create(SerializeConfig.getGlobalInstance());
    }

    /**
     * Create an instance using {@code serializeConfig} for serialization.
     */
    public static FastJsonConverterFactory create(SerializeConfig serializeConfig) {
        return new FastJsonConverterFactory(serializeConfig);
    }
    public final SerializeConfig serializeConfig;

    public FastJsonConverterFactory(SerializeConfig serializeConfig) {
        // A null config is rejected up front, so request conversion never runs without one.
        if (serializeConfig == null) throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {

        // This never returns null, so Retrofit hands every response type to this factory; the
        // config plays no part in parsing.
        return new FastJsonResponseBodyConvert<>(type);

    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }
}
