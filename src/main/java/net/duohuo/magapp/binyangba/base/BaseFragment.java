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

import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * Base of the app's fragments: inflates getLayoutId() with a LoadingView laid over it, binds the
 * views and calls init().
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public View rootView;
    public LoadingView loadingView;

    /** The layout of the page; screens name it getLayoutId or getLayoutResId. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Sets the page up once its views are bound: the views first, then the data. */
    public void init() {
        initViews();
        initView();
        onInitView();
        initData();
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void onInitView() {
    }

    public void initData() {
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
        loadingView = new LoadingView(inflater.getContext());
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, frame);
        init();
        return frame;
    }
}
