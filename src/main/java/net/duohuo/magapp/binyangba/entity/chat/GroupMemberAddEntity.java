package net.duohuo.magapp.binyangba.entity.chat;

public class GroupMemberAddEntity {
    public static class DataEntity {
    }
}
