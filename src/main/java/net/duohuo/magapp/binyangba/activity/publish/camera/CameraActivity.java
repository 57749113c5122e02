/*
 * Runs a camera screen that takes photos and records videos in sections, and acts as the view half
 * of a presenter pair. User input from clicks, the record button, touch gestures on the preview
 * and the photo/video mode wheel goes to a RecordPresenter, which calls back through the
 * CameraView methods to update buttons, the section progress bar, filters and dialogs. initData
 * must run first: it reads the launch Intent into useMode and the show flags, builds camera
 * settings and the presenter, calls initialize, and only then wires the listeners. The recordState
 * field, written by setLayoutRecordState and read by setAllLayoutVisible, decides which controls
 * come back when the UI is restored. Results from follow-up screens arrive in onActivityResult,
 * where useMode picks how a photo, video or album choice is handed on: through setResult, the
 * shared selected-image list, an event bus post, or by opening PaiPublishActivity.
 */
package net.duohuo.magapp.binyangba.activity.publish.camera;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import app.util.StatusListener;
import app.event.RetryItem;
import app.jsevent.JsUploadEditVideoEvent;
import app.forum.post.PageInfo;
import app.publish.camera.recorder.RecordPresenterImpl;
import app.publish.camera.settings.CameraSettings;
import app.publish.camera.settings.impl.CameraSettingsImpl;
import app.publish.camera.view.CameraView;
import app.publish.camera.view.RecordPresenter;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PermissionSettingsOpener;
import app.util.PublishPermissionHelper;
import app.util.SystemBarUtils;
import app.home.factory.ConfirmDialog;
import app.widget.camera.brightness.BrightnessGestureDetector;
import app.widget.camera.filter.FilterGestureDetector;
import app.zoom.ScaleGestureHelper;

import app.account.UserSession;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.adapter.SingleFilterDisplayAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.wedgit.camera.RecordButton;
import net.duohuo.magapp.binyangba.wedgit.camera.UnClickGLSurfaceView;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.ChooseFilterBottomSheetDialog;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.PagerLinearLayoutManager;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.SingleLoopWrapContentRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.camera.focus.FocusView;
import net.duohuo.magapp.binyangba.wedgit.camera.progress.SectionProgressBar;
import net.duohuo.magapp.binyangba.wedgit.camera.switchwheel.TextSwitchWheelView;

public class CameraActivity extends BaseActivity implements CameraView, View.OnClickListener, RecordButton.RecordListener, TextSwitchWheelView.ModeSelectedListener,
        StatusListener {

    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.gl_surface_view)
    UnClickGLSurfaceView glSurfaceView;

    @BindView(R.id.section_progress_bar)
    SectionProgressBar sectionProgressBar;
    @BindView(R.id.imv_delete_section)
    ImageView imvDeleteSection;
    @BindView(R.id.imv_next_step)
    ImageView imvNextStep;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.record_button)
    RecordButton recordButton;
    @BindView(R.id.ll_clock)
    LinearLayout llClock;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_camera_param)
    LinearLayout llCameraParam;
    @BindView(R.id.ll_switch_camera)
    LinearLayout llSwitchCamera;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.btn_speed_very_slow)
    Button btnSpeedVerySlow;
    @BindView(R.id.btn_speed_slow)
    Button btnSpeedSlow;
    @BindView(R.id.btn_speed_standard)
    Button btnSpeedStandard;
    @BindView(R.id.btn_speed_fast)
    Button btnSpeedFast;
    @BindView(R.id.btn_speed_very_fast)
    Button btnSpeedVeryFast;
    @BindView(R.id.ll_beauty)
    LinearLayout llBeauty;
    @BindView(R.id.tv_camera_beauty)
    TextView tvCameraBeauty;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.imv_album)
    ImageView imvAlbum;
    @BindView(R.id.switch_wheel_view)
    TextSwitchWheelView switchWheelView;
    @BindView(R.id.wheel_indicator)
    View wheelIndicator;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    @BindView(R.id.view_stub_filter)
    ViewStub viewStubFilter;
    @BindView(R.id.view_stub_brightness)
    ViewStub viewStubBrightness;

    @BindView(R.id.recycler_view_filter)
    SingleLoopWrapContentRecyclerView recyclerViewFilter;

    @BindView(R.id.tv_filter_desc)
    TextView tvFilterDesc;

    @BindView(R.id.imv_camera_flash)
    ImageView imvCameraFlash;

    @BindView(R.id.imv_camera_beauty)
    ImageView imvCameraBeauty;

    @BindView(R.id.tv_record_hint)
    TextView tvRecordHint;

    /**
     * Created by createFocusView and read on every preview touch in dispatchTouchEvent, which does
     * not null-check it, so createFocusView must run before the first touch.
     */
    private FocusView focusView;
    /**
     * Created by detectFilterGesture; like focusView it gets every touch without a null check, so
     * it must exist before touches arrive.
     */
    private FilterGestureDetector filterGestureDetector;
    /**
     * Pinch detector created by detectZoom; it only gets events with more than one pointer and may
     * stay null.
     */
    private ScaleGestureHelper zoomGestureDetector;
    /**
     * One-finger detector created by detectBrightnessGesture; it gets single-pointer events and
     * may stay null.
     */
    private BrightnessGestureDetector brightnessGestureDetector;

    /**
     * Created lazily on the first showProgress call and reused for every later message.
     */
    private ProgressDialog progressDialog;
    private ConfirmDialog permissionDialog;
    /**
     * Built once on the first showFilterBottomSheet call; later calls only change its selected
     * filter name.
     */
    private ChooseFilterBottomSheetDialog filterBottomSheet;

    /**
     * The four show flags start true, are overwritten from Intent extras in initData, and decide
     * which capture modes, the mode wheel and the album button appear.
     */
    private boolean showPhoto = true; //是否显示拍照按钮
    private boolean showVideo = true; //是否显示录像按钮
    private boolean showAlbum = true;
    private boolean showDefaultPhoto = true;

    private RecordPresenter presenter;
    /**
     * Read by setAllLayoutVisible: before recording it shows the album and mode wheel, in any
     * other state it shows the delete-section and next-step buttons.
     */
    private CameraConfig.RecordState recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;

    /**
     * The four JS fields are filled only when useMode is JS and are echoed back in results so the
     * caller can match the reply to its web callback.
     */
    private int jsType;
    private String jsCallbackName = null;
    private String webViewTag = null;
    private JsUploadOptions jsUploadOptions;

    /**
     * Set from the from_type extra in initData, falling back to PAI when absent; most result
     * branches in onActivityResult and onClick switch on it.
     */
    private CameraConfig.CAMERA_USE_MODE useMode;

    /**
     * Runs on the UI thread, so the presenter may call it from a worker thread; a true argument
     * disables the record button and false enables it.
     */
    @Override
    public void lockRecordButton(boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordButton != null) {
                    if (enable) {
                        recordButton.setEnabled(false);
                    } else {
                        recordButton.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemBarUtils.hideNavigationBar(this);
        // The presenter can be null here because initData returns before creating it when the user
        // is not logged in.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar again each time the window regains focus, because dialogs or
        // the system can bring it back.
        SystemBarUtils.hideNavigationBar(getWindow());
    }

    @Override
    public void finish() {
        super.finish();
        // Overrides the exit animation, so every path that closes this screen, including result
        // branches, slides it out to the top.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    /**
     * Needs ButterKnife binding done first, since every listener goes on a bound view; initData
     * calls it after creating the presenter, which the handlers use.
     */
    public final void initListener() {
        rlBack.setOnClickListener(this);
        llSwitchCamera.setOnClickListener(this);
        llBeauty.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llClock.setOnClickListener(this);
        llFlash.setOnClickListener(this);
        btnSpeedSlow.setOnClickListener(this);
        btnSpeedVerySlow.setOnClickListener(this);
        btnSpeedStandard.setOnClickListener(this);
        btnSpeedFast.setOnClickListener(this);
        btnSpeedVeryFast.setOnClickListener(this);
        recordButton.setOnRecordStateChangedListener(this);
        imvDeleteSection.setOnClickListener(this);
        switchWheelView.setModeSelectedListener(this);
        llAlbum.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 退出
     */
    public final void confirmExit() {
        // 未开始拍摄
        if (sectionProgressBar.getProgress() <= 0) {
            finish();
            return;
        }

        // A new dialog is built on each call, so repeated back presses can stack dialogs rather
        // than reuse one.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getCancelButton().setOnClickListener(v -> dialog.dismiss());
        dialog.getOkButton().setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });

        dialog.setContent("确定退出此次编辑？", "确定", "取消");
        SystemBarUtils.showDialog(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled follow-up screen leaves the camera open
        // as it was.
        if (resultCode == RESULT_OK) {
            // Request 711 returns a captured photo, whose file path arrives in the photo_path
            // extra.
            if (requestCode == 711) {

                switch (useMode) {

                    case PHOTO:
                        // Returns the photo by adding photo_path to this screen's own launch
                        // Intent and passing that Intent back as the result.
                        setResult(RESULT_OK, getIntent().putExtra("photo_path", data.getStringExtra("photo_path")));
                        finish();
                        break;

                    case JS:
                        // Posts RetryItem on the bus and appends the path to the app-wide
                        // selected-image list before returning the JS identifiers, so the caller
                        // reads the photo from that list rather than from the result Intent.
                        MyApplication.getBus().post(new RetryItem());
                        MyApplication.getmSeletedImg().add(data.getStringExtra("photo_path"));

                        Intent jsResultIntent = new Intent();
                        jsResultIntent.putExtra("JSTYPE", jsType);
                        jsResultIntent.putExtra("JSCALLBACKNAME", jsCallbackName);
                        jsResultIntent.putExtra("WEBVIEW_TAG", webViewTag);
                        jsResultIntent.putExtra("JsUploadOptions", jsUploadOptions);
                        setResult(RESULT_OK, jsResultIntent);
                        finish();
                        break;

                    case PAI:
                        MyApplication.getBus().post(new RetryItem());
                        MyApplication.getmSeletedImg().add(data.getStringExtra("photo_path"));

                        String content = getIntent().getStringExtra("content");
                        Intent intent = new Intent(this, PaiPublishActivity.class);
                        // The publish screen is told not to open the photo picker, since the new
                        // photo is already in the shared selected list.
                        intent.putExtra("need_start_photo_select_activity", false);
                        intent.putExtra("content", content);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        break;

                    case FORUM:
                        MyApplication.getBus().post(new RetryItem());
                        // ADD_POSITION is the slot the caller wants filled; with the default -1
                        // nothing is returned and the camera stays open.
                        int backPosition = getIntent().getIntExtra("ADD_POSITION", -1);

                        if (backPosition != -1) {

                            String pathString = data.getStringExtra("photo_path");
                            if (!pathString.startsWith("file://")) {
                                pathString = "file://" + pathString;
                            }

                            MyApplication.getmSeletedImg().add(pathString);
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("BACK_POSITION", backPosition);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        break;

                    case CLASSIFY:
                        MyApplication.getBus().post(new RetryItem());

                        // Same file URI normalisation as the forum branch, but without a position
                        // check, so the result always returns with an empty Intent.
                        String path = data.getStringExtra("photo_path");
                        if (!path.startsWith("file://")) {
                            path = "file://" + path;
                        }

                        MyApplication.getmSeletedImg().add(path);
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;

                    case FRIEND:
                        MyApplication.getBus().post(new RetryItem());

                        String friendPath = data.getStringExtra("photo_path");
                        if (!friendPath.startsWith("file://")) {
                            friendPath = "file://" + friendPath;
                        }

                        MyApplication.getmSeletedImg().add(friendPath);
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;

                    default:
                        setResult(RESULT_OK, getIntent().putExtra("photo_path", data.getStringExtra("photo_path")));
                        finish();
                        break;
                }
            } else if (requestCode == 712) {
                String videoPath = data.getStringExtra("video_path");
                String coverPath = data.getStringExtra("cover_path");

                switch (useMode) {

                    // Photo mode takes no action for a video result, so the camera screen stays
                    // open.
                    case PHOTO:

                        break;

                    case JS:
                        // For JS callers the video goes out only through JsUploadEditVideoEvent on
                        // the bus; no result is set before finishing.
                        MyApplication.getBus().post(new JsUploadEditVideoEvent(jsType, jsCallbackName, webViewTag, jsUploadOptions, videoPath));
                        finish();
                        break;

                    case PAI:
                        String content = getIntent().getStringExtra("content");
                        Intent intent = new Intent(this, PaiPublishActivity.class);
                        intent.putExtra("VIDEO_PATH", videoPath);
                        intent.putExtra("COVER_PATH", coverPath);
                        intent.putExtra("need_start_photo_select_activity", false);
                        // compress is false here because this video has already been through the
                        // editor, unlike the PageInfo event path, which passes true.
                        intent.putExtra("compress", false);
                        intent.putExtra("content", content);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        break;

                    case FORUM:
                        int backPosition = getIntent().getIntExtra("ADD_POSITION", -1);

                        if (backPosition != -1) {

                            // Same position check as photos: with no ADD_POSITION the video is
                            // ignored and the screen stays open; otherwise the file URI form goes
                            // both into the shared list and into the result.
                            String pathString = videoPath;
                            if (!pathString.startsWith("file://")) {
                                pathString = "file://" + pathString;
                            }

                            MyApplication.getmSeletedImg().add(pathString);

                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("video_path", pathString);
                            resultIntent.putExtra("cover_path", coverPath);
                            resultIntent.putExtra("BACK_POSITION", backPosition);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        break;

                    // Braces scope resultIntent to this case, because the default branch below
                    // declares a variable with the same name.
                    case FRIEND: {
                        String friendPath = videoPath;
                        if (!friendPath.startsWith("file://")) {
                            friendPath = "file://" + friendPath;
                        }
                        MyApplication.getmSeletedImg().add(friendPath);

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_path", friendPath);
                        resultIntent.putExtra("cover_path", coverPath);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                    }

                    default:

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_path", videoPath);
                        resultIntent.putExtra("cover_path", coverPath);
                        setResult(RESULT_OK, resultIntent);
                        finish();

                        break;
                }

            } else if (requestCode == 713) {

                switch (useMode) {
                    case PAI:
                        // Opens the publish screen without reselecting photos and finishes without
                        // setting a result, unlike the other branches here.
                        String content = getIntent().getStringExtra("content");
                        Intent intent = new Intent(this, PaiPublishActivity.class);
                        intent.putExtra("need_start_photo_select_activity", false);
                        intent.putExtra("content", content);
                        startActivity(intent);
                        finish();
                        break;

                    case JS:
                        Intent jsResultIntent = new Intent();
                        jsResultIntent.putExtra("JSTYPE", jsType);
                        jsResultIntent.putExtra("JSCALLBACKNAME", jsCallbackName);
                        jsResultIntent.putExtra("WEBVIEW_TAG", webViewTag);
                        jsResultIntent.putExtra("JsUploadOptions", jsUploadOptions);
                        setResult(RESULT_OK, jsResultIntent);
                        finish();
                        break;

                    default:
                        Intent resultIntent = new Intent();
                        // Hands back the slot number the screen was launched with, or -1 when none
                        // was given.
                        resultIntent.putExtra("BACK_POSITION", getIntent().getIntExtra("ADD_POSITION", -1));
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered in initListener; each camera action is delegated to the
        // presenter, which then updates the UI through the CameraView callbacks.
        int id = v.getId();
        switch (id) {
            // 关闭
            case R.id.rl_back:
                confirmExit();
                break;

            // 切换摄像头
            case R.id.ll_switch_camera:
                presenter.switchCamera();
                break;

            // 美化开关
            case R.id.ll_beauty:
                presenter.toggleBeauty();
                break;

            // 滤镜按钮
            case R.id.ll_filter:
                presenter.showFilterList();
                break;

            // 倒计时
            case R.id.ll_clock:
                presenter.startCountdown();
                break;

            // 闪光灯
            case R.id.ll_flash:
                presenter.toggleFlash();
                break;

            // 慢放
            case R.id.btn_speed_slow:
                presenter.setSpeed(CameraConfig.SPEED.SPEED_SLOW);
                break;

            // 最慢
            case R.id.btn_speed_very_slow:
                presenter.setSpeed(CameraConfig.SPEED.SPEED_VERY_SLOW);
                break;

            // 标准速度
            case R.id.btn_speed_standard:
                presenter.setSpeed(CameraConfig.SPEED.SPEED_STANDARD);
                break;

            // 快速
            case R.id.btn_speed_fast:
                presenter.setSpeed(CameraConfig.SPEED.SPEED_FAST);
                break;

            // 最快
            case R.id.btn_speed_very_fast:
                presenter.setSpeed(CameraConfig.SPEED.SPEED_VERY_FAST);
                break;

            // 删除上一段视频
            case R.id.imv_delete_section:
                // Deleting a section needs confirmation; only OK calls
                // presenter.deleteLastSection, which then removes the bar segment through
                // deleteLastSection.
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.getCancelButton().setOnClickListener(v1 -> dialog.dismiss());
                dialog.getOkButton().setOnClickListener(v1 -> {
                    presenter.deleteLastSection();
                    dialog.dismiss();
                });
                dialog.setContent("确定删除上一段视频？", "确定", "取消");
                SystemBarUtils.showDialog(dialog);
                break;
            case R.id.ll_album:
                // JS callers get a picker that passes their callback identifiers back, and the
                // album result is handled under request code 713.
                if (useMode == CameraConfig.CAMERA_USE_MODE.JS) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("show_take_photo", false);
                    intent.putExtra("JsUploadOptions", jsUploadOptions);
                    intent.putExtra("ISFROMJS", true);
                    // String concatenation makes this a non-null String; a null callback name
                    // turns into the text null.
                    intent.putExtra("JSCALLBACKNAME", "" + jsCallbackName);
                    intent.putExtra("JSTYPE", jsType);
                    intent.putExtra("WEBVIEW_TAG", webViewTag);
                    startActivityForResult(intent, 713);
                } else {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("show_take_photo", false);
                    intent.putExtra("SHOW_VIDEO", showVideo);
                    // Video-only is requested when video is allowed and photo is not, e.g.
                    // showVideo true and showPhoto false gives true.
                    intent.putExtra("SHOW_VIDEO_ONLY", (showVideo && !showPhoto));
                    intent.putExtra("ONLY_FOR_PATH", true);
                    intent.putExtra("ADD_POSITION", getIntent().getIntExtra("ADD_POSITION", -1));
                    // The FROM_FORUM value tells the picker where it was opened from: forum,
                    // profile editing for FRIEND, or the camera for every other mode.
                    if (useMode == CameraConfig.CAMERA_USE_MODE.FORUM) {
                        intent.putExtra("FROM_FORUM", "from_forum");
                    } else if (useMode == CameraConfig.CAMERA_USE_MODE.FRIEND) {
                        intent.putExtra("FROM_FORUM", "from_edit_info");
                    } else {
                        intent.putExtra("FROM_FORUM", "from_camera");
                    }
                    intent.putExtra("PHOTO_NUM", getIntent().getIntExtra("PHOTO_NUM", -1));
                    intent.putExtra("NEED_CHECK_MAX_DURATION", getIntent().getBooleanExtra("NEED_CHECK_MAX_DURATION", true));
                    // Launch values are passed through with defaults: PHOTO_NUM -1, duration check
                    // on, VIDEO_MAX_SIZE 0 when the caller set none.
                    intent.putExtra("VIDEO_MAX_SIZE", getIntent().getLongExtra("VIDEO_MAX_SIZE", 0));
                    startActivityForResult(intent, 713);
                }
                break;
        }
    }

    @Override
    public void hideRecordHint() {
        // The hint stays visible for three seconds after this call and is then hidden.
        tvRecordHint.postDelayed(() -> tvRecordHint.setVisibility(View.GONE), 3 * 1000);
    }

    @Override
    public void showClockNum(String num) {
        // Each countdown number pops from zero scale to full size over one second, with X and Y
        // animated together.
        tvClock.setVisibility(View.VISIBLE);
        tvClock.setText(num);
        tvClock.setScaleX(0);
        tvClock.setScaleY(0);
        tvClock.animate().scaleX(1f)
                .setDuration(1000).setInterpolator(new FastOutSlowInInterpolator()).start();
        tvClock.animate().scaleY(1f)
                .setDuration(1000).setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    @Override
    public void hideClockNum() {
        tvClock.setVisibility(View.GONE);
    }

    @Override
    public void switchCurrentFilter(int position) {
        // Moves the looping filter strip by a step to the given position, so swipes and list picks
        // keep the strip in sync.
        recyclerViewFilter.smoothScrollStep(position);
    }

    @Override
    public void deleteLastSection() {
        sectionProgressBar.removeLastSection();
    }

    @Override
    public void dispatchTouchEvent() {
        // Takes over all touches on the preview and returns true, consuming them; performClick on
        // ACTION_UP keeps click handling and accessibility working.
        glSurfaceView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                glSurfaceView.performClick();
            }
            // Focus and filter-swipe detectors see every event; the pointer count then splits the
            // rest between pinch zoom and one-finger brightness.
            focusView.handleTouchEvent(motionEvent);
            filterGestureDetector.handleTouchEvent(motionEvent);
            // 多指缩放，单指调节亮度
            if (motionEvent.getPointerCount() > 1) {
                if (zoomGestureDetector != null) {
                    zoomGestureDetector.handleTouchEvent(motionEvent);
                }
            } else {
                if (brightnessGestureDetector != null) {
                    brightnessGestureDetector.handleTouchEvent(motionEvent);
                }
            }
            return true;
        });
    }

    @Override
    public void showFlash(CameraConfig.FLASH_STATE state) {
        // A DISABLE state shows a separate icon, for example when the current camera has no flash.
        switch (state) {
            case ON:
                imvCameraFlash.setImageResource(R.mipmap.icon_camera_flash_on);
                break;
            case OFF:
                imvCameraFlash.setImageResource(R.mipmap.icon_camera_flash_off);
                break;
            case DISABLE:
                imvCameraFlash.setImageResource(R.mipmap.icon_camera_flash_disable);
                break;
        }
    }

    @Override
    public void switchSpeed(CameraConfig.SPEED speed) {
        // Clears all five speed buttons to transparent with white text, then highlights only the
        // selected one, so exactly one button looks active.
        btnSpeedVerySlow.setBackgroundColor(Color.TRANSPARENT);
        btnSpeedSlow.setBackgroundColor(Color.TRANSPARENT);
        btnSpeedStandard.setBackgroundColor(Color.TRANSPARENT);
        btnSpeedFast.setBackgroundColor(Color.TRANSPARENT);
        btnSpeedVeryFast.setBackgroundColor(Color.TRANSPARENT);
        btnSpeedVerySlow.setTextColor(Color.WHITE);
        btnSpeedSlow.setTextColor(Color.WHITE);
        btnSpeedStandard.setTextColor(Color.WHITE);
        btnSpeedFast.setTextColor(Color.WHITE);
        btnSpeedVeryFast.setTextColor(Color.WHITE);
        switch (speed) {
            case SPEED_VERY_SLOW:
                btnSpeedVerySlow.setBackgroundResource(R.drawable.bg_camera_speed_white);
                btnSpeedVerySlow.setTextColor(Color.parseColor("#666666"));
                break;
            case SPEED_SLOW:
                btnSpeedSlow.setBackgroundResource(R.drawable.bg_camera_speed_white);
                btnSpeedSlow.setTextColor(Color.parseColor("#666666"));
                break;
            case SPEED_STANDARD:
                btnSpeedStandard.setBackgroundResource(R.drawable.bg_camera_speed_white);
                btnSpeedStandard.setTextColor(Color.parseColor("#666666"));
                break;
            case SPEED_FAST:
                btnSpeedFast.setBackgroundResource(R.drawable.bg_camera_speed_white);
                btnSpeedFast.setTextColor(Color.parseColor("#666666"));
                break;
            case SPEED_VERY_FAST:
                btnSpeedVeryFast.setBackgroundResource(R.drawable.bg_camera_speed_white);
                btnSpeedVeryFast.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

    @Override
    public void updateBeauty(boolean enable) {
        // The icon and label change together so the beauty toggle always shows one consistent
        // state.
        if (enable) {
            imvCameraBeauty.setImageResource(R.mipmap.icon_camera_beauty_on);
            tvCameraBeauty.setText(R.string.camera_beauty_on);
        } else {
            imvCameraBeauty.setImageResource(R.mipmap.icon_camera_beauty_off);
            tvCameraBeauty.setText(R.string.camera_beauty_off);
        }
    }

    @Override
    public void showProgress(String hintText) {
        // Posted to the UI thread because the presenter may call during background work; the
        // single dialog is reused and only its message changes.
        runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.setMessage(hintText);
            progressDialog.show();
            SystemBarUtils.showDialog(progressDialog);
        });
    }

    @Override
    public void dismissProgress() {

        runOnUiThread(() -> {
            // Does nothing if showProgress was never called, since the dialog is then still null.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void checkPermission() {
        runOnUiThread(() -> {
            // The dialog is built once; its text and button handlers are set only while it is not
            // already showing, so repeated calls do not reset an open dialog.
            if (permissionDialog == null) {
                permissionDialog = new ConfirmDialog(context);
            }
            if (!permissionDialog.isShowing()) {
                permissionDialog.setCancelable(false);
                permissionDialog.setContent("拍摄需要先打开摄像头和录音权限哦~", "去设置", "取消");
                // OK opens the system permission settings and dismisses; cancel dismisses and
                // closes the camera, because recording needs the camera and microphone.
                permissionDialog.getOkButton().setOnClickListener(v -> {
                    PermissionSettingsOpener opener = new PermissionSettingsOpener(context);
                    opener.openPermissionSettings();
                    permissionDialog.dismiss();
                });
                permissionDialog.getCancelButton().setOnClickListener(v -> {
                    permissionDialog.dismiss();
                    finish();
                });
            }
        });
    }

    @Override
    public void createFilterView(final PLBuiltinFilter[] builtinFilters, final int position) {
        // Builds the filter strip only once; later calls with an adapter already set do nothing,
        // so a changed filter list is not applied.
        if (recyclerViewFilter.getAdapter() == null) {
            PagerLinearLayoutManager layoutManager = new PagerLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // A speed factor below one slows the paging scroll between filters.
            layoutManager.setSpeedFactor(0.6f);
            recyclerViewFilter.setLayoutManager(layoutManager);
            SingleFilterDisplayAdapter adapter = new SingleFilterDisplayAdapter(this, builtinFilters);
            recyclerViewFilter.setAdapter(adapter);
            recyclerViewFilter.scrollToPosition(position);
            layoutManager.setListener(new PagerLinearLayoutManager.PageChangeListener() {
                @Override
                public void onPageScrolled(int currentPosition, boolean isNext) {
                    // The strip loops, so its positions can exceed the filter count and are
                    // reduced with a modulo, e.g. with 5 filters position 7 selects filter 2.
                    presenter.selectFilter(currentPosition % builtinFilters.length);
                    recyclerViewFilter.setCurrentPosition(currentPosition);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageDetached() {
                }
            });

            adapter.setListener(new SingleFilterDisplayAdapter.OnFilterItemClickListener() {
                @Override
                public void onFilterItemSelected(int position) {
                    // Tapping the strip item opens the full filter list through the presenter
                    // rather than choosing a filter directly.
                    presenter.showFilterList();
                }
            });
        }
    }

    @Override
    public GLSurfaceView getSurface() {
        return glSurfaceView;
    }

    @Override
    public void resetRecordButton() {
        runOnUiThread(() -> recordButton.reset());
    }

    @Override
    public void setLayoutRecordState(final CameraConfig.RecordState state) {
        // The state is stored right away, not inside the posted block, so a setAllLayoutVisible
        // call made before the post runs already sees it.
        this.recordState = state;
        runOnUiThread(() -> {
            switch (state) {
                case STATE_BEFORE_RECORD:
                    recordButton.setEnabled(true);
                    setAllLayoutVisible(true);
                    imvDeleteSection.setVisibility(View.GONE);
                    imvNextStep.setVisibility(View.GONE);

                    break;
                case STATE_RECORD_STOP:
                    // After a stop, setAllLayoutVisible shows delete and next because the state is
                    // no longer before-record; the mode wheel and album are then hidden so the
                    // mode cannot change mid-video.
                    setAllLayoutVisible(true);
                    switchWheelView.setVisibility(View.GONE);
                    wheelIndicator.setVisibility(View.GONE);
                    llAlbum.setVisibility(View.GONE);
                    break;
                case STATE_RECORDING:
                    // While recording only the record button and the section progress bar stay
                    // visible.
                    setAllLayoutVisible(false);
                    recordButton.setVisibility(View.VISIBLE);
                    sectionProgressBar.setVisibility(View.VISIBLE);
                    break;
                case STATE_CLOCK:
                    setAllLayoutVisible(false);
                    break;
            }
        });
    }

    @Override
    public float getProgress() {
        // A value at or below zero means nothing is recorded; confirmExit relies on this to skip
        // its confirmation.
        return sectionProgressBar.getProgress();
    }

    @Override
    public void startClockRecord() {
        // Starts recording through the record button itself, so the button's own record callbacks
        // run as with a manual press.
        recordButton.startRecord();
    }

    @Override
    public void startSection(final int currentSectionCount) {

        // Section start and end are posted to the UI thread because the presenter may report them
        // from the recorder's thread.
        runOnUiThread(() -> sectionProgressBar.startSection(currentSectionCount));
    }

    @Override
    public void endSection() {

        runOnUiThread(() -> sectionProgressBar.endSection());
    }

    @Override
    public void showAlbumCover(Bitmap albumCover) {
        // A null cover, e.g. an empty gallery, shows a placeholder icon.
        if (albumCover != null) {
            imvAlbum.setImageBitmap(albumCover);
        } else {
            imvAlbum.setImageResource(R.mipmap.icon_album_no_data);
        }
    }

    @Override
    public void createFocusView() {
        // The focus view is added to the root layout at runtime and gets its touches through
        // dispatchTouchEvent.
        focusView = new FocusView(this);
        focusView.setImageResource(R.mipmap.icon_camera_focus);
        clRoot.addView(focusView);
        focusView.setListener(new FocusView.FocusListener() {
            @Override
            public void onFocus(int x, int y, int surfaceWidth, int surfaceHeight) {
                // The presenter takes the surface size first and the tap point second, the reverse
                // of the listener's argument order.
                presenter.focusAt(surfaceWidth, surfaceHeight, x, y);
            }
        });
    }

    @Override
    public void detectFilterGesture() {
        filterGestureDetector = new FilterGestureDetector(this);
        filterGestureDetector.setListener(new FilterGestureDetector.FilterListener() {
            @Override
            public void onFilterChanged(int direction) {
                // A horizontal swipe gives a direction that the presenter turns into the next or
                // previous filter.
                presenter.switchFilterByStep(direction);
            }
        });
    }

    @Override
    public void detectBrightnessGesture(int width, int height) {
        // The detector is sized to the given area so swipe distances map onto exposure values.
        brightnessGestureDetector = new BrightnessGestureDetector(this, width, height);
        brightnessGestureDetector.setListener(new BrightnessGestureDetector.BrightnessListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                presenter.setExposure(brightness);
            }
        });
    }

    @Override
    public void detectZoom() {
        zoomGestureDetector = new ScaleGestureHelper(this);
        zoomGestureDetector.setZoomListener(new ScaleGestureHelper.ZoomListener() {
            @Override
            public void onZoom(float multiple) {
                // Pinch zoom goes through setZoomFactor, while zoom requests from the record
                // button go through presenter.zoom in onZoom below.
                presenter.setZoomFactor(multiple);
            }
        });
    }

    @Override
    public void onZoom(float multiple) {
        presenter.zoom(multiple);
    }

    @Override
    public void onCapturePhoto() {
        // The screen size is passed so the presenter can fit the captured photo to what the
        // preview showed.
        presenter.capturePhoto(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
    }

    @Override
    public void onBaseSettingReceived(boolean success) {
        // Runs once backend settings arrive: reapplies the max duration and capture mode with the
        // current flags and dismisses the loading view initData may have shown.
        presenter.updateMaxDuration();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // For ACTION_VIEW launches, video permission is recomputed from the now-current
            // settings, as in initData.
            showVideo = PublishPermissionHelper.isCameraForbidden(CameraConfig.CAMERA_USE_MODE.PAI);
        }
        initCaptureMode(showPhoto, showVideo, showDefaultPhoto, showAlbum);
        if (loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    @Override
    public void setNextStepEnable(final boolean flag) {
        runOnUiThread(() -> {
            // When enabled, next merges the recorded sections; when not, it is dimmed to half
            // opacity and a tap only shows a too-short toast.
            if (flag) {
                imvNextStep.setAlpha(1f);
                imvNextStep.setOnClickListener(v -> presenter.mergeSections());
            } else {
                imvNextStep.setAlpha(0.5f);
                imvNextStep.setOnClickListener(v -> runOnUiThread(() -> Toast.makeText(context, "时间太短，再拍一会吧~", Toast.LENGTH_SHORT).show()));
            }
        });
    }

    @Override
    public void showParamsLayout(boolean visible) {
        // Alpha 0 hides the parameter row but keeps its space in the layout, so other views do not
        // move.
        if (visible) {
            llCameraParam.setAlpha(1f);
            llCameraParam.setEnabled(true);
        } else {
            llCameraParam.setAlpha(0f);
            llCameraParam.setEnabled(false);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: layout first, then the login check, then bus registration and
        // ButterKnife binding, so a logged-out user is redirected before any camera setup.
        setContentView(R.layout.activity_camera);

        SystemBarUtils.hideNavigationBar(this);
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this.context, LoginActivity.class));
            finish();
            return;
        }
        MyApplication.getBus().register(this);
        ButterKnife.bind(this);

        // A missing from_type falls back to PAI, the default publish flow.
        useMode = (CameraConfig.CAMERA_USE_MODE) getIntent().getSerializableExtra("from_type");


        if (useMode == null) {
            useMode = CameraConfig.CAMERA_USE_MODE.PAI;
        }

        switch (useMode) {
            case PHOTO:
                // 照相模式不显示“从相册中导入”按钮
                llAlbum.setVisibility(View.GONE);
                break;

            case JS:
                getIntent().getBooleanExtra("ISFROMJS", false);
                jsUploadOptions = (JsUploadOptions) getIntent().getSerializableExtra("JsUploadOptions");

                jsCallbackName = getIntent().getStringExtra("JSCALLBACKNAME");
                webViewTag = getIntent().getStringExtra("WEBVIEW_TAG");
                jsType = getIntent().getIntExtra("JSTYPE", 0);

                break;
        }

        // Each show flag defaults to true when the caller does not pass it.
        showPhoto = getIntent().getBooleanExtra("show_photo", true);
        showVideo = getIntent().getBooleanExtra("show_video", true);
        showAlbum = getIntent().getBooleanExtra("show_album", true);
        showDefaultPhoto = getIntent().getBooleanExtra("show_default_photo", true);

        // Launches from an ACTION_VIEW Intent take video permission from the publish settings
        // instead of the caller's extra.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            showVideo = PublishPermissionHelper.isCameraForbidden(CameraConfig.CAMERA_USE_MODE.PAI);
        }

        CameraSettings cameraSetting = new CameraSettingsImpl();
        // JS options give the duration in seconds and are turned into milliseconds, e.g. 15
        // becomes 15000; otherwise max_video_record_time is used as is, 0 when absent.
        if (jsUploadOptions != null) {
            cameraSetting.setMaxDuration(jsUploadOptions.getVideoMaxDuration() * 1000);
        } else {
            cameraSetting.setMaxDuration(getIntent().getIntExtra("max_video_record_time", 0));
        }
        // The presenter gets this activity as both context and view and must be set before
        // initialize and initListener, which use it.
        this.setPresenter(new RecordPresenterImpl(this, this, cameraSetting, showPhoto, showVideo, showDefaultPhoto, showAlbum));

        presenter.initialize();
        initListener();

        AppSettingsManager.getInstance().attach(this);

        // 后台设置失效时显示加载，等待重新获取
        if (!AppSettingsManager.getInstance().isSessionValid()) {
            loadingView.showLoading(false);
        }
        // The basic build flag hides speed controls; showCaptureMode and setAllLayoutVisible check
        // the same flag so they stay hidden.
        if (AppUtils.getBooleanResource(R.bool.pl_basic)) {
            llSpeed.setVisibility(View.GONE);
        }
    }

    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData returned early for the login redirect.
        if (presenter != null) {
            presenter.onDestroy();
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus event handler: in PAI mode it opens the publish screen with the event's video path and
     * compress true; in any other mode it only closes the camera.
     */
    public void onEvent(PageInfo info) {
        if (useMode == CameraConfig.CAMERA_USE_MODE.PAI) {
            String content = getIntent().getStringExtra("content");
            Intent intent = new Intent(this, PaiPublishActivity.class);
            intent.putExtra("VIDEO_PATH", info.getName());
            intent.putExtra("need_start_photo_select_activity", false);
            intent.putExtra("compress", true);
            intent.putExtra("content", content);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onRecordStart() {
        // A record-button start toggles recording in the presenter; a stop ends the current
        // section, so each press-and-release makes one section.
        presenter.toggleRecording();
    }

    @Override
    public void onRecordStop() {
        presenter.endSection();
    }

    @Override
    public void initCaptureMode(boolean showPhoto, boolean showVideo, boolean showDefaultPhoto, boolean showAlbum) {
        // The mode wheel appears only when both modes are allowed; page 1 is picked when the
        // default is not photo, page 0 otherwise.
        if (showPhoto && showVideo) {
            switchWheelView.updateModes(showPhoto, showVideo);
            switchWheelView.getWheelViewPager().setCurrentItem(!showDefaultPhoto ? 1 : 0);
        } else {
            switchWheelView.setVisibility(View.GONE);
            wheelIndicator.setVisibility(View.GONE);
        }
        // Only hides the album; it is never shown here, so it keeps whatever visibility it had.
        if (!showAlbum) {
            llAlbum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCaptureModeSelected(final CameraConfig.CAPTURE_MODE mode) {
        presenter.setCaptureMode(mode);
    }

    @Override
    public void showCaptureMode(final CameraConfig.CAPTURE_MODE mode) {
        // Video mode shows the countdown, the section bar and, outside basic builds, the speed
        // row; photo mode hides all three.
        recordButton.setCaptureMode(mode);
        switch (mode) {
            case VIDEO:
                llClock.setVisibility(View.VISIBLE);
                if (!AppUtils.getBooleanResource(R.bool.pl_basic)) {
                    llSpeed.setVisibility(View.VISIBLE);
                }
                sectionProgressBar.setVisibility(View.VISIBLE);
                break;
            case PHOTO:
                llClock.setVisibility(View.GONE);
                llSpeed.setVisibility(View.GONE);
                sectionProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPresenter(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFilterDesc(final String filterName) {
        // The name is shown at full opacity, waits 800 ms and fades out over 400 ms, so it is gone
        // about 1.2 seconds after a change.
        tvFilterDesc.setText(CameraConfig.getFilterName(filterName));
        tvFilterDesc.setAlpha(1f);
        tvFilterDesc.animate().alpha(0f).setStartDelay(800).setDuration(400).start();
    }

    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] builtinFilters, String selectedFilterName) {
        // The listener and dismiss handler are attached only when the sheet is first built and
        // stay in effect for later shows.
        if (filterBottomSheet == null) {
            filterBottomSheet = new ChooseFilterBottomSheetDialog(context, builtinFilters, selectedFilterName);
            filterBottomSheet.setListener(new ChooseFilterBottomSheetDialog.FilterSelectListener() {
                @Override
                public void onFilterSelected(int position, String name) {
                    // Picking from the sheet sets the filter, flashes its name and scrolls the
                    // strip to the same position so both views match.
                    presenter.setFilter(name);
                    showFilterDesc(name);
                    recyclerViewFilter.scrollToPosition(position);
                }
            });
            filterBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Controls hidden while the sheet is open come back on any dismiss.
                    setAllLayoutVisible(true);
                }
            });
        } else {
            filterBottomSheet.setSelectedName(selectedFilterName);
        }
        // All camera controls are hidden while the sheet is open.
        setAllLayoutVisible(false);
        filterBottomSheet.show();
    }

    @Override
    public void showHintView() {
        // Shows two hint overlays in turn: tapping the filter hint hides it and shows the
        // brightness hint, and tapping that hides it.
        viewStubFilter.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inflate listeners are set before setVisibility, because making a
                        // ViewStub visible inflates it and calls the listener at that moment.
                        viewStubBrightness.setOnInflateListener(new ViewStub.OnInflateListener() {
                            @Override
                            public void onInflate(ViewStub stub, View inflated) {
                                inflated.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        viewStubBrightness.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                        viewStubFilter.setVisibility(View.GONE);
                        viewStubBrightness.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        viewStubFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Restores or hides controls in one pass and needs the presenter set, since it asks for the
     * capture mode; which extra buttons return depends on recordState, showVideo, showPhoto,
     * showAlbum and useMode.
     */
    public void setAllLayoutVisible(boolean visible) {
        if (visible) {
            if (showVideo) {
                sectionProgressBar.setVisibility(View.VISIBLE);
            }
            recordButton.setVisibility(View.VISIBLE);
            if (presenter.getCaptureMode() == CameraConfig.CAPTURE_MODE.VIDEO && !AppUtils.getBooleanResource(R.bool.pl_basic)) {
                llSpeed.setVisibility(View.VISIBLE);
            }
            llCameraParam.setAlpha(1f);
            llCameraParam.setEnabled(true);
            rlBack.setVisibility(View.VISIBLE);

            if (recordState == CameraConfig.RecordState.STATE_BEFORE_RECORD) {
                imvDeleteSection.setVisibility(View.GONE);
                imvNextStep.setVisibility(View.GONE);
                // 照相模式不显示“从相册中导入”按钮
                if (useMode != CameraConfig.CAMERA_USE_MODE.PHOTO && showAlbum) {
                    llAlbum.setVisibility(View.VISIBLE);
                }
                // The mode wheel returns only when both modes are allowed, matching
                // initCaptureMode.
                if (showPhoto && showVideo) {
                    wheelIndicator.setVisibility(View.VISIBLE);
                    switchWheelView.setVisibility(View.VISIBLE);
                }
            } else {
                // Once any recording exists, delete and next are shown and the album is hidden, so
                // gallery import cannot mix with sections.
                imvDeleteSection.setVisibility(View.VISIBLE);
                imvNextStep.setVisibility(View.VISIBLE);
                llAlbum.setVisibility(View.GONE);
            }

        } else {
            sectionProgressBar.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            llSpeed.setVisibility(View.GONE);
            // Hidden by alpha rather than visibility, so the parameter row keeps its space while
            // controls are hidden.
            llCameraParam.setAlpha(0f);
            llCameraParam.setEnabled(false);
            rlBack.setVisibility(View.GONE);

            imvDeleteSection.setVisibility(View.GONE);
            imvNextStep.setVisibility(View.GONE);
            tvRecordHint.setVisibility(View.GONE);
            switchWheelView.setVisibility(View.GONE);
            wheelIndicator.setVisibility(View.GONE);
            llAlbum.setVisibility(View.GONE);
        }

    }
}
