/*
 * Shows the user's contacts, fetched from the server, in a fast-scroll indexed list, lets the user
 * filter them by nickname in a search panel, and returns the chosen contact on the app event bus.
 * initData sets the layout and binds views, then initView builds the list and search adapters,
 * initListener wires clicks and text input, and loadContacts fills the list adapter. Search works
 * on a copy of the list adapter's rows that is taken when the search row is tapped, and
 * filterContacts rebuilds searchResults from that copy on each edit. The back press, the back
 * button and contact selection all close the screen through finish.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.event.BannerItem;
import app.api2.UserApi;
import app.profile.ContactLabel;
import app.ui.contacts.ContactsAdapter;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.ContactsSearchAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.my.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.my.SelectContactsEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

@SuppressLint({"WrongConstant"})
public class SelectContactsActivity extends BaseActivity {

    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.btn_back)
    public RelativeLayout btnBack;
    @BindView(R.id.ilv_content)
    public IndexableListView ilvContent;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.et_search_content)
    public EditText etSearchContent;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    // Adapter for the indexed list; it holds the loaded rows that search copies from.
    public ContactsAdapter contactsAdapter;
    public ContactsSearchAdapter searchAdapter;
    // Copy of the list adapter's rows, refreshed only when the search row is tapped, so rows
    // loaded after that are not searched until search is opened again.
    public List<AllContactsEntity> allContacts = new ArrayList<>();
    // Reused result list, cleared and refilled by filterContacts on every non-empty edit of the
    // search text.
    public List<ContactsDetailEntity> searchResults = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // Goes straight to finish instead of the default handling, so a back press also posts the
        // BannerItem event and plays the slide-out animation.
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, binding must come before initView, and
        // initListener needs the adapters that initView creates, so this order cannot change.
        setContentView(R.layout.activity_select_contacts);
        setSlideBack();
        ButterKnife.bind(this);
        initView();
        initListener();
        loadContacts();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void finish() {
        // Posted on every close, so after a pick subscribers receive the ContactLabel from
        // finishWithContact first and then this event.
        MyApplication.getBus().post(new BannerItem());
        super.finish();
        // Passes 0 for the entering animation and slides this screen out toward the top.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    public final void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Clears the toolbar's default start and end insets so its custom layout spans the full
        // width.
        toolbar.setContentInsetsAbsolute(0, 0);
        ilvContent.setFastScrollEnabled(true);
        contactsAdapter = new ContactsAdapter(this.context);
        ilvContent.setAdapter(contactsAdapter);
        searchAdapter = new ContactsSearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        // Vertical and not reversed, so the first result is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public final void initListener() {
        contactsAdapter.setContactListener(new ContactsAdapter.ContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity contactsDetailEntity) {
                //选择某个好友后
                finishWithContact(contactsDetailEntity);
            }
        });
        contactsAdapter.setSearchListener(new ContactsAdapter.SearchClickListener() {
            @Override
            public void onSearchClick() {
                try {
                    //顶部搜索按钮点击后
                    allContacts.clear();
                    // Copies the adapter's rows only when it has a list; otherwise the copy stays
                    // empty and every search finds nothing.
                    if (contactsAdapter.getAllContacts() != null && (contactsAdapter.getAllContacts().size() >= 0)) {
                        allContacts.addAll(contactsAdapter.getAllContacts());
                    }
                    llSearch.setVisibility(View.VISIBLE);
                    // Toggling shows the keyboard when it is hidden; the edit box then takes focus
                    // so typing goes into it.
                    toggleKeyboard();
                    etSearchContent.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入监听
                try {
                    String string = s.toString();
                    // Empty text clears the results and hides their list, so the indexed list
                    // shows again.
                    if (StringUtils.isEmpty(string)) {
                        searchAdapter.clearContacts();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        filterContacts(string);
                        // Results go to the search adapter only when something matched; otherwise
                        // the empty message is shown instead.
                        if (searchResults.size() > 0) {
                            searchAdapter.setContacts(searchResults);
                            recyclerView.setVisibility(View.VISIBLE);
                            loadingView.hideAll();
                        } else {
                            // The top margin equals the search bar's height, so with a 56 px bar
                            // the message starts 56 px down and leaves the bar usable.
                            loadingView.showEmptyWithTopMargin("没有搜索结果", rlSearch.getHeight());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchAdapter.setOnItemClickListener(new ContactsSearchAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity contactsDetailEntity) {
                finishWithContact(contactsDetailEntity);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_back, R.id.ll_search, R.id.cancel})
    public void onClick(View view) {
        // Cancel also hides any loading or empty overlay, while tapping the panel itself only
        // hides it. Neither path clears the typed text, so it is still there when search reopens.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cancel:
                loadingView.hideAll();
                llSearch.setVisibility(View.GONE);
                hideKeyboard();
                break;
            case R.id.ll_search:
                hideKeyboard();
                llSearch.setVisibility(View.GONE);
                break;
        }
    }


    public final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flag 0 and HIDE_NOT_ALWAYS the call shows a hidden keyboard and hides a shown one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 根据输入内容筛选联系人
     */
    public final void filterContacts(String input) {
        searchResults.clear();
        for (AllContactsEntity allContactsEntity : allContacts) {
            if (StringUtils.isEmpty(allContactsEntity.getLetter())) {
                if (allContactsEntity.getContactsDetailEntity().getNickname().contains(input)) { //如果名字包含输入字符串，则添加
                    searchResults.add(allContactsEntity.getContactsDetailEntity());
                }
            }
        }

    }

    // Shows the loading view, then calls the contacts API asynchronously. A non-empty list
    // replaces the adapter's rows. An empty list only hides the loading view. A failure shows an
    // error whose retry click calls this method again, which shows the loading view again.
    public final void loadContacts() {
        loadingView.showLoadingWithTitle(true);
        ApiClient.create(UserApi.class).getContacts().enqueue(new QfCallback<BaseEntity<List<SelectContactsEntity.ContactsEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<SelectContactsEntity.ContactsEntity>> data) {
                try {
                    if (data != null) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            // A null or empty list skips this, so the rows from any earlier load
                            // stay on screen.
                            contactsAdapter.setContacts(data.getData());
                        }
                        loadingView.hideAll();
                    } else {
                        if (loadingView != null) {
                            loadingView.hideAll();
                            loadingView.showFailedByCode(data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    if (loadingView != null) {
                        loadingView.hideAll();
                        loadingView.showFailedByCode(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<List<SelectContactsEntity.ContactsEntity>>> call, Throwable t, int code) {
                // The null check guards callbacks that arrive after the view has been released.
                if (loadingView != null) {
                    loadingView.hideAll();
                    // The error shown depends on the code the callback received.
                    loadingView.showFailedByCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                }

            }

            @Override
            public void onOtherRet(BaseEntity<List<SelectContactsEntity.ContactsEntity>> data, int code) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 关闭键盘事件
     */
    public final void hideKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not STATE_HIDDEN and
        // some view has focus, because that view's window token is needed to close it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    // Both the list adapter and the search adapter route clicks here. The event carries the
    // intent's "tag" extra, its "cursor_index" extra (-1 when absent) and the chosen contact, and
    // then finish also posts the BannerItem event.
    public final void finishWithContact(ContactsDetailEntity contactsDetailEntity) {
        ContactLabel contactLabel = new ContactLabel();
        contactLabel.setLabel(getIntent().getStringExtra("tag"));
        contactLabel.setIndex(getIntent().getIntExtra("cursor_index", -1));
        contactLabel.setDetail(contactsDetailEntity);
        MyApplication.getBus().post(contactLabel);
        finish();
    }

}
