package net.duohuo.magapp.binyangba.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A list row's tag strip: the tags replace the earlier ones, empty tags are left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserLevelLayoutTest {
    @Test
    public void showsTextTagsInTheRow() {
        UserLevelLayout layout = new UserLevelLayout(RuntimeEnvironment.getApplication());
        layout.setTags(Arrays.asList("a", "", "b", "c"), false, true);
        layout.setTags(Arrays.asList("new", "", "tags"), false, true);

        assertEquals(2, layout.rootLayout.getChildCount());
        TextView first = (TextView) layout.rootLayout.getChildAt(0);
        assertEquals("new", first.getText().toString());
        assertEquals(TextUtils.TruncateAt.END, first.getEllipsize());

        layout.setTags(Arrays.asList("x"), false, false);
        assertNull(((TextView) layout.rootLayout.getChildAt(0)).getEllipsize());
    }
}
