/*
 * Holds one city's weather detail: string fields for current conditions, lists of hourly entries,
 * ads and advice items, and three WeatherThreeDayEntity slots t1 to t3. Two lookups turn a string
 * into an R.mipmap drawable id. getWeatherHeadBgImg maps weather codes onto seven backgrounds, and
 * getWeatherTermImg maps 24 term names onto 24 images. Both return 0 for any unmatched input, so
 * callers must treat 0 as "no image". The lookups read only their argument and no fields, so the
 * caller must pass the code in, for example weather_code from this object.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.R;

public class WeatherDetailDataEntity {

    public String city_name;
    public String lunar;
    public String weather;
    public String temperature;
    public String air;
    public String wind_direction;
    public String wind_power;
    public String weather_pic;
    public String advice;
    /**
     * Kept as a String, so "3" and "03" are different keys in getWeatherHeadBgImg.
     */
    public String weather_code;
    public String weather_info;
    public String season;
    public String area;
    public String uv;
    public String city_id;
    public String air_quality;
    public String uv_power;
    /**
     * Hourly entries in the order given; null until set.
     */
    public List<WeatherHourEntity> hourData;
    /**
     * Its elements are the inner, non-static WeatherAdEntity type, so each instance needs an
     * enclosing WeatherDetailDataEntity to be created.
     */
    public List<WeatherAdEntity> ad;
    public List<WeatherAdviseEntity> advices;
    /**
     * Three separate slots rather than a list, so code that walks the days reads t1, t2 and t3 by
     * name. Any of them may be null.
     */
    public WeatherThreeDayEntity t1;
    public WeatherThreeDayEntity t2;
    public WeatherThreeDayEntity t3;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getWeather_info() {
        return weather_info;
    }

    public void setWeather_info(String weather_info) {
        this.weather_info = weather_info;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getUv_power() {
        return uv_power;
    }

    public void setUv_power(String uv_power) {
        this.uv_power = uv_power;
    }

    public List<WeatherHourEntity> getHourData() {
        return hourData;
    }

    public void setHourData(List<WeatherHourEntity> hourData) {
        this.hourData = hourData;
    }

    public List<WeatherAdEntity> getAd() {
        return ad;
    }

    public void setAd(List<WeatherAdEntity> ad) {
        this.ad = ad;
    }

    public List<WeatherAdviseEntity> getAdvices() {
        return advices;
    }

    public void setAdvices(List<WeatherAdviseEntity> advices) {
        this.advices = advices;
    }

    public WeatherThreeDayEntity getT1() {
        return t1;
    }

    public void setT1(WeatherThreeDayEntity t1) {
        this.t1 = t1;
    }

    public WeatherThreeDayEntity getT2() {
        return t2;
    }

    public void setT2(WeatherThreeDayEntity t2) {
        this.t2 = t2;
    }

    public WeatherThreeDayEntity getT3() {
        return t3;
    }

    public void setT3(WeatherThreeDayEntity t3) {
        this.t3 = t3;
    }

    /**
     * 获取天气头图
     */
    public int getWeatherHeadBgImg(String weatherCode) {
        // A switch on a String throws NullPointerException when weatherCode is null, so check the
        // value before calling.
        switch (weatherCode){
            // Codes are matched as exact strings: "00" gives bg_sunny, but "0" falls to the
            // default and yields 0.
            case "00":
                return R.mipmap.bg_sunny;
            case "01":
                return R.mipmap.bg_cloud;
            case "02":
                return R.mipmap.bg_overcast;
            // Several codes share this image: "03", "06" to "12", "19", "21" to "25" and "301" all
            // return bg_rain.
            case "03":
                return R.mipmap.bg_rain;
            // "04" and "05" are the only codes that return bg_thunder.
            case "04":
                return R.mipmap.bg_thunder;
            case "05":
                return R.mipmap.bg_thunder;
            case "06":
                return R.mipmap.bg_rain;
            case "07":
                return R.mipmap.bg_rain;
            case "08":
                return R.mipmap.bg_rain;
            case "09":
                return R.mipmap.bg_rain;
            case "10":
                return R.mipmap.bg_rain;
            case "11":
                return R.mipmap.bg_rain;
            case "12":
                return R.mipmap.bg_rain;
            // bg_snow comes from "13" to "17", "26" to "28" and the three-digit "302".
            case "13":
                return R.mipmap.bg_snow;
            case "14":
                return R.mipmap.bg_snow;
            case "15":
                return R.mipmap.bg_snow;
            case "16":
                return R.mipmap.bg_snow;
            case "17":
                return R.mipmap.bg_snow;
            // bg_fog comes from "18", "20", "29" to "31" and also "53".
            case "18":
                return R.mipmap.bg_fog;
            case "19":
                return R.mipmap.bg_rain;
            case "20":
                return R.mipmap.bg_fog;
            case "21":
                return R.mipmap.bg_rain;
            case "22":
                return R.mipmap.bg_rain;
            case "23":
                return R.mipmap.bg_rain;
            case "24":
                return R.mipmap.bg_rain;
            case "25":
                return R.mipmap.bg_rain;
            case "26":
                return R.mipmap.bg_snow;
            case "27":
                return R.mipmap.bg_snow;
            case "28":
                return R.mipmap.bg_snow;
            case "29":
                return R.mipmap.bg_fog;
            case "30":
                return R.mipmap.bg_fog;
            case "31":
                return R.mipmap.bg_fog;
            // Three-digit codes are whole-string matches, so "301" returns bg_rain and never hits
            // the "30" case.
            case "301":
                return R.mipmap.bg_rain;
            case "302":
                return R.mipmap.bg_snow;
            case "53":
                return R.mipmap.bg_fog;
            // Android never assigns 0 as a resource id, so a caller can test for 0 and skip
            // setting the background.
            default:
                return 0;
        }
    }
    /**
     * 获取节气图片
     */
    public int getWeatherTermImg(String term) {
        // Matches only the exact name string; any other string, including one with extra spaces,
        // returns 0, and null throws NullPointerException.
        switch (term){
            case "立春":
                // Images are numbered in case order, from 立春 giving text_weather_term_1 to 大寒
                // giving text_weather_term_24.
                return R.mipmap.text_weather_term_1;
            case "雨水":
                return R.mipmap.text_weather_term_2;
            case "惊蛰":
                return R.mipmap.text_weather_term_3;
            case "春分":
                return R.mipmap.text_weather_term_4;
            case "清明":
                return R.mipmap.text_weather_term_5;
            case "谷雨":
                return R.mipmap.text_weather_term_6;
            case "立夏":
                return R.mipmap.text_weather_term_7;
            case "小满":
                return R.mipmap.text_weather_term_8;
            case "芒种":
                return R.mipmap.text_weather_term_9;
            case "夏至":
                return R.mipmap.text_weather_term_10;
            case "小暑":
                return R.mipmap.text_weather_term_11;
            case "大暑":
                return R.mipmap.text_weather_term_12;
            case "立秋":
                return R.mipmap.text_weather_term_13;
            case "处暑":
                return R.mipmap.text_weather_term_14;
            case "白露":
                return R.mipmap.text_weather_term_15;
            case "秋分":
                return R.mipmap.text_weather_term_16;
            case "寒露":
                return R.mipmap.text_weather_term_17;
            case "霜降":
                return R.mipmap.text_weather_term_18;
            case "立冬":
                return R.mipmap.text_weather_term_19;
            case "小雪":
                return R.mipmap.text_weather_term_20;
            case "大雪":
                return R.mipmap.text_weather_term_21;
            case "冬至":
                return R.mipmap.text_weather_term_22;
            case "小寒":
                return R.mipmap.text_weather_term_23;
            case "大寒":
                return R.mipmap.text_weather_term_24;
            default:
                // Same 0 fallback as getWeatherHeadBgImg, so callers should handle both lookups
                // the same way.
                return 0;
        }
    }

    /**
     * 广告实体类
     */
    public class WeatherAdEntity implements Serializable {
        /**
         * Declared explicitly so Java serialization does not compute its own id from the class
         * shape. Changing this value makes previously serialized instances fail to load.
         */
        public static final long serialVersionUID = 6339852998804395470L;
        public String desc;
        /**
         * Primitive int, so a missing id reads 0.
         */
        public int id;
        public String img;
        public int is_ad;
        public String name;
        public int to_id;
        /**
         * Like to_id and is_ad, reads 0 when absent; img and url are Strings that stay null
         * instead.
         */
        public int to_type;
        public String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTo_id() {
            return to_id;
        }

        public void setTo_id(int to_id) {
            this.to_id = to_id;
        }

        public int getTo_type() {
            return to_type;
        }

        public void setTo_type(int to_type) {
            this.to_type = to_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
