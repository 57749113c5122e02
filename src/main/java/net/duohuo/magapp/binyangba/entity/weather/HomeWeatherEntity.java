/*
 * Serializable weather summary: a city name, weather text, a picture string and an int
 * weather_type. Only weather and weather_type have setters, so only those two can be replaced
 * after the object is filled.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import java.io.Serializable;

public class HomeWeatherEntity implements Serializable {
    public String city_name;
    public String weather;
    public String weather_pic;
    public int weather_type;

    public String getCity_name() {
        return city_name;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }
}
