/*
 * Describes one column of a column-editing list: its own id, a name, a type, a sort place, extra
 * text, and top, recommend and delete flags. Two entities are equal, and hash alike, exactly when
 * their col_id matches. Sets and list lookups such as contains or indexOf therefore treat copies
 * with different names, places or flags as one column. The shared allTypes list comes from
 * Arrays.asList, so it has a fixed size and add or remove on it throws.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table COLUMN_EDIT_ENTITY (greenDAO entity). */
public class ColumnEditEntity {
    /** The column types the home screen can show (as ChannelPagerAdapter.isSupportedType: 1 to 9 and 11). */
    public static final java.util.List<Integer> allTypes = java.util.Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 11);

    /**
     * Plays no part in equals or hashCode. Two rows with different ids but the same col_id compare
     * equal.
     */
    private Long id;
    private int col_id;
    private String col_name;
    private int col_type;
    private int col_sort;
    private String col_extra;
    private int is_top;
    private int is_recommend;
    private boolean is_delete;

    public ColumnEditEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCol_id() {
        return col_id;
    }

    public void setCol_id(int col_id) {
        this.col_id = col_id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getCol_type() {
        return col_type;
    }

    public void setCol_type(int col_type) {
        this.col_type = col_type;
    }

    public int getCol_sort() {
        return col_sort;
    }

    public void setCol_sort(int col_sort) {
        this.col_sort = col_sort;
    }

    public String getCol_extra() {
        return col_extra;
    }

    public void setCol_extra(String col_extra) {
        this.col_extra = col_extra;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    /**
     * Getter for the delete flag. It keeps the field's name and is false on a new instance.
     */
    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    /** One column is the same column whatever its place or flags: HomeFragment merges the server's lists with the kept ones by it. */
    @Override
    public boolean equals(Object o) {
        // The instanceof check also returns false for null and accepts subclass instances that
        // have the same col_id.
        return o instanceof ColumnEditEntity && ((ColumnEditEntity) o).col_id == col_id;
    }

    @Override
    public int hashCode() {
        // Matches equals: col_id 7 hashes to 7, so equal columns always land in the same hash
        // bucket.
        return col_id;
    }
}
