package net.duohuo.magapp.binyangba.entity.chat;

public class GroupsEntity {
    public static class GroupsList {
        public static class GroupsData {
        }
    }
}
