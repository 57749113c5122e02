// Stand-in for MobSDK: its string table holds no strings here (each lookup gives "").
package com.mob.commons;

public class StringTable {

    public static String get(int index) {
        return "";
    }
}
