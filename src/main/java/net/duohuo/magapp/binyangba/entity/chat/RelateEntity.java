/*
 * Nests DataBean, whose relate int is its only field, in an outer class with no fields.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * Reply to linking a group to the profile: data is DataBean.
 */
public class RelateEntity {
    public static class DataBean {
        public int relate;

        public int getRelate() {
            return relate;
        }

    }
}
