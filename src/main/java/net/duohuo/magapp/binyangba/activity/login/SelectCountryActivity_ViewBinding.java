/*
 * Binds SelectCountryActivity's toolbar, list, search overlay and result views into its fields and
 * routes clicks on the back button, the overlay container and the cancel text to its onClick. The
 * three clickable views are also kept here so that unbind can remove their listeners after
 * clearing the activity's fields. unbind may run only once after the constructor, because a second
 * call throws.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

public class SelectCountryActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  public SelectCountryActivity target;

  /**
   * This and the next two fields hold the only views given listeners here, so unbind can detach
   * them directly.
   */
  public View backView;

  public View searchCountryView;

  public View cancelView;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    View view;
    // Fetched uncast first because the same View is needed for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", android.widget.RelativeLayout.class);
    backView = view;
    // The debouncing listener drops a click that arrives while another debounced click is being
    // handled, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must use IndexableListView at this id, or the cast fails when the binding is
    // built.
    target.ilv_content = Utils.findRequiredViewAsType(source, R.id.ilv_content, "field 'ilv_content'", IndexableListView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_country, "field 'll_search_country' and method 'onClick'");
    target.ll_search_country = Utils.castView(view, R.id.ll_search_country, "field 'll_search_country'", android.widget.LinearLayout.class);
    searchCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener here; the activity attaches its own text watcher to
    // edit_country_name.
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", android.widget.RelativeLayout.class);
    target.edit_country_name = Utils.findRequiredViewAsType(source, R.id.edit_country_name, "field 'edit_country_name'", android.widget.EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", android.widget.TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the guard has nulled this.target.
    SelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity.
    target.toolbar = null;
    target.btn_back = null;
    target.ilv_content = null;
    target.ll_search_country = null;
    target.rl_search = null;
    target.edit_country_name = null;
    target.recyclerView = null;
    target.cancel = null;

    // Listeners capture the activity, so they are removed before the views are dropped to keep the
    // views from holding it.
    backView.setOnClickListener(null);
    backView = null;
    searchCountryView.setOnClickListener(null);
    searchCountryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
