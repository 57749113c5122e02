/*
 * Records one int item id paired with a long timestamp, through plain getters and setters.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table STATISTICS_ENTITY (greenDAO entity). */
public class StatisticsEntity {
    private Long id;
    private int item_id;
    private long timestamp;

    public StatisticsEntity() {
    }

    /**
     * Sets both values and leaves id null, so the id must come from setId.
     */
    public StatisticsEntity(int item_id, long timestamp) {
        this.item_id = item_id;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
