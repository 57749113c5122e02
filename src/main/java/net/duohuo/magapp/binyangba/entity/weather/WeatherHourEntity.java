/*
 * Describes one hourly entry: a weather code, a time label, a temperature as both String and int,
 * and a picture string.
 */
package net.duohuo.magapp.binyangba.entity.weather;

public class WeatherHourEntity {

    /**
     * Matched as a string if passed to WeatherDetailDataEntity.getWeatherHeadBgImg, so the exact
     * form matters.
     */
    public String weather_code;
    public String time;
    public String temperature;
    public String weather_pic;
    /**
     * Stored beside the String temperature but never derived from it here, so keep both in step
     * when setting either. It reads 0 when unset, and 0 is also a real temperature.
     */
    public int temperature_int;

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }

    public int getTemperature_int() {
        return temperature_int;
    }

    public void setTemperature_int(int temperature_int) {
        this.temperature_int = temperature_int;
    }
}
