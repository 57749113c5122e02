package net.duohuo.magapp.binyangba.entity.chat;

public class RelateEntity {
    public static class DataBean {
    }
}
