package net.duohuo.magapp.binyangba.entity.my;

public class MyRewardBalanceEntity {
    public static class MyRewardBalanceData {
    }
}
