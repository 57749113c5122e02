/*
 * Groups four WeatherAdviseEntity values under wd, cy, uv and pm, each with a plain getter and
 * setter and no other logic.
 */
package net.duohuo.magapp.binyangba.entity.weather;

public class WeatherAdviseAllEntity {

    /**
     * Any of the four may be null when not set; nothing here supplies a default.
     */
    public WeatherAdviseEntity wd;
    public WeatherAdviseEntity cy;
    public WeatherAdviseEntity uv;
    public WeatherAdviseEntity pm;

    public WeatherAdviseEntity getWd() {
        return wd;
    }

    public void setWd(WeatherAdviseEntity wd) {
        this.wd = wd;
    }

    public WeatherAdviseEntity getCy() {
        return cy;
    }

    public void setCy(WeatherAdviseEntity cy) {
        this.cy = cy;
    }

    public WeatherAdviseEntity getUv() {
        return uv;
    }

    public void setUv(WeatherAdviseEntity uv) {
        this.uv = uv;
    }

    public WeatherAdviseEntity getPm() {
        return pm;
    }

    public void setPm(WeatherAdviseEntity pm) {
        this.pm = pm;
    }
}
