/*
 * Wires seven view fields of the contacts fragment to views found by id in a root view, and nulls
 * them on unbind. These include the search panel, search box, cancel button and indexed contacts
 * list. Binding must happen before the fragment's initViews and setListeners, which dereference
 * these fields directly. After a single unbind the fields are null again.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.IndexableRecyclerView;

public class ChatContactsFragment_ViewBinding implements Unbinder {
  public ChatContactsFragment target;

  @UiThread
  public ChatContactsFragment_ViewBinding(ChatContactsFragment target, View source) {
    this.target = target;

    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.ll_search_contacts = Utils.findRequiredViewAsType(source, R.id.ll_search_contacts, "field 'll_search_contacts'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.edit_contacts_name = Utils.findRequiredViewAsType(source, R.id.edit_contacts_name, "field 'edit_contacts_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // The listview id is bound as the custom IndexableRecyclerView type, which the fragment needs
    // for buildContactsList and setSwipeRefreshLayout.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", IndexableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatContactsFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the binding no longer refers to the fragment afterwards.
    this.target = null;

    target.swiperefreshlayout = null;
    target.ll_search_contacts = null;
    target.rlSearch = null;
    target.edit_contacts_name = null;
    target.recyclerView = null;
    target.cancel = null;
    target.listView = null;
  }
}
