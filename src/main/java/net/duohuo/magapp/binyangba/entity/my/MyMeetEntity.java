package net.duohuo.magapp.binyangba.entity.my;

public class MyMeetEntity {
    public static class MyMeetList {
    }
}
