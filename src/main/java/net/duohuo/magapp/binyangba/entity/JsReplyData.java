/*
 * Plain field holder for a reply: text, location as String lng and lat, two int flags and a list
 * of upload callbacks.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.js.JsUploadCallBack;

public class JsReplyData {

    public String content;
    public String title;
    public String address;
    public int hide_user;
    public int has_filter;
    public List<JsUploadCallBack> attaches;
    public String lng;
    public String lat;

}
