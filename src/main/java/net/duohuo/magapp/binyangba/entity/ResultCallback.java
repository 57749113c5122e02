/*
 * Defines request callbacks whose constructor records the response type. onBefore and onAfter are
 * empty hooks that a subclass may override, while onError and onSuccess must be implemented.
 */
package net.duohuo.magapp.binyangba.entity;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of ChatConnectionManager's requests: the body is parsed into mClazz (the type argument
 * of the subclass, String when none is given) and handed to onSuccess.
 */
public abstract class ResultCallback<T> {
    public Type mClazz;

    public ResultCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // An anonymous subclass such as new ResultCallback<Foo>(){} yields a ParameterizedType
        // whose first argument is Foo. A raw subclass yields a plain Class, so that case falls
        // through to String.
        if (superclass instanceof ParameterizedType) {
            mClazz = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mClazz = String.class;
        }
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e, int code);

    public abstract void onSuccess(T response);
}
