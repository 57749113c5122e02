/*
 * Describes one titled list module. Its header values are title, show_title, desc_content,
 * desc_status, direct and style. Each item entry holds author, content, image, direct, feed_id,
 * play_button and view_num. Values are read through getters but can be written through the public
 * fields.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class ContentListEntiy implements Serializable {
    public String desc_content;
    public int desc_status;
    public String direct;
    public List<itemsBean> items;
    public int show_title;
    /**
     * style is an int with no range check here; the code that reads it decides which values it
     * accepts.
     */
    public int style;
    public String title;

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public String getDirect() {
        return direct;
    }

    public List<itemsBean> getItems() {
        return items;
    }

    public int getShow_title() {
        return show_title;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public static class itemsBean implements Serializable {
        public String author;
        public String content;
        public String direct;
        /**
         * feed_id and view_num are ints, so they default to 0 and can't hold values above
         * 2147483647.
         */
        public int feed_id;
        public String image;
        public int play_button;
        public int view_num;

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getDirect() {
            return direct;
        }

        public int getFeed_id() {
            return feed_id;
        }

        public String getImage() {
            return image;
        }

        public int getPlay_button() {
            return play_button;
        }

        public int getView_num() {
            return view_num;
        }
    }
}
