/*
 * Drives the group screens end to end under Robolectric against an AppServer on port 8080, started
 * fresh for each test, signing users in and out through ChatUsers. Each step opens screens as the
 * app does: it taps a control, then open takes the next started activity intent of the expected
 * class and builds that screen. waitFor polls until the server's reply reaches the view. find
 * searches views depth first for a TextView containing some text, and clickable climbs from it to
 * the row that takes taps. Some tests depend on groups the server already has (宾阳老乡群, 宾阳跑友群).
 * Started UpLoadService intents are run by hand, because Robolectric only records started
 * services.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.signIn;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppUtils;
import app.util.PreferenceStore;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** Groups: create one, my groups, join one by applying and the owner's approval, the owner's edits, a group's messages and one under review. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Created in setUp and stopped in tearDown, so no server state is carried from one test to the
     * next.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so screens that check permissions go
        // ahead without asking.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createdGroupIsListedInMyGroupsAndTakesMembers() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        createGroup("邻里互助群", "互相帮忙");
        // myGroup reads the list MyGroupActivity loads from the server, so finding the group here
        // shows the server stored it under this owner.
        MyGroupEntity.MyGroupList.MyGroupData group = myGroup("邻里互助群");
        assertNotNull(group);
        // its avatar was uploaded and is served back
        assertTrue(new java.net.URL(group.getCover()).openStream().readAllBytes().length > 0);

        // the owner adds one of those they follow (the admin)
        Activity add = Robolectric.buildActivity(GroupMemberAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupMemberAddActivity.class).putExtra("groupId", group.getGid())).setup().get();
        // The list of people the owner follows loads from the server, so this waits until the
        // admin's row is shown.
        assertTrue(waitFor(() -> find(add.getWindow().getDecorView(), ADMIN) != null));
        // find returns the TextView holding the name; clickable climbs to the row that toggles the
        // selection.
        clickable(find(add.getWindow().getDecorView(), ADMIN)).performClick();
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(waitFor(add::isFinishing));
        // 2 is the owner plus the added admin, read from a freshly opened detail screen rather
        // than from the add screen.
        assertEquals(2, detail("邻里互助群").groupData.getNum());
    }

    @Test
    public void applicationApprovedByOwnerJoins() throws Exception {
        signIn(ADMIN, ADMIN_PWD);
        createGroup("跑步群", "一起晨跑");
        // The gid is kept, so the resident can open the join screen for this group after the
        // accounts switch.
        int gid = myGroup("跑步群").getGid();

        signIn(RESIDENT, RESIDENT_PWD);
        Activity confirm = Robolectric.buildActivity(JoinGroupConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinGroupConfirmActivity.class).putExtra("gid", gid)).setup().get();
        assertTrue(waitFor(() -> find(confirm.getWindow().getDecorView(), "跑步群") != null));
        // For someone not yet a member, join leads to the application screen that open waits for.
        confirm.findViewById(R.id.btn_join).performClick();
        Activity apply = open(ApplyAddGroupActivity.class);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("我也想跑步");
        apply.findViewById(R.id.btn_commit).performClick();
        // The success dialog only appears after the server accepts the application, hence the wait
        // on the latest dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请成功") != null));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的").performClick();
        assertTrue(apply.isFinishing());

        signIn(ADMIN, ADMIN_PWD);
        Activity inform = Robolectric.buildActivity(GroupInformActivity.class).setup().get();
        // The owner's notification list must show the resident's application, loaded from the
        // server.
        assertTrue(waitFor(() -> find(inform.getWindow().getDecorView(), RESIDENT + "申请加入跑步群") != null));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // a tap, not a repeated one
        clickable(find(inform.getWindow().getDecorView(), RESIDENT + "申请加入跑步群")).performClick();
        Activity check = open(AddGroupCheckActivity.class);
        assertTrue(waitFor(() -> find(check.getWindow().getDecorView(), "我也想跑步") != null));
        check.findViewById(R.id.btn_agree).performClick();
        // Agreeing asks for confirmation first; its ok button sends the approval.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(waitFor(check::isFinishing));

        signIn(RESIDENT, RESIDENT_PWD);
        // Finding the group among the resident's own groups shows the approval made them a member.
        assertNotNull(myGroup("跑步群"));
        // joining again now opens the group's chat, where what is sent is kept
        Activity joined = Robolectric.buildActivity(JoinGroupConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinGroupConfirmActivity.class).putExtra("gid", gid)).setup().get();
        assertTrue(waitFor(() -> find(joined.getWindow().getDecorView(), "跑步群") != null));
        joined.findViewById(R.id.btn_join).performClick();
        ChatActivity chat = (ChatActivity) open(ChatActivity.class);
        // The same chatType value that groupChat passes, set here by the join screen for a member.
        assertEquals(2, chat.chatType);
        chat.mEditTextContent.setText("明早六点见");
        chat.buttonSend.performClick();
        // Reads the last message from the local EMClient conversation for the chat's target, so
        // this checks what the client kept after sending.
        EMMessage last = EMClient.getInstance().chatManager().getConversation(chat.toChatUsername).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, last.getChatType());
        assertEquals("明早六点见", ((EMTextMessageBody) last.getBody()).getMessage());
    }

    @Test
    public void groupListFindsAGroupToApplyTo() throws Exception {
        signIn(ADMIN, ADMIN_PWD);
        createGroup("读书群", "每月一本");

        // the resident opens 聊天室列表 from the 消息 tab's menu (its link) and applies to the group found there
        signIn(RESIDENT, RESIDENT_PWD);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("binyangba://grouplist"));
        // The link resolves through the manifest's intent filters; the next line asserts it lands
        // on GroupsActivity.
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertEquals(GroupsActivity.class.getName(), link.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(GroupsActivity.class, link).setup().get();
        assertTrue(waitFor(() -> find(list.getWindow().getDecorView(), "读书群") != null));
        // Within the group's row, the join icon starts the application, not the row itself.
        clickable(find(list.getWindow().getDecorView(), "读书群")).findViewById(R.id.imv_join_group).performClick();
        Activity apply = open(ApplyAddGroupActivity.class);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("想一起读书");
        apply.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请成功") != null));
    }

    @Test
    public void ownerEditsGroupAndItsMembers() throws Exception {
        signIn(ADMIN, ADMIN_PWD);
        // A group the server already has, which the admin owns.
        GroupDetailActivity detail = detail("宾阳老乡群");
        // The placeholder shown while the group has no announcement opens the editor.
        detail.findViewById(R.id.ll_announcement_empty).performClick();
        Activity notice = open(GroupAnnouncementEditActivity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周六聚餐");
        find(notice.getWindow().getDecorView(), "发布").performClick();
        // Publishing asks for confirmation; the editor finishes once the server has saved the
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(waitFor(notice::isFinishing));

        // Two seconds of looper time pass before the next tap on the detail screen, so it is taken
        // as a fresh tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        detail.findViewById(R.id.btn_edit).performClick();
        Activity edit = open(GroupEditInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("宾阳老乡会");
        edit.findViewById(R.id.btn_commit).performClick();
        // Saving starts UpLoadService; running it here carries the edit to the server so the
        // screen can finish.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        assertTrue(waitFor(edit::isFinishing));

        // Removal screen for the same group, keyed by the gid that the detail screen loaded.
        Activity delete = Robolectric.buildActivity(GroupMemberDeleteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupMemberDeleteActivity.class).putExtra("groupId", detail.groupData.getGid())).setup().get();
        assertTrue(waitFor(() -> find(delete.getWindow().getDecorView(), RESIDENT) != null));
        clickable(find(delete.getWindow().getDecorView(), RESIDENT)).performClick();
        delete.findViewById(R.id.tv_add).performClick();
        // Removing asks for confirmation; the screen finishes after the server drops the member.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(waitFor(delete::isFinishing));

        // Opening the detail under the new name shows that the rename reached the server.
        GroupDetailActivity again = detail("宾阳老乡会");
        assertEquals("周六聚餐", again.groupData.getNotice());
        // the announcement's page tells who edited it, and when
        again.findViewById(R.id.rl_group_notice).performClick();
        Activity shown = open(GroupAnnouncementActivity.class);
        // The expected text uses today's date as LocalDate prints it (year-month-day).
        assertEquals(ADMIN + " 编辑于" + java.time.LocalDate.now(), ((TextView) shown.findViewById(R.id.tv_record)).getText().toString());
        // With the resident removed, the owner is the only member, so the count is 1.
        assertEquals(1, again.groupData.getNum());
        again.findViewById(R.id.ll_group_qr).performClick();
        GroupQrCodeActivity qr = (GroupQrCodeActivity) open(GroupQrCodeActivity.class);
        // The QR code's URL carries the group's gid as its gid query parameter.
        assertEquals(String.valueOf(again.groupData.getGid()), android.net.Uri.parse(qr.qrCodeUrl).getQueryParameter("gid"));
    }

    @Test
    public void groupEditIsLeftByItsBackButton() throws Exception {
        signIn(ADMIN, ADMIN_PWD);
        detail("宾阳老乡群").findViewById(R.id.btn_edit).performClick();
        Activity edit = open(GroupEditInfoActivity.class);
        // The back control alone finishes the edit screen, with nothing saved.
        edit.findViewById(R.id.ll_back).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void onlyTheOwnerMayEdit() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        GroupDetailActivity detail = detail("宾阳老乡群");
        // For a member who isn't the owner, the server reports is_admin as 0 and the edit button
        // stays hidden.
        assertEquals(0, detail.groupData.getIs_admin());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void groupMessageReachesTheMembers() throws Exception {
        signIn(ADMIN, ADMIN_PWD);
        MyGroupEntity.MyGroupList.MyGroupData group = myGroup("宾阳老乡群");
        ChatActivity chat = groupChat(group);
        chat.mEditTextContent.setText("大家好");
        chat.buttonSend.performClick();

        // the resident, a member on the app server, finds it in the group's chat
        signIn(RESIDENT, RESIDENT_PWD);
        ChatActivity member = groupChat(group);
        // The RecyclerView creates its item views only once it is measured and laid out; without
        // this, find would see no message rows. 480 by 2000 is a size large enough to hold them.
        member.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        member.recyclerView.layout(0, 0, 480, 2000);
        // The resident sees the message the admin sent, drawn in the group chat's list.
        assertNotNull(find(member.recyclerView, "大家好"));
    }

    @Test
    public void groupUnderReviewShowsItsState() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        MyGroupActivity groups = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        assertTrue(waitFor(() -> find(groups.getWindow().getDecorView(), "宾阳跑友群") != null));
        View row = clickable(find(groups.getWindow().getDecorView(), "宾阳跑友群"));
        // The row for a group still under review carries the 审核中 label.
        assertNotNull(find(row, "审核中"));
        row.performClick();
        Activity pend = open(GroupsPendActivity.class);
        assertTrue(waitFor(() -> find(pend.getWindow().getDecorView(), "群资料审核中") != null));
        // The pending screen offers a way to create the group again.
        assertEquals(View.VISIBLE, pend.findViewById(R.id.btn_recreate).getVisibility());
    }

    /**
     * The group's eid goes in as the chat target, with chatType 2 as the group chat screens are
     * opened here.
     */
    private static ChatActivity groupChat(MyGroupEntity.MyGroupList.MyGroupData group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", group.getEid()).putExtra("nickname", group.getName()).putExtra("chatType", 2);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The group's detail as the app opens it: the group chat's more button. */
    static GroupDetailActivity detail(String name) throws Exception {
        ChatActivity chat = groupChat(myGroup(name));
        chat.btn_more_detail.performClick();
        GroupDetailActivity detail = (GroupDetailActivity) open(GroupDetailActivity.class);
        // Waits until the detail has loaded its group data from the server and shows the group's
        // name.
        assertTrue(waitFor(() -> detail.groupData != null && find(detail.getWindow().getDecorView(), name) != null));
        return detail;
    }

    /**
     * Opens NewGroupActivity as the chat tab's 创建群组 does (AppUtils.createGroup asks whether one may), fills it as the user
     * does (the cropped avatar is kept under tempGroupAvatar) and runs the upload service it starts.
     */
    private static void createGroup(String name, String description) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File avatar = new File(app.getCacheDir(), "group_avatar.png");
        // An 8 by 8 PNG written with the JVM's ImageIO stands in as the cropped avatar file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", avatar);
        // AppUtils.createGroup asks the server whether the user may create a group before it
        // starts NewGroupActivity, which open then picks up.
        AppUtils.createGroup(Robolectric.buildActivity(MyGroupActivity.class).setup().get());
        Activity screen = open(NewGroupActivity.class);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the asking's progress dialog has closed
        assertNotNull(find(screen.getWindow().getDecorView(), "您一共可以创建5个群组"));
        // Puts the file where the screen reads the cropped avatar from, before committing.
        PreferenceStore.getInstance().put("tempGroupAvatar", avatar.getPath());
        ((EditText) screen.findViewById(R.id.et_group_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_group_description)).setText(description);
        screen.findViewById(R.id.btn_commit).performClick();
        // Committing starts the upload service instead of posting directly; the next line checks
        // that the intent targets UpLoadService.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        // Runs the service's command by hand with flags 0 and start id 1; the screen finishes once
        // the server has the group.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        assertTrue(waitFor(screen::isFinishing));
    }

    /** The signed-in user's group of that name, as MyGroupActivity lists it. */
    private static MyGroupEntity.MyGroupList.MyGroupData myGroup(String name) throws Exception {
        MyGroupActivity groups = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        MyGroupEntity.MyGroupList.MyGroupData[] found = {null};
        // The waitFor result is ignored: if no group of that name appears within about 10 s, null
        // is returned and callers fail on it.
        waitFor(() -> {
            for (MyGroupEntity.MyGroupList.MyGroupData g : groups.adapter.getGroups()) {
                // Names are matched exactly; with duplicate names, the last one in the adapter's
                // list wins.
                if (name.equals(g.getName())) found[0] = g;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        // A one-element array, so the lambda can hand the matching intent out of the wait.
        Intent[] next = {null};
        // skips what opened before (the main tabs after signing in)
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName())));
        // Built with the captured intent, so the extras the app put in reach the opened screen.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * Climbs parents until one is clickable; if none is, it returns the topmost view reached.
     */
    private static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    static View find(View view, String text) {
        // Matches by contains, not equality, so 跑步群 also finds RESIDENT + 申请加入跑步群. The first match
        // in depth-first child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no TextView in the subtree holds the text, which the waits above treat as not
        // yet loaded.
        return null;
    }
}
