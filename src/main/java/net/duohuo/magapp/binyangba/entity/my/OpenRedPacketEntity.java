package net.duohuo.magapp.binyangba.entity.my;

public class OpenRedPacketEntity {
    public static class RedPacketContentEntity {
        public static class ShareEntity {
        }
    }
}
