/*
 * Carries three public values with getters and no setters, so writes go straight to the fields.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * Gift income in cash or gold; is_open 1 when that kind is on, text the tip.
 */
public class GiftIncomeDetailEntity {
    public int is_open;
    /**
     * num is text, so any arithmetic on it needs parsing first.
     */
    public String num;
    public String text;

    public int getIs_open() {
        return is_open;
    }

    public String getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

}
