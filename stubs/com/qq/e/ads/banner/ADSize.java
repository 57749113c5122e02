// Stand-in for the Tencent GDT ad SDK: banner sizes.
package com.qq.e.ads.banner;

public enum ADSize { BANNER }
