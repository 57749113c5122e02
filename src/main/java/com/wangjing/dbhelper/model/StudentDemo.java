/*
 * Holds a boxed id, null until set, and a name string, with plain getters and setters and no other
 * behavior.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table STUDENT_DEMO (greenDAO entity). */
public class StudentDemo {
    private Long id;
    private String name;

    public StudentDemo() {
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
