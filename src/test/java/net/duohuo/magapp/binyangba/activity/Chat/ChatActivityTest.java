/*
 * Robolectric tests of the chat screens against a local AppServer on port 8080, with every
 * requested permission granted in setUp. Many tests log into the IM client as 1001 or 2002 through
 * imLogin, open ChatActivity for a peer through chat(), act on its views, then check the IM
 * conversation store and the list's row view types. Tests that need the app's own accounts use
 * ChatUsers.signIn and waitFor. open() waits for the next started activity of a given class and
 * builds it; find, avatars and lastType inspect view trees after layout. A screen opened for a
 * result is answered by passing its result code and intent back with receiveResult.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.ADMIN_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.signIn;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.quadalio.DisplayRules;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.api2.WalletApi;
import app.network.ApiClient;
import app.ui.dialog.PayPasswordDialog;
import app.util.AppUtils;
import appserver.AppServer;
import device.camera.Camera;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.StartApp;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatActivityAdapter;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ExpressionPagerAdapter;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.RedPacketDetailsActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.SendRedPacketActivity;
import net.duohuo.magapp.binyangba.easemob.receiver.CallReceiver;
import net.duohuo.magapp.binyangba.fragment.chat.sendPersonRedPacketFragment;
import net.duohuo.magapp.binyangba.wedgit.dialog.ChatRedPacketDialog;

/** Chat with a user (ChatActivity), the detail of that chat (blacklist), the radar and the list of people nearby, and the kinds of message rows. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown so the next test can bind port 8080
        // again.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Every requested permission is granted, so no screen waits for a permission answer.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentTextIsKeptAndShown() {
        // The conversation is stored under the peer's id, 2002, for the account logged in here.
        imLogin("1001");
        ChatActivity activity = chat("2002");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row count before sending, so that the check below asks for exactly one more row.
        int before = activity.recyclerView.getAdapter().getItemCount();

        activity.mEditTextContent.setText("hello there");
        activity.buttonSend.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        boolean kept = false;
        // Searches all stored messages rather than only the last one.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation("2002").getAllMessages()) {
            if (message.getBody() instanceof EMTextMessageBody
                    && "hello there".equals(((EMTextMessageBody) message.getBody()).getMessage())) {
                kept = true;
            }
        }
        assertTrue(kept);
        assertEquals(before + 1, activity.recyclerView.getAdapter().getItemCount());
        // Sending clears the input field.
        assertEquals("", activity.mEditTextContent.getText().toString());
    }

    @Test
    public void messageKindsGetTheirRows() throws Exception {
        // 2002 sends first and then 1001 logs in, so 1001's conversation starts with a received
        // text.
        imLogin("2002");
        ChatActivity peer = chat("1001");
        peer.mEditTextContent.setText("你好");
        peer.buttonSend.performClick();
        imLogin("1001");

        ChatActivity activity = chat("2002");
        activity.mEditTextContent.setText("在的");
        activity.buttonSend.performClick();
        // a place, as the map screen answers, and a picture of the device's, picked in the app's picker
        activity.btnMore.performClick();
        activity.locationImgview.performClick();
        // answer takes the map screen's start without building that screen and returns latitude,
        // longitude and address with RESULT_OK.
        answer(activity, new Intent().putExtra("latitude", 23.2).putExtra("longitude", 108.8).putExtra("address", "宾阳县"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/photo.png");
        photo.getParentFile().mkdirs();
        // Writes an 8 by 8 PNG so that the picker has a real image to list.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The media provider is pointed at the folder that holds the photo.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(photo.getParentFile());
        activity.btnPicture.performClick();
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        // waitFor polls until the row at position 1 is bound, position 0 being the camera cell.
        assertTrue(waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(1) != null));
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the camera cell
        picker.btn_commit.performClick();
        // The picker's result code and intent are given to the chat as if the picker had finished.
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // a voice message: held for a second, while the recorder writes its file
        activity.buttonSetModeVoice.performClick();
        // Touch down starts recording; the file is then written directly so the recording has
        // content.
        activity.buttonPressToSpeak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        java.nio.file.Files.write(activity.voiceFile.toPath(), new byte[]{1, 2, 3});
        // The button is held for 1.1 s before release, past one second.
        Thread.sleep(1100);
        activity.buttonPressToSpeak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // received text 0, sent text 1, sent location 4, sent image 2, sent voice 6: each row is made and shown
        RecyclerView list = activity.recyclerView;
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        assertEquals(Arrays.asList(0, 1, 4, 2, 6), types);
        View screen = activity.getWindow().getDecorView();
        // The window is measured and laid out at 480 by 4000 pixels so that all five rows are
        // bound and get a size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 4000);
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) assertTrue(list.getChildAt(i).getHeight() > 0);
        // Child 3 is the sent image row; its picture view must have a width.
        assertTrue(list.getChildAt(3).findViewById(R.id.iv_sendPicture).getWidth() > 0);
        assertTrue(find(list, "你好") != null && find(list, "在的") != null && find(list, "宾阳县") != null);
    }

    @Test
    public void aPlacePickedOnTheMapIsSent() throws Exception {
        imLogin("1001");
        ChatActivity activity = chat("2002");
        activity.btnMore.performClick();
        activity.locationImgview.performClick();
        Intent toMap = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Built from the exact intent the chat started, so the map's result can be handed back to
        // the chat.
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, toMap).setup().get();
        RecyclerView places = map.locationRecyclerView;
        // Measuring and laying out again on each poll lets newly loaded rows be bound.
        Runnable draw = () -> {
            places.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            places.layout(0, 0, 480, 2000);
        };
        assertTrue(waitFor(() -> {
            draw.run();
            return find(places, "宾阳县人民医院") != null;
        }));
        Thread.sleep(1000); // as a user looks at the list before a tap: the lookups that the start sent are answered
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw.run(); // the list as the answers left it
        View hospital = find(places, "宾阳县人民医院");
        while (!hospital.hasOnClickListeners()) hospital = (View) hospital.getParent();
        hospital.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(500); // a lookup the move started would be answered by now
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        map.sendButton.performClick();
        shadowOf(activity).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // The last message stored for the conversation must be a location body.
        EMLocationMessageBody sent = (EMLocationMessageBody) EMClient.getInstance().chatManager().getConversation("2002").getLastMessage().getBody();
        assertEquals("宾州镇新宾路", sent.getAddress());
        // The latitude is compared within 1e-6.
        assertEquals(23.2215, sent.getLatitude(), 1e-6);
    }

    @Test
    public void aSharedPlaceStaysOnTheMapWhenItShowsAgain() {
        imLogin("1001");
        // as a place message's row opens the map: the shared place, only to be viewed
        Intent toMap = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("latitude", 22.8170)
                .putExtra("longitude", 108.3665).putExtra("address", "南宁市青秀区").putExtra("close_choose_address", true).putExtra("close_search", true);
        ActivityController<BaiduMapActivity> controller = Robolectric.buildActivity(BaiduMapActivity.class, toMap).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Pausing and resuming stands for another screen covering the map and leaving again; the
        // map must still be centred on the shared latitude.
        controller.pause().resume(); // covered by another screen, then shown again
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(22.8170, controller.get().mBaiduMapView.getMap().getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void aPlaceTypedInTheAddressPickerIsFoundNearby() throws Exception {
        PickAddressActivity pick = Robolectric.buildActivity(PickAddressActivity.class).setup().get();
        // Typing the text starts the search; the polling below waits for a matching place row.
        pick.searchBar.setSearchText("宾州");
        RecyclerView places = pick.recyclerView;
        assertTrue(waitFor(() -> {
            places.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            places.layout(0, 0, 480, 2000);
            return find(places, "宾州南路") != null;
        }));
    }

    @Test
    public void emojiGoesIntoTheInputAndIsSent() {
        imLogin("1001");
        ChatActivity activity = chat("2002");
        // Opens the emoji panel, whose container must become visible.
        activity.iv_emoticons_normal.performClick();
        assertEquals(View.VISIBLE, activity.emojiIconContainer.getVisibility());
        // The pager's first page is a GridView; clicking its item 0 inserts the first emoji into
        // the input.
        GridView page = (GridView) ((ExpressionPagerAdapter) activity.expressionViewpager.getAdapter()).views.get(0);
        page.performItemClick(null, 0, 0);
        activity.buttonSend.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2002").getLastMessage();
        // The text sent is the label that DisplayRules gives for item 0 of type 0.
        assertEquals(DisplayRules.getAllByType(0).get(0).getLabel(), ((EMTextMessageBody) sent.getBody()).getMessage());
        // its row shows the emoji's image
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        CharSequence shown = ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_chatcontent)).getText();
        // Exactly one ImageSpan in the last row's text shows that the label was drawn as an image.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void aRedPacketSentInAChatIsOpenedByThePeer() throws Exception {
        // signIn returns the user's id; the resident signs in last, so the resident opens the chat
        // with the admin.
        String admin = signIn(ADMIN, ADMIN_PWD);
        String resident = signIn(RESIDENT, RESIDENT_PWD);
        // Sets a payment password for the signed-in resident, hashed by md5WithSalt, so the pay
        // dialog below accepts 135790.
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        ChatActivity chat = chat(admin);
        chat.btnMore.performClick();
        chat.containerRedPacket.performClick();
        SendRedPacketActivity send = (SendRedPacketActivity) open(SendRedPacketActivity.class);
        sendPersonRedPacketFragment[] shown = {null};
        assertTrue(waitFor(() -> (shown[0] = (sendPersonRedPacketFragment) send.getSupportFragmentManager().findFragmentById(R.id.fl_container)) != null
                && shown[0].sendButton != null && shown[0].sendButton.hasOnClickListeners()));
        sendPersonRedPacketFragment form = shown[0];
        form.moneyEdit.setText("6");
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        form.sendButton.performClick();
        PayActivity pay = (PayActivity) open(PayActivity.class);
        assertTrue(waitFor(() -> find(pay.getWindow().getDecorView(), "余额支付") != null));
        Thread.sleep(800);
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((PayPasswordDialog) ShadowDialog.getLatestDialog()).getPasswordEditText().getEditText().setText("135790");
        // paid, the packet shows in the sender's chat (26: a sent packet)
        assertTrue(waitFor(() -> lastType(chat) == 26));

        // Signing the admin in again makes the admin the current user, who opens the chat with the
        // resident.
        signIn(ADMIN, ADMIN_PWD);
        ChatActivity peer = chat(resident);
        assertTrue(waitFor(() -> lastType(peer) == 25)); // a received packet
        // Waits so that the tap below is not dropped as too soon after an earlier one.
        Thread.sleep(800);
        ((ChatActivityAdapter.ReceivedRedPacketViewHolder) peer.recyclerView.findViewHolderForAdapterPosition(
                peer.recyclerView.getAdapter().getItemCount() - 1)).pictureRow.performClick();
        ChatRedPacketDialog[] dialog = {null};
        // Polls until the dialog fragment is attached and has created its view.
        assertTrue(waitFor(() -> (dialog[0] = (ChatRedPacketDialog) peer.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog")) != null
                && dialog[0].getView() != null));
        dialog[0].getView().findViewById(R.id.iv_open).performClick();
        RedPacketDetailsActivity details = (RedPacketDetailsActivity) open(RedPacketDetailsActivity.class);
        assertTrue(waitFor(() -> find(details.getWindow().getDecorView(), ADMIN) != null));
        // After opening the packet, the signed-in admin's wallet balance reads 6.00.
        assertEquals("6.00", ApiClient.create(WalletApi.class).getCashIndex().execute().body().getData().getBalance());
    }

    @Test
    public void aVideoPickedInAChatIsSentWithItsFirstFrameAndLength() throws Exception {
        imLogin("1001");
        ChatActivity activity = chat("2002");
        // a film of 3 s (its mp4 header) in the device's videos, whose first frame the media reader gives
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "films/clip.mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), java.nio.ByteBuffer.allocate(36).putInt(36).put("moov".getBytes()).putInt(28).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).array());
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(video.getParentFile());
        // A frame registered for that path at time 1 gives the 8 by 8 thumbnail checked below.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1L, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        activity.btnMore.performClick();
        activity.btnVideo.performClick();
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        // Position 1 is the first video, position 0 being the record cell.
        grid.performItemClick(null, 1, 1); // after the record cell
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2002").getLastMessage();
        // The message must have finished sending, not merely been stored.
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        EMVideoMessageBody body = (EMVideoMessageBody) sent.getBody();
        // The duration is checked in whole seconds.
        assertEquals(3, body.getDuration());
        // The local thumbnail decodes to the 8-pixel-wide frame registered above.
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(body.getLocalThumb()).getWidth());
        // the peer's row shows its length too
        imLogin("2002");
        ChatActivity peer = chat("1001");
        // The peer's list must have a last row and show the length as 00:03.
        assertTrue(waitFor(() -> lastType(peer) >= 0 && find(peer.recyclerView, "00:03") != null));
    }

    /**
     * Runs with StartApp.Scanner added as a shadow.
     */
    @Test
    @Config(shadows = StartApp.Scanner.class)
    public void aVideoRecordedInAChatIsSentWithItsLength() throws Exception {
        imLogin("1001");
        ChatActivity activity = chat("2002");
        File seen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seen.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(seen));
        Camera.setPicture(seen.getPath()); // the device's camera sees it
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        activity.btnMore.performClick();
        activity.btnVideo.performClick();
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        ((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0); // the record cell
        Intent toRecorder = shadowOf(picker).getNextStartedActivityForResult().intent;
        RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class, toRecorder).setup().get();
        ShadowLooper.idleMainLooper();
        recorder.recordButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // two seconds recorded
        recorder.recordButton.performClick();
        // Clears the camera's picture so that later tests do not see it.
        Camera.setPicture(null);
        // Results go back in order: from the recorder to the picker, then from the picker to the
        // chat.
        shadowOf(picker).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        EMVideoMessageBody body = (EMVideoMessageBody) EMClient.getInstance().chatManager().getConversation("2002").getLastMessage().getBody();
        assertEquals(2, body.getDuration());
        // The recorded file must still exist at the body's local path.
        assertTrue(new File(body.getLocalUrl()).exists());
    }

    @Test
    public void nearbyListsPeople() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // the admin is near the resident (the seed)
        assertTrue(waitFor(() -> nearby.adapter.peopleList.size() == 1));
        nearby.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        nearby.recyclerView.layout(0, 0, 480, 2000);
        assertTrue(find(nearby.recyclerView, ADMIN) != null);
    }

    @Test
    public void nearbyLeftBeforeItsLocationComesStaysClosed() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        // the fix comes a second after the start; the user has left by then
        Robolectric.buildActivity(NearbyActivity.class).setup().pause().stop().destroy();
        // Runs the looper past the time the fix arrives; the test passes if nothing fails after
        // the activity is destroyed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void chatDetailPutsThemOnTheBlacklist() throws Exception {
        String resident = signIn(RESIDENT, RESIDENT_PWD);
        signIn(ADMIN, ADMIN_PWD);
        chat(resident).btn_more_detail.performClick();
        ChatDetailActivity detail = (ChatDetailActivity) open(ChatDetailActivity.class);
        // Before the tap, the blacklist mark is not shown.
        assertTrue(detail.imv_open.getVisibility() != View.VISIBLE);
        detail.rel_black.performClick();
        assertTrue(waitFor(() -> detail.imv_open.getVisibility() == View.VISIBLE));
        // The IM client's blacklist now holds the resident's id.
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(resident));

        // the chat's detail opened again shows it
        chat(resident).btn_more_detail.performClick();
        ChatDetailActivity again = (ChatDetailActivity) open(ChatDetailActivity.class);
        // A fresh detail screen reads the blacklist state again and shows the mark.
        assertTrue(waitFor(() -> again.imv_open.getVisibility() == View.VISIBLE));
    }

    @Test
    public void radarShowsPeopleNearby() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // the first time, a notice tells what the radar shares
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了") != null));
        // Taps the notice's button so the radar can go on.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了").performClick();
        // the admin is near the resident (the seed)
        assertTrue(waitFor(() -> avatars(radar.radarView) > 0));
    }

    @Test
    public void anIncomingCallRingsWhenTheCallerCannotBeLookedUp() throws Exception {
        imLogin("1001");
        server.stop(); // no connection
        new CallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("from", "2002").putExtra("type", "voice"));
        VoiceCallActivity call = (VoiceCallActivity) open(VoiceCallActivity.class);
        // With the lookup failing, the caller's IM id is shown as the name.
        assertEquals("2002", call.tvName.getText().toString());
    }

    /**
     * Logs out first, then logs in with a fixed password; the flag is checked right after login,
     * so the success callback must already have run by then.
     */
    private static void imLogin(String user) {
        EMClient.getInstance().logout(true, null);
        final boolean[] loggedIn = {false};
        EMClient.getInstance().login(user, "pwd", new EMCallBack() {
            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(loggedIn[0]);
    }

    /** What the screen that the activity opened for a result answers. */
    private static void answer(Activity activity, Intent result) {
        // Uses the last activity started for a result and always answers RESULT_OK.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, result);
    }

    /**
     * Opens a chat of type 1 with the given peer id and a fixed nickname.
     */
    private static ChatActivity chat(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", "Peer");
        intent.putExtra("chatType", 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Waits until the next recorded start names the given class; starts of other screens read
     * while waiting are used up and not seen again.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName())));
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The view type of the chat's last row, once the list is laid out. */
    private static int lastType(ChatActivity chat) {
        RecyclerView list = chat.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int n = list.getAdapter().getItemCount();
        // Returns -1 for an empty list, so callers polling for a view type keep waiting.
        return n == 0 ? -1 : list.getAdapter().getItemViewType(n - 1);
    }

    /**
     * Counts SimpleDraweeView nodes in the tree; a drawee counts once and its children are not
     * searched.
     */
    private static int avatars(View view) {
        if (view instanceof SimpleDraweeView) return 1;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += avatars(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /**
     * Depth-first; returns the first TextView whose text contains the given text, or null. Unlike
     * StartTest's click, it matches part of the text and ignores visibility.
     */
    private static View find(View view, String text) {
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
