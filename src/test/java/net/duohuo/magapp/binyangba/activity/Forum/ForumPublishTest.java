/*
 * Drives ForumPublishActivity under Robolectric against a local AppServer. Before each test, the
 * app is granted every permission it requests and a user is signed in. Most tests fill the title
 * and the first content item and tap publish. The test then either checks the refusal toast and
 * that no service was started, or takes the intent the screen started for UpLoadService and calls
 * its onHandleIntent by hand. The published thread is read back through listed, which fetches the
 * board index for one type id and searches the raw response text. Drafts are saved through the
 * back button's confirm dialog, read from DaoManager and reopened by their id.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.find;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.get;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.nextStarted;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.dbhelper.model.MyDraftEntity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.database.DaoManager;
import appserver.AppServer;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.fragment.forum.NewPublishEmojiPageFragment;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** Publishing a thread on ForumPublishActivity: sent through the upload service, its checks (content, a board's required theme, a sort's required fields; its single, multi-level and multiple choices), and drafts kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class ForumPublishTest {
    /**
     * Started before each test in setUp and stopped after it in tearDown.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission listed as requested in the package info, so permission checks in
        // the screens under test find them granted.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Sign-in happens before any screen is built, so the publish screen and the upload run as
        // that user.
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the publish screen for ForumTest.BOARD. Extras passed in are added after fid and
     * fname, so a key of the same name in extra replaces them. The method returns once the publish
     * button is enabled, which is taken as the screen being ready for input.
     */
    ForumPublishActivity open(Intent extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPublishActivity.class).putExtra("fid", ForumTest.BOARD).putExtra("fname", "宾阳杂谈");
        if (extra != null) intent.putExtras(extra);
        ForumPublishActivity activity = Robolectric.buildActivity(ForumPublishActivity.class, intent).setup().get();
        waitFor(() -> activity.tv_forum_publish.isEnabled());
        return activity;
    }

    @Test
    public void themeIsRequiredWhereTheBoardSortsByThemeAndFiltersIt() throws Exception {
        // Board 103 is opened first, and the publish screen is built from the intent its publish
        // button started rather than through open, so the board's settings reach that screen.
        Intent plate = new Intent(RuntimeEnvironment.getApplication(), ForumPlateActivity.class).putExtra("fid", "103").putExtra("FNAME", "美食推荐");
        ForumPlateActivity board = Robolectric.buildActivity(ForumPlateActivity.class, plate).setup().get();
        // The publish tap waits until the board fragment has set themeType.
        waitFor(() -> board.plateFragment.themeType != null);
        board.plateFragment.iv_publish.performClick();
        ForumPublishActivity activity = Robolectric.buildActivity(ForumPublishActivity.class, nextStarted(ForumPublishActivity.class)).setup().get();
        waitFor(() -> activity.tv_forum_publish.isEnabled());
        activity.edit_forumPublishTitle.setText("哪家酸粉好吃");
        activity.imageItems.get(0).setInputContent("求推荐");
        activity.tv_forum_publish.performClick();
        // With no theme chosen, publishing stops at the check: the toast shows and no service has
        // been started.
        assertEquals("请选择主题分类", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Clicks every laid-out theme cell whose TextView, as found by find, reads 推荐.
        for (int i = 0; i < activity.rv_themes.getChildCount(); i++) {
            TextView label = find(activity.rv_themes.getChildAt(i), TextView.class);
            if ("推荐".contentEquals(label.getText())) label.performClick();
        }
        activity.tv_forum_publish.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built and its onHandleIntent is called directly, so the upload runs on
        // the test thread.
        Robolectric.buildIntentService(UpLoadService.class, service).create().get().onHandleIntent(service);
        // The thread must appear under type id 2 and not under type id 1.
        waitFor(() -> listed("103", 2).contains("哪家酸粉好吃"));
        assertFalse(listed("103", 1).contains("哪家酸粉好吃"));
    }

    @Test
    public void sortFieldsAreChosenAndRequired() throws Exception {
        // The publish screen is taken from the next started intent once SelectTypeActivity has
        // been set up, not from the plate's tap directly.
        Intent plate = new Intent(RuntimeEnvironment.getApplication(), ForumPlateActivity.class).putExtra("fid", "104").putExtra("FNAME", "二手交易");
        ForumPlateActivity board = Robolectric.buildActivity(ForumPlateActivity.class, plate).setup().get();
        waitFor(() -> board.plateFragment.isSort == 1);
        board.plateFragment.iv_publish.performClick();
        Robolectric.buildActivity(SelectTypeActivity.class, nextStarted(SelectTypeActivity.class)).setup();
        ForumPublishActivity activity = Robolectric.buildActivity(ForumPublishActivity.class, nextStarted(ForumPublishActivity.class)).setup().get();
        waitFor(() -> activity.tv_forum_publish.isEnabled());
        activity.edit_forumPublishTitle.setText("出闲置电动车");
        activity.imageItems.get(0).setInputContent("骑了一年");
        activity.tv_forum_publish.performClick();
        // With no sort field chosen, the refusal names the 成色 field.
        assertEquals("成色不能为空", ShadowToast.getTextOfLatestToast());

        // Rows of ll_classify_info are reached by index: 0 opens a single choice, 1 a multi-level
        // choice and 2 a multiple choice, each in its own activity built from the intent that row
        // started.
        activity.ll_classify_info.getChildAt(0).findViewById(R.id.ll_select).performClick();
        SingleSelectActivity choice = Robolectric.buildActivity(SingleSelectActivity.class, nextStarted(SingleSelectActivity.class)).setup().get();
        pick(choice.rv_select_content, "九成新");
        activity.ll_classify_info.getChildAt(1).findViewById(R.id.ll_select).performClick();
        MultiLevelSelectActivity levels = Robolectric.buildActivity(MultiLevelSelectActivity.class, nextStarted(MultiLevelSelectActivity.class)).setup().get();
        // Two picks walk down the levels, and the listing is expected to show only the last one,
        // 宾州镇.
        pick(levels.rv_select_content, "宾阳县");
        pick(levels.rv_select_content, "宾州镇");
        activity.ll_classify_info.getChildAt(2).findViewById(R.id.ll_select).performClick();
        MultipleSelectActivity parts = Robolectric.buildActivity(MultipleSelectActivity.class, nextStarted(MultipleSelectActivity.class)).setup().get();
        pick(parts.rv_content, "充电器");
        pick(parts.rv_content, "头盔");
        // The multiple choice screen has its own publish button, which confirms both picks before
        // the main screen's publish is tapped.
        parts.tv_forum_publish.performClick();
        activity.tv_forum_publish.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpLoadService.class, service).create().get().onHandleIntent(service);
        waitFor(() -> listed("104", 0).contains("出闲置电动车"));
        // The checks run on raw response text, so each field must appear as its label, a
        // full-width colon and its value, with several picks joined by a comma.
        assertTrue(listed("104", 0).contains("成色：九成新"));
        assertTrue(listed("104", 0).contains("所在区域：宾州镇"));
        assertTrue(listed("104", 0).contains("配件：充电器,头盔"));
    }

    /** Taps the option that shows this text, once the list shows it. */
    static void pick(RecyclerView options, String text) {
        // Waits on the texts of the whole list, then scans only the laid-out children. If no child
        // holds the text, nothing is clicked and no error is raised.
        waitFor(() -> ForumTest.texts(options).contains(text));
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (ForumTest.texts(option).contains(text)) {
                // The click goes to ll_select_content inside the row, not to the row itself.
                option.findViewById(R.id.ll_select_content).performClick();
                return;
            }
        }
    }

    /**
     * Fetches the board index with tabid 2 for a single type id.
     */
    static String listed(String fid, int typeid) {
        try {
            return get("forum/forum-index?fid=" + fid + "&tabid=2&typeid=" + typeid);
        } catch (Exception e) {
            // Checked exceptions from get are wrapped in RuntimeException so this method can be
            // called inside the lambda conditions and stream code.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void photoIsUploadedWithTheThread() throws Exception {
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        gallery.mkdirs();
        // Writes a 40 by 30 PNG into a gallery folder under the cache dir. The MediaStoreProvider
        // created under the media authority is then pointed at that folder, so the picker lists
        // this photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "photo.png"));
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(gallery);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPublishActivity.class).putExtra("fid", ForumTest.BOARD).putExtra("fname", "宾阳杂谈");
        ActivityController<ForumPublishActivity> screen = Robolectric.buildActivity(ForumPublishActivity.class, intent).setup();
        ForumPublishActivity activity = screen.get();
        waitFor(() -> activity.tv_forum_publish.isEnabled());
        activity.edit_forumPublishTitle.setText("晒张照片");
        activity.imageItems.get(0).setInputContent("今天的天空");
        // the first item's add tile opens the photo picker, whose second cell (after the camera) is the photo
        View screenView = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 720 by 1280, so the list items exist
        // before item_image is looked up and clicked.
        screenView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screenView.layout(0, 0, 720, 1280);
        screenView.findViewById(R.id.item_image).performClick();
        // The picker is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(1) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.btn_commit.performClick();
        // receiveResult hands the picker's result code and intent back to the publish screen.
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        activity.tv_forum_publish.performClick();
        // the screen closes once it hands the post to the upload service
        assertTrue(activity.isFinishing());
        // The screen is taken through pause, stop and destroy before the upload runs, so the
        // service works without the activity alive.
        screen.pause().stop().destroy();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpLoadService.class, service).create().get().onHandleIntent(service);
        waitFor(() -> listed(ForumTest.BOARD, 0).contains("晒张照片"));
        // Finds the thread by exact title among the feed entries, each wrapped in a data object.
        // Calling get on the Optional throws if none matches.
        JSONObject thread = JSON.parseObject(listed(ForumTest.BOARD, 0)).getJSONObject("data").getJSONArray("feed").stream()
                .map(m -> ((JSONObject) m).getJSONObject("data")).filter(t -> "晒张照片".equals(t.getString("title"))).findFirst().get();
        assertEquals(1, thread.getJSONArray("attaches").size());
        // the uploaded photo is served back at the address the thread names
        String url = thread.getJSONArray("attaches").getJSONObject(0).getString("url");
        assertTrue(url.startsWith("http://localhost:8080/"));
        // The host prefix is cut off because get is given server paths, the same way as the forum
        // index path in listed.
        assertTrue(get(url.substring("http://localhost:8080/".length())).length() > 0);
    }

    @Test
    public void emptyContentIsRefused() {
        // Only a title is set, so the first content item stays empty.
        ForumPublishActivity activity = open(null);
        activity.edit_forumPublishTitle.setText("只有标题");
        activity.tv_forum_publish.performClick();
        assertEquals("帖子内容不能为空！", ShadowToast.getTextOfLatestToast());
        // No service intent means the post never left the screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void emojiPagesKeepTheirEmojisWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPublishActivity.class).putExtra("fid", ForumTest.BOARD).putExtra("fname", "宾阳杂谈");
        // visible() attaches the window; imgFace then opens the emoji panel, whose page fragment
        // is found through page.
        ActivityController<ForumPublishActivity> screen = Robolectric.buildActivity(ForumPublishActivity.class, intent).setup().visible();
        screen.get().imgFace.performClick();
        waitFor(() -> page(screen.get()) != null);
        // recreate builds a new activity instance from saved state. Each check calls screen.get()
        // again rather than keeping the old instance.
        screen.recreate();
        waitFor(() -> page(screen.get()) != null && page(screen.get()).getView() != null);
        // More than one emoji in the adapter shows the recreated page refilled its list.
        assertTrue(page(screen.get()).emojiAdapter.getCount() > 1);
    }

    @Test
    public void draftIsSavedAndRestored() {
        ForumPublishActivity activity = open(null);
        activity.edit_forumPublishTitle.setText("草稿标题");
        activity.imageItems.get(0).setInputContent("草稿内容");
        // Back brings up confirmDialog, and its OK button saves the draft.
        activity.onBackPressed();
        activity.confirmDialog.getOkButton().performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<MyDraftEntity> drafts = DaoManager.myDraftDao().loadAll();
        // The last entry loadAll returns is taken as the draft just saved.
        MyDraftEntity draft = drafts.get(drafts.size() - 1);
        assertEquals("草稿标题", draft.getTitle());
        // edit_draft_forum and edit_draft_database_id make the new screen load that draft's title
        // and first content item.
        ForumPublishActivity reopened = open(new Intent().putExtra("edit_draft_forum", true).putExtra("edit_draft_database_id", draft.getId()));
        assertEquals("草稿标题", reopened.edit_forumPublishTitle.getText().toString());
        assertEquals("草稿内容", reopened.imageItems.get(0).getInputContent());
    }

    /**
     * Returns the first NewPublishEmojiPageFragment among the activity's top-level fragments, or
     * null if the emoji panel has not added one yet. Nested child fragments are not searched.
     */
    private static NewPublishEmojiPageFragment page(ForumPublishActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPublishEmojiPageFragment) return (NewPublishEmojiPageFragment) f;
        }
        return null;
    }
}
