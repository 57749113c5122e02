package net.duohuo.magapp.binyangba.entity.chat;

public class GroupMembersEntity {
    public static class GroupMembersData {
    }
}
