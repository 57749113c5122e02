/*
 * Binds the audio-recording screen's views into RecordAudioActivity with ButterKnife's helpers,
 * and sends three of its clicks to the activity's onClick. The constructor finds each required
 * view by id and casts it to the field's type. For the three clickable views it also installs a
 * debouncing listener and keeps the view in its own field. unbind clears the activity's fields,
 * then detaches those three listeners, and it may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RecordAudioActivity_ViewBinding implements Unbinder {
  public RecordAudioActivity target;

  /**
   * These three fields let unbind find and clear the listeners on ll_yuyintiao, ll_delete and
   * rl_finish.
   */
  public View viewYuyintiao;

  public View viewDelete;

  public View viewFinish;

  /**
   * Must run on the main thread. Any missing id makes the constructor fail, and then the activity
   * is left without bindings.
   */
  @UiThread
  public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
    this.target = target;

    View view;
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", Button.class);
    target.tv_text_time = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tv_text_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    // findRequiredView followed by castView gives a lookup failure and a type failure separate
    // messages, both naming the field.
    view = Utils.findRequiredView(source, R.id.ll_yuyintiao, "field 'll_yuyintiao' and method 'onClick'");
    target.ll_yuyintiao = Utils.castView(view, R.id.ll_yuyintiao, "field 'll_yuyintiao'", LinearLayout.class);
    viewYuyintiao = view;
    // Every listener forwards to the same target.onClick, which tells the views apart itself.
    // Debouncing drops rapid repeat taps, for example a double tap on delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_yuyin_time = Utils.findRequiredViewAsType(source, R.id.tv_yuyin_time, "field 'tv_yuyin_time'", TextView.class);
    target.btn_play_anim = Utils.findRequiredViewAsType(source, R.id.btn_play_anim, "field 'btn_play_anim'", Button.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    // rl_finish is cast to LinearLayout, so the layout must declare that view as a LinearLayout or
    // binding throws.
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // img_head must be a Fresco SimpleDraweeView.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAudioActivity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btn_record = null;
    target.tv_text_time = null;
    target.ll_time = null;
    target.tv_second = null;
    target.ll_yuyintiao = null;
    target.tv_description = null;
    target.ll_delete = null;
    target.tv_yuyin_time = null;
    target.btn_play_anim = null;
    target.rl_finish = null;
    target.tv_tips = null;
    target.img_head = null;

    // The listeners captured the constructor's target, so detaching them is what stops taps
    // reaching the activity after unbind. The fields are non-null here because the constructor
    // required every one of these views.
    viewYuyintiao.setOnClickListener(null);
    viewYuyintiao = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
