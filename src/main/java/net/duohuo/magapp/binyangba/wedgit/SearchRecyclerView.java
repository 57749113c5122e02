/*
 * Combines a horizontal strip of chosen chat avatars, a search box and a hidden result list into
 * one LinearLayout. Typing shows the result list, records the text and, through the view's own
 * Handler, runs searchAdapter.filter at most once per 400 ms window using the newest text.
 * Whenever avatars are added or the search state is refreshed, the avatar adapter's list is handed
 * to the search adapter as the selected set, and the search icon is shown only while no avatar is
 * chosen. A delete key on an empty box switches the avatar strip into remove mode.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatRecentlyAvatarAdapter;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatRecentlySearchAdapter;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;

public class SearchRecyclerView extends LinearLayout {

    public MaxWidthRecyclerView avatarRecyclerView;

    public RecyclerView searchRecyclerView;

    public EditText searchEditText;


    public Drawable searchIcon;

    /**
     * Every text value typed since the last search ran; the handler reads only the newest entry
     * and then empties the list.
     */
    public List<String> searchKeywords;

    public ChatRecentlyAvatarAdapter avatarAdapter;

    public ChatRecentlySearchAdapter searchAdapter;

    public SearchRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Called after super() returns, by which time Java has run the field initializers, so handler
     * is already non-null when it is passed to ChatRecentlySearchAdapter below.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.item_search_recyclerview, this);
        avatarRecyclerView = findViewById(R.id.recyclerView_avatar);
        searchRecyclerView = findViewById(R.id.recyclerView_search_chat);
        searchEditText = findViewById(R.id.et_search_item);

        avatarAdapter = new ChatRecentlyAvatarAdapter(getContext());
        avatarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        avatarRecyclerView.setAdapter(avatarAdapter);
        avatarRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Caps the avatar strip at screen width minus 111 dp; at density 3 on a 1080 px screen
        // that is 1080 - 333 = 747 px.
        avatarRecyclerView.setMaxWidth(AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(getContext(), 111f));


        searchAdapter = new ChatRecentlySearchAdapter(getContext(), handler);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Results stay hidden until the box holds non-blank text.
        searchRecyclerView.setVisibility(GONE);

        searchKeywords = new ArrayList<>();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " hides the results, yet it is still
                // recorded and searched below.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchRecyclerView.setVisibility(GONE);
                } else
                    searchRecyclerView.setVisibility(VISIBLE);


                // Throttle: only the first change in a window schedules message 100, and later
                // changes just append. Typing "a", "ab", "abc" within 400 ms leaves one pending
                // message, which searches "abc".
                searchKeywords.add(s.toString());
                if (!handler.hasMessages(100)) {
                    handler.sendEmptyMessageDelayed(100, 400);
                }
                // Any text change ends the avatar remove mode that the delete key below can start.
                avatarAdapter.dismissRemoveMode();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {//删除按键的点击事件
                    if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {//如果EditText内容为空
                        if (avatarAdapter.getItemCount() > 0) {//并且已选头像个数大于0
                            avatarAdapter.toggleRemoveMode();//进入删除模式
                            return true;
                        }
                    }
                }
                // Returning false lets the EditText handle every other key itself, including a
                // delete on non-empty text.
                return false;
            }
        });

        //setCompoundDrawables需要先给searchIcon设置bounds
        searchIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_searchbar);
        // A missing drawable leaves searchIcon null, which setCompoundDrawables then treats as no
        // left icon.
        if (searchIcon != null)
            searchIcon.setBounds(0, 0,
                    searchIcon.getMinimumWidth(),
                    searchIcon.getMinimumHeight());

    }

    public final void search(String str) {
        searchAdapter.filter(str);
    }

    public void addRecentAvatars(List<ChatRecentlyEntity> entityList) {
        avatarAdapter.setEntities(entityList);
        // Scrolls so the last given avatar is in view.
        avatarRecyclerView.scrollToPosition(entityList.size() - 1);
        // The selection is taken from the adapter's own list after setEntities, not from
        // entityList.
        searchAdapter.setSelectedEntities(avatarAdapter.getEntityList());
        refreshSearchState();
    }

    public void setChatData(ResultContactsEntity.ContactsDataEntity contactsData) {
        if (contactsData != null) {
            searchAdapter.setContacts(contactsData);
        }
    }

    public void setGroupData(List<MyGroupEntity.MyGroupList.MyGroupData> allCount) {
        if (allCount != null) {
            searchAdapter.refreshGroups(allCount);
        }
    }

    public void setHandler(Handler handler) {
        avatarAdapter.setHandler(handler);
        searchAdapter.setSearchHandler(handler);

    }

    public void setMultiChoose(boolean choose) {
        avatarAdapter.clearEntities();
        // setText fires the TextWatcher above, so clearing also hides the results and schedules a
        // search for the empty string.
        searchEditText.setText("");
        searchEditText.setCompoundDrawables(searchIcon, null, null, null);
        searchAdapter.setSearching(choose);
    }


    /**
     * 有已选头像时隐藏搜索图标，并把已选列表同步给搜索结果
     */
    public void refreshSearchState() {
        if (avatarAdapter.getItemCount() > 0) {
            searchEditText.setCompoundDrawables(null, null, null, null);
        } else {
            searchEditText.setCompoundDrawables(searchIcon, null, null, null);
        }
        searchAdapter.setSelectedEntities(avatarAdapter.getEntityList());
    }

    /**
     * Internal handler: message 100 runs the throttled search and 101 clears the box.
     * searchAdapter gets it in initViews, separately from any Handler passed to setHandler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (searchKeywords.size() > 0) {
                        search(searchKeywords.get(searchKeywords.size() - 1));
                    }
                    // Clearing drops the older values, so the next window's search uses only text
                    // typed after this one.
                    searchKeywords.clear();
                    break;
                case 101:
                    // Emptying the text re-enters onTextChanged, which hides the results.
                    searchEditText.setText("");
                    break;
            }
        }
    };

    public void setOriginData(List<String> uids) {
        if (uids != null) {
            searchAdapter.setSelectedUids(uids);
        }
    }

    public void setRecentlyData(List<ChatRecentlyEntity> recentlyDataEntities) {
        searchAdapter.setChatRecords(recentlyDataEntities);
    }
}
