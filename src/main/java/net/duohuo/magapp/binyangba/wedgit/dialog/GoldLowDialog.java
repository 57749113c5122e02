/*
 * Builds the not-enough-gold notice on TaskDialog with a fixed title. The left button 知道了 has no
 * link and only closes. The right button 去赚金币 opens the link from setLink, and setDescription
 * supplies the text. Call the setters before the first show.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.content.Context;

/**
 * 金币不足: why the user's gold does not reach, and a button to where more is earned.
 */
public class GoldLowDialog extends TaskDialog {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public GoldLowDialog newInstance(Context context) {
            return new GoldLowDialog(context);
        }
    }

    GoldLowDialog(Context context) {
        super(context);
        title = "金币不足";
        leftText = "知道了";
        rightText = "去赚金币";
    }

    public void setDescription(String description) {
        content = description;
    }

    public void setLink(String link) {
        rightLink = link;
    }
}
