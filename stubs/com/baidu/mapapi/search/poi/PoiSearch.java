// Stand-in for the Baidu Map search SDK: searches the POIs of the location setting (com.baidu.location.LocationSetting) by keyword.
package com.baidu.mapapi.search.poi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationSetting;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return search(option.keyword, option.cityLimit ? option.city : null, option.pageNum, option.pageCapacity);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        // Location and radius are ignored here, unlike the SDK, which searches only within the
        // radius around the location.
        return search(option.keyword, null, option.pageNum, option.pageCapacity);
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** POIs whose name holds the keyword (all for an empty one), one page of them; none found gives RESULT_NOT_FOUND. */
    private boolean search(String keyword, String city, int pageNum, int pageCapacity) {
        BDLocation here = LocationSetting.read(application());
        final PoiResult result = new PoiResult();
        if (city == null || city.isEmpty() || here.getCity().contains(city) || city.contains(here.getCity())) {
            int index = 0;
            for (Poi poi : here.getPoiList()) {
                if (keyword == null || keyword.isEmpty() || poi.getName().contains(keyword)) {
                    if (index >= pageNum * pageCapacity && index < (pageNum + 1) * pageCapacity) {
                        PoiInfo info = new PoiInfo();
                        info.name = poi.getName();
                        // Every place gets the device's own address, city and position here, where
                        // the SDK gives each place its own.
                        info.address = here.getAddrStr();
                        info.city = here.getCity();
                        info.location = new LatLng(here.getLatitude(), here.getLongitude());
                        result.pois.add(info);
                    }
                    index++;
                }
            }
        }
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
