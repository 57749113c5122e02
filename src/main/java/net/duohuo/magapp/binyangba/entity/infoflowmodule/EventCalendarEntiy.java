/*
 * Describes one titled module whose items each carry a start_time and an end_time plus icon,
 * direct, id and need_login. The module header has title, show_title and three desc_ values, and
 * all fields are public with getters only.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class EventCalendarEntiy implements Serializable {
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public List<itemsBean> items;
    public int show_title;
    public String title;

    public String getDesc_content() {
        return desc_content;
    }

    public String getDesc_direct() {
        return desc_direct;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public List<itemsBean> getItems() {
        return items;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getTitle() {
        return title;
    }

    public static class itemsBean implements Serializable {
        public String direct;
        /**
         * end_time and start_time are longs, unlike the int fields, so values past int's
         * 2147483647 limit, such as 13-digit numbers, fit without overflow. Nothing here checks
         * that start_time comes before end_time.
         */
        public long end_time;
        public String icon;
        public int id;
        public int need_login;
        public long start_time;

        public String getDirect() {
            return direct;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getNeed_login() {
            return need_login;
        }

        public long getStart_time() {
            return start_time;
        }
    }
}
