/*
 * Holds a text topic block: title, sub title, direct string, a description with its own status
 * flag, a show_title flag, and a list of itemsBean entries. Each entry has an id, a name, a direct
 * string and a login flag. The class only stores values: the list is kept as given, and nothing
 * keeps the flags in step with the strings.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

public class TextTopicEntiy {
    public String direct;
    public List<itemsBean> items;
    public String sub_title;
    public String title;
    public String desc_content;
    public int desc_status;

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<itemsBean> getItems() {
        return items;
    }

    public void setItems(List<itemsBean> items) {
        this.items = items;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Inner, non-static class: every itemsBean holds a reference to an enclosing TextTopicEntiy.
     * It must therefore be created through an outer instance, as outer.new itemsBean().
     */
    public class itemsBean {
        public int need_login;
        public String direct;
        public int id;
        public String name;

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Declared after the nested class but still an ordinary field of TextTopicEntiy, not of
     * itemsBean.
     */
    public int show_title;

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }
}
