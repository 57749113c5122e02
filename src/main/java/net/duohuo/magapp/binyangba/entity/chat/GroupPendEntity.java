package net.duohuo.magapp.binyangba.entity.chat;

public class GroupPendEntity {
    public static class GroupPendData {
    }
}
