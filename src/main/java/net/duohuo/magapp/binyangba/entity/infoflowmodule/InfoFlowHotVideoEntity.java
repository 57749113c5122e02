/*
 * Holds a hot-video module of an info flow as public fields only: a title and description header
 * plus a list of video items, each with a cover, content, like count, author id and name, and a
 * direct string.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class InfoFlowHotVideoEntity {

    public String desc_content;
    public int desc_status;
    public String direct;
    public int show_title;
    public String title;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public int sid;
        public String content;
        public String cover;
        public int like_num;
        public String direct;
        public int user_id;
        public String user_name;
    }
}
