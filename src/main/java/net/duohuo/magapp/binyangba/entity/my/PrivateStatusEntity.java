package net.duohuo.magapp.binyangba.entity.my;

public class PrivateStatusEntity {
    public static class Data {
    }
}
