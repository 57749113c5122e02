/*
 * Stores address, lat and lng all as strings, so callers must parse the coordinates before doing
 * any arithmetic with them.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A place: its address text and coordinates.
 */
public class AddressEntity {
    public String address;
    public String lat;
    public String lng;

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

}
