/*
 * Binds the views of a video-editing screen onto the activity's fields and clears them again. The
 * constructor looks up each required view in the source by id, checks its type, and stores it in
 * the matching target field. unbind reverses this by nulling the same fields. It may run only once
 * per binding.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.video.edit.TwoSideSeekBar;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.TextureVideoView;

/**
 * @aboutContent : 视频编辑
 */
public class EditVideoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings have already been cleared.
     */
    public EditVideoActivity target;

    @UiThread
    public EditVideoActivity_ViewBinding(EditVideoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error, so the layout must contain all seven ids.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TextureVideoView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", TwoSideSeekBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditVideoActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFinish = null;
        target.tvTitle = null;
        target.btnCommit = null;
        target.toolbar = null;
        target.videoView = null;
        target.recyclerView = null;
        target.seekBar = null;
    }
}
