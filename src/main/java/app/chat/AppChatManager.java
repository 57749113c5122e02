/*
 * Keeps one lazily created manager that starts the chat SDK once per app process and holds the
 * chat state other code reads: the helper, the notification filter, the user lookup, a list of
 * open activities and the group ids muted for push. init must run first with a context; it checks
 * that the current process is the main app process, initialises EMClient with the given or default
 * options, creates the ChatHelper, registers a message listener and installs a default filter. The
 * muted-group list is cached in memory and stored per user id in PreferenceStore.
 */
package app.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.push.ChatService;
import app.chat.helper.AtMentionHelper;
import app.chat.helper.ChatHelper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import app.account.UserSession;
import app.contacts.ContactsMarker;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;

/**
 * Easemob实现类
 */

public final class AppChatManager {
    /**
     * Set by init before the process check; getProcessName reads it, so calling getProcessName
     * before init throws a NullPointerException.
     */
    public Context context = null;
    /**
     * Once true, later init calls return true at once without touching the SDK again.
     */
    public boolean initialized = false;
    public static AppChatManager instance;
    public ChatHelper chatHelper = null;
    /**
     * Stays null until init or setMessageFilter runs; init fills it only when it is still null, so
     * a filter set before init is kept.
     */
    public MessageFilter messageFilter;
    public UserProvider userProvider;
    public List<Activity> activities = new ArrayList<Activity>();
    /**
     * In-memory cache of muted group ids, filled lazily from preferences by getNoPushGroups and
     * replaced by setNoPushGroups.
     */
    public List<String> noPushGroups = new ArrayList<String>();

    /**
     * Synchronized so two threads calling at the same moment cannot each create a separate
     * instance.
     */
    public synchronized static AppChatManager getInstance() {
        if(instance == null) {
            instance = new AppChatManager();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * An activity already in the list is skipped, so each appears once; new ones go to index 0, so
     * element 0 is the most recently added.
     */
    public void addActivity(Activity activity) {
        if(!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    /**
     * Tells the main screen that the conversations' unread counts changed (a conversation was
     * read), so it reads them again for its message badge.
     */
    public static class Notifier {

        /**
         * Posts a ContactsMarker on the application bus; whoever subscribes decides what to
         * reload. refresh below is the same call.
         */
        public void notifyChanged() {
            MyApplication.getBus().post(new ContactsMarker());
        }

        public void refresh() {
            notifyChanged();
        }
    }

    /**
     * A single Notifier per manager, handed out by both getNotifier and getConversationManager.
     */
    public final Notifier notifier = new Notifier();

    public Notifier getNotifier() {
        return notifier;
    }

    public Notifier getConversationManager() {
        return notifier;
    }

    public ChatHelper getChatHelper() {
        return this.chatHelper;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    public UserProvider getUserProvider() {
        return this.userProvider;
    }

    /**
     * Used by init when it gets null options: invitations are not accepted automatically, read
     * acks are required, delivery acks are off, and the SDK does not log in by itself, so the app
     * must log in explicitly.
     */
    public EMOptions createOptions() {
        EMOptions options = new EMOptions();

        // set does not accept vm invitation
        options.setAcceptInvitationAlways(false);

        options.setRequireAck(true);

        options.setRequireDeliveryAck(false);

        //自动sdk登录
        options.setAutoLogin(false);

        return options;
    }

    /**
     * Replaces any earlier helper and passes the stored context, so it has to run after init has
     * assigned context.
     */
    public void initChatHelper() {
        chatHelper = newChatHelper();
        chatHelper.init(context);
    }

    public ChatHelper newChatHelper() {
        return new ChatHelper();
    }

    /**
     * Each call adds another listener; init runs it once because of the initialized flag, and a
     * second call would handle every message twice.
     */
    public final void registerMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each batch of ordinary incoming messages goes to AtMentionHelper; nothing else
                // is done with them here.
                AtMentionHelper.getInstance().handleMessages(messages);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                for (EMMessage message : messages) {
                    // Command messages are expected to carry an EMCmdMessageBody; any other body
                    // type would throw a ClassCastException here.
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    String action = cmdMsgBody.action();//获取自定义action

                    // Only the "updateFriendName" action is handled; command messages with any
                    // other action are ignored.
                    if (action.equals("updateFriendName")) {
                        ChatService.updateFriendName(message);
                        continue;
                    }
                }
            }

            // Read, delivery, change and recall events are received but ignored.
            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }
        });
    }

    /**
     * Returns true when already initialised or after a full start, and false when the current
     * process name does not match the package name; in that case initialized stays false, so a
     * later call from the main process still runs the whole setup.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if(initialized) {
            return true;
        }
        this.context = context;
        String processAppName = getProcessName(android.os.Process.myPid());
        String logMsg = "process app name : " + processAppName;

        //if there is application has remote service, application:onCreate() maybe called twice
        //this check is to make sure SDK will initialized only once
        // return if process name is not application's name since the package has sdk
        if(processAppName == null || !processAppName.equalsIgnoreCase(this.context.getPackageName())) {
            // The context has already been stored, but nothing in the SDK has been started.
            return false;
        }
        if(options == null) {
            EMClient.getInstance().init(context, createOptions());
        } else {
            EMClient.getInstance().init(context, options);
        }
        // The helper is created and the listener registered only after EMClient.init has run.
        initChatHelper();

        registerMessageListener();

        if(messageFilter == null) {
            messageFilter = new DefaultMessageFilter();
        }

        // Set last, so if any step above throws, the flag stays false and the next call starts
        // again.
        initialized = true;
        return true;
    }

    /**
     * When the cache is empty it reads the set stored under "noPushGroups" plus the current user
     * id, e.g. user 42 gives key "noPushGroups42". Once filled it is not read again until emptied,
     * and it never returns null; with no stored groups every call reads preferences again.
     */
    public final List<String> getNoPushGroups() {
        if(noPushGroups.isEmpty()) {
            Set<String> hashSet = PreferenceStore.getInstance().getStringSet("noPushGroups" + UserSession.getInstance().getUserId(), null);
            if(hashSet != null && hashSet.size() > 0) {
                noPushGroups.clear();
                noPushGroups.addAll(hashSet);
            }
        }
        return noPushGroups;
    }

    public void setUserProvider(UserProvider provider) {
        this.userProvider = provider;
    }

    public void setMessageFilter(MessageFilter filter) {
        this.messageFilter = filter;
    }

    /**
     * Scans running processes for the pid and returns its process name, or null when none matches.
     * getApplicationInfo throws for a name that is no installed package, such as a secondary
     * "package:remote" process, and that entry is skipped by continue, so such processes also give
     * null and init returns false.
     */
    public final String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        PackageManager packageManager = context.getPackageManager();
        for(ActivityManager.RunningAppProcessInfo processInfo : infos) {
            if(processInfo.pid == pid) {
                CharSequence nameCS = "";
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                            processInfo.processName, PackageManager.GET_META_DATA
                    );
                    nameCS = packageManager.getApplicationLabel(applicationInfo);
                } catch(Exception e) {
                    continue;
                }
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Replaces both the cache and the stored set for the current user; a null or empty list stores
     * an empty set, which clears all muted groups.
     */
    public void setNoPushGroups(List<String> list) {
        noPushGroups.clear();
        HashSet<String> hashSet = new HashSet<String>();
        if(list != null && list.size() > 0) {
            this.noPushGroups.addAll(list);
            hashSet.addAll(list);
        }
        PreferenceStore.getInstance().putStringSet("noPushGroups" + UserSession.getInstance().getUserId(), hashSet);
    }

    /**
     * True only for group chat messages whose target id, getTo, is in the muted list; single chats
     * always give false.
     */
    public boolean isNoPushGroupMessage(EMMessage emMessage) {
        return emMessage.getChatType() == EMMessage.ChatType.GroupChat
                && getNoPushGroups() != null
                && getNoPushGroups().contains(emMessage.getTo());
    }

    public boolean isNoPushGroup(String groupId) {
        return getNoPushGroups() != null
                && getNoPushGroups().contains(groupId);
    }

    /**
     * Returns an EaseUser for a username; it is null until setUserProvider is called, since init
     * does not set one.
     */
    public interface UserProvider {
        EaseUser getUser(String username);
    }

    /**
     * Asked per message whether a notification may be shown and whether a sound may be played.
     */
    public interface MessageFilter {
        boolean allowNotification(EMMessage emMessage);

        boolean allowSound(EMMessage emMessage);
    }

    /**
     * Allows both for every message; init installs it only when no filter has been set.
     */
    public class DefaultMessageFilter implements MessageFilter {

        @Override
        public boolean allowNotification(EMMessage emMessage) {
            return true;
        }

        @Override
        public boolean allowSound(EMMessage emMessage) {
            return true;
        }
    }
}
