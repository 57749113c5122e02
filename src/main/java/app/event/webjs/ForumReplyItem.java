package app.event.webjs;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumReplyEntity;

/**
 * Keeps only title and count; the images list and text3 are not retained.
 */
public class ForumReplyItem extends BaseEntity {

    public String title;
    public int count;

    // only the title and count are kept
    public ForumReplyItem(List<ForumReplyEntity.ReplyImageEntity> images, String title, int count, String text3) {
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
