/*
 * Lists the chat SDK's local conversations whose last message carries a "not followed" flag,
 * newest first, and offers to delete all of them. initData binds the views and wires the buttons.
 * It then fills conversations in loadUnfollowConversations and only afterwards hands that list to
 * the adapter in setupRecyclerView. The clear button works on the same conversations list,
 * deleting each entry through the chat manager and emptying the adapter.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import app.account.UserSession;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.ui.dialog.ClearMsgDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatUnfollowMsgAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/*陌生会话*/
public class UnfollowMessageActivity extends BaseActivity {

    /**
     * Filled only by loadUnfollowConversations. setupRecyclerView reads it to populate the
     * adapter, and deleteConversations reads it to know what to delete.
     */
    private List<EMConversation> conversations = new ArrayList<>();

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;

    private ChatUnfollowMsgAdapter adapter;
    /**
     * The clear button shows the dialog and attaches the dialog's clear-button listener each time.
     * Confirming deletes the conversations, dismisses the dialog, empties the adapter and shows
     * the empty text.
     */
    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.show();
                confirmDialog.getClearButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConversations();
                        confirmDialog.dismiss();
                        adapter.clearConversations();
                        loadingView.showEmptyText(context.getString(R.string.chat_unfollow_empty_msg),false);
                    }
                });
            }
        });
    }

    /**
     * Created in setupRecyclerView, which runs after initListener. The listeners only use it on a
     * click, by which point it exists.
     */
    private ClearMsgDialog confirmDialog;
    /**
     * Works out the peer id for each conversation from its last message. It uses the sender,
     * unless the sender is the current user, in which case it uses getUserName. For example, with
     * user id 42, a last message from "42" deletes by getUserName(), while one from "77" deletes
     * conversation "77".
     */
    private void deleteConversations() {
        ListIterator<EMConversation> conversationListIterator = conversations.listIterator();
        while (conversationListIterator.hasNext()) {
            EMConversation item = conversationListIterator.next();
            EMMessage msg = item.getLastMessage();
            String myId = msg.getFrom();
            if (myId.equals(UserSession.getInstance().getUserId()+"")) {
                myId = msg.getUserName();
            }
            Logger.log("clearMsg", "MyUid: " + UserSession.getInstance().getUserId() + "; from: " + myId +"; username: "+ msg.getStringAttribute("from", "") + "; to: "+ msg.getStringAttribute("to", ""));
            EMClient.getInstance().chatManager().deleteConversation(myId, true);
        }

    }

    private void setupRecyclerView() {
        confirmDialog = new ClearMsgDialog(context);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);

        adapter.addConversations(conversations);

        loadingView.hideAll();

        if(conversations.size()==0){
            loadingView.showEmptyText(context.getString(R.string.chat_unfollow_empty_msg),false);
        }
    }

    /**
     * Takes a snapshot of the chat manager's conversations and skips those with no messages,
     * pairing each remaining one with its last message time. After sorting, it reads "mefollowed"
     * when the current user sent the last message and "followed" otherwise, both defaulting to 1.
     * Only a value of 0 adds the conversation and marks it as read.
     */
    public void loadUnfollowConversations(){
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

        // Holds the map's monitor while iterating, so that code locking on the same map cannot
        // change it during the copy.
        synchronized (conversationMap) {
            for (EMConversation conv : conversationMap.values()) {
                if (conv.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conv.getLastMessage().getMsgTime(), conv));
                }
            }
        }
        // A sort failure is only printed, and the loop below then runs on the list in its current
        // order.
        try {
            sortConversationsByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String myId = UserSession.getInstance().getUserId()+"";
        for(Pair<Long, EMConversation> item : sortList){
            // The default of 1 means a message without the attribute counts as followed and is
            // left out.
            int isfollowed = 1;
            if(item.second.getLastMessage().getFrom().equals(myId)){
                isfollowed = item.second.getLastMessage().getIntAttribute("mefollowed",1);
            }
            else{
                isfollowed = item.second.getLastMessage().getIntAttribute("followed",1);
            }
            if(isfollowed==0){
                Logger.log("loadConversationList", "isfollowed==0");
                conversations.add(item.second);
                item.second.markAllMessagesAsRead();
            }
        }
    }

    /**
     * Orders by timestamp in descending order: a larger con2 time returns 1, so con2 goes first.
     * For example, times 100 and 200 sort as 200, 100. Equal times compare as 0.
     */
    private void sortConversationsByTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle states) {
        setContentView(R.layout.activity_unfollow_message);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        adapter = new ChatUnfollowMsgAdapter(this, this);
        // The loading state shown here is cleared by setupRecyclerView's hideAll once the list is
        // populated.
        loadingView.showLoadingWithTitle(false);
        initListener();
        // Must run before setupRecyclerView, which copies the conversations list into the adapter
        // and checks it for emptiness.
        loadUnfollowConversations();
        setupRecyclerView();
    }
}
