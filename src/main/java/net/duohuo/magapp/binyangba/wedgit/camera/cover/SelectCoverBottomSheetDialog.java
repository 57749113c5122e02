/*
 * A transparent bottom sheet dialog that holds a CoverSelectView and buttons to close or confirm.
 * The constructor sets up the window, inflates the layout, stops the sheet's wrapper views from
 * fitting system windows, wires the buttons and then calls bindBottomSheet. setVideo passes live
 * cursor times to onFrameSelected, and the finish button passes getCoverTime to onCoverConfirmed
 * before dismissing. The touching flag, set by a touch listener on the cover view, makes the sheet
 * callback snap back to expanded, so horizontal drags on the strip do not pull the sheet down.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.cover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;

import app.util.SystemBarUtils;

import net.duohuo.magapp.binyangba.R;

public class SelectCoverBottomSheetDialog extends BottomSheetDialog {
    public Context context;
    public CoverSelectView coverView;
    public OnCoverSelectListener coverListener;

    /**
     * True from a down or move on the cover view until up or cancel; read by the sheet callback.
     */
    public boolean touching = false;

    /**
     * 窗口获得焦点时应用状态栏样式
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar again each time the dialog regains focus.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                SystemBarUtils.hideNavigationBar(window);
            }
        }
    }

    public SelectCoverBottomSheetDialog(@NonNull Context context) {
        this(context, R.style.transparent_dialog);
    }

    public SelectCoverBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCanceledOnTouchOutside(true);
        }
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_select_cover_dialog, null, false));
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup container = decorView.findViewById(R.id.container);
        // The wrapper views found by these ids have fitsSystemWindows turned off, so the sheet is
        // not padded for the system bars.
        container.setFitsSystemWindows(false);
        ViewGroup coordinator = decorView.findViewById(R.id.coordinator);
        coordinator.setFitsSystemWindows(false);
        ViewGroup designBottomsheet = decorView.findViewById(R.id.design_bottom_sheet);
        designBottomsheet.setFitsSystemWindows(false);

        coverView = (CoverSelectView) findViewById(R.id.coverSelectView);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView finish = (TextView) findViewById(R.id.tv_finish);
        ImageView imvDown = (ImageView) findViewById(R.id.imv_down);
        imvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coverListener != null) {
                    // Reads the cursor position at the moment finish is pressed, not the last time
                    // sent to onFrameSelected.
                    coverListener.onCoverConfirmed(coverView.getCoverTime());
                }
                dismiss();
            }
        });
        bindBottomSheet();
    }

    public void setVideo(final String videoPath, long duration, long currentTime) {
        // coverListener is read when each event fires, so setCoverListener may be called before or
        // after setVideo.
        coverView.setOnTimeSelectedListener(new CoverSelectView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int time) {
                if (coverListener != null) {
                    coverListener.onFrameSelected(time);
                }
            }
        });
        coverView.setVideo(videoPath, duration, currentTime);
    }

    public final void bindBottomSheet() {
        try {
            //通过反射获取到dialog里的behavior
            Field behaviorField = getClass().getSuperclass().getDeclaredField("mBehavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(this);
            //设置回调，让behavior过滤滑动
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // A sheet swiped fully hidden cancels the dialog.
                        cancel();
                    }
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        if (touching) {
                            // A sheet drag that begins while a finger is on the cover strip is
                            // reverted to expanded.
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                }
                // Returning false leaves the event unconsumed, so CoverSelectView.onTouchEvent
                // still handles the drag.
                return false;
            }
        });
    }

    public void setCoverListener(OnCoverSelectListener coverListener) {
        this.coverListener = coverListener;
    }

    /**
     * 视频封面帧选中回调
     */
    public interface OnCoverSelectListener {
        /**
         * Called with the time in milliseconds on every cursor drag step and tap release.
         */
        void onFrameSelected(int time);

        /**
         * Called once with the chosen time when finish is pressed, just before the dialog
         * dismisses.
         */
        void onCoverConfirmed(int time);
    }
}
