package net.duohuo.magapp.binyangba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Starts the program as Android would, with Robolectric as the host: the app server's stand-in,
 * then the application and an activity (StartActivity, or -Dstart.activity=CLASS with
 * -Dstart.extras="key=text;key=i:1;key=b:true"), following each activity the app starts. Texts in
 * -Dstart.click="A;B" are clicked where they show (a dialog first). Each screen it reaches is saved
 * as target/start-N-NAME.png, and the activity that shows is printed.
 * Run: mvn -B -q test -Dtest=StartApp [-Dstart.activity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("appserver.port", 8080));
        try {
            // the permissions the manifest asks for stand granted, as on a device where they were allowed
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(RuntimeEnvironment.getApplication(),
                    System.getProperty("start.activity", "net.duohuo.magapp.binyangba.activity.StartActivity"));
            for (String kv : System.getProperty("start.extras", "").split(";")) {
                String[] p = kv.split("=", 2);
                if (p.length < 2) continue;
                if (p[1].startsWith("i:")) intent.putExtra(p[0], Integer.parseInt(p[1].substring(2)));
                else if (p[1].startsWith("b:")) intent.putExtra(p[0], Boolean.parseBoolean(p[1].substring(2)));
                else intent.putExtra(p[0], p[1]);
            }
            String[] clicks = System.getProperty("start.click", "").split(";");
            for (int step = 0; intent != null && step < 8; step++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                for (String text : clicks) {
                    if (!text.isEmpty() && click(text, activity)) ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                }
                shot(activity.getWindow().getDecorView(), "target/start-" + step + "-" + cls.getSimpleName() + ".png");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    shot(dialog.getWindow().getDecorView(), "target/start-" + step + "-" + cls.getSimpleName() + "-dialog.png");
                }
                System.out.println("showing: " + cls.getName());
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // the app's timers and server answers come later: let the clock and the looper run
                for (int i = 0; intent == null && i < 100; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    private static boolean click(String text, Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && click(text, dialog.getWindow().getDecorView())) return true;
        return click(text, activity.getWindow().getDecorView());
    }

    private static boolean click(String text, View view) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // as a finger would: the tap lands on the nearest clickable view that holds the text
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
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
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
