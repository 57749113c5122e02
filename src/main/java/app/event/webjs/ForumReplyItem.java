/*
 * Reply item extending the TextHolder imported from app.base; it keeps a title and a count that
 * are read back through getters.
 */
package app.event.webjs;

import java.util.List;

import app.base.TextHolder;
import net.duohuo.magapp.binyangba.entity.forum.ForumReplyEntity;

public class ForumReplyItem extends TextHolder {

    public String title;
    public int count;

    // only the title and count are kept
    public ForumReplyItem(List<ForumReplyEntity.ReplyImageEntity> images, String title, int count, String text3) {
        // The implicit super() call requires the app.base TextHolder to have a no-argument
        // constructor.
        this.title = title;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
