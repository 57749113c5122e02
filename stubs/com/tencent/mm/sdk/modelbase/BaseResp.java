// Stand-in for the old WeChat SDK: a response from WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
