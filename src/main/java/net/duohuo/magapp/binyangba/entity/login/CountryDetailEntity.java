/*
 * Holds one country entry with a country string, an int id and a mobile_prefix string, all as
 * public fields with plain accessors.
 */
package net.duohuo.magapp.binyangba.entity.login;

import java.io.Serializable;

public class CountryDetailEntity implements Serializable {

    /**
     * Fixed so serialized instances, including those inside SelectCountryEntity's lists, still
     * deserialize across builds; changing it breaks older serialized copies.
     */
    public static final long serialVersionUID = -8692216192482210353L;
    public String country;
    public int id;
    public String mobile_prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }
}
