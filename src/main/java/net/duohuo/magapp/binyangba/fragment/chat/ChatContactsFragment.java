/*
 * Shows the user's contacts in an indexed list, plus a search panel that filters the loaded
 * contacts by nickname. Contacts are fetched from the network into an application-wide cache, and
 * the list is rebuilt from that cache. initData must run first: initViews creates both adapters,
 * which setListeners then uses. loadContacts stores a successful response through
 * MyApplication.setContactsDataEntity and then calls updateContactsList, which reads that cache
 * back; bus events, pull to refresh and failure retries all lead into loadContacts. Searching
 * works on allContacts, a snapshot taken from the contacts adapter when its header is clicked, and
 * writes matches into searchResults for the second list.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.util.Logger;
import app.util.StringUtils;

import app.network.ApiClient;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.model.text.TextHolder;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatContactsAdapter;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatContactsSearchAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableRecyclerView;

import retrofit2.Call;

public class ChatContactsFragment
        extends BaseFragment {
  @BindView(R.id.swiperefreshlayout)
  public SwipeRefreshLayout swiperefreshlayout;
  @BindView(R.id.ll_search_contacts)
  public LinearLayout ll_search_contacts;
  @BindView(R.id.rl_search)
  public RelativeLayout rlSearch;
  @BindView(R.id.edit_contacts_name)
  public EditText edit_contacts_name;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.cancel)
  public TextView cancel;
  /**
   * Layout manager of the search result list (recyclerView), not of the indexed contacts list;
   * refresh reads its first visible position.
   */
  public LinearLayoutManager layoutManager;

  /**
   * Search source, filled only when the list header is clicked, from the contacts adapter, so
   * contacts loaded later are not searched until the header is clicked again.
   */
  public List<AllContactsEntity> allContacts = new ArrayList<>();
  /**
   * Rebuilt by filterContacts on each query and handed to searchAdapter.
   */
  public List<ContactsDetailEntity> searchResults = new ArrayList<>();
  public InputMethodManager inputMethodManager;
  public ChatContactsAdapter contactsAdapter;
  public ChatContactsSearchAdapter searchAdapter;
  @BindView(R.id.listview)
  public IndexableRecyclerView listView;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_chat_contacts;
  }


  @Override
  public void initData() {
    new UserApi<>();
    // Registers this fragment with the application bus so the onEvent and onEventMainThread
    // handlers below can be called.
    MyApplication.getBus().register(this);
    initViews();

    // Logged in: fetch only when no contacts are cached, otherwise render the cache without a
    // request. Logged out: show the failure view with code 1122, whose retry still calls
    // loadContacts.
    if(UserSession.getInstance().isLoggedIn()){
      if(MyApplication.getContactsDataEntity() == null){
        loadingView.showLoadingWithTitle(false);
        loadContacts();
      }else{
        updateContactsList();
      }
    } else {
      loadingView.showFailedByCode(1122);
      loadingView.setOnFailedClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          loadContacts();
        }
      });
    }

    // Must follow initViews, because the header listener is set on the contactsAdapter created
    // there.
    setListeners();
  }

  public final void initViews() {
    // 初始化输入法控制器
    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    // 初始化搜索适配器
    searchAdapter = new ChatContactsSearchAdapter(context);
    // The plain recyclerView shows search results; the indexed listView below shows all contacts.
    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(searchAdapter);

    // 初始化联系人适配器
    contactsAdapter = new ChatContactsAdapter(context);
    listView.setAdapter(contactsAdapter);
    listView.setSwipeRefreshLayout(swiperefreshlayout);
  }

  public boolean isSearchVisible() {
    return ll_search_contacts.getVisibility() == View.VISIBLE;
  }

  public void hideSearch() {
    if (ll_search_contacts.getVisibility() == View.VISIBLE) {
      ll_search_contacts.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the keyboard only when an activity is attached, its window's soft input mode is not the
   * hidden state, and some view has focus, since the focused view's window token is needed for the
   * hide call.
   */
  public final void hideSoftInput() {
    if (getActivity() != null && getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
            getActivity().getCurrentFocus() != null) {
      inputMethodManager.hideSoftInputFromWindow(
              getActivity().getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    }

  }

  /**
   * Same branching as the logged-in case in initData; when logged out it does nothing.
   */
  public void onEvent(ScrollOffsetHolder scrollOffsetHolder) {
    if (UserSession.getInstance().isLoggedIn()) {
      if (MyApplication.getContactsDataEntity() == null) {
        loadingView.showLoadingWithTitle(false);
        loadContacts();
      } else {
        updateContactsList();
      }
    }
  }

  /**
   * Empties the indexed contacts list; the cached contacts in MyApplication are left as they are.
   */
  public void onEventMainThread(EndMarkerItem endMarkerItem) {
    Logger.log("onEventMainThread", "收到了LoginOutEvent");
    contactsAdapter.clear();
  }

  /**
   * Rebuilds rows from the cached contacts via listView.buildContactsList and passes them, with
   * the cache's fixed entries, to the adapter; with no cache it leaves the list unchanged.
   */
  public final void updateContactsList() {
    if (MyApplication.getContactsDataEntity() != null) {
      List<AllContactsEntity> entities = listView.buildContactsList(MyApplication.getContactsDataEntity());
      contactsAdapter.setData(MyApplication.getContactsDataEntity().getFixed(), entities);
    }
  }

  public final void loadContacts() {
    ChatGroupApi chatGroupApi = ApiClient.create(ChatGroupApi.class);
    // Each callback catches and prints any exception instead of letting it propagate out of the
    // callback.
    chatGroupApi.getFollowers().enqueue(new QfCallback<BaseEntity<ResultContactsEntity.ContactsDataEntity>>() {
      @Override public void onFail(Call<BaseEntity<ResultContactsEntity.ContactsDataEntity>> call, Throwable t, int errorCode) {
        try {
          loadingView.showFailedByCode(errorCode);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadContacts();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onAfter() {
        try {
          // Stops the pull-to-refresh spinner once the request finishes; the null check covers a
          // binding that unbind has already cleared.
          if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(false);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onSuc(BaseEntity<ResultContactsEntity.ContactsDataEntity> data) {
        try {
          loadingView.hideAll();
          // Only a ret of 0 with data updates the cache and the list; any other successful
          // response just hides the loading view and keeps the old list.
          if (data.getRet() == 0 && data.getData() != null) {
            MyApplication.setContactsDataEntity(data.getData());
            updateContactsList();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onOtherRet(BaseEntity<ResultContactsEntity.ContactsDataEntity> data, int errorCode) {
        try {
          loadingView.showFailedByCode(errorCode);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadContacts();
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public final void setListeners() {
    swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright,
            R.color.holo_green_light,
            R.color.holo_orange_light,
            R.color.holo_red_light);
    swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        loadContacts();
      }
    });

    // 添加点击监听器
    contactsAdapter.setHeaderClickListener(new ChatContactsAdapter.OnHeaderClickListener() {
      @Override
      public void onHeaderClick() {
        // Snapshots the adapter's current contacts as the search source before opening the panel.
        allContacts.clear();
        allContacts.addAll(contactsAdapter.getContacts());
        ll_search_contacts.setVisibility(View.VISIBLE);
        edit_contacts_name.requestFocus();
        toggleSoftInput();
      }
    });
    // Tapping the panel itself hides the keyboard and reruns the current query.
    ll_search_contacts.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideSoftInput();
        applySearch(edit_contacts_name.getText().toString());
      }
    });

    // 添加文本变化监听
    edit_contacts_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String contacts = s.toString();
        // Every edit refilters, so an emptied box clears and hides the results.
        applySearch(contacts);
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideSoftInput();
        // Clearing the text triggers afterTextChanged, which empties the search adapter and hides
        // the result list before the panel is hidden.
        edit_contacts_name.setText("");
        loadingView.hideAll();
        ll_search_contacts.setVisibility(View.GONE);
      }
    });
  }


  public void refresh() {
    if (recyclerView != null) {
      int pos = layoutManager.findFirstVisibleItemPosition();
      // A far-down list is jumped to item 20 first, so the smooth scroll to 0 animates at most 20
      // items; for example, first visible 150 jumps to 20 and then glides to the top, while 12
      // glides straight up.
      if (pos > 20)
        recyclerView.scrollToPosition(20);
      recyclerView.smoothScrollToPosition(0);
      // Skipped while a refresh is already showing, so repeated calls don't queue extra loads.
      if (swiperefreshlayout != null && !swiperefreshlayout.isRefreshing()) {
        swiperefreshlayout.setRefreshing(true);
        // After 1000 ms loadContacts is started and the spinner is turned off at once, without
        // waiting for the response; onAfter also turns it off later.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            loadContacts();
            swiperefreshlayout.setRefreshing(false);
          }
        }, 1000);
      }
    }
  }


  /**
   * 显示键盘
   */
  public final void toggleSoftInput() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // This toggles rather than forces the keyboard: it shows it when hidden and hides it when it
      // is already up.
      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }


  public final void applySearch(String contacts) {
    // An empty query clears the search adapter and hides the result list.
    if (StringUtils.isEmpty(contacts)) {
      searchAdapter.clear();
      // 隐藏RecyclerView
      recyclerView.setVisibility(View.GONE);
    } else {

      filterContacts(contacts);

      // 有搜索结果显示
      if (searchResults.size() > 0) {
        searchAdapter.setData(searchResults);
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.hideAll();
      } else {
        // No match shows the empty view sized to rlSearch's current height instead of updating the
        // result list.
        loadingView.showEmptyWithHeight(R.mipmap.icon_empty,"没有搜索结果",rlSearch.getHeight());
      }
    }
  }

  public final void filterContacts(String contact) {
    searchResults.clear();
    for (AllContactsEntity entities : allContacts) {
      // Case-sensitive substring test with String.contains on each nickname: the query "an"
      // matches "Dan" but not "Andy".
      if (entities.getContactsDetailEntity().getNickname().contains(contact)) {
        searchResults.add(entities.getContactsDetailEntity());
      }
    }
  }

  /**
   * Unlike onEvent for the same event type, this always shows loading and refetches, whatever the
   * login state or cache.
   */
  public void onEventMainThread(ScrollOffsetHolder notification) {
    Logger.log("onEventMainThread", "收到了LoginOutEvent");
    if (loadingView != null) {
      loadingView.showLoadingWithTitle(false);
    }
    loadContacts();
  }


  /**
   * Reloads contacts whenever this event arrives, without checking login state.
   */
  public void onEvent(TextHolder login) {
    try {
      loadContacts();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Static delegates let outside code reach this instance's loading, search, keyboard and list
   * members.
   */
  public static void refreshContacts(ChatContactsFragment fragment) {
    fragment.loadContacts();
  }

  /**
   * Returns the live search snapshot list itself, raw-typed, so changes made by the caller affect
   * later searches.
   */
  public static List getAllContacts(ChatContactsFragment fragment) {
    return fragment.allContacts;
  }

  public static ChatContactsAdapter getContactsAdapter(ChatContactsFragment fragment) {
    return fragment.contactsAdapter;
  }

  public static void toggleSoftInput(ChatContactsFragment fragment) {
    fragment.toggleSoftInput();
  }

  public static void hideSoftInput(ChatContactsFragment fragment) {
    fragment.hideSoftInput();
  }

  public static void searchContacts(ChatContactsFragment fragment, String text) {
    fragment.applySearch(text);
  }

  public static void updateContactsList(ChatContactsFragment fragment) {
    fragment.updateContactsList();
  }

}
