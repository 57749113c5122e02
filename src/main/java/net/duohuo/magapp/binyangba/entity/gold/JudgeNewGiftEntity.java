/*
 * Declares an empty nested static class and no fields, so instances carry no data.
 */
package net.duohuo.magapp.binyangba.entity.gold;

/**
 * The new user gift check: data is DataEntity.
 */
public class JudgeNewGiftEntity {
    public static class DataEntity {
    }
}
