/*
 * Plain holder for a weather block: the strings city, icon, tips and title, and the ints
 * show_title, style, weather_open and weather_type. Getters and setters only pass values through,
 * nothing checks ranges, and an int left unset stays 0.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

public class InfoFlowWeatherEntity {
    public String city;
    public String icon;
    public int show_title;
    public int style;
    public String tips;
    public String title;
    /**
     * Stored as an int, not a boolean, so any number a caller sets is kept as given; no accessor
     * maps it to true or false.
     */
    public int weather_open;
    public int weather_type;

    public String getCity() {
        return city;
    }

    public String getIcon() {
        return icon;
    }

    public int getShow_title() {
        return show_title;
    }

    public int getStyle() {
        return style;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getWeather_open() {
        return weather_open;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeather_open(int weather_open) {
        this.weather_open = weather_open;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }
}
