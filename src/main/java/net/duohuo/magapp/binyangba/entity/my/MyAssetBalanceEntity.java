package net.duohuo.magapp.binyangba.entity.my;

public class MyAssetBalanceEntity {
    public static class MyAssetBalanceData {
    }
}
