// Stand-in for the Baidu Location SDK: the place this device reports, read from a setting.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location is read from the SharedPreferences file "stub_location" (keys latitude, longitude,
 * country, province, city, district, street, address, pois: POI names separated by '|'); a key
 * that is not set takes the default below.
 */
public final class LocationSetting {

    public static final String PREFS = "stub_location";

    private LocationSetting() {
    }

    public static BDLocation read(Context context) {
        SharedPreferences p = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(p.getString("latitude", "23.2190")));
        location.setLongitude(Double.parseDouble(p.getString("longitude", "108.8100")));
        location.country = p.getString("country", "中国");
        location.province = p.getString("province", "广西壮族自治区");
        location.city = p.getString("city", "南宁市");
        location.district = p.getString("district", "宾阳县");
        location.street = p.getString("street", "宾州南路");
        String address = p.getString("address", location.country + location.province + location.district + location.street);
        location.setAddrStr(address);
        for (String name : p.getString("pois", location.street).split("\\|")) {
            if (!name.trim().isEmpty()) {
                location.pois.add(new Poi(String.valueOf(location.pois.size() + 1), name.trim(), 1.0));
            }
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        return location;
    }
}
