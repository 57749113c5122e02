/*
 * One test drives the app a screen at a time. Each pass of the loop in start either launches the
 * pending intent or keeps the current activity, then lets the looper run, types and clicks, and
 * saves a picture. It then waits for a new intent or for the screen to finish. Four maps shared
 * across passes carry the task: below is the back stack, forResult records who asked for a result,
 * clicked keeps entries from acting twice, and controllers hold lifecycle handles. The nested
 * shadows take effect through the Config annotation, while players() must run before any screen
 * builds a MediaPlayer.
 */
package net.duohuo.magapp.binyangba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import device.media.MediaStoreProvider;
import device.media.Mp4Header;

/**
 * Starts the program as Android would, with Robolectric as the host: the app server's stand-in,
 * then the application and an activity (StartActivity, or -Dstart.activity=CLASS with
 * -Dstart.extras="key=text;key=i:1;key=b:true"), following each activity the app starts. Texts in
 * -Dstart.click="A;B" are clicked in turn where they show (a dialog first), the rest on the screen that a click opens;
 * "#ID@MS" presses the view with that id for MS milliseconds, "<" goes back; -Dstart.type="HINT=TEXT;..." types into the fields with those hints. Each screen it reaches is saved
 * as target/start-N-NAME.png, and the activity that shows is printed. It does the host's part: runs
 * the services that the app starts and binds (Services), hands a finished activity's result back to
 * the one that asked for it, holds the media store's pictures of -Dstart.pictures=DIR (and the files scanned into it, Scanner), plays the
 * platform player's films (players), and points the camera at the picture of -Dstart.camera=FILE.
 * Run: mvn -B -q test -Dtest=StartApp [-Dstart.activity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.Services.class, StartApp.Scanner.class, StartApp.MediaReader.class}) // the 720x1280 screen of the pictures
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server runs for the whole test and is stopped in the finally block even when a step
        // throws. Its port comes from -Dappserver.port and is 8080 when unset.
        AppServer server = AppServer.start(Integer.getInteger("appserver.port", 8080));
        try {
            // the permissions the manifest asks for stand granted, as on a device where they were allowed
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(RuntimeEnvironment.getApplication(),
                    System.getProperty("start.activity", "net.duohuo.magapp.binyangba.activity.StartActivity"));
            // Each entry is split at its first "=" only: "n=i:5" puts the int 5, "f=b:true" the
            // boolean true, and "u=a=b" the string "a=b". An entry with no "=", such as the single
            // empty string of an unset property, is skipped. A bad number after i: throws and
            // fails the test.
            for (String kv : System.getProperty("start.extras", "").split(";")) {
                String[] p = kv.split("=", 2);
                if (p.length < 2) continue;
                if (p[1].startsWith("i:")) intent.putExtra(p[0], Integer.parseInt(p[1].substring(2)));
                else if (p[1].startsWith("b:")) intent.putExtra(p[0], Boolean.parseBoolean(p[1].substring(2)));
                else intent.putExtra(p[0], p[1]);
            }
            // the device's media store: the pictures of -Dstart.pictures=DIR
            java.io.File pictures = System.getProperty("start.pictures") != null ? new java.io.File(System.getProperty("start.pictures")) : null;
            // The provider is created under the authority "media", which MediaStore URIs and the
            // Scanner shadow's call reach. With no property the folder is null.
            Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(pictures);
            // the device's camera: it sees the picture of -Dstart.camera=FILE
            device.camera.Camera.setPicture(System.getProperty("start.camera"));
            // Registered before any activity is built, so every player the app creates uses it.
            players();
            // An unset property yields one empty entry, which the loops below treat as no clicks.
            String[] clicks = System.getProperty("start.click", "").split(";");
            // the activities under the one that shows, and whether each asked for a result
            java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
            java.util.Map<Activity, Boolean> forResult = new java.util.HashMap<>();
            // Holds, for each screen, the entries already done: click keys are index plus text,
            // and typed keys are the raw HINT=TEXT. The null key holds the "<" entries for all
            // screens, so each back in the list runs once in the whole run.
            java.util.Map<Activity, java.util.Set<String>> clicked = new java.util.HashMap<>();
            // Kept to pause a covered screen, to resume it when it shows again, and to hand it a
            // new intent.
            java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
            Activity activity = null;
            // Handles at most 20 screens. The loop ends when neither a screen nor an intent is
            // pending.
            for (int step = 0; (activity != null || intent != null) && step < 20; step++) {
                if (activity == null) {
                    // as the host does: a link (an intent with no class) goes to the activity whose filter the manifest gives it
                    if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // a singleTask activity that runs already is brought to the front with the new intent, the ones above it closed
                    Activity running = null;
                    if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                        // The deque iterates from the top down and the loop keeps the last match,
                        // so running is the deepest instance of that class.
                        for (Activity a : below) if (cls.isInstance(a)) running = a;
                    }
                    if (running != null) {
                        while (below.peek() != running) below.pop().finish();
                        activity = below.pop();
                        controllers.get(activity).newIntent(intent).resume();
                    } else {
                        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
                        shadowOf(controller.get()).setIsTaskRoot(below.isEmpty()); // the first screen of the task, as the host tells it
                        // Runs create, start, postCreate, resume and visible, as a launch does.
                        controller.setup();
                        activity = controller.get();
                        controllers.put(activity, controller);
                        // Every screen in below got its forResult entry just before it was pushed,
                        // so this unboxing never meets null. The calling activity is set only when
                        // the screen below started this one for a result.
                        if (!below.isEmpty() && forResult.get(below.peek())) {
                            shadowOf(activity).setCallingActivity(below.peek().getComponentName());
                        }
                    }
                }
                String name = activity.getClass().getSimpleName();
                // Three seconds of the looper's clock let the first posts and delays run before
                // any typing.
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                // as a user taps what shows: the server's answers come in real time, as for the picture
                for (int i = 0; i < 10 && clicks.length > 0 && !clicks[0].isEmpty(); i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                for (String typed : System.getProperty("start.type", "").split(";")) {
                    // as a user types: the text goes into the field with that hint, once on a screen
                    String[] p = typed.split("=", 2);
                    // The key goes into this screen's set in clicked, so returning to the screen
                    // does not type the text again.
                    if (p.length == 2 && clicked.computeIfAbsent(activity, k -> new java.util.HashSet<>()).add(typed)) type(p[0], p[1], activity.getWindow().getDecorView());
                }
                // as a user: a screen that opened another or closed on its own is tapped no more
                for (int c = 0; c < clicks.length && !activity.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; c++) {
                    // each entry is clicked once on a screen, also when it shows again; #id@ms presses the view with that id
                    // for ms (a #text that names no view is clicked as text), each < goes back once (where a screen lies below)
                    String text = clicks[c];
                    // Keys carry the index, so "OK;OK" clicks OK twice on one screen, as 0OK and
                    // 1OK.
                    java.util.Set<String> done = text.equals("<") ? clicked.computeIfAbsent(null, k -> new java.util.HashSet<>()) : clicked.computeIfAbsent(activity, k -> new java.util.HashSet<>());
                    // The condition both tests and acts. For "<" it only checks that a screen lies
                    // below, and the back happens next. "#id@ms" tries press first and falls back
                    // to a text click when press returns false. An entry that fails stays undone
                    // and is tried again on later screens.
                    if (text.isEmpty() || done.contains(c + text)
                            || !(text.equals("<") ? !below.isEmpty() : text.startsWith("#") && press(text.substring(1), activity) || click(text, activity))) continue;
                    done.add(c + text);
                    if (text.equals("<")) activity.onBackPressed();
                    // Three seconds of clock after each action let its effects, such as a dialog
                    // opening, settle before the next entry.
                    ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                }
                shot(activity.getWindow().getDecorView(), "target/start-" + step + "-" + name + ".png");
                // Only the most recent dialog is saved, and only while it still shows.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    shot(dialog.getWindow().getDecorView(), "target/start-" + step + "-" + name + "-dialog.png");
                }
                System.out.println("showing: " + activity.getClass().getName());
                // Consumes the started intent, unlike the peek above, so each intent is handled
                // once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // the app's timers and server answers come later: let the clock and the looper run
                for (int i = 0; intent == null && !activity.isFinishing() && i < 100; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (intent != null) {
                    // startActivity goes through startActivityForResult with a request code of -1,
                    // so a code of 0 or more means the screen asked for a result.
                    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                    forResult.put(activity, started != null && started.requestCode >= 0);
                    // A screen that stays open is paused and pushed. One that finished while
                    // starting another is not pushed. Here put returns the old flag and clears it,
                    // so a waiting caller below gets this result once.
                    if (!activity.isFinishing()) below.push(controllers.get(activity).pause().get()); // covered by the new screen, it pauses
                    else if (!below.isEmpty() && forResult.put(below.peek(), false)) {
                        // as Android does: a screen that opened another as it closed hands its result to its caller too
                        shadowOf(below.peek()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    // Null with an intent pending makes the next pass launch it.
                    activity = null;
                } else if (activity.isFinishing() && !below.isEmpty()) {
                    // as Android does: the result goes to the activity that asked for it, which shows again (one that closed
                    // meanwhile hands its own on)
                    do {
                        // Each pass pops one screen, which receives the finished screen's code and
                        // data only if forResult says it asked.
                        Activity done = activity;
                        activity = below.pop();
                        if (forResult.get(activity)) {
                            shadowOf(activity).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                        }
                    } while (activity.isFinishing() && !below.isEmpty());
                    // A screen left finishing at the bottom is not resumed; the next pass saves
                    // its picture and then ends the run.
                    if (!activity.isFinishing()) controllers.get(activity).resume();
                } else {
                    // No new intent and nothing below to return to: with intent also null, the
                    // loop stops here.
                    activity = null;
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * As the host does for services: one instance of each service of the app, created by its first start or bind; a
     * start reaches its onStartCommand on the main looper, and a bind (also one right after the start, before the
     * looper ran) is answered with its binder.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        /**
         * Keyed weakly by the application, so each test's application starts with no services, and
         * each holds one instance per component.
         */
        private static final java.util.Map<android.app.Application, java.util.Map<ComponentName, Service>> running = new java.util.WeakHashMap<>();
        /**
         * Shared by all starts, so each onStartCommand gets a higher id than the last.
         */
        private static int startId;

        @Implementation
        protected ComponentName startService(Intent service) {
            Service instance = running(service);
            // Posted rather than called, so onStartCommand runs when the main looper next idles,
            // after the synchronous onCreate in running. The super call still records the start
            // with Robolectric.
            if (instance != null) new Handler(Looper.getMainLooper()).post(() -> instance.onStartCommand(service, 0, ++startId));
            return super.startService(service);
        }

        @Implementation
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            Service instance = running(service);
            // The binder is registered for this intent before super.bindService, so the connection
            // Robolectric answers gets the service's own onBind result.
            if (instance != null) shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), instance.onBind(service));
            return super.bindService(service, connection, flags);
        }

        private static Service running(Intent service) {
            // A class that is not found yields null, which computeIfAbsent does not store, so the
            // lookup and the message repeat on each later call.
            return running.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new java.util.HashMap<>()).computeIfAbsent(service.getComponent(), component -> {
                try {
                    Service instance = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), service).get();
                    // onCreate is called directly, once per component per application.
                    instance.onCreate();
                    return instance;
                } catch (ClassNotFoundException e) {
                    System.out.println("no service " + component);
                    return null;
                }
            });
        }
    }

    /** As the host's media scanner does: a file scanned goes into the media store, whose address for it the callback gets. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // Each path goes to the media store provider as the call "scan_file". The Uri it
                // returns under EXTRA_STREAM reaches the callback, or null when the provider
                // returns no Bundle.
                Bundle out = context.getContentResolver().call(MediaStore.AUTHORITY_URI, "scan_file", path, null);
                if (callback != null) callback.onScanCompleted(path, out != null ? out.getParcelable(Intent.EXTRA_STREAM) : null);
            }
        }
    }

    /** The device's media reader: a video's length, size, rotation and first frame, as its mp4 header gives them (the host decodes none). */
    @Implements(MediaMetadataRetriever.class)
    public static class MediaReader extends ShadowMediaMetadataRetriever {
        @Implementation
        protected void setDataSource(String path) {
            try {
                // Reads the whole file to parse its header. A missing or unreadable file throws
                // IOException and leaves no metadata.
                Mp4Header h = new Mp4Header(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(h.durationMs));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(h.width));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(h.height));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(h.rotation));
                // A blank frame at time 1, sized to the video. Math.max keeps it at least 1 by 1,
                // since createBitmap rejects a zero size.
                addFrame(path, 1L, Bitmap.createBitmap(Math.max(1, h.width), Math.max(1, h.height), Bitmap.Config.ARGB_8888));
            } catch (java.io.IOException e) {
                // not there: nothing to read
            }
            // Called in every case, so the base shadow records the source even for a missing file.
            super.setDataSource(path);
        }
    }

    /**
     * As the host does for the platform MediaPlayer (it decodes no video): a source that is there (a file, or a URL
     * that answers) prepares with the length its mp4 header gives, draws its first frame as it starts and plays to its
     * end; one that isn't there is refused.
     */
    public static void players() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The source's path is read by reflection from Robolectric's DataSource.
            String path = ReflectionHelpers.getField(source, "dataSource");
            try (java.io.InputStream in = path.startsWith("http") ? new java.net.URL(path).openStream() : new java.io.FileInputStream(path.replaceFirst("^file://", ""))) {
                // Takes its length from the header, with no preparation delay.
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) new Mp4Header(in.readAllBytes()).durationMs, 0);
                info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0); // a moment after the start
                return info;
            } catch (java.io.IOException e) {
                return null;
            }
        });
    }

    private static void type(String hint, String text, View view) {
        if (view instanceof android.widget.EditText && hint.contentEquals(String.valueOf(((TextView) view).getHint())) && view.isShown()) {
            ((TextView) view).setText(text);
        }
        // Visits the whole tree, so every shown EditText with that hint gets the text, not only
        // the first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) type(hint, text, ((ViewGroup) view).getChildAt(i));
    }

    /** As a finger presses a view (by its id's name) and lifts it after the given milliseconds (a tap without them). */
    private static boolean press(String idAndTime, Activity activity) {
        // Example: "send@800" holds the press for 800 ms of looper clock, while "send" alone holds
        // it for 100 ms.
        String[] p = idAndTime.split("@");
        View view = activity.findViewById(activity.getResources().getIdentifier(p[0], "id", activity.getPackageName()));
        if (view == null || !view.isShown()) return false;
        long down = android.os.SystemClock.uptimeMillis();
        // Touches at 10,10 in the view's own coordinates.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(p.length > 1 ? Long.parseLong(p[1]) : 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        return true;
    }

    private static boolean click(String text, Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, and the screen only when no view in the dialog holds
        // the text.
        if (dialog != null && dialog.isShowing() && click(text, dialog.getWindow().getDecorView())) return true;
        return click(text, activity.getWindow().getDecorView());
    }

    private static boolean click(String text, View view) {
        // The match is on the whole text, exactly, and the first shown view in depth-first child
        // order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // as a finger would: the tap lands on the nearest clickable view that holds the text
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof android.widget.AdapterView) { // a list's row: the list tells its item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    // The row's position is asked of the list, so the item click goes to the
                    // matching entry.
                    return list.performItemClick(target, list.getPositionForView(target), list.getItemIdAtPosition(list.getPositionForView(target)));
                }
                target = (View) target.getParent();
            }
            // With no clickable ancestor the text view itself is clicked. performClick returns
            // false when no click listener ran, so the entry then stays undone.
            return (target.isClickable() ? target : view).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(text, ((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void shot(View view, String file) throws Exception {
        int w = 720, h = 1280;
        // what comes in real time (the server's answers, the pictures Fresco fetches and decodes on its own
        // threads) reaches the views through the looper before the screen is drawn
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Measured and laid out at exactly that size, whatever the window was, so every picture
        // has the same dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // as a screen is drawn again and again: a picture fades in (300 ms on the clock) from the first draw, shows by the second
        view.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Cleared to transparent before the second draw, so nothing of the first draw shows
        // through.
        bitmap.eraseColor(0);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
