/*
 * Holds a draft topic as a boxed id, null until set, and a name, with plain getters and setters.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table DRAFT_TOPIC (greenDAO entity). */
public class DraftTopic {
    private Long id;
    private String name;

    public DraftTopic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
