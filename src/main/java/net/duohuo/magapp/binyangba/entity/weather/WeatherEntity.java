/*
 * Wraps a single HomeWeatherEntity in weather, with a plain getter and setter.
 */
package net.duohuo.magapp.binyangba.entity.weather;

public class WeatherEntity {

    public HomeWeatherEntity weather;

    public HomeWeatherEntity getWeather() {
        return weather;
    }

    public void setWeather(HomeWeatherEntity weather) {
        this.weather = weather;
    }

}
