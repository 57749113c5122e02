package net.duohuo.magapp.binyangba.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Chat with a user: a text typed and sent on ChatActivity is kept in the conversation and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Before
    public void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void sentTextIsKeptAndShown() {
        final boolean[] loggedIn = {false};
        EMClient.getInstance().login("1001", "pwd", new EMCallBack() {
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

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", "2002");
        intent.putExtra("nickname", "Peer");
        intent.putExtra("chatType", 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int before = activity.recyclerView.getAdapter().getItemCount();

        activity.mEditTextContent.setText("hello there");
        activity.buttonSend.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        boolean kept = false;
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation("2002").getAllMessages()) {
            if (message.getBody() instanceof EMTextMessageBody
                    && "hello there".equals(((EMTextMessageBody) message.getBody()).getMessage())) {
                kept = true;
            }
        }
        assertTrue(kept);
        assertEquals(before + 1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("", activity.mEditTextContent.getText().toString());
    }
}
