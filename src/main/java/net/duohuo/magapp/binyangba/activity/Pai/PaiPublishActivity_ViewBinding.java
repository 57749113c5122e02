/*
 * Connects the publish screen's layout to 23 fields of PaiPublishActivity, covering the toolbar,
 * text input, photo grid, topic and address views, emoji pager, video preview and other controls.
 * The constructor resolves every field from the source view in one pass. unbind releases them all,
 * so the activity keeps no view references once unbound. The constructor and unbind must list the
 * same fields: one set here but not cleared there stays referenced after unbind.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.MyScrollView;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.SquareGridView;
import net.duohuo.magapp.binyangba.wedgit.topicview.TopicView;

public class PaiPublishActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in, held only until unbind. A null value means the bindings
     * were already released.
     */
    public PaiPublishActivity target;

    @UiThread
    public PaiPublishActivity_ViewBinding(PaiPublishActivity target, View source) {
        this.target = target;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
        target.paiPublishEtInput = Utils.findRequiredViewAsType(source, R.id.pai_publish_et_input, "field 'paiPublishEtInput'", PasteEditText.class);
        target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGrid'", SquareGridView.class);
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topicView, "field 'topicView'", TopicView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
        target.imvFace = Utils.findRequiredViewAsType(source, R.id.imv_face, "field 'imvFace'", ImageView.class);
        target.llHideKeyBoard = Utils.findRequiredViewAsType(source, R.id.ll_hide_keyboard, "field 'llHideKeyBoard'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.imvDelAddress = Utils.findRequiredViewAsType(source, R.id.imv_del_address, "field 'imvDelAddress'", ImageView.class);
        target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_video_cover, "field 'sdvCover'", SimpleDraweeView.class);
        target.imvPlay = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imvPlay'", ImageView.class);
        target.llAt = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llAt'", LinearLayout.class);
        target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvHotTopic'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second call hits
        // the check and throws "Bindings already cleared." instead of nulling fields twice.
        PaiPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity holds no
        // reference to the view tree after unbinding. Any view added to the constructor needs a
        // matching line here.
        target.llRoot = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.btnBack = null;
        target.btnPublish = null;
        target.paiPublishEtInput = null;
        target.photoGrid = null;
        target.topicView = null;
        target.tvTopic = null;
        target.llFace = null;
        target.imvFace = null;
        target.llHideKeyBoard = null;
        target.tvAddress = null;
        target.imvDelAddress = null;
        target.emojiViewPager = null;
        target.circleIndicator = null;
        target.scrollView = null;
        target.rlVideo = null;
        target.sdvCover = null;
        target.imvPlay = null;
        target.llAt = null;
        target.tvHotTopic = null;
        target.llTopic = null;
    }
}
