/*
 * Holds a parsed reply as public fields, each also with a getter and setter, so code can read or
 * fill it either way. ret and text sit at the top level, and data nests a DataEntity that carries
 * next and the group.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * Reply of the group check before publishing: the next step and the group.
 */
public class GroupPublishedEntity {
    public int ret;
    public String text;
    public DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * next is a plain int, so it keeps Java's default of 0 when the reply leaves it out.
         */
        public int next;
        public GroupInfoEntity group;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public GroupInfoEntity getGroup() {
            return group;
        }

        public void setGroup(GroupInfoEntity group) {
            this.group = group;
        }
    }
}
