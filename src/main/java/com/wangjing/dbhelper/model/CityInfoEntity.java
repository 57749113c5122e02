/*
 * Holds one city record: a Long id and five strings, set and read through getters and setters with
 * no checks or conversions.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table CITY_INFO_ENTITY (greenDAO entity). */
public class CityInfoEntity {
    /**
     * Boxed, so it can be null; it is a separate field from the string city_id.
     */
    private Long id;
    private String city_id;
    private String city_name;
    private String province;
    private String prov;
    private String area_name;

    public CityInfoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
