// Stand-in for ShareSDK: the signed-in account of a platform (never one here).
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() { return null; }
    public String getUserName() { return null; }
    public String getUserIcon() { return null; }
    public String getToken() { return null; }
}
