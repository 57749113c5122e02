package net.duohuo.magapp.binyangba.entity.my;

public class PhotoBackEntity {
    public static class DataEntity {
    }
}
