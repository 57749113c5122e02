/*
 * An immutable event carrying everything a web page set for sharing: the texts, the link and
 * image, a share type and the WxParams, all fixed at construction. Receivers match on tag to find
 * the page.
 */
package app.core.base.common.event.js;

import net.duohuo.magapp.binyangba.entity.WxParams;

/** Share info set by a web page. */
public class SetShareInfoEvent {

    private String tag;
    private String title;
    private String imageUrl;
    private String link;
    private String content;
    /**
     * Set when the values came through the newer JS entry point, so receivers can tell the two
     * callers apart.
     */
    private boolean fromNewJs;
    /**
     * The JS function named by the page for the share result.
     */
    private String functionName;
    private String direct;
    private int shareType;
    /**
     * Passed through untouched; this class neither reads nor checks it.
     */
    private WxParams wxParams;

    /**
     * Ten positional arguments, several of them Strings, so callers must keep the order exactly as
     * declared.
     */
    public SetShareInfoEvent(String tag, String title, String imageUrl, String link, String content, boolean fromNewJs, String functionName, String direct, int shareType, WxParams wxParams) {
        this.tag = tag;
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.content = content;
        this.fromNewJs = fromNewJs;
        this.functionName = functionName;
        this.direct = direct;
        this.shareType = shareType;
        this.wxParams = wxParams;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public boolean isFromNewJs() {
        return fromNewJs;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getDirect() {
        return direct;
    }

    public int getShareType() {
        return shareType;
    }

    public WxParams getWxParams() {
        return wxParams;
    }


}
