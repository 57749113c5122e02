package net.duohuo.magapp.binyangba.entity.chat;

public class MyGroupEntity {
    public static class MyGroupList {
        public static class MyGroupData {
        }
    }
}
