/*
 * Builder-style wrapper around a PopupWindow. The setters only store values; the window is built
 * once, lazily, by the first call to show, showAtLocation or setOnDismissListener, and is reused
 * after that, so setters called later no longer change it. build wraps the content view in a
 * padded FrameLayout that handles the back key. showAtLocation shows the window only if it is not
 * already showing and then dims what lies behind it. setContentView must come before any building
 * call, because build reads the content view's context.
 */
package common.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup window set up in a chain: create(), the setters, then show(), which builds the window
 * and shows it on its anchor when the anchor is already on screen (position 1: at the bottom,
 * else centred). Later it is shown with showAtLocation. The screen behind is dimmed by dimAmount
 * while it shows.
 */
public class BottomPopupWindow {

    public static final int POSITION_BOTTOM = 1;

    private View contentView;
    private boolean focusable;
    /**
     * Only POSITION_BOTTOM is tested; any other value, including the default 0, centres the popup.
     */
    private int position;
    private int paddingDp;
    private boolean dismissOnTouchOutside;
    private boolean cancelable;
    private float dimAmount;
    private View anchorView;
    private int backgroundColor;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The value -1 keeps PopupWindow's default animation.
     */
    private int animStyle = -1;
    private PopupWindow window;

    public static BottomPopupWindow create() {
        return new BottomPopupWindow();
    }

    public BottomPopupWindow setContentView(View view) {
        contentView = view;
        return this;
    }

    public BottomPopupWindow setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public BottomPopupWindow setPosition(int position) {
        this.position = position;
        return this;
    }

    /** Space in dp around the content. */
    public BottomPopupWindow setPadding(int dp) {
        paddingDp = dp;
        return this;
    }

    public BottomPopupWindow setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
        return this;
    }

    /** Whether the back key closes the popup. */
    public BottomPopupWindow setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BottomPopupWindow setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomPopupWindow setAnchorView(View anchor) {
        anchorView = anchor;
        return this;
    }

    public BottomPopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public BottomPopupWindow setHeight(int px) {
        height = px;
        return this;
    }

    /** In px, or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
    public BottomPopupWindow setWidth(int px) {
        width = px;
        return this;
    }

    public BottomPopupWindow setAnimStyle(int style) {
        animStyle = style;
        return this;
    }

    public BottomPopupWindow show() {
        if (window == null) {
            window = build();
        }
        // An anchor without a window token is not attached yet, so show builds the window but does
        // not display it; a later showAtLocation call is then needed.
        if (anchorView != null && anchorView.getWindowToken() != null) {
            showAtLocation(anchorView, position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER, 0, 0);
        }
        return this;
    }

    private PopupWindow build() {
        Context context = contentView.getContext();
        FrameLayout container = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEventPreIme(KeyEvent event) {
                // When the popup is not cancelable, back is consumed before the input method sees
                // it, so it neither hides the keyboard nor reaches the window.
                if (!cancelable && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return super.dispatchKeyEventPreIme(event);
            }
        };
        // Converts dp to px: for example, 16 dp at density 2.75 gives 44 px on every side.
        int padding = Math.round(paddingDp * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        // The content view is detached from any old parent first, because a view can have only one
        // parent and addView would throw otherwise.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final PopupWindow popup = new PopupWindow(container, width, height, focusable);
        // backgroundColor defaults to 0, which ColorDrawable draws as fully transparent.
        popup.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popup.setOutsideTouchable(dismissOnTouchOutside);
        if (animStyle != -1) {
            popup.setAnimationStyle(animStyle);
        }
        // Giving the container focus lets its key listener receive back presses.
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        container.setOnKeyListener((v, keyCode, event) -> {
            // Only key-up acts, and key-down is not consumed here; on key-up back is consumed
            // either way, so a non-cancelable popup swallows it without closing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (cancelable) {
                    popup.dismiss();
                }
                return true;
            }
            return false;
        });
        return popup;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window == null) {
            window = build();
        }
        // Stops a second call from showing the window again or dimming twice.
        if (window.isShowing()) {
            return;
        }
        window.showAtLocation(parent, gravity, x, y);
        dimBehind();
    }

    private void dimBehind() {
        // A zero or negative dimAmount, including the default 0, leaves the screen undimmed.
        if (dimAmount <= 0) {
            return;
        }
        // The popup's root view carries its own window's WindowManager params, so setting
        // FLAG_DIM_BEHIND there dims everything beneath the popup.
        View root = window.getContentView().getRootView();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dimAmount;
            WindowManager wm = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(root, lp);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Builds the window early if needed, so call this after the content view and the other
        // setters.
        if (window == null) {
            window = build();
        }
        window.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
