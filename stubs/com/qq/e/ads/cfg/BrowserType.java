// Stand-in for the Tencent GDT ad SDK: where an ad's page opens.
package com.qq.e.ads.cfg;

public enum BrowserType { Default, Inner, Sys }
