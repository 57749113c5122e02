/*
 * Button description with an icon name, icon_url, msg and badge text, an int login value and a
 * callBack string, plus helpers that map the icon name to a drawable and classify input-style
 * buttons.
 */
package net.duohuo.magapp.binyangba.entity;

import net.duohuo.magapp.binyangba.R;

public class EveryButtonData {

    public String icon;
    public String icon_url;
    public String msg;
    public String badge;
    public int login;
    public String callBack;

    /**
     * True for every icon other than exactly "input", including null and "input-pencil".
     */
    public boolean isNeedPen() {
        return !"input".equals(icon);
    }

    /**
     * Maps known icon names to mipmap resources; "input", null and any unknown name all yield -1,
     * which is not a valid resource id, so check for it before use.
     */
    public int getIconResource() {
        // icon:图标名称（input: 输入框，like: 赞图标，reply: 评论图标，share: 分享图标，liked: 已赞图标,input-pencil:灰色背景+笔 样式的 输入框）
        if (icon == null) {
            return -1;
        }
        // A switch on a String throws NullPointerException for null, which is why the null check
        // above must come first.
        switch (icon) {
            case "input":
                return -1;
            case "input-pencil":
                return R.mipmap.pen_icon;
            case "like":
                return R.mipmap.ic_forum_like_unselected;
            case "reply":
                return R.mipmap.ic_forum_comment_unselected;
            case "share":
                return R.mipmap.ic_forum_share_unselected;
            case "liked":
                return R.mipmap.ic_forum_like_selected;
        }

        return -1;
    }

    /**
     * Null-safe because the literals call equals; only the two input names return true.
     */
    public boolean isInput() {
        return "input".equals(icon) || "input-pencil".equals(icon);
    }

    @Override
    public String toString() {
        return "EveryButtonData{" +
                "icon='" + icon + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", msg='" + msg + '\'' +
                ", badge='" + badge + '\'' +
                ", login=" + login +
                ", callBack='" + callBack + '\'' +
                '}';
    }
}
