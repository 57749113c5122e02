/*
 * Holds a location result as a Serializable bean. It carries address, city and district text, an
 * error code, latitude and longitude, and a list of Baidu location SDK Poi objects.
 */
package net.duohuo.magapp.binyangba.entity;

import com.baidu.location.Poi;
import java.io.Serializable;
import java.util.List;

public class BaiduEntity implements Serializable {
    public String address;
    public String city;
    public String district;
    public int errorCode;
    /**
     * latitude and longitude are boxed Double, so they stay null when unset, and unboxing a null
     * one into a double throws NullPointerException.
     */
    public Double latitude;
    public Double longitude;
    /**
     * poiList has a setter but no getter, so readers use the public field directly.
     */
    public List<Poi> poiList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
