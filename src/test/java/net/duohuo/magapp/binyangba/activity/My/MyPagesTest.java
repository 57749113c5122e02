/*
 * Runs Robolectric tests of the profile, follow, greeting, signature, black list, drafts, view
 * history, collections, private messages, notices, My tab, avatar and company album screens
 * against a local AppServer on port 8080. setUp starts the server before each test and grants the
 * app's permissions, and tearDown stops it. Each test signs in through the real login API with
 * signIn, which also makes that user the session. It then builds activities and polls with await,
 * which lets the server answer on its own thread while the main looper runs. Results are read from
 * the view tree with shows, tapped by text with click, or fetched straight from the server's API.
 */
package net.duohuo.magapp.binyangba.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.samluys.tablib.QFBottomTabLayout;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api2.CollectionsApi;
import app.api2.TopicSideApi;
import app.api2.UserAccountApi;
import app.database.DaoManager;
import app.home.factory.ConfirmDialog;
import app.home.factory.ListDialog;
import app.localdb.LocalDbHelper;
import app.api2.UserApi;
import app.network.ApiClient;
import app.util.AccountManager;
import app.account.UserSession;
import appserver.AppServer;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.SettingActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatUsers;
import net.duohuo.magapp.binyangba.activity.ViewHistoryActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Forum.SystemPostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.My.myforums.ForumMessageActivity;
import net.duohuo.magapp.binyangba.activity.My.myforums.MyForumActivity;
import net.duohuo.magapp.binyangba.activity.My.mypai.PaiMessageActivity;
import net.duohuo.magapp.binyangba.activity.My.privateMessage.MyPrivateMsgActivity;
import net.duohuo.magapp.binyangba.activity.My.privateMessage.MyPrivateMsgHistoryActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** My page and a person's home, and my content, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    /**
     * Stays null until AppServer.start succeeds, which is what ends the retry loop in setUp;
     * tearDown stops it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Port 8080 may still be held, for example by the previous test's server, so a
        // BindException is retried once a second: i runs 0..119 with a sleep each time, and the
        // 121st failure, at i == 120, is rethrown, which gives about two minutes in all.
        for (int i = 0; server == null; i++) {
            try {
                server = AppServer.start(8080);
            } catch (java.net.BindException e) {
                if (i >= 120) throw e;
                Thread.sleep(1000);
            }
        }
        // Grants every permission the manifest requests, so screens under test don't stop at a
        // permission check.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        // Frees port 8080 for the next test's setUp.
        server.stop();
    }

    @Test
    public void personHomeShowsTheProfileAndFollows() throws Exception {
        // Signs in as the resident only to learn her uid, then the admin signs in and becomes the
        // viewer of her home.
        int resident = signIn("宾阳街坊", "123456").getUid();
        signIn("宾阳管理员", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", String.valueOf(resident));
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        // The follow row becomes visible only once the profile has loaded, so the title is read
        // only after that.
        await(() -> home.ll_follow_operation.getVisibility() == View.VISIBLE);
        assertEquals("宾阳街坊", ((TextView) home.findViewById(R.id.tv_title_username)).getText().toString());

        // Following should swap the rows: the unfollow row appears and the follow row goes to
        // GONE.
        home.ll_follow_operation.performClick();
        await(() -> home.ll_unfollow_operation.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.ll_follow_operation.getVisibility());

        // the followed user now counts the admin among her fans
        signIn("宾阳街坊", "123456");
        // Read as the resident, the first entry of the first page of her friends feed must be the
        // admin who just followed.
        MyFriendsEntity fans = ApiClient.create(UserApi.class).getMyFriends(1, 1).execute().body().getData();
        assertEquals("宾阳管理员", fans.getFeed().get(0).getData().getUsername());
    }

    @Test
    public void aGreetingFromAUsersHomeCarriesTheirNameAndAvatar() throws Exception {
        // ChatUsers.signIn hands back the uid as a String, used below both as the home's "uid"
        // extra and as the chat conversation id.
        String resident = ChatUsers.signIn("宾阳街坊", "123456");
        // Kept while the resident is the session, because the greeting must carry the receiver's
        // avatar, not the sender's.
        String avatar = UserSession.getInstance().getAvatar();
        ChatUsers.signIn("宾阳管理员", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", resident);
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        home.sendGreeting(Integer.parseInt(resident), 1);
        // The && makes sure getLastMessage is only called once a conversation exists; the "sayHi"
        // ext key marks the last message as the greeting rather than some other message.
        await(() -> EMClient.getInstance().chatManager().getConversation(resident) != null
                && EMClient.getInstance().chatManager().getConversation(resident).getLastMessage().ext().containsKey("sayHi"));
        EMMessage hi = EMClient.getInstance().chatManager().getConversation(resident).getLastMessage();
        // The greeting carries the receiver's name in "to" and her avatar in "theadimg", both read
        // with "" as the fallback.
        assertEquals("宾阳街坊", hi.getStringAttribute("to", ""));
        assertEquals(avatar, hi.getStringAttribute("theadimg", ""));
    }

    @Test
    public void theHomeOfAUserWhoIsNoMoreShowsTheFailure() throws Exception {
        signIn("宾阳街坊", "123456");
        // A uid the server has no user for, so the profile request fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", "9999");
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        await(() -> home.loadingView.isFailedShown());
        assertTrue(home.loadingView.isFailedShown());
    }

    @Test
    public void anEditedSignatureShowsOnTheHome() throws Exception {
        int resident = signIn("宾阳街坊", "123456").getUid();
        // Built with no extras, so it edits the signature of the signed-in user.
        SignatureActivity edit = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        edit.edit_signature.setText("宾阳酸粉最好吃");
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the save is answered, so waiting on isFinishing also
        // waits for the server.
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", String.valueOf(resident));
        // A new home for the same uid has to fetch the profile again, so seeing the text here
        // shows the server kept the new signature.
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        await(() -> shows(home.getWindow().getDecorView(), "宾阳酸粉最好吃"));
        assertTrue(shows(home.getWindow().getDecorView(), "宾阳酸粉最好吃"));
    }

    @Test
    public void aUserBlockedFromHisHomeIsInTheBlackList() throws Exception {
        signIn("宾阳街坊", "123456");
        // uid 1 is the user the black list below is expected to show as the admin.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", "1");
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        // The unfollow row being visible shows the profile has loaded, and that the resident
        // already follows this user.
        await(() -> home.ll_unfollow_operation.getVisibility() == View.VISIBLE);
        // what the home's menu runs once "拉进黑名单" is confirmed
        home.updateBlacklist(0, "1");
        // Before opening the black list, the test waits for rl_share to be clickable again, as the
        // sign that the home has finished its request.
        await(() -> home.findViewById(R.id.rl_share).isClickable());

        // A fresh BlackListActivity loads its list from the server, so the row shows the block was
        // stored there.
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        await(() -> shows(list.getWindow().getDecorView(), "宾阳管理员"));
        assertTrue(shows(list.getWindow().getDecorView(), "宾阳管理员"));
    }

    @Test
    public void myThreadsAreListed() throws Exception {
        signIn("宾阳管理员", "admin123");
        // Signed in as the admin, the thread list is expected to show his welcome thread.
        MyForumActivity activity = Robolectric.buildActivity(MyForumActivity.class).setup().get();
        await(() -> shows(activity.getWindow().getDecorView(), "欢迎来到宾阳吧"));
        assertTrue(shows(activity.getWindow().getDecorView(), "欢迎来到宾阳吧"));
    }

    @Test
    public void anEditedFriendProfileIsSavedAndShownAgain() throws Exception {
        signIn("宾阳街坊", "123456");
        // The type extra 3 selects which profile form is shown; the same intent is reused below to
        // reopen the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class).putExtra("type", 3);
        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, intent).setup().get();
        // Waits for the loaded height before editing, so a late load cannot overwrite the value
        // picked next.
        await(() -> "165CM".equals(edit.tv_stature.getText().toString()));
        edit.findViewById(R.id.rl_stature).performClick();
        // The click on rl_stature opens a ListDialog, which is taken as the latest dialog.
        ListDialog heights = (ListDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 21, which the next line expects to read 170CM; the clicked
        // view may be null here.
        heights.listView.performItemClick(null, 21, 0);
        assertEquals("170CM", edit.tv_stature.getText().toString());
        ShadowLooper.idleMainLooper(); // the screen's clicks are debounced until the looper runs
        edit.findViewById(R.id.ll_save).performClick();
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // Rebuilt from the same intent, the screen reloads from the server, so 170CM here means
        // the save reached it.
        EditPersonInfoActivity again = Robolectric.buildActivity(EditPersonInfoActivity.class, intent).setup().get();
        await(() -> "170CM".equals(again.tv_stature.getText().toString()));
        assertEquals("170CM", again.tv_stature.getText().toString());
        // Gender was not touched, so it must still read 女 after the save.
        assertEquals("女", again.tv_gender.getText().toString());
    }

    @Test
    public void anUnsentPostKeptAsDraftIsListedAndCleared() throws Exception {
        // Drafts are stored and queried under the uid as a String.
        String uid = String.valueOf(signIn("宾阳街坊", "123456").getUid());
        // as the forum publish screen keeps a post that was not sent
        LocalDbHelper.insertDraft(uid, "宾阳草稿", "还没写完", "", 0, "1", "宾阳论坛", "", 0, 0, -1L, 0, "", "", "", false, false, null, 0);
        // The draft box reads the local database when it is set up, so the draft inserted above is
        // listed.
        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class).setup().get();
        await(() -> shows(drafts.getWindow().getDecorView(), "宾阳草稿"));
        assertTrue(shows(drafts.getWindow().getDecorView(), "宾阳草稿"));

        // tv_clean asks for confirmation, and only the dialog's OK button clears.
        drafts.findViewById(R.id.tv_clean).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // No await is used here, so the clearing has to happen on the main thread as part of the
        // OK click.
        assertTrue(LocalDbHelper.getDraftsByUid(uid).isEmpty());
    }

    @Test
    public void aDraftKeptAfterClearingShowsTheClearButtonAgain() throws Exception {
        String uid = String.valueOf(signIn("宾阳街坊", "123456").getUid());
        LocalDbHelper.insertDraft(uid, "宾阳草稿", "还没写完", "", 0, "1", "宾阳论坛", "", 0, 0, -1L, 0, "", "", "", false, false, null, 0);
        // The controller is kept so the same screen can be stopped and restarted below.
        var controller = Robolectric.buildActivity(MyDraftActivity.class).setup();
        MyDraftActivity drafts = controller.get();
        drafts.findViewById(R.id.tv_clean).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Once the box is empty, the clear button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, drafts.findViewById(R.id.tv_clean).getVisibility());

        // another post is kept while the draft box is in the background
        controller.pause().stop();
        // Inserted while the screen is stopped, so only a reload on the way back can show it.
        LocalDbHelper.insertDraft(uid, "宾阳草稿二", "还没写完", "", 0, "1", "宾阳论坛", "", 0, 0, -1L, 0, "", "", "", false, false, null, 0);
        // restart, start, resume is the path back from the background, so the box has to reload
        // its drafts on it and show tv_clean again.
        controller.restart().start().resume();
        await(() -> shows(drafts.getWindow().getDecorView(), "宾阳草稿二"));
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_clean).getVisibility());
    }

    @Test
    public void aReadPaiAndThreadShowInTheViewHistoryAndOpenAgain() throws Exception {
        signIn("宾阳街坊", "123456");
        // The id of the first item of the resident's own pai feed; the same lookup is used in the
        // collection tests.
        String sid = ApiClient.create(UserApi.class).getMySides(0, 1).execute().body().getData().getFeed().get(0).getData().getId();
        Application app = RuntimeEnvironment.getApplication();
        // PostActivity hands the thread on to another screen; the started intent is then built as
        // SystemPostActivity, which records the view.
        Robolectric.buildActivity(PostActivity.class, new Intent(app, PostActivity.class).putExtra("tid", "105")).setup(); // the welcome thread
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(SystemPostActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Reading the thread adds exactly one history row.
        await(() -> DaoManager.getDaoSession().queryViewHistory().list().size() == 1);
        for (int likes = 1; likes <= 2; likes++) { // read again once liked: its one row is updated
            Robolectric.buildActivity(PaiDetailActivity.class, new Intent(app, PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, sid)).setup();
            // A per-pass copy, since the lambda below needs an effectively final value.
            int shown = likes;
            // Pass 1 waits for a row with 1 like and then likes the pai on the server; pass 2
            // reopens it and waits for 2 likes.
            await(() -> DaoManager.getDaoSession().queryViewHistory().list().stream().anyMatch(r -> r.getNum_like() == shown));
            ApiClient.create(TopicSideApi.class).likeSide(sid, 1, 0).execute();
        }
        // Two rows, the thread and the pai, not three: the second read of the pai updated its row
        // rather than adding one.
        assertEquals(2, DaoManager.getDaoSession().queryViewHistory().list().size());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_read_history).performClick();
        // The read history entry in the settings starts ViewHistoryActivity, and its intent is
        // built next.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class, opened).setup().get();
        await(() -> shows(history.getWindow().getDecorView(), "欢迎来到宾阳吧"));
        assertTrue(shows(history.getWindow().getDecorView(), "今天的酸粉真不错"));
        // Row 0 is expected to be the thread and row 1 the pai; tapping each container must open
        // it again with its own id extra.
        history.recyclerView.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals("105", shadowOf(history).getNextStartedActivity().getStringExtra("tid"));
        history.recyclerView.getChildAt(1).findViewById(R.id.container).performClick();
        assertEquals(sid, shadowOf(history).getNextStartedActivity().getStringExtra(PaiDetailActivity.ID));

        // Clearing asks for confirmation, and the count is checked with no wait, so OK has to
        // empty the table at once.
        history.rl_clear_msg.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals(0, DaoManager.getDaoSession().queryViewHistory().list().size());
    }

    @Test
    public void aCollectedPaiIsListedAndDeleted() throws Exception {
        signIn("宾阳街坊", "123456");
        // The resident collects her own first pai through the API, so the collection screen has
        // one row to show.
        String sid = ApiClient.create(UserApi.class).getMySides(0, 1).execute().body().getData().getFeed().get(0).getData().getId();
        ApiClient.create(TopicSideApi.class).collectSide(sid).execute();
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> shows(collections.getWindow().getDecorView(), "今天的酸粉真不错"));
        ((RecyclerView) collections.findViewById(R.id.listView)).getChildAt(0).performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The "删除成功" toast is the sign that the delete was answered, before the server is queried.
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection feed read straight from the server must now be empty.
        assertTrue(ApiClient.create(CollectionsApi.class).getMyCollections(0, 0).execute().body().getData().getFeed().isEmpty());
    }

    @Test
    public void aCollectionSwipedAndDeletedLeavesTheFavorites() throws Exception {
        signIn("宾阳街坊", "123456");
        String sid = ApiClient.create(UserApi.class).getMySides(0, 1).execute().body().getData().getFeed().get(0).getData().getId();
        ApiClient.create(TopicSideApi.class).collectSide(sid).execute();
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        await(() -> shows(collections.getWindow().getDecorView(), "今天的酸粉真不错"));
        // The first row's right edge, minus 5 px, and its vertical middle are where the swipe
        // starts and the tap lands.
        View row = collections.recyclerView.getChildAt(0);
        float right = row.getRight() - 5, y = (row.getTop() + row.getBottom()) / 2f;
        // slide the row open to its 删除, then tap it
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_MOVE, right - 400}, {MotionEvent.ACTION_UP, right - 400},
                {MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_UP, right}}) {
            // Each event uses down and event time 0 at the row's middle; after a down, 400 px left
            // and an up open the row, a second down and up at the right edge tap 删除, and the
            // looper is idled 300 ms after every event.
            collections.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], y, 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiClient.create(CollectionsApi.class).getMyCollections(0, 0).execute().body().getData().getFeed().isEmpty());
        // After a swipe delete, the row must also be gone from the list on screen, not only from
        // the server.
        assertFalse(shows(collections.getWindow().getDecorView(), "今天的酸粉真不错"));
    }

    @Test
    public void aPrivateMessageIsListedAndOpensItsHistory() throws Exception {
        signIn("宾阳街坊", "123456");
        MyPrivateMsgActivity messages = Robolectric.buildActivity(MyPrivateMsgActivity.class).setup().get();
        // Waits on the message text, then checks the sender's name is shown beside it.
        await(() -> shows(messages.getWindow().getDecorView(), "欢迎加入"));
        assertTrue(shows(messages.getWindow().getDecorView(), "宾阳管理员"));

        // Tapping the message text reaches the nearest clickable parent, which starts the history
        // screen built next.
        click(messages.getWindow().getDecorView(), "欢迎加入");
        MyPrivateMsgHistoryActivity history = Robolectric.buildActivity(MyPrivateMsgHistoryActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        // The search is limited to the history's list, so the message must appear as a row there.
        await(() -> shows(history.recyclerView, "欢迎加入"));
        assertTrue(shows(history.getWindow().getDecorView(), "宾阳管理员"));
    }

    @Test
    public void likesAndRepliesOnMyPaiAndThreadsAreListed() throws Exception {
        signIn("宾阳管理员", "admin123");
        // The admin's notices list the reply text and the title of the thread it answers.
        ForumMessageActivity forum = Robolectric.buildActivity(ForumMessageActivity.class).setup().get();
        await(() -> shows(forum.getWindow().getDecorView(), "来报到了！"));
        assertTrue(shows(forum.getWindow().getDecorView(), "欢迎来到宾阳吧"));
        // 清空 clears the list: it shows no more on the next visit
        forum.findViewById(R.id.rl_clear_msg).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // After OK the reply must disappear from the open screen.
        await(() -> !shows(forum.getWindow().getDecorView(), "来报到了！"));
        ForumMessageActivity again = Robolectric.buildActivity(ForumMessageActivity.class).setup().get();
        // The absence check would also pass while the new screen is still loading, so the wait is
        // on the adapter's footer state reaching 2 instead.
        await(() -> again.adapter.footerState == 2);
        assertFalse(shows(again.getWindow().getDecorView(), "来报到了！"));

        signIn("宾阳街坊", "123456");
        // The resident's pai notices must name the admin who acted on her pai.
        PaiMessageActivity pai = Robolectric.buildActivity(PaiMessageActivity.class).setup().get();
        await(() -> shows(pai.getWindow().getDecorView(), "宾阳管理员"));
        assertTrue(shows(pai.getWindow().getDecorView(), "宾阳管理员"));
    }

    @Test
    public void aUsersHomeListsTheirThreadsAndPai() throws Exception {
        int resident = signIn("宾阳街坊", "123456").getUid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", String.valueOf(resident));
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        // The resident's own home lists her pai text.
        await(() -> shows(home.getWindow().getDecorView(), "今天的酸粉真不错"));
        assertTrue(shows(home.getWindow().getDecorView(), "今天的酸粉真不错"));
        // uid 1's home lists the welcome thread.
        intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", "1");
        PersonHomeActivity admin = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        await(() -> shows(admin.getWindow().getDecorView(), "欢迎来到宾阳吧"));
        assertTrue(shows(admin.getWindow().getDecorView(), "欢迎来到宾阳吧"));
    }

    @Test
    public void theMyTabShowsTheBalanceAndItsEntriesOpenMyPages() throws Exception {
        signIn("宾阳街坊", "123456");
        // No intent extras: the main screen is built as the app opens it.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((QFBottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getChildAt(5).performClick();
        View root = main.getWindow().getDecorView();
        // Both the balance and an entry must be drawn before the other texts are checked.
        await(() -> shows(root, "100.00") && shows(root, "我的收藏"));
        assertTrue(shows(root, "200"));
        click(root, "我的收藏");
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether it names
        // the class directly or not.
        assertEquals(MyCollectionActivity.class.getName(), opened.resolveActivity(main.getPackageManager()).getClassName());
    }

    @Test
    public void aGuestReachesTheSettingsFromTheMyTab() throws Exception {
        // No signIn here, so the My tab is shown to a guest.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((QFBottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getChildAt(5).performClick();
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "设置"));
        click(root, "设置");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.resolveActivity(main.getPackageManager()).getClassName());
    }

    @Test
    public void anAvatarPickedForTheProfileIsCroppedAndUploaded() throws Exception {
        signIn("宾阳街坊", "123456");
        // Kept so the wait below can tell when the session's avatar has changed.
        String before = UserSession.getInstance().getAvatar();
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "face.png"))) {
            // A blank 64 by 64 PNG is written into cache/gallery, the folder the media provider is
            // pointed at next.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The media provider, registered under "media", lists that folder, so the picker's first
        // item is face.png.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(gallery);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        detail.findViewById(R.id.avatar_view).performClick();
        // The avatar click shows avatarPicker, and its gallery button starts PhotoActivity for a
        // result.
        detail.avatarPicker.getOpenGalleryButton().performClick();
        Intent toPicker = shadowOf(detail).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        // Waits until the first photo's view holder is bound, before it is tapped.
        await(() -> picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.btn_commit.performClick();
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is handed to the detail screen by hand.
        shadowOf(detail).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the crop screen opens on the picked photo; its 确定 saves the crop, which the upload service sends
        Intent toCrop = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The detail screen reacts to the picked photo by starting CropImageActivity.
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        View cropScreen = crop.getWindow().getDecorView();
        // Gives the crop screen a 720 by 1280 layout before tapping 确定, so it crops from views
        // that have a size.
        cropScreen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        cropScreen.layout(0, 0, 720, 1280);
        crop.findViewById(R.id.btn_ok).performClick();
        shadowOf(detail).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The crop's result makes the detail screen start UpLoadService, whose intent is run here
        // on the test thread through onHandleIntent.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, work).create().get().onHandleIntent(work);
        // The session's avatar changes only once the upload has been answered.
        await(() -> !before.equals(UserSession.getInstance().getAvatar()));
        String url = UserSession.getInstance().getAvatar();
        // The new avatar must be an address on this test server and differ from the old one; the
        // url is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl()) && !url.equals(before));
    }

    @Test
    public void photosAddedToTheCompanyAlbumAreUploadedAndSaved() throws Exception {
        signIn("宾阳街坊", "123456");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 JPEG in the cache serves as the photo to upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // MAX_NUM 9 caps how many photos the album screen allows.
        CompanyEditAlbumActivity album = Robolectric.buildActivity(CompanyEditAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyEditAlbumActivity.class).putExtra("MAX_NUM", 9)).setup().get();
        // The path is added to the app-wide selected image list and onActivityResult is called as
        // the photo picker would return, without opening it.
        net.duohuo.magapp.binyangba.MyApplication.getmSeletedImg().add(photo.getPath());
        album.onActivityResult(CompanyEditAlbumActivity.REQUEST_PICK_PHOTO, Activity.RESULT_OK, null);
        album.btn_save.performClick();
        // the picked photo goes up first; the server keeps the album by its upload key, and refuses a path on the device
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The save must start the upload service with the type extra 19, before anything else.
        assertTrue(work != null && work.getIntExtra("type", 0) == 19);
        Robolectric.buildService(UpLoadService.class, work).create().get().onHandleIntent(work);
        await(album::isFinishing);
        // The album screen finishes with RESULT_OK only after the upload and the save are
        // answered.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it would. */
    static boolean click(View view, String text) {
        // The search is depth-first in child order, and only a TextView whose whole text equals
        // the given text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // From the match it walks up through the parents and clicks each one; it stops at the
            // first view whose performClick returns true, meaning a click listener ran.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.performClick()) return true;
            }
            // When nothing up the chain handles the click, the search goes on with the next
            // sibling.
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static UserDataEntity signIn(String name, String password) throws Exception {
        // Sent as the login form's username and password fields.
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        // If the server refuses, Retrofit gives a null body and getData throws a
        // NullPointerException, which fails the test.
        BaseEntity<UserDataEntity> login = ApiClient.create(UserAccountApi.class).login(params).execute().body();
        // as the sign-in screens end: the user is kept in the local database and becomes the session
        AccountManager.onLoginSuccess(login.getData());
        // Callers use the returned entity mainly for its uid.
        return login.getData();
    }

    /** The server answers on its own thread; the screen acts on it on the main looper. */
    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 100 times, each with a 100 ms sleep and 100 ms of main looper time, so about
        // 10 s at most. When time runs out it returns without failing, which is why each await is
        // followed by an assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static boolean shows(View view, String text) {
        // An exact match on the whole text, searched depth-first, so a partial text is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
