// Stand-in for the Baidu Location SDK: one location fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;
    String time;
    final List<Poi> pois = new ArrayList<>();

    public BDLocation() {
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getCountry() { return country; }
    public String getCountryCode() { return country == null ? null : "0"; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    /**
     * Always null here, while the Baidu SDK gives the city's code for a fix that carries an
     * address.
     */
    public String getCityCode() { return null; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getTime() { return time; }
    public String getLocationDescribe() { return addrStr; }
    public String getLocTypeDescription() { return locType == TypeNetWorkLocation ? "NetWork location successful!" : ""; }
    public List<Poi> getPoiList() { return pois; }
    public Address getAddress() { return new Address(this); }
    /**
     * Radius, speed, direction, altitude and satellite count are fixed at zero here, and
     * hasAltitude is always false. The Baidu SDK reports the fix's accuracy radius and, for GPS
     * fixes, the measured readings.
     */
    public float getRadius() { return 0f; }
    public float getSpeed() { return 0f; }
    public float getDirection() { return 0f; }
    public double getAltitude() { return 0d; }
    public boolean hasAltitude() { return false; }
    public int getSatelliteNumber() { return 0; }
    public int getOperators() { return 0; }
    public int getGpsAccuracyStatus() { return 0; }
    public int getUserIndoorState() { return -1; }

    /** The address parts of a fix. */
    public static class Address {
        public final String country, province, city, district, street, address;

        Address(BDLocation l) {
            country = l.country; province = l.province; city = l.city; district = l.district;
            street = l.street; address = l.addrStr;
        }

        @Override
        public String toString() {
            return address;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(locType);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(addrStr);
        out.writeString(country);
        out.writeString(province);
        out.writeString(city);
        out.writeString(district);
        out.writeString(street);
        out.writeString(time);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.locType = in.readInt();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.addrStr = in.readString();
            l.country = in.readString();
            l.province = in.readString();
            l.city = in.readString();
            l.district = in.readString();
            l.street = in.readString();
            l.time = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
