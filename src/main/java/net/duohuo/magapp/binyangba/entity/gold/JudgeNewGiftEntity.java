package net.duohuo.magapp.binyangba.entity.gold;

public class JudgeNewGiftEntity {
    public static class DataEntity {
    }
}
