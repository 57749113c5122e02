/*
 * Groups a ranked list, a single entry of the same element type and a plain string inside a nested
 * static class; the outer class holds nothing itself.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

/**
 * The popularity list: data is DataEntity.
 */
public class HotListEntity {
    public static class DataEntity {
        public List<GiftHotListEntity> rank;
        /**
         * Uses the same type as the rank elements, so the same code can read either.
         */
        public GiftHotListEntity hot_king;
        public String user_send;

        public List<GiftHotListEntity> getRank() {
            return rank;
        }

        public GiftHotListEntity getHot_king() {
            return hot_king;
        }

        public String getUser_send() {
            return user_send;
        }

    }
}
