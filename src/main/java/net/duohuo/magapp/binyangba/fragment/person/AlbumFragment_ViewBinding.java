/*
 * Binds the fragment's ListView by id when constructed and sets it to null on unbind. It holds the
 * fragment reference only until unbind.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  public AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_ablum, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
