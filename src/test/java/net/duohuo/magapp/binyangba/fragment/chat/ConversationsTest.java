/*
 * Robolectric tests that drive the chat screens against a local AppServer started before each test
 * and stopped after it, signing users in through ChatUsers and then working the real views. Each
 * test builds activities with Robolectric, clicks rows or buttons, and checks which activity the
 * shadow application was asked to start next; open() takes that queued intent and builds the
 * screen it names, so one flow can cross several screens. Asynchronous loads are awaited with
 * waitFor polls rather than fixed sleeps. The private helpers find views by walking the hierarchy:
 * row() for conversation rows, contact() for contact names and find() for any text.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.signIn;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.samluys.tablib.QFBottomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import appserver.AppServer;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatHomeActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatRecentlyActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatSysMessageActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageAtActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageCommentActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageLikeActivity;
import net.duohuo.magapp.binyangba.activity.Chat.NewGroupActivity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.ChatFragment;
import net.duohuo.magapp.binyangba.fragment.chat.adapter.ChatAllHistoryFragmentAdapter;
import net.duohuo.magapp.binyangba.wedgit.dialog.ShareChatDialog;

/** The conversation list of the chat tab (ChatHomeActivity's ChatFragment) and the notice screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    /**
     * Local HTTP server the app's requests go to; port 8080 is also the port of the picture link
     * in the share test.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Started before anything is built, so the first requests of an activity's setup already
        // reach it.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks in the activities
        // pass instead of showing a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        // Frees port 8080 so the next test's start can bind it again.
        server.stop();
    }

    @Test
    public void receivedMessageIsListedUnreadUntilOpened() throws Exception {
        // signIn returns the signed-in user's uid; the resident's is kept so the admin can address
        // a one-to-one chat to it.
        String resident = signIn(RESIDENT, RESIDENT_PWD);
        // The admin signs in last, so the message below is sent as the admin.
        signIn(ADMIN, ADMIN_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", resident).putExtra("nickname", RESIDENT).putExtra("chatType", 1);
        // setup() takes the activity through create, start and resume, so its views and send
        // button are live.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.mEditTextContent.setText("在吗");
        chat.buttonSend.performClick();

        // Switching back to the resident makes the admin's message an incoming one in the
        // resident's conversation list.
        signIn(RESIDENT, RESIDENT_PWD);
        ActivityController<ChatHomeActivity> home = Robolectric.buildActivity(ChatHomeActivity.class).setup();
        RecyclerView list = history(home.get()).recyclerView;
        // The list fills asynchronously, so the row is polled for before it is read.
        assertTrue(waitFor(() -> row(list, ADMIN) != null));
        View row = row(list, ADMIN);
        assertEquals("在吗", text(row, R.id.tv_content));
        assertEquals("1", text(row, R.id.tv_unread_msg));

        // Clicking the row only queues an intent on the shadow application; nothing runs until
        // that intent is built below.
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // Building the chat with the same intent is what opens the conversation and marks it read.
        Robolectric.buildActivity(ChatActivity.class, opened).setup();
        // Pause then resume makes the home screen reload its list, which is when the read state
        // reaches the row.
        home.pause().resume();
        assertTrue(waitFor(() -> row(list, ADMIN) != null && row(list, ADMIN).findViewById(R.id.tv_unread_msg).getVisibility() == View.GONE));
    }

    @Test
    public void recentChatsAreOfferedForSharing() throws Exception {
        String resident = signIn(RESIDENT, RESIDENT_PWD);
        signIn(ADMIN, ADMIN_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", resident).putExtra("nickname", RESIDENT).putExtra("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.mEditTextContent.setText("在吗");
        chat.buttonSend.performClick();

        // sharing something to a chat lists the chats of late: the peer of the admin's last message
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ChatRecentlyActivity.class)
                .putExtra("entity", new ShareEntity("0", "", "", "", "http://localhost:8080/files/avatar.png", 3, 2, ""));
        // The shared entity is passed under "entity", the extra this screen reads to know what is
        // being shared.
        ChatRecentlyActivity recent = Robolectric.buildActivity(ChatRecentlyActivity.class, share).setup().get();
        assertTrue(waitFor(() -> find(recent.getWindow().getDecorView(), RESIDENT) != null));

        // a web page's picture sent to that chat is fetched first, its progress shown in this screen's window
        View row = find(recent.getWindow().getDecorView(), RESIDENT);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // A one-element array lets the lambda store the dialog it finds, since a lambda can only
        // capture effectively final locals.
        ShareChatDialog[] dialog = {null};
        // Waits until the dialog is both attached under its tag and resumed, so its send view
        // exists before it is clicked.
        assertTrue(waitFor(() -> (dialog[0] = (ShareChatDialog) recent.getSupportFragmentManager().findFragmentByTag("ShareChatDialog")) != null
                && dialog[0].isResumed()));
        dialog[0].tvSend.performClick();
        // A non-null token means the progress dialog's window was attached to this activity's
        // window rather than created without one.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    @Test
    public void noticeConversationsOpenTheirScreens() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        // Only the resident is signed in; the notice conversations come from the server's data,
        // not from a sent message.
        ActivityController<ChatHomeActivity> home = Robolectric.buildActivity(ChatHomeActivity.class).setup();
        RecyclerView list = history(home.get()).recyclerView;
        // the list keeps a conversation of its own for each kind of notice, shown from the next visit on
        assertTrue(waitFor(() -> EMClient.getInstance().chatManager().getConversation("quadalio_at") != null));
        // The rows appear only after a reload, which pause then resume triggers.
        home.pause().resume();
        assertTrue(waitFor(() -> row(list, "评论通知") != null && row(list, "点赞通知") != null && row(list, "@我的") != null));

        // the seed: the admin welcomed the resident in a comment and liked the resident's post
        row(list, "评论通知").performClick();
        // open() consumes the queued intent, so the next click's intent is the one read by the
        // following open().
        Activity comments = open(MessageCommentActivity.class);
        assertTrue(waitFor(() -> find(comments.getWindow().getDecorView(), "欢迎加入") != null));
        row(list, "点赞通知").performClick();
        Activity likes = open(MessageLikeActivity.class);
        assertTrue(waitFor(() -> find(likes.getWindow().getDecorView(), ADMIN) != null));
        // the liked post opens its own detail page
        View like = find(likes.getWindow().getDecorView(), ADMIN);
        while (!like.hasOnClickListeners()) like = (View) like.getParent();
        like.performClick();
        // Asserting the intent and building the detail page is the whole check; the built activity
        // is not used further.
        open(net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity.class);
    }

    @Test
    public void tabMenuOpensItsEntrances() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        // Opens the full main tab screen so the chat fragment is reached the way a user reaches
        // it.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Index 4 is the fifth tab.
        tabs.getChildAt(4).performClick(); // 消息
        // The fragment and its title bar are created after the click, so both are polled for.
        assertTrue(waitFor(() -> tabs.getCurrentFragment() instanceof ChatFragment && ((ChatFragment) tabs.getCurrentFragment()).mainTabBar != null));
        // the bar's take-up icon lists the chat entrances; a tapped one opens its link
        ViewGroup right = ((ChatFragment) tabs.getCurrentFragment()).mainTabBar.getRightView();
        // The menu icon is taken as the last child of the bar's right view.
        right.getChildAt(right.getChildCount() - 1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("创建群组", menu.getMenu().getItem(0).getTitle().toString());
        assertEquals("消息设置", menu.getMenu().getItem(menu.getMenu().size() - 1).getTitle().toString());
        // Clears earlier launches so the peek below can only see the one started by the menu item.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Calls the menu's click listener directly with the first item, the same path a tap on it
        // would take.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        open(NewGroupActivity.class);
    }

    @Test
    public void contactOpensTheChatWithThem() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        // Called only for its wait: it returns once the chat fragment's pager adapter exists, so
        // contactsFragment below is reachable.
        history(home);
        View contacts = chatFragment(home).pagerAdapter.contactsFragment.getView();
        // the resident follows the admin (the seed): a row under its letter
        assertTrue(waitFor(() -> contact(contacts, ADMIN) != null));
        View row = contact(contacts, ADMIN);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The letter header is a sibling of the clickable row, found through the row's parent.
        assertEquals("B", text((View) row.getParent(), R.id.tv_letter)); // 宾阳管理员, under its pinyin's initial
        assertEquals(View.GONE, row.findViewById(R.id.tv_bak_name).getVisibility()); // no remark given, no 备注 line
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the latest started
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ADMIN, opened.getStringExtra("nickname"));
        // The chat is addressed by uid, and the admin's uid in the seeded data is expected to be
        // "1".
        assertEquals("1", opened.getStringExtra("uid"));

        // above the contacts, the system notices: each kind opens its screen
        View system = find(contacts, "系统通知");
        while (!system.hasOnClickListeners()) system = (View) system.getParent();
        system.performClick();
        Activity notices = open(ChatSysMessageActivity.class);
        // The at entry of the notice screen is clicked by its view id.
        notices.findViewById(R.id.ll_chat_at).performClick();
        open(MessageAtActivity.class);
    }

    /**
     * Polls until the ChatFragment in fl_container has its pager adapter and history fragment,
     * then returns that history fragment; fails the test if they never appear.
     */
    private static ChatAllHistoryFragment history(ChatHomeActivity home) throws Exception {
        assertTrue(waitFor(() -> chatFragment(home) != null && chatFragment(home).pagerAdapter != null
                && chatFragment(home).pagerAdapter.allHistoryFragment != null));
        return chatFragment(home).pagerAdapter.allHistoryFragment;
    }

    private static ChatFragment chatFragment(ChatHomeActivity home) {
        // Null until the fragment has been added, which the callers' waits allow for.
        return (ChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Takes the next queued started intent, asserts it targets the given class, and builds that
     * screen with the same intent so it gets its extras; fails if nothing was started.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The conversation row showing name, once laid out. */
    private static View row(RecyclerView list, String name) {
        // Forces a measure and layout at 480 by 2000 pixels so the RecyclerView binds rows to its
        // current data; only items fitting in that height become children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Only conversation view holders are compared, by exact name text; the first match is
            // returned and null when none matches.
            if (holder instanceof ChatAllHistoryFragmentAdapter.ConversationViewHolder
                    && name.equals(((ChatAllHistoryFragmentAdapter.ConversationViewHolder) holder).name.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The name shown in a contact row. */
    private static View contact(View view, String name) {
        // Depth-first, parent before children: a view matches only if it has the contact-name id
        // and its text equals the name exactly.
        if (view.getId() == R.id.tv_fans_name && name.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = contact(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Fails with an exception if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // Depth-first search returning the first TextView whose text contains the given string, so
        // a longer text holding it also matches; null if none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
