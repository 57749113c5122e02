/*
 * Wires three views of a PaiFriendFragment into its fields and clears them again. The constructor
 * looks each one up by resource id with Butter Knife's required lookup, which throws when the id
 * is absent or the view has another type.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.getbase.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;

public class PaiFriendFragment_ViewBinding implements Unbinder {
  public PaiFriendFragment target;

  @UiThread
  public PaiFriendFragment_ViewBinding(PaiFriendFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiFriendFragment target = this.target;
    // The binding holds its target only until the first unbind, so calling unbind twice fails here
    // rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mainTabBar = null;
    target.floatingActionButton = null;
  }
}
