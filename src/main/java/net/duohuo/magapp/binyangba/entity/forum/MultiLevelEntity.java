/*
 * Holds one option of a tree: its content text, its own optionid, a foptionid, a select flag and
 * children of the same type. A whole tree therefore nests through children.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

public class MultiLevelEntity implements Serializable {
    /**
     * children is null when the reply leaves it out, so any walk down the tree must check it at
     * each level before iterating.
     */
    public List<MultiLevelEntity> children;
    public String content;
    public int foptionid;
    public int optionid;
    /**
     * select can be changed through setSelect, so options can be marked in place on the parsed
     * tree.
     */
    public boolean select;

    public List<MultiLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<MultiLevelEntity> children) {
        this.children = children;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFoptionid() {
        return foptionid;
    }

    public void setFoptionid(int foptionid) {
        this.foptionid = foptionid;
    }

    public int getOptionid() {
        return optionid;
    }

    public void setOptionid(int optionid) {
        this.optionid = optionid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
