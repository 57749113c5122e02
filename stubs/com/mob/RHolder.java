// Stand-in for MobSDK: the resource ids its privacy dialog uses (0: none set, the platform defaults apply).
package com.mob;

public class RHolder {

    private static final RHolder INSTANCE = new RHolder();

    public static RHolder getInstance() { return INSTANCE; }
    public int getActivityThemeId() { return 0; }
    public int getDialogThemeId() { return 0; }
    public int getDialogLayoutId() { return 0; }
}
