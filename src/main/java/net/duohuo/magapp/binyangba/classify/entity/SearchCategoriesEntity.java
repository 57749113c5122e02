/*
 * Holds one search hit as public fields with getters and setters: the id, the name, the item count
 * in total and a hasChildren flag.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * A category found by a search, with its item count.
 */
public class SearchCategoriesEntity {
    public int id;
    public String name;
    public int total;
    public boolean hasChildren;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * hasChildren defaults to false when absent; isHasChildren is the JavaBean accessor form for a
     * boolean named hasChildren.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
