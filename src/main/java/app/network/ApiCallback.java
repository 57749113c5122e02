package app.network;

import e.x.a.u_2;

import net.duohuo.magapp.binyangba.entity.ResultCallback;

/**
 * 回调获取api的实体类
 */

public abstract class ApiCallback<T> extends ResultCallback<T> {
    @Override
    public void onBefore(u_2 request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(u_2 request, Exception e, int apiId) {

    }

    @Override
    public void onSuccess(T response) {

    }
}
