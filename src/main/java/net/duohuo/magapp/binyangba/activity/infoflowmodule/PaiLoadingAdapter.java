/*
 * Supplies one full-height placeholder row for a module list, showing either a loading spinner or
 * a failure view with a retry handler. loadState decides which one bindModuleData draws. showRetry
 * switches to the failure state, stores the tip code and listener, and redraws.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.network.AppConstants;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * 加载中 / 加载失败占位
 */
public class PaiLoadingAdapter extends QfModuleAdapter<Object, BaseViewHolder> {

    public Context context;
    // 1 加载中, 2 加载失败
    public int loadState = 1;
    /**
     * Code passed to the failure view. It is only read when loadState is not 1.
     */
    public int loadingTip;
    private View.OnClickListener retryListener;

    public PaiLoadingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LoadingView view = new LoadingView(context);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindModuleData(@NonNull BaseViewHolder holder, int viewType, int position) {
        LoadingView view = (LoadingView) holder.getRootView();
        // The height is the screen height minus 95dp converted to pixels, recomputed on every
        // bind.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.screenHeight - AppUtils.dpToPx(context, 95)));
        // Any state other than 1 shows the failure view, with the stored retry listener attached.
        if (loadState == 1) {
            view.showLoading();
        } else {
            view.showFailedByCode(loadingTip);
            view.setOnFailedClickListener(retryListener);
        }
    }

    /**
     * Switches to the failure state and redraws; the listener is attached to the failure view.
     */
    public void showRetry(int tip, View.OnClickListener listener) {
        loadState = 2;
        this.loadingTip = tip;
        this.retryListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 1014;
    }

    @Override
    public int getItemCount() {
        // There is exactly one row whatever the state, so this adapter never reports an empty
        // list.
        return 1;
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public Object getModuleData() {
        // The module carries no data.
        return null;
    }
}
