/*
 * Lays out the window that the red-packet dialogs share. The window is pinned to the bottom, has a
 * transparent background and no dimming, and passes touches outside it through to the screen
 * below. onCreateDialog and onCreateView only delegate to BaseDialogFragment, so subclasses get
 * their dialog and view from there. setupWindow receives the Dialog and changes only its window.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppContext;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseDialogFragment;

public abstract class BaseRedPacketDialog extends BaseDialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupWindow(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (AppContext.getTopActivity() != null) {
            // The height is the screen height minus 50dp minus the status bar. For example, a
            // 2000px screen at density 3 with a 75px status bar gives 2000 - 150 - 75 = 1775px.
            // Without a top activity this block is skipped and the window keeps its default size.
            int h = AppUtils.getScreenHeight(getContext()) - AppUtils.dpToPx(getContext(), 50);
            h = h - AppUtils.getStatusBarHeight(AppContext.getTopActivity());
            // On MIUI with a forced navigation bar, the navigation bar height is added back to the
            // height.
            if (AppUtils.isMiui() && AppUtils.hasForcedNavigationBar(getContext())) {
                h = h + AppUtils.getNavigationBarHeight(getContext());
            }
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // A dim amount of 0 together with FLAG_DIM_BEHIND keeps the dim flag set but at zero
        // strength.
        windowParams.dimAmount = 0.0f;//背景不变暗
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(windowParams);
        // The enter and exit animations come from the RedPacketDialogTheme style.
        dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);

        //不拦截弹窗外区域的触摸事件
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }


}
