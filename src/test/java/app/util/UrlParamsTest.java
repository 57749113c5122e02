/*
 * Checks UrlParams.parseQueryParams under Robolectric. The plain Application keeps the app's own
 * application class from starting.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The query of a link the app opens is read into its parameters (web routing rests on it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlParamsTest {
    @Test
    public void readsQueryParameters() {
        Map<String, String> p = UrlParams.parseQueryParams("http://x/Go?Tid=12&fid=3&flag&a=b=c");
        // Keys come back lower-cased and a key with no "=" maps to "". The value of a=b=c is b,
        // not b=c, and a URL with no "?" gives an empty map.
        assertEquals("12", p.get("tid"));
        assertEquals("3", p.get("fid"));
        assertEquals("", p.get("flag"));
        assertEquals("b", p.get("a"));
        assertTrue(UrlParams.parseQueryParams("http://x/no-query").isEmpty());
    }
}
