/*
 * Gives dialog fragments one creation path. onAttach keeps the host context, onCreateView builds
 * the framed layout, binds it and runs the set-up hooks in a fixed order, and onStart hands the
 * shown dialog to the window hook chain. Every hook is empty by default.
 */
package net.duohuo.magapp.binyangba.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * Base of the app's dialog fragments: inflates getLayoutId(), binds the views and calls the
 * set-up hooks (each dialog overrides the names it uses); a LoadingView is laid over the layout,
 * as in BaseFragment. The dialog's window is set up in setupWindow once the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    public View rootView;
    public LoadingView loadingView;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void setupRecyclerView() {
    }

    public void initData() {
    }

    public void bindData() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    /** Sizes and places the dialog's window; dialogs name this hook in several ways. */
    public void setupWindow(Dialog dialog) {
        // setupWindow passes to setupDialog, which passes to adjustDialogWindow, so whichever one
        // a dialog overrides runs once. Overriding an earlier name without calling super skips the
        // later ones.
        setupDialog(dialog);
    }

    public void setupDialog(Dialog dialog) {
        adjustDialogWindow(dialog);
    }

    public void adjustDialogWindow(Dialog dialog) {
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
        // Inflated against frame with attachToRoot false so that it gets the frame's layout
        // params. It is added first, so the LoadingView added after it draws on top.
        rootView = inflater.inflate(getLayoutId(), frame, false);
        frame.addView(rootView);
        // LoadingView reads the status bar through an Activity, so it takes the host, not the dialog's themed context.
        loadingView = new LoadingView(context);
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Bound before the hooks so that they can use the bound fields.
        ButterKnife.bind(this, frame);
        initView();
        setupRecyclerView();
        initData();
        bindData();
        initListener();
        bindListeners();
        return frame;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the hook when the fragment has no dialog or the dialog has no window. The window
        // is sized only from onStart, once the dialog exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            setupWindow(getDialog());
        }
    }
}
