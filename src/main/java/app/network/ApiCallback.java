/*
 * Base for API callbacks that keeps ResultCallback's before and after steps but makes error and
 * success do nothing, so subclasses override only what they need.
 */
package app.network;

import com.squareup.okhttp.Request;

import net.duohuo.magapp.binyangba.entity.ResultCallback;

/**
 * 回调获取api的实体类
 */

public abstract class ApiCallback<T> extends ResultCallback<T> {
    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Request request, Exception e, int apiId) {

    }

    @Override
    public void onSuccess(T response) {

    }
}
