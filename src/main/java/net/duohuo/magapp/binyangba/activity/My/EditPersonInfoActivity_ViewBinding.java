/*
 * Wires an EditPersonInfoActivity to the views of a layout that already exists. The constructor
 * looks up each view by resource id and stores it in the activity's matching field. For twenty of
 * those views it also attaches a click listener that forwards to the activity's onClick. Those
 * twenty views are kept in this object's own fields as well, because unbind needs them to detach
 * the listeners after the activity's fields have been cleared. The constructor must run on the UI
 * thread, and unbind may run only once: a second call throws.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.LabelLayout;

/**
 * Implementing Unbinder lets the owner keep this object as an Unbinder and release it through
 * unbind without knowing the concrete binding type.
 */
public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which sets it to null
   * and treats that null as the sign that the bindings are already gone.
   */
  public EditPersonInfoActivity target;

  /**
   * Each of these View fields holds one clickable view as found, before the cast to its concrete
   * type. unbind uses them to remove the listener. They are set only in the constructor and nulled
   * only in unbind.
   */
  public View rlBirthdayView;

  public View tvAudioView;

  public View rlStatureView;

  public View rlWeightView;

  public View rlEducationView;

  public View rlProfessionView;

  public View rlIncomeView;

  public View rlAddrView;

  public View rlHopeView;

  public View rlCarView;

  public View rlFeelingView;

  public View tvLabelView;

  public View rlDeclarationView;

  public View flSyncAvatarView;

  public View tvCheckTextView;

  public View llSaveView;

  public View rlFinishView;

  public View rlHeadView;

  public View rlGenderView;

  public View llTagsView;

  /**
   * Every lookup is a required one. If an id is absent from source, the library throws
   * IllegalStateException with the quoted description, and a view of the wrong class makes the
   * cast throw too. The first mismatch therefore aborts the constructor and leaves the later
   * activity fields unset.
   */
  @UiThread
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener. It is
    // overwritten at every such step, so each value is copied into its own field before the next
    // lookup.
    View view;
    // view_percent is taken as a plain View with no cast, so a view of any class under this id
    // satisfies it.
    target.view_percent = Utils.findRequiredView(source, R.id.view_percent, "field 'view_percent'");
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    target.tv_no_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_no_renzheng, "field 'tv_no_renzheng'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    // For a clickable view the untyped lookup comes first because the same reference is used three
    // ways: it is cast for the activity field, saved in rlBirthdayView for unbind, and given the
    // listener. The description names both the field and the method, so an error points at either
    // use.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
    target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    rlBirthdayView = view;
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still pending on the main thread, so a fast double tap reaches onClick once. The
    // clicked View is passed on, which is how the single onClick receives which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike most click targets here, which are RelativeLayout rows, tv_audio is a TextView with
    // its own listener.
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'onClick'");
    target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    tvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views like this one get no listener and no saved copy, so unbind only has to
    // null the activity field.
    target.rl_photo_tips = Utils.findRequiredViewAsType(source, R.id.rl_photo_tips, "field 'rl_photo_tips'", RelativeLayout.class);
    target.tv_value_profile_percent = Utils.findRequiredViewAsType(source, R.id.tv_value_profile_percent, "field 'tv_value_profile_percent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_stature, "field 'rl_stature' and method 'onClick'");
    target.rl_stature = Utils.castView(view, R.id.rl_stature, "field 'rl_stature'", RelativeLayout.class);
    rlStatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_stature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'tv_stature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onClick'");
    target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_education, "field 'rl_education' and method 'onClick'");
    target.rl_education = Utils.castView(view, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
    rlEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rl_profession' and method 'onClick'");
    target.rl_profession = Utils.castView(view, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);
    rlProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'rl_income' and method 'onClick'");
    target.rl_income = Utils.castView(view, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    rlIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_addr, "field 'rl_addr' and method 'onClick'");
    target.rl_addr = Utils.castView(view, R.id.rl_addr, "field 'rl_addr'", RelativeLayout.class);
    rlAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookups are independent of each other, so their order does not change what gets bound.
    // Order only decides which missing id is reported first when several are absent.
    view = Utils.findRequiredView(source, R.id.rl_hope, "field 'rl_hope' and method 'onClick'");
    target.rl_hope = Utils.castView(view, R.id.rl_hope, "field 'rl_hope'", RelativeLayout.class);
    rlHopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_hope = Utils.findRequiredViewAsType(source, R.id.tv_hope, "field 'tv_hope'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'onClick'");
    target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    rlCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feeling, "field 'rl_feeling' and method 'onClick'");
    target.rl_feeling = Utils.castView(view, R.id.rl_feeling, "field 'rl_feeling'", RelativeLayout.class);
    rlFeelingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_feeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'tv_feeling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tv_label' and method 'onClick'");
    target.tv_label = Utils.castView(view, R.id.tv_label, "field 'tv_label'", TextView.class);
    tvLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lab_tags is cast to the app's LabelLayout, so the layout must declare that class or a
    // subclass under this id, or the cast throws.
    target.lab_tags = Utils.findRequiredViewAsType(source, R.id.lab_tags, "field 'lab_tags'", LabelLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_declaration, "field 'rl_declaration' and method 'onClick'");
    target.rl_declaration = Utils.castView(view, R.id.rl_declaration, "field 'rl_declaration'", RelativeLayout.class);
    rlDeclarationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_description_content = Utils.findRequiredViewAsType(source, R.id.tv_description_content, "field 'tv_description_content'", TextView.class);
    // fl_sync_avatar is the only FrameLayout among the click targets. The two sync images bound
    // just below get no listener of their own.
    view = Utils.findRequiredView(source, R.id.fl_sync_avatar, "field 'fl_sync_avatar' and method 'onClick'");
    target.fl_sync_avatar = Utils.castView(view, R.id.fl_sync_avatar, "field 'fl_sync_avatar'", FrameLayout.class);
    flSyncAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_sync_unselect = Utils.findRequiredViewAsType(source, R.id.iv_sync_unselect, "field 'iv_sync_unselect'", ImageView.class);
    target.iv_sync_select = Utils.findRequiredViewAsType(source, R.id.iv_sync_select, "field 'iv_sync_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_text, "field 'tv_check_text' and method 'onClick'");
    target.tv_check_text = Utils.castView(view, R.id.tv_check_text, "field 'tv_check_text'", TextView.class);
    tvCheckTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_commit, tv_commit1 and iv_heart are bound for display only and get no listener.
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.tv_commit1 = Utils.findRequiredViewAsType(source, R.id.tv_commit1, "field 'tv_commit1'", TextView.class);
    target.iv_heart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'iv_heart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onClick'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_finish follows the same pattern: cast for the activity, saved for unbind, and forwarded
    // to onClick.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_set_header = Utils.findRequiredViewAsType(source, R.id.ll_set_header, "field 'll_set_header'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'onClick'");
    target.rl_head = Utils.castView(view, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onClick'");
    target.rl_gender = Utils.castView(view, R.id.rl_gender, "field 'rl_gender'", RelativeLayout.class);
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    // tv_label and ll_tags both forward to onClick, so that method receives clicks from either of
    // them.
    view = Utils.findRequiredView(source, R.id.ll_tags, "field 'll_tags' and method 'onClick'");
    target.ll_tags = Utils.castView(view, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    llTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_fengmian = Utils.findRequiredViewAsType(source, R.id.tv_fengmian, "field 'tv_fengmian'", TextView.class);
    target.iv_video_status = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'iv_video_status'", ImageView.class);
    target.iv_dec_status = Utils.findRequiredViewAsType(source, R.id.iv_dec_status, "field 'iv_dec_status'", ImageView.class);
    // This is the last lookup. Once it returns, every activity field bound here is non-null, which
    // is the state the activity can rely on after construction.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local first so the field can be nulled at once, while the local is
    // still used to clear the activity's fields.
    EditPersonInfoActivity target = this.target;
    // A null target means unbind already ran. A second call throws rather than doing nothing, so
    // the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is reset here, including the clickable ones.
    // Activity code that runs after unbind must therefore null-check these views.
    target.view_percent = null;
    target.rv_content = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_renzheng = null;
    target.tv_no_renzheng = null;
    target.tv_signature = null;
    target.tv_birthday = null;
    target.tv_constellation = null;
    target.rl_birthday = null;
    target.tv_audio = null;
    target.rl_photo_tips = null;
    target.tv_value_profile_percent = null;
    target.rl_stature = null;
    target.tv_stature = null;
    target.rl_weight = null;
    target.tv_weight = null;
    target.rl_education = null;
    target.tv_education = null;
    target.rl_profession = null;
    target.tv_profession = null;
    target.rl_income = null;
    target.tv_income = null;
    target.rl_addr = null;
    target.rl_hope = null;
    target.tv_hope = null;
    target.tv_addr = null;
    target.rl_car = null;
    target.tv_car = null;
    target.rl_feeling = null;
    target.tv_feeling = null;
    target.tv_label = null;
    target.lab_tags = null;
    target.rl_declaration = null;
    target.tv_description_content = null;
    target.fl_sync_avatar = null;
    target.iv_sync_unselect = null;
    target.iv_sync_select = null;
    target.tv_check_text = null;
    target.tv_commit = null;
    target.tv_commit1 = null;
    target.iv_heart = null;
    target.ll_save = null;
    target.rl_finish = null;
    target.ll_set_header = null;
    target.rl_head = null;
    target.rl_gender = null;
    target.tv_gender = null;
    target.ll_tags = null;
    target.tv_fengmian = null;
    target.iv_video_status = null;
    target.iv_dec_status = null;
    target.fl_layout = null;

    // Listeners are removed through the saved untyped references because the activity fields above
    // are already null. Each listener captured target, so leaving it attached would keep the
    // activity reachable from the view.
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    rlStatureView.setOnClickListener(null);
    rlStatureView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    rlEducationView.setOnClickListener(null);
    rlEducationView = null;
    rlProfessionView.setOnClickListener(null);
    rlProfessionView = null;
    rlIncomeView.setOnClickListener(null);
    rlIncomeView = null;
    rlAddrView.setOnClickListener(null);
    rlAddrView = null;
    rlHopeView.setOnClickListener(null);
    rlHopeView = null;
    rlCarView.setOnClickListener(null);
    rlCarView = null;
    rlFeelingView.setOnClickListener(null);
    rlFeelingView = null;
    tvLabelView.setOnClickListener(null);
    tvLabelView = null;
    rlDeclarationView.setOnClickListener(null);
    rlDeclarationView = null;
    flSyncAvatarView.setOnClickListener(null);
    flSyncAvatarView = null;
    tvCheckTextView.setOnClickListener(null);
    tvCheckTextView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    // This is the last of the twenty. After it, the binding holds no views and no activity.
    llTagsView.setOnClickListener(null);
    llTagsView = null;
  }


}
