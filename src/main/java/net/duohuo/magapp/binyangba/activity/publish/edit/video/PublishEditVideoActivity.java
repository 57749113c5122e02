/*
 * Hosts the video editing screen, while a VideoPresenter does the actual editing, filtering, cover
 * choice and saving. initData builds the presenter from the intent's video path, starts editing,
 * then sizes the GL surface and wires the controls. Afterwards the presenter drives the view
 * through the VideoView callbacks: it creates the gesture helper, installs the touch handler,
 * opens the filter and cover sheets and shows progress. While either sheet is open the on-screen
 * controls stay hidden, and dismissing a sheet brings them back. Lifecycle events are forwarded to
 * the presenter.
 */
package net.duohuo.magapp.binyangba.activity.publish.edit.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import app.module.common.core.widget.camera.filter.FilterHelper;
import app.util.AppUtils;
import app.util.ScreenHelper;
import app.util.SystemBarUtils;
import app.video.contract.VideoContract;
import app.video.contract.VideoView;
import app.video.presenter.VideoPresenter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.camera.UnClickGLSurfaceView;
import net.duohuo.magapp.binyangba.wedgit.camera.cover.SelectCoverBottomSheetDialog;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.ChooseFilterBottomSheetDialog;

/**
 * 视频编辑Ui类
 */
public class PublishEditVideoActivity extends BaseActivity implements VideoView, View.OnClickListener {

    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(R.id.btn_next_step)
    public Button btnNextStep;
    @BindView(R.id.glSurfaceView)
    public UnClickGLSurfaceView glSurfaceView;
    @BindView(R.id.ll_cover)
    public LinearLayout llCover;
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.tv_filter_desc)
    public TextView tvFilterDesc;

    public VideoContract presenter;
    public ChooseFilterBottomSheetDialog filterDialog;
    public SelectCoverBottomSheetDialog coverDialog;
    public ProgressDialog progressDialog;
    public FilterHelper filterHelper;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_publish_edit_video);
        SystemBarUtils.hideNavigationBar(this);
        ButterKnife.bind(this);

        // The path comes from the "video_origin_path" extra and goes unchanged to the presenter,
        // which then starts editing on the surface it gets through getSurface.
        String path = getIntent().getStringExtra("video_origin_path");
        presenter = new VideoPresenter(this, this, path);
        presenter.startEditing();
        fitSurfaceToAspect(glSurfaceView);
        initListener();
        // With the pl_basic flag set the filter entry stays hidden; setAllLayoutVisible applies
        // the same check so it never shows that entry again.
        if (AppUtils.getBooleanResource(R.bool.pl_basic)) {
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * 将surface的尺寸设置为（16:9）
     */
    public final void fitSurfaceToAspect(GLSurfaceView surfaceView) {
        // The whole screen size is the starting point, so the surface is sized against the full
        // window rather than the space left by other controls.
        Pair<Integer, Integer> size = ScreenHelper.getScreenSize(this);
        int windowWidth = size.first;
        int windowHeight = size.second;
        float viewWidth = windowWidth;
        float viewHeight = windowHeight;
        float ratio = (float) 1024 / 576;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        // A screen taller than 1024:576 (about 1.778) fills the height and widens the view: on
        // 1080x2400, 2400/1080 is 2.22, so width is 2400/1.778 = 1350 and height 2400. A wider
        // screen fills the width: on 1200x1600, 1600/1200 is 1.33, so width is 1200 and height is
        // 1200*1.778 = 2133. Either way the surface covers the screen and one side runs past it.
        if (viewHeight / viewWidth >= ratio) {
            layoutParams.width = (int) (viewHeight / ratio);
            layoutParams.height = windowHeight;
        } else {
            layoutParams.width = windowWidth;
            layoutParams.height = (int) (viewWidth * ratio);
        }
        surfaceView.setLayoutParams(layoutParams);
    }

    public final void initListener() {
        rlBack.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llCover.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void detectFilterGesture() {
        // Each horizontal swipe direction reported by the helper asks the presenter to step to the
        // neighbouring filter.
        filterHelper = new FilterHelper(this);
        filterHelper.setOnFilterGestureListener(new FilterHelper.OnFilterGestureListener() {
            @Override
            public void onFilterChanged(int direction) {
                presenter.switchFilter(direction);
            }
        });
    }

    @Override
    public void dispatchTouchEvent() {
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the click is raised by hand on ACTION_UP
                // to keep click handling on the surface.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    glSurfaceView.performClick();
                }
                // filterHelper is only created in detectFilterGesture, so that call must happen
                // before the first touch reaches this listener.
                filterHelper.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter:
                presenter.showFilters();
                break;
            case R.id.ll_cover:
                presenter.showCover();
                break;
            case R.id.btn_next_step:
                presenter.saveVideo(this);
                break;
            case R.id.rl_back:
                // The back view discards the edited video before closing, just like the system
                // back key below.
                presenter.deleteVideo();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        presenter.deleteVideo();
        finish();
    }

    @Override
    public void onResume() {
        SystemBarUtils.hideNavigationBar(this);
        // The presenter is resumed before super and paused before super in onPause, so playback
        // follows the activity's visibility.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bar again whenever focus returns, for example after a dialog closes, since the
        // bar can reappear then.
        SystemBarUtils.hideNavigationBar(getWindow());
    }

    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] filters, String currentFilterName) {
        // The sheet is built once and kept. Later calls only move its selection to the current
        // filter; the filters array from later calls is not used.
        if (filterDialog == null) {
            filterDialog = new ChooseFilterBottomSheetDialog(context, filters, currentFilterName);
            filterDialog.setListener(new ChooseFilterBottomSheetDialog.FilterSelectListener() {
                @Override
                public void onFilterSelected(int position, String filterName) {
                    // 显示视频的滤镜名称
                    showFilterDesc(filterName);
                    // The name is shown on screen before the presenter applies it to the video.
                    presenter.selectFilter(filterName);
                }
            });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                }
            });
        } else {
            filterDialog.setSelectedName(currentFilterName);
        }
        // Controls are hidden while the sheet is open; the dismiss listener set at creation
        // restores them.
        setAllLayoutVisible(false);
        filterDialog.show();
    }

    @Override
    public void showCoverBottomSheet(String filePath, long start, long end) {
        if (coverDialog == null) {
            coverDialog = new SelectCoverBottomSheetDialog(context);
            coverDialog.setCoverListener(new SelectCoverBottomSheetDialog.OnCoverSelectListener() {
                @Override
                public void onFrameSelected(int position) {
                    presenter.seekTo(position);
                }

                @Override
                public void onCoverConfirmed(int position) {
                    presenter.setPosition(position);
                }
            });
            coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                    // Dismissing the cover sheet also resumes the presenter, since picking frames
                    // seeks the video through seekTo.
                    presenter.resume();
                }
            });
            // The video range is given only when the sheet is first created; later calls reuse it
            // and ignore the new filePath, start and end.
            coverDialog.setVideo(filePath, start, end);
        }
        setAllLayoutVisible(false);
        coverDialog.show();
    }

    @Override
    public void showProgress(final String content) {
        // Posted to the UI thread so the presenter can report progress from any thread. One
        // spinner dialog is created lazily and reused, with only its message updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage(content);
                progressDialog.show();
                SystemBarUtils.hideNavigationBar(progressDialog);
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing before any showProgress call is a no-op because the dialog is still
                // null.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showFilterDesc(String filterName) {
        tvFilterDesc.setText(CameraConfig.getFilterName(filterName));
        // Resetting alpha to 1 restarts the effect on every call: the name stays fully visible for
        // 800 ms, then fades out over 400 ms.
        tvFilterDesc.setAlpha(1.0f);
        tvFilterDesc.animate().alpha(0.0f).setStartDelay(800).setDuration(400).start();
    }

    @Override
    public GLSurfaceView getSurface() {
        return glSurfaceView;
    }

    /**
     * Shows or hides the back, cover, filter and next controls together. On show, the filter entry
     * is skipped when pl_basic is set, so basic builds never display it.
     */
    public final void setAllLayoutVisible(boolean visible) {
        if (visible) {
            rlBack.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.VISIBLE);
            if (!AppUtils.getBooleanResource(R.bool.pl_basic)) {
                llFilter.setVisibility(View.VISIBLE);
            }
            btnNextStep.setVisibility(View.VISIBLE);
        } else {
            rlBack.setVisibility(View.GONE);
            llCover.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            btnNextStep.setVisibility(View.GONE);
        }
    }
}
