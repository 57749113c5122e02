/*
 * Holds the three third-party login type keys as String constants, which are implicitly public
 * static final.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * 第三方登陆类型
 */
public @interface ThirdLoginType {
    String QQ = "qq";
    String WEIBO= "weibo";
    String WECHAT = "wechat";
}
