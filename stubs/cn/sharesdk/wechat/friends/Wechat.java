// Stand-in for ShareSDK: the Wechat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
