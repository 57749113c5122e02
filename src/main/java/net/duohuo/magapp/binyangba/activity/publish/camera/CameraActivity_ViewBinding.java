/*
 * Binds the camera screen's views to fields of a CameraActivity and releases them later. The
 * constructor looks up each view by id inside the given source view, checks its type and stores it
 * on the target; a missing or wrongly typed view makes the lookup throw with a message naming the
 * field. unbind() clears every one of those fields and the target reference, and it may run only
 * once.
 */
package net.duohuo.magapp.binyangba.activity.publish.camera;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.camera.RecordButton;
import net.duohuo.magapp.binyangba.wedgit.camera.UnClickGLSurfaceView;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.SingleLoopWrapContentRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.camera.progress.SectionProgressBar;
import net.duohuo.magapp.binyangba.wedgit.camera.switchwheel.TextSwitchWheelView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * The activity held between binding and unbind; null marks the bindings as already cleared.
     */
    public CameraActivity target;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
        target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", UnClickGLSurfaceView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.llSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ll_switch_camera, "field 'llSwitchCamera'", LinearLayout.class);
        target.imvCameraBeauty = Utils.findRequiredViewAsType(source, R.id.imv_camera_beauty, "field 'imvCameraBeauty'", ImageView.class);
        target.tvCameraBeauty = Utils.findRequiredViewAsType(source, R.id.tv_camera_beauty, "field 'tvCameraBeauty'", TextView.class);
        target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.llClock = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'llClock'", LinearLayout.class);
        target.imvCameraFlash = Utils.findRequiredViewAsType(source, R.id.imv_camera_flash, "field 'imvCameraFlash'", ImageView.class);
        target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
        target.llCameraParam = Utils.findRequiredViewAsType(source, R.id.ll_camera_param, "field 'llCameraParam'", LinearLayout.class);
        target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
        target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
        target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerView_filter, "field 'recyclerViewFilter'", SingleLoopWrapContentRecyclerView.class);
        target.btnSpeedVerySlow = Utils.findRequiredViewAsType(source, R.id.btn_speed_very_slow, "field 'btnSpeedVerySlow'", Button.class);
        target.btnSpeedSlow = Utils.findRequiredViewAsType(source, R.id.btn_speed_slow, "field 'btnSpeedSlow'", Button.class);
        target.btnSpeedStandard = Utils.findRequiredViewAsType(source, R.id.btn_speed_standard, "field 'btnSpeedStandard'", Button.class);
        target.btnSpeedFast = Utils.findRequiredViewAsType(source, R.id.btn_speed_fast, "field 'btnSpeedFast'", Button.class);
        target.btnSpeedVeryFast = Utils.findRequiredViewAsType(source, R.id.btn_speed_very_fast, "field 'btnSpeedVeryFast'", Button.class);
        target.recordButton = Utils.findRequiredViewAsType(source, R.id.recordButton, "field 'recordButton'", RecordButton.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
        target.sectionProgressBar = Utils.findRequiredViewAsType(source, R.id.sectionProgressBar, "field 'sectionProgressBar'", SectionProgressBar.class);
        target.imvDeleteSection = Utils.findRequiredViewAsType(source, R.id.imv_delete_section, "field 'imvDeleteSection'", ImageView.class);
        target.imvNextStep = Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
        target.tvRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_record_hint, "field 'tvRecordHint'", TextView.class);
        target.switchWheelView = Utils.findRequiredViewAsType(source, R.id.switchWheelView, "field 'switchWheelView'", TextSwitchWheelView.class);
        // The wheel indicator is bound as a plain View, so no type is checked for it.
        target.wheelIndicator = Utils.findRequiredView(source, R.id.wheel_indicator, "field 'wheelIndicator'");
        target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
        target.imvAlbum =Utils.findRequiredViewAsType(source, R.id.imv_album, "field 'imvAlbum'", ImageView.class);
        // The filter and brightness panels are bound as their ViewStub placeholders, not as the
        // layouts they inflate.
        target.viewStubFilter=Utils.findRequiredViewAsType(source, R.id.viewStub_filter, "field 'viewStubFilter'", ViewStub.class);
        target.viewStubBrightness=Utils.findRequiredViewAsType(source, R.id.viewStub_brightness, "field 'viewStubBrightness'", ViewStub.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // A second call throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so this binding no longer refers
        // to the activity.
        this.target = null;

        // Every field set in the constructor is set to null here; a field added to the binding
        // must also be cleared in this list.
        target.clRoot = null;
        target.glSurfaceView = null;
        target.rlBack = null;
        target.llSwitchCamera = null;
        target.imvCameraBeauty = null;
        target.tvCameraBeauty = null;
        target.llBeauty = null;
        target.llFilter = null;
        target.llClock = null;
        target.imvCameraFlash = null;
        target.llFlash = null;
        target.llCameraParam = null;
        target.tvClock = null;
        target.tvFilterDesc = null;

        target.recyclerViewFilter = null;
        target.btnSpeedVerySlow = null;
        target.btnSpeedSlow = null;
        target.btnSpeedStandard = null;
        target.btnSpeedFast = null;
        target.btnSpeedVeryFast = null;
        target.recordButton = null;
        target.llSpeed = null;
        target.sectionProgressBar = null;
        target.imvDeleteSection = null;
        target.imvNextStep = null;
        target.tvRecordHint = null;

        target.switchWheelView = null;
        target.wheelIndicator = null;
        target.llAlbum = null;
        target.imvAlbum = null;
        target.viewStubFilter=null;
        target.viewStubBrightness=null;

    }
}
