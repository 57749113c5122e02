/*
 * Serializable day entry for a multi-day forecast: date and week strings, plus separate day and
 * night values for temperature, weather text and weather code. Only DataEntity holds values; the
 * outer class is empty.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import java.io.Serializable;

public class Weather15DayEntity implements Serializable {
    public static class DataEntity implements Serializable {
        public String date;
        public String day_air_temperature;
        /**
         * Each temperature is stored twice, as a display string and as an int. They are
         * independent fields, so nothing here keeps the two in step.
         */
        public int day_air_temperature_int;
        public String day_weather;
        /**
         * Weather codes are strings, not ints, so they must be compared with equals rather than
         * numerically.
         */
        public String day_weather_code;
        public String night_air_temperature;
        public int night_air_temperature_int;
        public String night_weather;
        public String night_weather_code;
        public String week;

        public String getDate() {
            return date;
        }

        public String getDay_air_temperature() {
            return day_air_temperature;
        }

        public int getDay_air_temperature_int() {
            return day_air_temperature_int;
        }

        public String getDay_weather() {
            return day_weather;
        }

        public String getDay_weather_code() {
            return day_weather_code;
        }

        public String getNight_air_temperature() {
            return night_air_temperature;
        }

        public int getNight_air_temperature_int() {
            return night_air_temperature_int;
        }

        public String getNight_weather() {
            return night_weather;
        }

        public String getNight_weather_code() {
            return night_weather_code;
        }

        public String getWeek() {
            return week;
        }
    }
}
