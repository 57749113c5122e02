// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMultiDeviceListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client. The app server decides who the accounts are, so any user name with a password
 * signs in as that user. The "IM server" is this device: what one account sends to another waits
 * in the store until that account is signed in here, and then reaches it through the listeners.
 * The groups that the app server makes (through the IM provider's REST API, in the real service)
 * are asked of the app server at the app's R.string.host ("im/group"), with their members, and what
 * it sends through the provider is asked of it while an account is signed in ("im/messages").
 */
public class EMClient {
    static final int GENERAL_ERROR = 1;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int FILE_NOT_FOUND = 401;
    static final int MESSAGE_BLOCKED = 210;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_MEMBERS_FULL = 604;
    static final int ATTRIBUTE_NOT_FOUND = 3;

    private static EMClient instance;

    EMStore store;
    EMOptions options;
    /** The app server's address (R.string.host), which holds the groups it made. */
    String appServer;
    private String currentUser;
    private Thread poll;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private final EMCallManager callManager = new EMCallManager();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<EMMultiDeviceListener>();
    final List<EMClientListener> clientListeners = new CopyOnWriteArrayList<EMClientListener>();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Opens the store in the app's files dir; a session left signed in is taken up again. */
    public synchronized void init(Context context, EMOptions options) {
        this.options = options == null ? new EMOptions() : options;
        store = new EMStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        int host = context.getResources().getIdentifier("host", "string", context.getPackageName());
        appServer = host == 0 ? null : context.getString(host);
        // The real SDK gets messages pushed over its own connection to the IM server; this stub
        // instead starts a daemon thread that asks the app server.
        if (poll == null && appServer != null) {
            poll = new Thread(new Runnable() {
                @Override
                public void run() {
                    pollAppServer();
                }
            });
            poll.setDaemon(true);
            poll.start();
        }
        String user = store.read("session").optString("user", null);
        if (user != null) {
            signIn(user);
            if (this.options.autoLogin) {
                // the listeners are registered after init: they get what waited once it returns
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                });
            }
        }
    }

    /**
     * Debug mode is ignored in this stub; the real SDK turns its own logging on or off with it.
     */
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Always false in this stub, whatever the device; the real SDK reports whether FCM push can be
     * used on it.
     */
    public boolean isFCMAvailable() {
        return false;
    }

    /**
     * Here any non-empty password signs in, and the callback runs on the caller's thread before
     * login returns. The real SDK checks the credentials with the IM server and answers
     * asynchronously.
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (store == null) {
                callback.onError(GENERAL_ERROR, "EMClient.init was not called");
                return;
            }
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                callback.onError(USER_AUTHENTICATION_FAILED, "user name or password is empty");
                return;
            }
            if (currentUser != null && !currentUser.equals(username)) {
                callback.onError(USER_ALREADY_LOGIN, "already signed in as " + currentUser);
                return;
            }
            JSONObject session = new JSONObject();
            EMStore.put(session, "user", username);
            store.write("session", session);
            signIn(username);
        }
        connect();
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored in this stub, while the real SDK unbinds the device's push token from
     * the account when it is true.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (store != null) {
                store.write("session", new JSONObject());
            }
            chatManager.load(null);
            groupManager.load(null);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** A listener added while an account is signed in hears that it is connected. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (isLoggedInBefore()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (connectionListeners.contains(listener) && isLoggedInBefore()) {
                        listener.onConnected();
                    }
                }
            });
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.add(listener);
    }

    public void addClientListener(EMClientListener listener) {
        clientListeners.add(listener);
    }

    public void removeClientListener(EMClientListener listener) {
        clientListeners.remove(listener);
    }

    private void signIn(String user) {
        currentUser = user;
        chatManager.load(user);
        groupManager.load(user);
    }

    /** Hands the signed-in account what waited for it, then tells the connection listeners. */
    void connect() {
        List<JSONObject> events = new ArrayList<JSONObject>();
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            JSONObject server = store.read("server");
            JSONArray inbox = EMStore.object(server, "inbox").optJSONArray(currentUser);
            for (int i = 0; inbox != null && i < inbox.length(); i++) {
                events.add(inbox.optJSONObject(i));
            }
            EMStore.object(server, "inbox").remove(currentUser);
            store.write("server", server);
        }
        dispatch(events);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /** Sends an event to an account: at once when it is the signed-in one, else when it signs in. */
    void post(String user, JSONObject event) {
        post(user, java.util.Collections.singletonList(event));
    }

    void post(String user, List<JSONObject> sent) {
        List<JSONObject> events = new ArrayList<JSONObject>();
        synchronized (this) {
            if (user.equals(currentUser)) {
                events.addAll(sent);
            } else {
                JSONObject server = store.read("server");
                for (JSONObject event : sent) {
                    EMStore.array(EMStore.object(server, "inbox"), user).put(event);
                }
                store.write("server", server);
            }
        }
        dispatch(events);
    }

    private void dispatch(List<JSONObject> events) {
        if (events.isEmpty()) {
            return;
        }
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (JSONObject event : events) {
            if ("invite".equals(event.optString("kind"))) {
                groupManager.invited(event);
            } else {
                messages.add(event);
            }
        }
        chatManager.receive(messages);
    }

    /**
     * What the app server sent through the IM provider (its REST API in the real service): asked of it (im/messages)
     * each second while an account is signed in, and handed to that account on the main thread, as the provider pushes it.
     */
    private void pollAppServer() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            final String user = getCurrentUser();
            if (user == null) {
                continue;
            }
            try (java.io.InputStream in = new java.net.URL(appServer + "im/messages?user=" + java.net.URLEncoder.encode(user, "UTF-8")).openStream()) {
                final JSONArray sent = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optJSONArray("data");
                if (sent == null || sent.length() == 0) {
                    continue;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<JSONObject> events = new ArrayList<JSONObject>();
                        for (int i = 0; i < sent.length(); i++) {
                            JSONObject event = new JSONObject();
                            EMStore.put(event, "kind", "msg");
                            EMStore.put(event, "msg", EMMessage.fromRest(sent.optJSONObject(i)).toJson());
                            events.add(event);
                        }
                        post(user, events);
                    }
                });
            } catch (java.io.IOException | org.json.JSONException e) {
                // the app server is not there: asked again in a second
            }
        }
    }

    synchronized JSONObject server() {
        return store.read("server");
    }

    synchronized void saveServer(JSONObject server) {
        store.write("server", server);
    }

    /** The signed-in user, or an exception for calls that need one. */
    synchronized String requireUser() throws com.hyphenate.exceptions.HyphenateException {
        if (currentUser == null) {
            throw new com.hyphenate.exceptions.HyphenateException(USER_NOT_LOGIN, "not signed in");
        }
        return currentUser;
    }
}
