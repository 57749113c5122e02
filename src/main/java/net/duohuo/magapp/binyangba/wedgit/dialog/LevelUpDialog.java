/*
 * Builds the level-up notice on TaskDialog. It keeps the level, its name and the rank, and
 * recomputes the title and text from them. The left button 查看等级 opens the link from setLink, and
 * the right button 知道了 only closes.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.content.Context;

/**
 * 等级提升: the user's new level, its name and rank, and a button to the level page.
 */
public class LevelUpDialog extends TaskDialog {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public LevelUpDialog newInstance(Context context) {
            return new LevelUpDialog(context);
        }
    }

    private int level;
    private String levelName;
    private int rank;

    LevelUpDialog(Context context) {
        super(context);
        leftText = "查看等级";
        rightText = "知道了";
        updateText();
    }

    public void setLevel(int level) {
        this.level = level;
        updateText();
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
        updateText();
    }

    public void setRank(int rank) {
        this.rank = rank;
        updateText();
    }

    public void setLink(String link) {
        leftLink = link;
    }

    /**
     * Rebuilt after every setter from all three fields, so the order of the calls doesn't matter.
     * Example: level 5, name N and rank 120 give the title 恭喜升级到 Lv.5 and the content N, then a
     * line 超过了120位用户. A rank of 0 or less drops the rank part, and an empty or "null" name drops
     * the first line.
     */
    private void updateText() {
        title = "恭喜升级到 Lv." + level;
        content = (isEmpty(levelName) ? "" : levelName + "\n") + (rank > 0 ? "超过了" + rank + "位用户" : "");
    }
}
