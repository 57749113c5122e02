/*
 * Checks the city weather screen and the saved-city list. setUp starts AppServer on 8080 and
 * grants the requested permissions. The first test opens WeatherDetailActivity for a city, polls
 * with await until the header fills, then checks the values and the intent the 15-day link starts.
 * The second test seeds three cities into the local database, deletes two of them through the rows
 * of SearchCityActivity using deleteRow, and reads back what LocalDbHelper still holds. Both
 * helpers advance Robolectric's main looper so that posted work runs.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.CityInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.DaoManager;
import app.localdb.LocalDbHelper;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.AlreadySearchCityAdapter;

/** The weather page of a city, as the server's stand-in holds it, and the way to its 15-day page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Started per test and stopped in tearDown.
     */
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
        // The header stays empty until the server's answer is shown; await gives up silently after
        // about ten seconds, so in that case the next assertion reports the failure.
        await(() -> city.getText().length() > 0);
        assertEquals("宾阳", city.getText().toString());
        assertEquals("22", ((TextView) detail.findViewById(R.id.tv_header_temperature)).getText().toString());
        assertEquals("晴", ((TextView) detail.findViewById(R.id.tv_first_day_weather)).getText().toString());

        detail.findViewById(R.id.tv_see_15_day).performClick();
        // getNextStartedActivity returns null when the tap started nothing; assertNotNull makes
        // that a clear failure rather than a NullPointerException.
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(Weather15DayActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("宾阳", more.getStringExtra("city_name"));
    }

    @Test
    public void deletingTwoCitiesInTurnDeletesThoseTwo() throws Exception {
        for (String name : new String[]{"南宁", "柳州", "桂林"}) {
            CityInfoEntity city = new CityInfoEntity();
            // The name doubles as the id, so each of the three rows has a distinct id.
            city.setCity_id(name);
            city.setCity_name(name);
            DaoManager.getInstance().insert(city);
        }
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        // Each deleteRow lays the list out again, so the second search sees the rows as they stand
        // after the first deletion.
        deleteRow(search.rv_content, "南宁");
        deleteRow(search.rv_content, "柳州");
        List<String> left = new ArrayList<>();
        for (CityInfoEntity city : LocalDbHelper.getAllCityInfos()) left.add(city.getCity_name());
        assertEquals(List.of("桂林"), left);
    }

    /** Lays the list out and taps the delete button of the row showing this city. */
    private static void deleteRow(RecyclerView list, String name) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create and bind its
        // rows; without this getChildCount would be 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // One second of looper time lets queued adapter updates and item animations finish before
        // the rows are scanned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // contentEquals compares the name with whatever CharSequence getText returns, spans
            // included.
            if (holder instanceof AlreadySearchCityAdapter.CityHolder
                    && name.contentEquals(((AlreadySearchCityAdapter.CityHolder) holder).getContentView().getText())) {
                ((AlreadySearchCityAdapter.CityHolder) holder).getDeleteView().performClick();
                return;
            }
        }
        // Only rows currently attached are scanned, so a city bound to no visible row fails here.
        throw new AssertionError("no row shows " + name);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds: each sleeps 100 ms of real time for background threads and runs 100
        // ms of looper time for their callbacks; it returns without failing when the condition
        // never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
