/*
 * Serializable title and detail text pair, read through getters with no logic.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import java.io.Serializable;

public class WeatherAdviseEntity implements Serializable {
    public String detail;
    public String title;

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
