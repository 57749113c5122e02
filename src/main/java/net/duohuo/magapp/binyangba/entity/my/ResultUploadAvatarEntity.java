/*
 * The outer class only namespaces AvatarEntity, which holds two read-only strings, avatar and
 * icon; both are null unless set.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * Reply to an avatar or profile field update: data is AvatarEntity.
 */
public class ResultUploadAvatarEntity {
    public static class AvatarEntity {
        public String avatar;
        public String icon;

        public String getAvatar() {
            return avatar;
        }

        public String getIcon() {
            return icon;
        }

    }
}
