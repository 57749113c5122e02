/*
 * Holds two static helpers: a coordinate offset conversion that reshapes a latitude/longitude pair
 * in polar form, and a check for whether any device location provider is on.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

/***
 * GPS工具类
 */
public class GpsUtils {
    public static double pi = 3.14159265358979324 * 3000.0 / 180.0;
    /***
     * 坐标偏移转换
     *
     * @param lat
     *            纬度
     * @param lng
     *            经度
     * @return 长度为2的double数组，第一为纬度，第二位为经度
     */
    public static double[] convert(double lat,double lng) {
        double x = lng-0.0065;
        double y = lat-0.0060;
        // Subtracts fixed offsets, nudges the radius and angle by tiny sinusoidal terms, then
        // returns the sin part as latitude and the cos part as longitude.
        double z = Math.sqrt(x*x+y*y) - 0.00002*Math.sin(y*pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x* pi);
        return new double[]{z * Math.sin(theta),z * Math.cos(theta)};
    }

    public static final boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断是否有可用的定位服务
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWork = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Network location alone is enough to return true.
        return gps ||isNetWork ;
    }
}
