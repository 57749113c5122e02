package net.duohuo.magapp.binyangba.entity.gift;

public class HotListEntity {
    public static class DataEntity {
    }
}
