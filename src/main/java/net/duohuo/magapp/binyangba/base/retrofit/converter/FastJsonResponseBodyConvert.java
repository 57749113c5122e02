/*
 * Parses a Retrofit response body into the target Type given at construction, using fastjson.
 */
package net.duohuo.magapp.binyangba.base.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

//数据转换
public final class FastJsonResponseBodyConvert<T> implements Converter<ResponseBody, T> {
    public Type type;

    public FastJsonResponseBodyConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory before parsing, so a large payload is held in
        // full.
        return JSON.parseObject(value.string(), type);
    }
}
