/*
 * Supplies one full-height row that prompts the user to log in. It reuses the loading widget's
 * empty state to show the configured login drawable and a string resource, and a tap on that empty
 * view opens the login screen. The adapter holds no data, so getModuleData returns null and the
 * row count is fixed at one.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.AppConstants;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * 显示去登录界面
 */
public class PaiShowLoginAdapter extends QfModuleAdapter<Object, BaseViewHolder> {
    public Context context;

    public PaiShowLoginAdapter(Context context) {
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
        // This is the same height PaiLoadingAdapter uses: the screen height minus 95dp in pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.screenHeight - AppUtils.dpToPx(context, 95)));
        view.showEmptyDrawableText(ConfigHelper.getGoLoginDrawable(context), context.getResources().getString(R.string.pai_friend_dynamic_not_loading));
        // A new listener is attached on every bind. It starts the login activity from the
        // adapter's context with no extras.
        view.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Shares view type 1014 with PaiLoadingAdapter.
        return 1014;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public Object getModuleData() {
        return null;
    }
}
