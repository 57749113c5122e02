// Stand-in for ShareSDK: the QQ platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
