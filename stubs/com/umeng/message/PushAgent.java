// Stand-in for Umeng push: keeps the aliases set on this device and answers at once; no push arrives.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;
    private final Set<String> aliases = new HashSet<>();
    private String resourcePackageName;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() { }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /**
     * The callback runs before this returns and always reports success; Umeng's SDK answers later,
     * once its server replies.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.add(type + ":" + alias);
        callBack.onMessage(true, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean had = aliases.remove(type + ":" + alias);
        callBack.onMessage(had, had ? "alias deleted" : "no such alias");
    }
}
