/*
 * Connects the topic-choosing activity to its layout. The constructor finds the cancel text,
 * toolbar, swipe-refresh container, list, search field and clear icon by id and stores them in the
 * activity's fields. It fails with the quoted field name if one is missing. The search field bound
 * here is the one RetryClickListener reads its keyword from. unbind nulls target first and then
 * each field, so a repeated call hits the null check and throws IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class Pai_Publish_ChooseTopicActivity_ViewBinding implements Unbinder {
  public Pai_Publish_ChooseTopicActivity target;

  @UiThread
  public Pai_Publish_ChooseTopicActivity_ViewBinding(Pai_Publish_ChooseTopicActivity target,
      View source) {
    this.target = target;

    // Each lookup also checks the found view against the class passed in.
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.et_searchornewtopic = Utils.findRequiredViewAsType(source, R.id.et_searchornewtopic, "field 'et_searchornewtopic'", EditText.class);
    target.imv_clear = Utils.findRequiredViewAsType(source, R.id.imv_clear, "field 'imv_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pai_Publish_ChooseTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancle = null;
    target.toolbar = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.et_searchornewtopic = null;
    target.imv_clear = null;
  }
}
