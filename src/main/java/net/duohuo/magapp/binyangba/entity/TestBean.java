package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class TestBean implements Serializable {
    public String address;
    public String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
