/*
 * Mutable location record of address, city, latitude and longitude, with Lombok getters and
 * setters.
 */
package app.contacts;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LocationInfo{

    public String address;
    public double latitude;
    public double longitude;
    public String city;
}
