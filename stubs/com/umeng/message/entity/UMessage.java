// Stand-in for Umeng push: a push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public Map<String, String> extra;
}
