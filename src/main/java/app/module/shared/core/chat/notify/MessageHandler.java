/*
 * Turns an incoming EMMessage into one system notification. init must store a context and
 * setNotificationProvider must set a provider before handleMessage does anything. The provider
 * then supplies the icon, the title, optional text and an optional tap intent. All notifications
 * share one id, so each new one replaces the one before.
 */
package app.module.shared.core.chat.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

import app.chat.util.ChatMessageHelper;

/**
 * Shows a system notification for each chat message received; what it says and opens comes
 * from the NotificationProvider that the chat service sets.
 */
public class MessageHandler {

    public static final String CHANNEL_ID = "chat_messages";
    /**
     * Serves both as the notification id and as the PendingIntent request code.
     */
    public static final int NOTIFY_ID = 341;

    public interface NotificationProvider {
        String getNotificationTitle(EMMessage message);

        String getNotificationSubtitle(EMMessage message);

        int getNotificationIcon(EMMessage message);

        Intent getNotificationIntent(EMMessage message);
    }

    public Context context;
    public NotificationProvider notificationProvider;

    /** The summary line of a message: one line, without surrounding blanks. */
    public static String buildSummary(EMMessage message, String summary) {
        if (summary == null) {
            return "";
        }
        // Each newline becomes a space and the ends are trimmed, so " hi\nthere " gives "hi
        // there"; a null summary gives an empty string.
        return summary.replace('\n', ' ').trim();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNotificationProvider(NotificationProvider provider) {
        this.notificationProvider = provider;
    }

    public void handleMessage(EMMessage message) {
        if (context == null || notificationProvider == null || ChatMessageHelper.isNotificationIgnored(message)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs a channel, and creating one that already
            // exists with this id does not make a second.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationProvider.getNotificationIcon(message))
                .setContentTitle(notificationProvider.getNotificationTitle(message))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        String subtitle = notificationProvider.getNotificationSubtitle(message);
        if (subtitle != null) {
            builder.setContentText(subtitle);
        }
        Intent intent = notificationProvider.getNotificationIntent(message);
        if (intent != null) {
            // FLAG_UPDATE_CURRENT together with the fixed request code makes the latest intent's
            // extras replace earlier ones. FLAG_IMMUTABLE states the mutability that Android 12
            // and later require every PendingIntent to declare.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
