/*
 * Carries a result code, a message, an int hasaffair and a WeatherDetailDataEntity payload with
 * the weather detail.
 */
package net.duohuo.magapp.binyangba.entity.weather;

public class WeatherDetailEntity {

    public WeatherDetailDataEntity data;
    public int ret;
    public String text;
    /**
     * Has no getter or setter, so it is read and written only through the public field.
     */
    public int hasaffair;

    public WeatherDetailDataEntity getData() {
        return data;
    }

    public void setData(WeatherDetailDataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
