/*
 * Holds min and max as unparsed strings, so either end may be empty or null, and nothing here
 * checks that min is not above max.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * The two ends of a range field.
 */
public class RangeEntity {
    public String min;
    public String max;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
