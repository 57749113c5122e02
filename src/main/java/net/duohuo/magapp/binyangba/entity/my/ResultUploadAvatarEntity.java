package net.duohuo.magapp.binyangba.entity.my;

public class ResultUploadAvatarEntity {
    public static class AvatarEntity {
    }
}
