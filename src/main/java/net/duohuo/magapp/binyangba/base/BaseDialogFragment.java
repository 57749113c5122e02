package net.duohuo.magapp.binyangba.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Base of the app's dialog fragments: inflates getLayoutId(), binds the views and calls the
 * set-up hooks (each dialog overrides the names it uses); the dialog's window is set up in
 * setupWindow once the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    public View rootView;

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
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        setupRecyclerView();
        initData();
        bindData();
        initListener();
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            setupWindow(getDialog());
        }
    }
}
