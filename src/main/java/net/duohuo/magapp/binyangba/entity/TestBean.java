/*
 * Holds an int address and a String name as a Serializable bean with getters only.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class TestBean implements Serializable {
    public int address;
    public String name;

    public int getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
