package net.duohuo.magapp.binyangba.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.pai.click.ActionCallback;
import app.util.AdBannerHelper;
import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * Base of the app's fragments: inflates getLayoutId() with a LoadingView laid over it, binds the
 * views and calls init().
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public View rootView;
    public LoadingView loadingView;
    public ActionCallback loadFinishCallback;

    /** The layout of the page; screens name it getLayoutId or getLayoutResId. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * Sets the page up once its views are bound. Pages name their set-up hook initData, initViews,
     * initView or onInitView; each default passes on to the next name, so the hook a page
     * overrides runs once (a page whose initData calls its own initViews gets it once too).
     */
    public void init() {
        initData();
    }

    public void initData() {
        initViews();
    }

    public void initViews() {
        initView();
    }

    public void initView() {
        onInitView();
    }

    public void onInitView() {
    }

    /**
     * Called once the page has loaded: when its loading view is dismissed, or at once after init
     * for a page that shows no loading (its data came with its arguments).
     */
    public void setLoadFinishCallback(ActionCallback loadFinishCallback) {
        this.loadFinishCallback = loadFinishCallback;
    }

    /**
     * Puts another page in the place of this one, in the container whose id the activity stored
     * under "fragmentation_arg_container" (BaseActivity.loadRootFragment).
     */
    public void replaceFragment(BaseFragment fragment) {
        int containerId = getArguments() == null ? 0 : getArguments().getInt("fragmentation_arg_container");
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        bundle.putInt("fragmentation_arg_container", containerId);
        getParentFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void switchFragment(BaseFragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        rootView = inflater.inflate(getLayoutId(), frame, false);
        frame.addView(rootView);
        loadingView = new LoadingView(inflater.getContext()) {
            @Override
            public void hideAll() {
                super.hideAll();
                if (loadFinishCallback != null) {
                    loadFinishCallback.execute();
                }
            }
        };
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, frame);
        init();
        if (loadFinishCallback != null && !loadingView.isShowing()) {
            loadFinishCallback.execute();
        }
        return frame;
    }

    /**
     * Removes the ad views that the adapter's ad modules hold, before the list is refreshed or the
     * page goes.
     */
    public void releaseAdapter(BaseQfDelegateAdapter moduleAdapter) {
        if (moduleAdapter != null && moduleAdapter.getAdapters() != null) {
            for (int i = 0; i < moduleAdapter.getAdapters().size(); i++) {
                if (moduleAdapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) moduleAdapter.getAdapters().get(i);
                    if (infoFlowGdtAdapter.getItems() == null || infoFlowGdtAdapter.getItems().getViewGroup() == null) {
                        continue;
                    }
                    ViewGroup viewGroup = infoFlowGdtAdapter.getItems().getViewGroup();
                    if (AdBannerHelper.hasAd(viewGroup)) {
                        AdBannerHelper.clearAd(viewGroup);
                        infoFlowGdtAdapter.getItems().setViewGroup(null);
                    }
                }
            }
        }
    }
}
