// Stand-in for MobLink.
package com.mob.moblink;

public class MobLink {

    public static String getSdkTag() {
        return "MOBLINK";
    }
}
