/*
 * Adapter over QfCallback that leaves onOtherRet, onFail and onAfter empty and forwards onSuc to
 * onSuccess, so a subclass only writes the success path.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import retrofit2.Call;

public abstract class SimpleQfCallback<T extends BaseEntity> extends QfCallback<T> {

    @Override
    public void onOtherRet(T response, int ret) {

    }

    @Override
    public void onSuc(T response) {
        onSuccess(response);
    }

    @Override
    public void onFail(Call<T> call, Throwable t, int errCode) {

    }

    public abstract void onSuccess(T response);

    @Override
    public void onAfter() {
    }


}
