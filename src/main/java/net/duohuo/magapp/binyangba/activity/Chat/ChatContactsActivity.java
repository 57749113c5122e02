/*
 * Shows the user's contacts so that chat targets can be picked, either one at a time or as a
 * multi-selection handed back to the caller. initData inflates the layout, registers on the app
 * event bus and finds the views. It then reads the intent options into the adapter and search
 * list, and fills both from contacts cached on MyApplication or fetched from the server. The
 * adapter and search list report taps back through handler, which keeps selectedList, the
 * adapter's marks and the search bar's avatars in step. In single mode a tap shares to that chat
 * through RedPacketHelper; in multi mode the Done title returns the selection.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactsBlank;
import app.util.RedPacketHelper;

import app.network.ApiClient;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatContactAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.entity.my.ChatRecentlysEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.SearchRecyclerView;

/**
 * 聊天联系人
 *
 */

public class ChatContactsActivity extends BaseActivity {

  public IndexableRecyclerView contactList;
  public ChatContactAdapter adapter;
  /**
   * Holds the current multi-choice picks in tap order and is passed to the adapter at
   * construction. The handler and onActivityResult add an entry only when its uid is not already
   * present.
   */
  public List<ChatRecentlyEntity> selectedList = new ArrayList<>();
  /**
   * Read from the isMultiChoose extra and false by default. It decides whether a tap toggles a
   * selection or shares at once.
   */
  public boolean multiChoose;
  public ArrayList<String> originData;
  public Toolbar toolbar;
  public SearchRecyclerView searchRecyclerView;
  public TextView rightTitle;
  public ShareEntity shareEntity;
  public UserApi<ResultContactsEntity> resultHolder;

  @Override
  public void initViews() {

  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MyApplication.getBus().unregister(this);
  }

  /**
   * Bus handler: any ContactsBlank posted while this screen is registered closes it.
   */
  public void onEvent(ContactsBlank blank) {
    finish();
  }

  /**
   * Receives messages from the adapter and the search list, which both get this handler in
   * initConfig. Every case first hides the soft keyboard.
   */
  public Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // Shares straight to the chat carried in msg.obj. This is the same path a single-mode tap
        // takes in case 3.
        case 100:
          hideSoftInput();
          addRecentEntity((ChatRecentlyEntity) msg.obj);
          break;
        case 1000://键盘消失隐藏
          hideSoftInput();
          break;
        // Only redraws the avatars and the Done label from selectedList; the list itself is not
        // changed here.
        case 1:
          hideSoftInput();
          searchRecyclerView.addRecentAvatars(selectedList);
          updateConfirmButton();
          break;
        // Removes the first selection whose uid equals msg.obj and clears its mark in the adapter.
        // A uid that is not in the list still refreshes the label and search state, while a null
        // uid does nothing at all.
        case 2:
          hideSoftInput();
          String uid = (String) msg.obj;
          if (uid != null) {
            for (int i = 0; i < selectedList.size(); i++) {
              if (selectedList.get(i).getUid().equals(uid)) {
                selectedList.remove(i);
                adapter.deselectUser(uid);
                break;
              }
            }
            updateConfirmButton();
            searchRecyclerView.refreshSearchState();
          }
          break;
        case 3:
          hideSoftInput();
          ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
          if (entity != null) {
            // Toggles the tapped contact. For example, tapping A adds it and shows 完成(1); tapping
            // A again finds its uid, removes it and shows plain 完成.
            if (multiChoose) {
              boolean isHave = false;
              for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).getUid().equals(entity.getUid())) {
                  isHave = true;
                  selectedList.remove(i);
                  adapter.deselectUser(entity.getUid());
                  break;
                }
              }
              if (!isHave) {
                selectedList.add(entity);
                adapter.selectUser(entity.getUid());
              }

              searchRecyclerView.addRecentAvatars(selectedList);
              updateConfirmButton();
            } else {
              addRecentEntity(entity);
            }
          }
          break;
      }
    }
  };


  /**
   * The label shows the count whenever anything is picked, so two picks give 完成(2) in the brighter
   * color. An empty selection gives plain 完成 in the paler color.
   */
  public final void updateConfirmButton() {
    if (selectedList.size() > 0) {
      rightTitle.setText("完成(" + selectedList.size() + ")");
      rightTitle.setTextColor(getResources().getColor(R.color.color_15bfff));
    } else {
      rightTitle.setText("完成");
      rightTitle.setTextColor(getResources().getColor(R.color.color_b2ebff));
    }
  }

  /**
   * Does nothing until the contacts cache on MyApplication is set. Otherwise it builds the indexed
   * list from that cache and feeds the adapter and the search list from the same data.
   */
  public final void loadContacts() {
    if (MyApplication.getContactsDataEntity() != null) {
      List<AllContactsEntity> mAllContactsList = contactList.buildAllContacts(MyApplication.getContactsDataEntity());
      adapter.updateData(MyApplication.getContactsDataEntity().getFixed(), mAllContactsList);
      searchRecyclerView.setChatData(MyApplication.getContactsDataEntity());
    }
  }

  public final void findViews() {
    toolbar = findViewById(R.id.tool_bar);
    contactList = findViewById(R.id.recyclerView);
    searchRecyclerView = findViewById(R.id.recyclerView_search);
    rightTitle = findViewById(R.id.tv_right_title);
  }

  /**
   * Must run after findViews, because it uses rightTitle and both lists, and before getData, which
   * needs adapter.
   */
  public final void initConfig() {
    setToolbarTitle(toolbar, "选择联系人");

    if (getIntent() != null) {
      multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
      originData = getIntent().getStringArrayListExtra("entity");
      shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
    }

    if (multiChoose) {
      rightTitle.setVisibility(View.VISIBLE);
    } else {
      rightTitle.setVisibility(View.GONE);
    }

    adapter = new ChatContactAdapter(this, multiChoose, handler, selectedList, originData, shareEntity);
    contactList.setAdapter(adapter);
    searchRecyclerView.setHandler(handler);
    searchRecyclerView.setMultiChoose(multiChoose);
    searchRecyclerView.setOriginData(originData);

    // Done does nothing while the selection is empty. Otherwise it puts the picks, wrapped in a
    // ChatRecentlysEntity, under the entity extra of the launching intent, returns RESULT_OK and
    // closes.
    rightTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideSoftInput();
        if (selectedList.size() > 0) {
          setResult(Activity.RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(selectedList)));
          finish();
        }
      }
    });
  }

  /**
   * Uses the app-wide cache when it is present, so reopening the picker skips the network call.
   * Only a cache miss shows the loading view.
   */
  public final void getData() {
    if (MyApplication.getContactsDataEntity() == null) {
      loadingView.showLoading();
      requestContacts();
    } else {
      loadContacts();
    }
  }

  public final void requestContacts() {
      if (resultHolder == null) {
          resultHolder = new UserApi<>();
      }
      // On success the fetched data replaces the shared cache and is rendered. Both failure paths
      // show an error view whose click sends this same request again.
      ApiClient.create(ChatGroupApi.class).getFollowers().enqueue(new QfCallback<BaseEntity<ResultContactsEntity.ContactsDataEntity>>() {
          @Override
          public void onSuc(BaseEntity<ResultContactsEntity.ContactsDataEntity> result) {
              try {
                  loadingView.hideAll();
                  MyApplication.setContactsDataEntity(result.getData());
                  loadContacts();
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onFail(Call<BaseEntity<ResultContactsEntity.ContactsDataEntity>> call, Throwable e, int fromType) {
              try {
                  loadingView.showFailedByCode(fromType);
                  loadingView.setOnFailedClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          requestContacts();
                      }
                  });
              } catch (Exception e1) {
                  e1.printStackTrace();
              }
          }

          @Override
          public void onOtherRet(BaseEntity<ResultContactsEntity.ContactsDataEntity> rt, int fromType) {
              try {
                  loadingView.showFailedByCode(fromType);
                  loadingView.setOnFailedClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          requestContacts();
                      }
                  });
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onAfter() {

          }
      });
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_chat_contacts);

    setSlideBack();

    // Registered here and unregistered in onDestroy, so onEvent can fire only while this screen
    // exists.
    MyApplication.getBus().register(this);

    findViews();
    initConfig();
    getData();
  }

    @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 100 with RESULT_OK and non-null data is handled. After merging, the
    // avatars, the adapter's recent uids and the Done label are all refreshed.
    if (requestCode == 100) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          ChatRecentlysEntity entity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
          // New entries are appended only if their uid is not already in the current
          // selection. A null "entity" extra throws here.
          for (ChatRecentlyEntity item : entity.getList()) {
            boolean isHave = false;
            for (ChatRecentlyEntity selected : selectedList) {
              if (selected.getUid().equals(item.getUid())) {
                isHave = true;
                break;
              }
            }
            if (!isHave) {
              selectedList.add(item);
            }
          }
          searchRecyclerView.addRecentAvatars(selectedList);
          adapter.updateRecentUids(entity.getList());
          updateConfirmButton();
        }
      }
    }
  }

  /**
   * Wraps the one chat in a list because shareToChats takes a list. It passes the shareEntity read
   * from the intent, which is null when none was sent, and false. A null entity is ignored.
   */
  public final void addRecentEntity(ChatRecentlyEntity entity) {
    if (entity != null) {
      List<ChatRecentlyEntity> entityList = new ArrayList<>();
      entityList.add(entity);
      RedPacketHelper.shareToChats(this, getSupportFragmentManager(), entityList, shareEntity, false);

    }
  }

}
