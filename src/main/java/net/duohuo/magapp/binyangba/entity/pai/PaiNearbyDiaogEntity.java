/*
 * Serializable value of three ints: gender, age and distance. The only constructor sets all three
 * together, and they are read as public fields because the class has no getters.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiNearbyDiaogEntity implements Serializable {
    public int gender;
    public int age;
    public int distance;

    public PaiNearbyDiaogEntity(int gender, int age, int distance) {
        this.gender = gender;
        this.age = age;
        this.distance = distance;
    }
}
