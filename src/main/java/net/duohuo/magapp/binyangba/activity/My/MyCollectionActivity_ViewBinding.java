/*
 * Binds the four @BindView fields of MyCollectionActivity by resource id and clears them again.
 * The constructor uses findRequiredViewAsType, so a missing view or a wrong type fails at bind
 * time. unbind nulls each field and may run only once; a second call throws IllegalStateException
 * because target is already null.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  public MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.coll_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.collTitle = Utils.findRequiredViewAsType(source, R.id.coll_title, "field 'collTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call reaches the throw above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rl_finish = null;
    target.collTitle = null;
  }
}
