/*
 * Shows a group's members in a five-column grid, loaded page by page from the chat group API and
 * shown through GroupMembersAdapter. Pull-to-refresh resets the page to 1, and scrolling to the
 * end fetches the next page. The shared page and canLoadMore fields keep those two paths from
 * overlapping. A search overlay waits until typing pauses for 500 ms, using the inner handler,
 * before it asks the server for matching members and shows them in a separate list. Events from
 * the app bus about added or removed contacts change the member count and the adapter's list in
 * place, without reloading.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactGroup;
import app.contacts.ContactList;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatContactsSearchAdapter;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.GroupMembersAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupMembersEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 全部群成员
 */
public class GroupMembersActivity extends BaseActivity {

    /**
     * Grid with five columns; its span lookup calls membersAdapter, so the adapter has to exist
     * before the grid is laid out.
     */
    public GridLayoutManager gridLayoutManager;
    public InputMethodManager softInputManager;
    public Toolbar toolbar;
    public GroupMembersAdapter membersAdapter;
    public UserApi<GroupMembersEntity> requestCache;
    /**
     * One-based page number that getData asks for. Refresh sets it back to 1, and reaching the end
     * of the list raises it by one before the request is sent.
     */
    public int page = 1;
    public RecyclerView membersList;
    public ChatContactsSearchAdapter searchAdapter;
    public RecyclerView searchList;
    public LinearLayout searchContainer;
    public int groupId;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Built when the field is set up, with this activity. It gets message 1 for the delayed search
     * and 1103 to load again.
     */
    public GroupMembersHandler handler = new GroupMembersHandler(this);
    public EditText searchInput;
    public TextView cancelButton;
    /**
     * False while a getData request is pending and set again in onAfter, so the scroll listener
     * cannot send a second page request at the same time.
     */
    public boolean canLoadMore = true;
    /**
     * Starts from the "groupNum" extra. Bus events change it, and each change is passed to the
     * adapter through setMemberTotal.
     */
    public int memberCount;
    public int groupMaxNum;
    public int isAdmin;
    public RelativeLayout searchLayout;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        setSlideBack();
        bindViews();
        // Registers on the app bus so the onEvent overloads receive ContactList and ContactGroup
        // events; onDestroy unregisters.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            isAdmin = getIntent().getIntExtra("is_admin", 0);
            memberCount = getIntent().getIntExtra("groupNum", 0);
            groupMaxNum = getIntent().getIntExtra("groupMaxNum", 0);
        }
        // Every extra defaults to 0, so a missing "groupId" ends up here. The return is needed
        // because finish() does not stop this method, and setupViews and getData must not run.
        if (groupId == 0) {
            finish();
            return;
        }
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(true);
        }
        // setupViews must come first: the request callbacks use membersAdapter, which setupViews
        // creates.
        setupViews();
        getData();

    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        searchList = (RecyclerView) findViewById(R.id.recyclerView);
        membersList = (RecyclerView) findViewById(R.id.listview);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search_contacts);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        searchInput = (EditText) findViewById(R.id.edit_contacts_name);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        cancelButton = (TextView) findViewById(R.id.cancel);
    }

    /**
     * Asks for the current page of members; the callbacks below fill the adapter or show the error
     * state.
     */
    public void getData() {
        if (requestCache == null) {
            requestCache = new UserApi<>();
        }
        // Cleared before the request is queued so that scrolling cannot start another page request
        // while this one is pending.
        canLoadMore = false;
        ApiClient.create(ChatGroupApi.class).getGroupUserList(groupId, page).enqueue(new QfCallback<BaseEntity<GroupMembersEntity.GroupMembersData>>() {

            @Override
            public void onFail(Call<BaseEntity<GroupMembersEntity.GroupMembersData>> call, Throwable t,
                               int errorType) {
                try {
                    // Every outcome stops the refresh spinner, so a pull-to-refresh does not stay
                    // spinning after a failure.
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // When loadingView exists, the failed state gets a retry that calls getData
                    // again with the same page number; otherwise only the footer changes, to state
                    // 1106.
                    if (loadingView != null) {
                        loadingView.showFailed(errorType);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    } else {
                        membersAdapter.setFooterState(1106);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<GroupMembersEntity.GroupMembersData> jsonResult, int errorCode) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (loadingView != null) {
                        loadingView.showFailed(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    } else {
                        membersAdapter.setFooterState(1106);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                // Lets scrolling start the next page request again.
                canLoadMore = true;
            }

            @Override
            public void onSuc(BaseEntity<GroupMembersEntity.GroupMembersData> jsonResult) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Only ret 0 with a non-null payload changes the list; other ret values go to
                    // onOtherRet.
                    if (jsonResult.getRet() == 0 && jsonResult.getData() != null) {
                        if (loadingView != null) {
                            loadingView.hideAll();
                        }
                        // Page 1 replaces the list and later pages add to it. For example, a
                        // refresh sets page to 1, so the old members are cleared before the new
                        // first page is added.
                        if (page == 1) {
                            membersAdapter.clearMembers();
                        }
                        membersAdapter.appendMembers(jsonResult.getData().getUsers(),
                                jsonResult.getData().getIs_end());
                        // Footer state 1104 when is_end is 0, otherwise 1105. The same is_end
                        // value also goes to appendMembers.
                        if (jsonResult.getData().getIs_end() == 0) {
                            membersAdapter.setFooterState(1104);
                        } else {
                            membersAdapter.setFooterState(1105);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "全部群成员");
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        // Normal member cells take one span each, so five fit in a row; the item types in the
        // lookup take all five.
        gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // these item types span the whole row
                if (membersAdapter.getItemViewType(position) == 1203
                        || membersAdapter.getItemViewType(
                        position) == 3) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        membersList.setLayoutManager(gridLayoutManager);
        membersAdapter = new GroupMembersAdapter(this, groupId, handler, isAdmin, memberCount, groupMaxNum);
        membersList.setAdapter(membersAdapter);
        // The adapter's own search bar item opens the overlay, focuses the input and toggles the
        // keyboard on.
        membersAdapter.setListener(new GroupMembersAdapter.OnSearchBarClickListener() {
            @Override
            public void onSearchBarClick() {
                searchContainer.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                toggleKeyboard();
            }
        });
        membersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the last item is fully visible and scrolling has
                // stopped. For example, with 42 items, a last fully visible position of 41 gives
                // 41+1 == 42. If that request then fails, page keeps its new value, so retrying
                // asks for the same page.
                if (gridLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == membersAdapter.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                        membersAdapter.setFooterState(1103);
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        searchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchAdapter = new ChatContactsSearchAdapter(this);
        searchList.setAdapter(searchAdapter);
        // Tapping the overlay's background closes the keyboard and the search overlay.
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("ll_search_contacts", "onClick");
                hideKeyboard();
                searchContainer.setVisibility(View.GONE);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box clears the results and hides the list. Otherwise any pending
                // message 1 is removed and a new one is posted 500 ms later, so typing "abc"
                // quickly sends a single search, for "abc".
                if (StringUtils.isEmpty(editable.toString())) {
                    searchAdapter.clear();
                    searchList.setVisibility(View.GONE);
                } else {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also hides any "no results" state that searchMember left showing.
                loadingView.hideAll();
                searchContainer.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
    }

    public void back(View view) {
        hideKeyboard();
        onBackPressed();
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view has focus, because the window token comes from the focused view.
     */
    public final void hideKeyboard() {
        if (softInputManager == null) {
            softInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (softInputManager != null
                && !(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && getCurrentFocus() != null) {
            softInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * toggleSoftInput flips the keyboard's visibility; it is called right after the search input
     * takes focus so the keyboard comes up.
     */
    public final void toggleKeyboard() {
        if (softInputManager == null) {
            softInputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }

        if (softInputManager != null) {
            softInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Closes the screen at once; back() hides the keyboard before calling this.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Used only when the event's position equals groupId and it has at least one contact. The
     * contacts are added to the list and to the count, e.g. 20 members plus an event with 3
     * contacts gives 23; is_end is passed as 1.
     */
    public void onEvent(ContactList contactList) {
        if (contactList != null && groupId == contactList.getPosition() && contactList.getContacts() != null && contactList.getContacts().size() > 0) {
            memberCount += contactList.getContacts().size();
            membersAdapter.setMemberTotal(memberCount);
            membersAdapter.appendMembers(contactList.getContacts(), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Searches the group's members by keyword. Matches replace the search adapter's data. A
     * failure, another ret value or an empty result shows an empty state, pushed down by the
     * search bar's height so the bar stays visible.
     */
    public void searchMember(String s) {
        if (requestCache == null) {
            requestCache = new UserApi<>();
        }

        ApiClient.create(ChatGroupApi.class).searchGroupUsers(groupId, s).enqueue(new QfCallback<BaseEntity<GroupMembersEntity.GroupMembersData>>() {

            @Override
            public void onFail(Call<BaseEntity<GroupMembersEntity.GroupMembersData>> call, Throwable t,
                               int errorType) {
                loadingView.showEmptyWithTopMargin("没有搜索结果", searchLayout.getHeight());
            }

            @Override
            public void onOtherRet(BaseEntity<GroupMembersEntity.GroupMembersData> jsonResult, int errorCode) {
                loadingView.showEmptyWithTopMargin("没有搜索结果", searchLayout.getHeight());
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<GroupMembersEntity.GroupMembersData> jsonResult) {
                try {
                    // If the payload is null, the exception ends in the catch below and nothing on
                    // screen changes.
                    if (jsonResult.getData().getUsers() != null && jsonResult.getData().getUsers().size() > 0) {
                        searchAdapter.setData(jsonResult.getData().getUsers());
                        searchList.setVisibility(View.VISIBLE);
                        loadingView.hideAll();
                    } else {
                        loadingView.showEmptyWithTopMargin("没有搜索结果", searchLayout.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used only when the event's group index equals groupId. Each listed uid is removed from the
     * adapter's own list, and only the first matching member for each uid goes. The break ends the
     * inner loop right after the list changes, so that loop does not go on over the changed list.
     */
    public void onEvent(ContactGroup contactGroup) {
        if (contactGroup != null && groupId == contactGroup.getGroupIndex() && contactGroup.getGroupContacts() != null && contactGroup.getGroupContacts().size() > 0) {
            List<ContactsDetailEntity> list = membersAdapter.getMembers();
            for (ContactsDetailEntity removedContact : contactGroup.getGroupContacts()) {
                for (ContactsDetailEntity member : list) {
                    if (member.getUid() == removedContact.getUid()) {
                        list.remove(member);
                        break;
                    }
                }
            }
            // The count drops by the number of contacts in the event, whether or not each one was
            // found in the loaded list.
            memberCount -= contactGroup.getGroupContacts().size();
            membersAdapter.setMemberTotal(memberCount);
            // A full refresh is needed because the adapter's list was changed directly rather than
            // through the adapter.
            membersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so its cases call this activity's getData, searchMember and searchInput
     * directly.
     */
    public class GroupMembersHandler extends Handler {

        public WeakReference<Activity> activityRef;

        public GroupMembersHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1103 loads the current page again. 1 reads the input when the message arrives, so it
            // searches the latest text and does nothing if the box was cleared in the meantime.
            if (activityRef != null) {
                switch (msg.what) {
                    case 1103:
                        getData();
                        break;
                    case 1:
                        // delayed search after the keyword changed
                        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                            searchMember(searchInput.getText().toString());
                        }
                    default:
                        break;
                }
            }
        }
    }
}
