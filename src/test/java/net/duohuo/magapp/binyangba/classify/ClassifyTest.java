/*
 * Exercises the classifieds screens through Robolectric against a local AppServer on port 8080,
 * signed in as 宾阳街坊 before each test. ForumTest's helpers do the server calls (post, get) and find
 * views by their text (find, texts); waitFor polls until a condition holds, and itemId() reads the
 * seeded item's id from the reader's own list. Publishing runs as submitPublishRequest, then the
 * UpLoadService intent the screen starts, which the test runs itself with onHandleIntent, then a
 * poll of fenlei/my-infoes for the title. Publish screens from publishScreen are kept in
 * `publishing` and destroyed in tearDown before the server stops, and AppSettingsManager's
 * settings are cleared there so settings one test loads don't carry into the next.
 */
package net.duohuo.magapp.binyangba.classify;

import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.find;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.get;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.nextStarted;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.post;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.texts;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.database.DaoManager;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.PhoneCheckDialog;
import app.util.AppSettingsManager;
import appserver.AppServer;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyPhotosAdapter;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyDetailActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyCollectionActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyHomeActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyListActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifySearchActivity;
import net.duohuo.magapp.binyangba.classify.activity.MyClassifyActivity;
import net.duohuo.magapp.binyangba.classify.activity.SearchClassifyActivity;
import net.duohuo.magapp.binyangba.classify.activity.SelectClassifyActivity;
import net.duohuo.magapp.binyangba.classify.activity.SelectUserStatusAtivity;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** Classifieds against the server's stand-in: the home, a category's list, an item's page and its collect, publishing (who publishes in a category, the form), search and its history, my items and collections. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    /**
     * The seeded item's title; tests expect it under category 1 and in the signed-in reader's own
     * list.
     */
    static final String ITEM = "出售九成新电动车";
    private AppServer server;
    /**
     * Every publish screen built by publishScreen, so tearDown can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<ClassifyPublishActivity>> publishing = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Every test here acts as this signed-in reader, whose own list holds ITEM.
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        // The screens are destroyed before the server stops, so none is still running against a
        // stopped server.
        publishing.forEach(screen -> screen.pause().stop().destroy());
        // Drops any settings a test loaded, such as the phone-check settings
        // contactNumberIsCheckedBySmsAfterAStart attaches.
        AppSettingsManager.setSettingData(null);
        server.stop();
    }

    static boolean shows(Activity activity, String text) {
        // A substring match over every text under the window, so "二手市场" also matches a longer
        // label that contains it.
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** The seeded item's id as the server numbers it (the reader's only item). */
    static int itemId() throws Exception {
        // Reads data.feed[0].data.info_id from the first page (cursor=0) of the reader's items; an
        // empty feed makes getJSONObject(0) throw.
        return JSON.parseObject(post("fenlei/my-infoes", "cursor=0")).getJSONObject("data").getJSONArray("feed").getJSONObject(0).getJSONObject("data").getIntValue("info_id");
    }

    @Test
    public void homeShowsTheItems() {
        Activity activity = Robolectric.buildActivity(ClassifyHomeActivity.class).setup().get();
        waitFor(() -> shows(activity, ITEM));
    }

    /** Taps a text where it shows and gives the screen it opens, resolved as the app's links are. */
    static Intent tap(Activity activity, String text) {
        // Waits until the text shows, then walks up from the text's view to the nearest clickable
        // ancestor, since the label itself is often not the clickable view.
        waitFor(() -> shows(activity, text));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Intent[] next = {null};
        // Read from the application's shadow, so the started screen is found whichever context
        // started it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].setComponent(next[0].resolveActivity(activity.getPackageManager()));
    }

    @Test
    public void homeCategoryOpensItsList() {
        Activity home = Robolectric.buildActivity(ClassifyHomeActivity.class).setup().get();
        Intent list = tap(home, "二手市场");
        assertEquals(ClassifyListActivity.class.getName(), list.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ClassifyListActivity.class, list).setup().get();
        waitFor(() -> shows(activity, ITEM));
    }

    @Test
    public void aSearchFromASubCategoryListShowsWhatItFinds() throws Exception {
        // Two items are published in category 21 straight through the server; the fields JSON sets
        // field_id 1 and is URL-encoded into the form body.
        post("fenlei/publish", "categoryId=21&fields=" + URLEncoder.encode("[{\"field_id\":1,\"value\":\"招聘店员\"}]", "UTF-8"));
        post("fenlei/publish", "categoryId=21&fields=" + URLEncoder.encode("[{\"field_id\":1,\"value\":\"招聘厨师\"}]", "UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class).putExtra("category_id", 21);
        ActivityController<ClassifyListActivity> list = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup();
        waitFor(() -> shows(list.get(), "招聘店员"));
        list.get().findViewById(R.id.tv_search).performClick();
        ClassifySearchActivity activity = Robolectric.buildActivity(ClassifySearchActivity.class, nextStarted(ClassifySearchActivity.class)).setup().get();
        search(activity, "厨师");
        // the list runs once (singleTask): the search's intent reaches it with the word
        Intent found = nextStarted(ClassifyListActivity.class);
        // The launch-mode check is what makes delivering the search's intent through newIntent,
        // below, match the running app.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(found.getComponent(), 0).launchMode);
        list.newIntent(found);
        // Waits for the found item to show and the other to be gone; the assertFalse reports it if
        // the wait timed out.
        waitFor(() -> shows(list.get(), "招聘厨师") && !shows(list.get(), "招聘店员"));
        assertFalse(shows(list.get(), "招聘店员"));
    }

    @Test
    public void aCategoryLinkReachesTheListThatRuns() throws Exception {
        post("fenlei/publish", "categoryId=21&fields=" + URLEncoder.encode("[{\"field_id\":1,\"value\":\"招聘店员\"}]", "UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class).putExtra("category_id", 21);
        ActivityController<ClassifyListActivity> list = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup();
        waitFor(() -> shows(list.get(), "招聘店员"));
        // the list runs once (singleTask): a category's link, as the home's grid gives it, reaches it
        list.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("binyangba://classifylist?categoryid=1")));
        waitFor(() -> shows(list.get(), ITEM) && !shows(list.get(), "招聘店员"));
    }

    @Test
    public void homeItemOpensItsDetail() throws Exception {
        Activity home = Robolectric.buildActivity(ClassifyHomeActivity.class).setup().get();
        Intent detail = tap(home, ITEM);
        assertEquals(ClassifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        ClassifyDetailActivity activity = Robolectric.buildActivity(ClassifyDetailActivity.class, detail).setup().get();
        waitFor(() -> shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        // The page's URL is built from the item's id as the server numbers it.
        assertEquals("http://localhost:8080/wap/fenlei-info?id=" + itemId(), shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void categoryListShowsOnlyItsItems() throws Exception {
        post("fenlei/publish", "categoryId=21&fields=" + URLEncoder.encode("[{\"field_id\":1,\"value\":\"招聘店员\"}]", "UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class).putExtra("category_id", 1);
        Activity activity = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, ITEM));
        // Category 1's list shows ITEM and not the item published in category 21.
        assertFalse(shows(activity, "招聘店员"));
    }

    /** The reader's item's page, once its script has told the app of the item. */
    static ClassifyDetailActivity openOwnItem() throws Exception {
        int id = itemId();
        String url = "http://localhost:8080/wap/fenlei-info?id=" + id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyDetailActivity.class).putExtra("url", url);
        ClassifyDetailActivity activity = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // what the page's script tells the app of the item: its id, its author (the reader here), not collected, its category
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("QFH5")).setClassifyDetail(id, UserSession.getInstance().getUserId(), 0, 0, 11, 1, 0, 0);
        // imv_collect turns enabled only after the page's item details are handled, so this wait
        // makes sure setClassifyDetail took effect on the main looper.
        waitFor(activity.imv_collect::isEnabled);
        return activity;
    }

    @Test
    public void linkedPageOutsideTheAllowedDomainsIsNotAnswered() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("binyangba://classifydetail?url=" + URLEncoder.encode("http://example.org/page", "UTF-8")))
                .setClass(RuntimeEnvironment.getApplication(), ClassifyDetailActivity.class);
        ClassifyDetailActivity activity = Robolectric.buildActivity(ClassifyDetailActivity.class, link).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        // The outside page still loads in the WebView; only the bridge below must not answer it.
        waitFor(() -> "http://example.org/page".equals(shadowOf(page).getLastLoadedUrl()));
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("QFH5")).getUserInfo("onUser");
        // One second of app clock gives any answer time to be posted; no evaluated script means
        // getUserInfo gave the page nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void detailPageCollectsAndUncollectsTheItem() throws Exception {
        ClassifyDetailActivity activity = openOwnItem();
        activity.imv_collect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity collections = Robolectric.buildActivity(ClassifyCollectionActivity.class).setup().get();
        waitFor(() -> shows(collections, ITEM));
        activity.imv_collect.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on the server as well, not only through the toast.
        assertFalse(post("fenlei/collections", "cursor=0").contains(ITEM));
    }

    @Test
    public void ownerManagesHisItemFromItsPage() throws Exception {
        post("fenlei/hot-infoes", "cursor=0"); // the home gives the day's free refresh
        ClassifyDetailActivity activity = openOwnItem();
        // The page sets shouldReload once the owner's state is known, and the share sheet needs
        // that before it offers 管理.
        waitFor(() -> activity.shouldReload);
        activity.icon_share.performClick();
        View[] manage = {null};
        // find returns null until the latest dialog shows 管理, so the loop waits for the share
        // sheet itself.
        waitFor(() -> (manage[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "管理")) != null);
        ((View) manage[0].getParent()).findViewById(R.id.icon_share).performClick();
        // the manage sheet: the refreshes left, then deal and take down
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("刷新", "剩余1次可用", "成交", "下架")));
        // taken down, once confirmed: off the lists
        View takeDown = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下架");
        while (!takeDown.isClickable()) takeDown = (View) takeDown.getParent();
        // Take-down asks for confirmation in a BindPhoneDialog; its OK button carries it out.
        takeDown.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.home.factory.BindPhoneDialog);
        ((app.home.factory.BindPhoneDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        waitFor(() -> "已下架".equals(ShadowToast.getTextOfLatestToast()));
        // After the take-down the server reports the item's status as 0.
        assertEquals(0, JSON.parseObject(post("fenlei/info-status", "info_id=" + itemId())).getJSONObject("data").getIntValue("status"));
    }

    @Test
    public void itemMarkedSoldFromMyListStaysListed() throws Exception {
        Activity mine = Robolectric.buildActivity(MyClassifyActivity.class).setup().get();
        waitFor(() -> shows(mine, ITEM));
        // The 管理 text in the row opens the same manage sheet as on the item's page.
        find(mine.getWindow().getDecorView(), "管理").performClick();
        View[] deal = {null};
        waitFor(() -> (deal[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成交")) != null);
        while (!deal[0].isClickable()) deal[0] = (View) deal[0].getParent();
        deal[0].performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.home.factory.BindPhoneDialog);
        ((app.home.factory.BindPhoneDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // the server marks it sold and the row takes its log
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shows(mine, ITEM));
    }

    @Test
    public void publishingStartsFromTheCategories() {
        Activity activity = Robolectric.buildActivity(SelectClassifyActivity.class).setup().get();
        waitFor(() -> shows(activity, "二手市场") && shows(activity, "招聘求职"));
    }

    @Test
    public void publishingAsksWhoPublishesInTheCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserStatusAtivity.class).putExtra("CATEGORY_ID", 21);
        SelectUserStatusAtivity activity = Robolectric.buildActivity(SelectUserStatusAtivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "求职者") && shows(activity, "企业"));
        activity.flMedium.performClick();
        // Tapping flMedium starts the publish form with GROUP_ID 4; the 0 default would show up if
        // the extra were missing.
        assertEquals(4, nextStarted(ClassifyPublishActivity.class).getIntExtra("GROUP_ID", 0));
    }

    ClassifyPublishActivity openPublish() {
        // Category 12's form has 4 user fields: title, description, price and contact number, in
        // fill's order.
        return openPublish(12, 4);
    }

    /** A category's publish form with its fields, as the first group fills it. */
    ClassifyPublishActivity openPublish(int category, int fields) {
        // GROUP_ID 1 publishes as the category's first group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyPublishActivity.class).putExtra("CATEGORY_ID", category).putExtra("GROUP_ID", 1);
        ClassifyPublishActivity activity = publishScreen(intent);
        // The field list comes from the server, so the form counts as ready only when it holds the
        // expected number of fields.
        waitFor(() -> activity.adapter.getUserFields().size() == fields);
        return activity;
    }

    /** A publish screen, closed after the test: while it lives it takes the upload service's answers and publishes them in its category. */
    ClassifyPublishActivity publishScreen(Intent intent) {
        ActivityController<ClassifyPublishActivity> screen = Robolectric.buildActivity(ClassifyPublishActivity.class, intent).setup();
        publishing.add(screen);
        return screen.get();
    }

    static void fill(List<FieldsInfoEntity> fields, String... values) {
        // Values go to fields by position; fields past the values keep theirs, and more values
        // than fields throws IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) fields.get(i).setValue(values[i]);
    }

    /** Submits the form; the upload service sends it, and the item is among mine. */
    private static void publish(ClassifyPublishActivity activity, String title) throws Exception {
        activity.submitPublishRequest();
        Intent service = nextStartedService();
        // The test runs the service's work itself on the test thread, with the intent the screen
        // started.
        Robolectric.buildIntentService(UpLoadService.class, service).create().get().onHandleIntent(service);
        waitFor(() -> {
            try {
                return post("fenlei/my-infoes", "cursor=0").contains(title);
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the post's exception is
                // wrapped.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void publishedItemIsListedAsMine() throws Exception {
        ClassifyPublishActivity activity = openPublish();
        // The screen's own mobile value goes in the contact field, so no phone check is asked for.
        fill(activity.adapter.getUserFields(), "出售旧书桌", "九成新，自提", "80", activity.mobile);
        publish(activity, "出售旧书桌");
        Activity mine = Robolectric.buildActivity(MyClassifyActivity.class, nextStarted(MyClassifyActivity.class)).setup().get();
        waitFor(() -> shows(mine, "出售旧书桌"));
    }

    @Test
    public void formWithoutAContactNumberIsPublished() throws Exception {
        ClassifyPublishActivity activity = openPublish();
        // a category whose form asks no contact number
        activity.adapter.fields.removeIf(f -> "mobile".equals(f.getType()));
        activity.adapter.notifyDataSetChanged();
        fill(activity.adapter.getUserFields(), "出售旧台灯", "", "20");
        publish(activity, "出售旧台灯");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture decoded as on a device
    public void carIsPublishedWithItsChoicesAndPicture() throws Exception {
        // A 40×30 PNG is written into a gallery folder in the cache, and MediaStoreProvider is
        // pointed at that folder so the picker lists it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/car.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(photo.getParentFile());
        // 二手车 adds a single choice, a multiple choice and pictures to the form
        ClassifyPublishActivity activity = openPublish(11, 7);
        List<FieldsInfoEntity> fields = activity.adapter.getUserFields();
        assertEquals(List.of("全新", "九成新", "七成新"), fields.get(4).getChoices());
        // The single choice gets one of its listed choices; the multiple choice gets its picks as
        // a JSON array string.
        fill(fields, "出售二手电动车", "", "900", activity.mobile, "九成新", "[\"充电器\",\"头盔\"]");
        // the picture: the pictures cell's add tile opens the picker, whose pick shows in the cell
        activity.rv_content.scrollToPosition(activity.adapter.getItemCount() - 1);
        waitFor(() -> photos(activity.rv_content) != null);
        photos(activity.rv_content).getChildAt(0).performClick();
        // The add tile starts the picker for a result; its intent is passed back to receiveResult
        // below.
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(1) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the camera cell
        picker.btn_commit.performClick();
        // The picker's result code and intent reach the form as they would when the picker closes.
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the first tile's drawee holds an image, so the pick is in the form before it
        // is sent.
        waitFor(() -> ((ClassifyPhotosAdapter.MyViewHolder) photos(activity.rv_content).findViewHolderForAdapterPosition(0)).photoView.getHierarchy().hasImage());
        publish(activity, "出售二手电动车");
        assertTrue(photo.exists()); // the user's own photo stays
        // its page shows the choices and the uploaded picture, served from the server
        String page = get("wap/fenlei-info?id=" + itemId());
        assertTrue(page, page.contains("车况：九成新") && page.contains("配件：充电器，头盔"));
        String src = page.replaceFirst("(?s).*<img src='http://localhost:8080/([^']+)'.*", "$1");
        assertTrue(get(src).length() > 0);
    }

    @Test
    public void contactNumberIsCheckedBySmsAfterAStart() throws Exception {
        // the start's settings (init/index) hold sign-up by phone: the number is then checked, by the picture's code and an SMS code
        boolean[] loaded = {false};
        // Loads the start settings; the callback's flag says whether loading succeeded.
        AppSettingsManager.getInstance().attach(ok -> loaded[0] = ok);
        waitFor(() -> loaded[0]);
        ClassifyPublishActivity activity = openPublish();
        // A number other than the screen's mobile, so the settings make the form check it before
        // publishing.
        fill(activity.adapter.getUserFields(), "出售旧书桌", "九成新，自提", "80", "13800000001");
        activity.submitPublishRequest();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PhoneCheckDialog);
        PhoneCheckDialog check = (PhoneCheckDialog) ShadowDialog.getLatestDialog();
        check.imageCodeInput.setText(captcha());
        check.sendCodeButton.performClick();
        waitFor(() -> server.api.smsCode(activity.phoneNumber) != null);
        check.smsCodeInput.setText(server.api.smsCode(activity.phoneNumber));
        check.okButton.performClick();
        // Once both codes pass, the form goes on and starts the upload service with type 18.
        assertEquals(18, nextStartedService().getIntExtra("type", 0));
    }

    /** The digits of the captcha picture, read as an eye reads its seven bars each. */
    static String captcha() throws Exception {
        // For each character cell i starting at x = 12 + 28·i, seven points are sampled at the
        // bars offsets, moved by (x, 8); a blue channel under 128 counts as dark and sets bit b.
        // The mask is compared with each entry of the table, and a match appends that entry's
        // index d. For cell 0, bar 0 is read at (22, 10). A mask with no match adds nothing, so
        // the result can be shorter than the cells read.
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.net.URL("http://localhost:8080/user/captcha"));
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{10, 2}, {18, 10}, {18, 30}, {10, 38}, {2, 30}, {2, 10}, {10, 20}};
        StringBuilder code = new StringBuilder();
        for (int i = 0; 12 + 28 * i < img.getWidth(); i++) {
            int seen = 0;
            for (int b = 0; b < 7; b++) if ((img.getRGB(12 + 28 * i + bars[b][0], 8 + bars[b][1]) & 0xff) < 128) seen |= 1 << b;
            for (int d = 0; d < 10; d++) if (digits[d] == seen) code.append(d);
        }
        return code.toString();
    }

    @Test
    public void collectionIsTakenOffFromTheList() throws Exception {
        // The item is collected straight through the server, so the list has a row to start from.
        post("fenlei/collect", "info_id=" + itemId());
        Activity activity = Robolectric.buildActivity(ClassifyCollectionActivity.class).setup().get();
        waitFor(() -> shows(activity, ITEM));
        // a long press on the row offers 取消收藏
        View row = find(activity.getWindow().getDecorView(), ITEM);
        while (!row.isLongClickable()) row = (View) row.getParent();
        // A long press on the row's nearest long-clickable ancestor opens the menu.
        row.performLongClick();
        View[] menu = {null};
        waitFor(() -> (menu[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏")) != null);
        while (!menu[0].isClickable()) menu[0] = (View) menu[0].getParent();
        menu[0].performClick();
        // The row leaves the list, and the server's collections confirm it.
        waitFor(() -> !shows(activity, ITEM));
        assertFalse(post("fenlei/collections", "cursor=0").contains(ITEM));
    }

    @Test
    public void emptyTitleIsRefused() {
        ClassifyPublishActivity activity = openPublish();
        fill(activity.adapter.getUserFields(), "", "没有标题", "80", activity.mobile);
        activity.submitPublishRequest();
        // The refusal toast names the empty field, and no upload service is started.
        assertEquals("标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void draftIsKeptAndRestored() {
        ClassifyPublishActivity activity = openPublish();
        fill(activity.adapter.getUserFields(), "出售旧书桌", "九成新，自提", "80", activity.mobile);
        // Going back with a filled form asks for confirmation; its OK button saves the draft.
        activity.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        List<MyDraftEntity> drafts = DaoManager.myDraftDao().loadAll();
        // The last loaded draft is taken as the one just saved.
        MyDraftEntity draft = drafts.get(drafts.size() - 1);
        // the draft list shows it under its title field's value
        assertEquals("出售旧书桌", draft.getTitle());

        // forum_draft with the draft's database id makes the publish screen fill its form from
        // that draft.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyPublishActivity.class).putExtra("forum_draft", true)
                .putExtra("edit_draft_database_id", draft.getId());
        ClassifyPublishActivity reopened = publishScreen(intent);
        assertEquals("出售旧书桌", reopened.adapter.getUserFields().get(0).getValue());
        assertEquals("80", reopened.adapter.getUserFields().get(2).getValue());
    }

    @Test
    public void searchHistoryShowsTheNewestAndFindsItems() throws Exception {
        ClassifySearchActivity activity = Robolectric.buildActivity(ClassifySearchActivity.class).setup().get();
        // Ten searches, then 电动车, make eleven in all.
        for (int i = 0; i < 10; i++) search(activity, "词" + i);
        search(activity, "电动车");
        SearchClassifyActivity results = Robolectric.buildActivity(SearchClassifyActivity.class, nextStarted(SearchClassifyActivity.class)).setup().get();
        waitFor(() -> shows(results, "二手车"));

        // eleven searches: the history keeps ten, the newest first
        ClassifySearchActivity again = Robolectric.buildActivity(ClassifySearchActivity.class).setup().get();
        assertEquals("电动车", texts(again.historyRecyclerView).get(0));
    }

    static void search(ClassifySearchActivity activity, String word) throws InterruptedException {
        activity.searchEditText.setText(word);
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 2 ms apart keep the searches in a clear newest-first order.
        Thread.sleep(2); // the searches a moment apart, as typed
    }

    /** The form's grid of pictures. */
    static RecyclerView photos(View view) {
        // Depth-first over the view tree; the first RecyclerView whose adapter is
        // ClassifyPhotosAdapter is returned, or null if none is bound yet.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ClassifyPhotosAdapter) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = photos(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static Intent nextStartedService() {
        Intent[] next = {null};
        // Read from the application's shadow and removed as it is read, so each call waits for the
        // next service start.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return next[0];
    }
}
