/*
 * Builds the consent dialog that AuthorizeActivity shows. The constructor fixes its width at 70%
 * of one screen dimension, makes it non-cancelable and inflates the layout that RHolder names.
 * onCreate sets that layout as content at the computed width, locates the title, content and
 * button views by child position with an id fallback, applies overrides from AuthorizeInfo and
 * wires the buttons. Each button dismisses the dialog before notifying the listener. If any setup
 * step throws, the dialog dismisses itself and reports through listener.onError.
 */
package com.mob.commons.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mob.RHolder;
import com.mob.commons.dialog.util.ColorUtils;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ReflectHelper;
import com.mob.tools.utils.ResHelper;

public class AuthorizeDialog extends AlertDialog {

    /**
     * Dialog根布局对象
     */
    public ViewGroup rootView;

    /**
     * Filled in by bindViews; a view that is not found stays null, and a null button makes
     * bindClickListeners throw into onCreate's error path.
     */
    public TextView titleView;
    public TextView contentView;
    public TextView rejectView;
    public TextView acceptView;
    public Context context;
    public AuthorizeInfo info;
    public OnDialogListener listener;
    /**
     * AuthorizeDialog宽度
     */
    public int dialogWidth;

    /**
     * The theme id comes from RHolder, so the window style follows the app's configured resources.
     */
    public AuthorizeDialog(Context context, AuthorizeInfo info, OnDialogListener l) {
        super(context, RHolder.getInstance().getDialogThemeId());

        this.context = context;
        this.info = info;
        listener = l;


        //对话框宽度为70%
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses the height and portrait the width. For example, 1920x1080 landscape
            // gives 1080*0.7 = 756, and 1080x1920 portrait gives the same 756. If getScreenSize
            // returns {0,0}, the width is 0.
            dialogWidth = (int) ((double) getScreenHeight(this.context) * 0.7);
        } else {
            dialogWidth = (int) ((double) getScreenWidth(this.context) * 0.7);
        }

        //设置对话框不可取消
        setCancelable(false);
        // Together with setCancelable(false), neither the back key nor an outside tap closes the
        // dialog; only the two buttons or the error path do.
        setCanceledOnTouchOutside(false);

        //获取布局文件对应的view对象
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(RHolder.getInstance().getDialogLayoutId(), null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //设置权重为0，宽度为dialogWidth
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            // LinearLayout params with weight 0 pin the root to dialogWidth while its height wraps
            // the content.
            setContentView(rootView, params);
            //获取控件对象
            bindViews();
            //设置控件监听
            bindClickListeners();
        } catch (Throwable t) {
            // Any failure in layout, lookup or wiring ends here: the dialog is dismissed and the
            // listener, which AuthorizeActivity uses to finish itself, gets the Throwable.
            MobLog.getInstance().d(t);
            dismiss();
            listener.onError(t);
        }
    }

    /**
     * 根据info定制组件UI的样式和内容信息
     */
    private void applyCustomStyle() {
        // The whole method is guarded, so an error such as a background that is not a
        // GradientDrawable is logged and the remaining overrides are skipped, while those already
        // applied stay in place.
        try {
            if (info == null) {
                return;
            }

            int textSize = info.getTitleSize();
            // A size of zero or less keeps the layout's size; setTextSize(int) interprets the
            // value in sp.
            if (textSize > 0) {
                titleView.setTextSize(textSize);
            }

            String title = info.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            String content = info.getContent();
            if (!TextUtils.isEmpty(content)) {
                // The content is parsed as HTML so that its links become clickable through the
                // LinkMovementMethod that bindViews installs.
                Spanned span = Html.fromHtml(content);
                if (null != span) {
                    contentView.setText(span);
                }
            }

            String accept = info.getAcceptText();
            if (!TextUtils.isEmpty(accept)) {
                acceptView.setText(accept);
            }

            String reject = info.getRejectText();
            if (!TextUtils.isEmpty(reject)) {
                rejectView.setText(reject);
            }

            // Color precedence is the value ColorUtils resolves from getBackgroundColor, if that
            // is non-zero, otherwise the string form. A resolved 0 therefore counts as unset and
            // falls through to the string.
            GradientDrawable rootDrawable = (GradientDrawable) rootView.getBackground();
            if (rootDrawable != null) {
                int bgColorResId = ColorUtils.resolveColor(info.getBackgroundColor());
                if (bgColorResId != 0) {
                    rootDrawable.setColor(bgColorResId);
                } else {
                    String bgColor = info.getBackgroundColorString();
                    if (!TextUtils.isEmpty(bgColor)) {
                        try {
                            // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and
                            // throws on anything else; the error is logged and the layout's own
                            // color stays.
                            rootDrawable.setColor(Color.parseColor(bgColor));
                        } catch (Throwable t) {
                            MobLog.getInstance().e("Parse color failed", t);
                        }
                    }
                }
            }

            // The accept button follows the same resolved-then-string order as the root
            // background.
            GradientDrawable acceptDrawable = (GradientDrawable) acceptView.getBackground();
            if (acceptDrawable != null) {
                int acceptColorResId = ColorUtils.resolveColor(info.getAcceptColor());
                if (acceptColorResId != 0) {
                    acceptDrawable.setColor(acceptColorResId);
                } else {
                    String acceptColor = info.getAcceptColorString();
                    if (!TextUtils.isEmpty(acceptColor)) {
                        try {
                            acceptDrawable.setColor(Color.parseColor(acceptColor));
                        } catch (Throwable t) {
                            MobLog.getInstance().e("Parse color failed", t);
                        }
                    }
                }
            }


            // The reject button uses the same rule again, with its own color fields.
            GradientDrawable rejectDrawable = (GradientDrawable) rejectView.getBackground();
            if (rejectDrawable != null) {
                int rejectColorResId = ColorUtils.resolveColor(info.getRejectColor());
                if (rejectColorResId != 0) {
                    rejectDrawable.setColor(rejectColorResId);
                } else {
                    String rejectColor = info.getRejectColorString();
                    if (!TextUtils.isEmpty(rejectColor)) {
                        try {
                            rejectDrawable.setColor(Color.parseColor(rejectColor));
                        } catch (Throwable t) {
                            MobLog.getInstance().e("Parse color failed", t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().e(t, "Customize auth dialog ui exception.");
        }
    }

    /**
     * 给控件设置监听
     */
    private void bindClickListeners() {
        // Each handler dismisses only if the dialog is still showing and then notifies the
        // listener, so the listener always runs with the dialog already closed.
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AuthorizeDialog.this.isShowing()) {
                    AuthorizeDialog.this.dismiss();
                }
                if (null != listener) {
                    listener.onAgree();
                }
            }
        });

        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AuthorizeDialog.this.isShowing()) {
                    AuthorizeDialog.this.dismiss();
                }
                if (null != listener) {
                    listener.onDisagree();
                }
            }
        });
    }

    /**
     * 从布局中查找控件，先按子控件位置查找，找不到再按id查找
     */
    private void bindViews() {

        //标题、内容、按钮区分别位于根布局的第0、2、4个子控件

        titleView = (TextView) rootView.getChildAt(0);
        // getChildAt returns null only for an index outside the child count, so the id lookup is a
        // fallback for a shorter layout. A child that exists but is not a TextView throws
        // ClassCastException, which onCreate catches.
        if (titleView == null) {
            titleView = (TextView) rootView.findViewById(ResHelper.getIdRes(context, "mobcommon_authorize_dialog_title_tv"));
        }

        // The content text is the first child of the ScrollView at position 2; if that ScrollView
        // is missing, contentView stays null and no id lookup happens.
        ScrollView contentLayout = (ScrollView) rootView.getChildAt(2);
        if (contentLayout != null) {
            contentView = (TextView) contentLayout.getChildAt(0);

            if (contentView == null) {
                contentView = (TextView) rootView.findViewById(ResHelper.getIdRes(context, "mobcommon_authorize_dialog_content_tv"));
            }
        }

        if (contentView != null) {
            //支持html超链接跳转
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // In the button row, reject sits at position 0 and accept at position 2. If the row is
        // absent, both stay null.
        LinearLayout btnLayout = (LinearLayout) rootView.getChildAt(4);
        if (btnLayout != null) {
            rejectView = (TextView) btnLayout.getChildAt(0);
            if (rejectView == null) {
                rejectView = (TextView) rootView.findViewById(ResHelper.getIdRes(context, "mobcommon_authorize_dialog_reject_tv"));
            }
            acceptView = (TextView) btnLayout.getChildAt(2);
            if (acceptView == null) {
                acceptView = (TextView) rootView.findViewById(ResHelper.getIdRes(context, "mobcommon_authorize_dialog_accept_tv"));
            }
        }
        //初始化配置的样式
        applyCustomStyle();
    }

    /**
     * Returns {width, height} in pixels, or {0,0} when the window service or the size query fails.
     * From HONEYCOMB_MR2 on, getRealSize is called by reflection, which reports the full display
     * including system decorations; below that level, getMetrics is used.
     */
    private int[] getScreenSize(Context context) {
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable t) {
            MobLog.getInstance().w(t, "get ScreenSize Exception");
        }
        if (wm == null) {
            return new int[]{0, 0};
        }
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return new int[]{dm.widthPixels, dm.heightPixels};
        } else {
            try {
                Point point = new Point();
                ReflectHelper.invokeInstanceMethod(display, "getRealSize", point);
                return new int[]{point.x, point.y};
            } catch (Throwable t) {
                MobLog.getInstance().w(t, "get SCreenSize Exception");
                return new int[]{0, 0};
            }
        }
    }

    /**
     * Index 0 is the width; each call queries the window manager again.
     */
    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * Index 1 is the height, taken from the same lookup as getScreenWidth.
     */
    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }
}
