/*
 * Holds one titled module whose entries are shared ModuleItemEntity objects instead of a nested
 * item class. It also holds id, direct, need_login and a title tag given as a color string and a
 * text string, all with getters.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class InfoFlowSpecialEntity implements Serializable {
    public String direct;
    public int id;
    public List<ModuleItemEntity> items;
    public int need_login;
    public String title;
    /**
     * title_tag_color is stored as text, so turning it into a color happens outside this class.
     */
    public String title_tag_color;
    public String title_tag_text;

    public String getDirect() {
        return direct;
    }

    public int getId() {
        return id;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public int getNeed_login() {
        return need_login;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_tag_color() {
        return title_tag_color;
    }

    public String getTitle_tag_text() {
        return title_tag_text;
    }
}
