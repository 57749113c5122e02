/*
 * Builds the level-too-low notice on TaskDialog with a fixed title. The left button 知道了 only
 * closes, the right button 去升级 opens the link from setRightAction, and setDescription supplies the
 * text. The constructor is package-private, so Companion.newInstance creates the notice elsewhere.
 * Set the values before the first show.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.content.Context;

/**
 * 等级不足: why the user's level is too low, and a button to the way up.
 */
public class RankLowDialog extends TaskDialog {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public RankLowDialog newInstance(Context context) {
            return new RankLowDialog(context);
        }
    }

    RankLowDialog(Context context) {
        super(context);
        title = "等级不足";
        leftText = "知道了";
        rightText = "去升级";
    }

    public void setDescription(String description) {
        content = description;
    }

    /** The link of the "去升级" button. */
    public void setRightAction(String rightAction) {
        rightLink = rightAction;
    }
}
