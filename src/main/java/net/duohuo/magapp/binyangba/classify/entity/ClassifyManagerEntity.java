/*
 * Plain holder of two Strings with getters and setters; both are null until set, and nothing here
 * checks them.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * A row of the manage sheet of an item: its action and a tip beside it.
 */
public class ClassifyManagerEntity {
    public String content;
    public String tips;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
