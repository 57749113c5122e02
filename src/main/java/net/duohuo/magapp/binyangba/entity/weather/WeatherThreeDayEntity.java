/*
 * Serializable one-day weather entry: date, temperature, weather text, weather code and air
 * quality. All are strings read through getters, and nothing is parsed, so temperature and code
 * stay as text.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import java.io.Serializable;

public class WeatherThreeDayEntity implements Serializable {
    public String air_quality;
    public String date;
    public String temperature;
    public String weather;
    public String weather_code;

    public String getAir_quality() {
        return air_quality;
    }

    public String getDate() {
        return date;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeather_code() {
        return weather_code;
    }
}
