package net.duohuo.magapp.binyangba.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;

/** The weather page of a city, as the server's stand-in holds it, and the way to its 15-day page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCityAndOpensItsFifteenDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class,
                new Intent(app, WeatherDetailActivity.class).putExtra("city_name", "宾阳")).setup().get();
        TextView city = detail.findViewById(R.id.tv_header_city);
        await(() -> city.getText().length() > 0);
        assertEquals("宾阳", city.getText().toString());
        assertEquals("22", ((TextView) detail.findViewById(R.id.tv_header_temperature)).getText().toString());
        assertEquals("晴", ((TextView) detail.findViewById(R.id.tv_first_day_weather)).getText().toString());

        detail.findViewById(R.id.tv_see_15_day).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(Weather15DayActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("宾阳", more.getStringExtra("city_name"));
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
