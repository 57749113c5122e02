/*
 * Converts dp and sp sizes to pixels using the display metrics of the given context, and maps
 * weather state code strings to mipmap icon resource ids.
 */
package app.home.weather;

import android.content.Context;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;

public class WeatherIconUtil {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 plus 0.5, which is 28.
        return (int) (dp * scale + 0.5f);
    }
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font size setting. For example, 14sp at a scaled
        // density of 1.5 gives 21 plus 0.5, which truncates to 21.
        return (int) (sp * scale + 0.5f);
    }
    public static  int getWeatherIconRes(String state){
       // A null or empty state returns 0, the same result as an unknown code.
       if( StringUtils.isEmpty(state)){
           return 0;
       }

        // Codes must match exactly as two-digit strings with a leading zero from "00" to "31", or
        // be "53", "301" or "302". A code such as "5" without the leading zero falls through to
        // the default branch.
        switch ( state){
            case "00" :
                return R.mipmap.ic_weather_00;

            case "01" :
                return R.mipmap.ic_weather_01;

            case "02" :
                return R.mipmap.ic_weather_02;

            case "03" :
                return R.mipmap.ic_weather_03;

            case "04" :
                return R.mipmap.ic_weather_04;
            case "05" :
                return R.mipmap.ic_weather_05;

            case "06" :
                return R.mipmap.ic_weather_06;

            case "07" :
                return R.mipmap.ic_weather_07;

            case "08" :
                return R.mipmap.ic_weather_08;


            case "09" :
                return R.mipmap.ic_weather_09;

            case "10" :
                return R.mipmap.ic_weather_10;

            case "11" :
                return R.mipmap.ic_weather_11;

            case "12" :
                return R.mipmap.ic_weather_12;

            case "13" :
                return R.mipmap.ic_weather_13;
            case "14" :
                return R.mipmap.ic_weather_14;

            case "15" :
                return R.mipmap.ic_weather_15;

            case "16" :
                return R.mipmap.ic_weather_16;

            case "17" :
                return R.mipmap.ic_weather_17;


            case "18" :
                return R.mipmap.ic_weather_18;

            case "19" :
                return R.mipmap.ic_weather_19;

            case "20" :
                return R.mipmap.ic_weather_20;

            case "21" :
                return R.mipmap.ic_weather_21;

            case "22" :
                return R.mipmap.ic_weather_22;


            case "23" :
                return R.mipmap.ic_weather_23;

            case "24" :
                return R.mipmap.ic_weather_24;

            case "25" :
                return R.mipmap.ic_weather_25;

            case "26" :
                return R.mipmap.ic_weather_26;

            case "27" :
                return R.mipmap.ic_weather_27;
            case "28" :
                return R.mipmap.ic_weather_28;

            case "29" :
                return R.mipmap.ic_weather_29;

            case "30" :
                return R.mipmap.ic_weather_30;


            case "31" :
                return R.mipmap.ic_weather_31;

            case "53" :
                return R.mipmap.ic_weather_53;
            case "301" :
                return R.mipmap.ic_weather_301;

            case "302" :
                return R.mipmap.ic_weather_302;
            default: break;
        }
        // 0 is returned for every code outside the listed set; Android never assigns 0 as a
        // resource id, so the value means no icon.
        return 0;
    }
}
