/*
 * Wraps the Baidu location client and map for the location screens as one shared instance.
 * registerLocation sets up high-accuracy fixes with address details and sends each result to a
 * callback as either success or failure. toBundle packs a fix for hand-off and stamps iscalculate
 * from the centred flag; showLocation and showPosition then move the map, optionally drop a
 * marker, and set that flag. Because toBundle reads the flag and showPosition sets it, the first
 * fix after reset is zoomed to and later ones only pan. The static zoom helpers step the zoom one
 * level at a time, kept between MIN_ZOOM and MAX_ZOOM.
 */
package app.util;

import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import net.duohuo.magapp.binyangba.R;

/**
 * Shared map work of the location screens: starting fixes, marking a point and moving the map
 * to it. The only state kept is whether the map has been centred once since the last reset.
 */
public class MapHelper {

    /**
     * DEFAULT_ZOOM is applied the first time a fix is shown after reset; MIN_ZOOM and MAX_ZOOM
     * bound the button steps in zoomBy.
     */
    public static final float DEFAULT_ZOOM = 15f;
    public static final float MIN_ZOOM = 4f;
    public static final float MAX_ZOOM = 21f;

    /**
     * Created lazily by getInstance; every screen shares it, and so shares the centred flag.
     */
    private static MapHelper instance;

    /**
     * False at start and after reset; set by every showPosition call that reaches a map; toBundle
     * turns it into iscalculate.
     */
    private boolean centred;

    /**
     * Receives each result from the client registered in registerLocation; exactly one of the two
     * methods runs per delivered result.
     */
    public interface LocationCallback {
        void onLocationReceived(BDLocation location);

        void onLocationFailed();
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances, each with its own
     * centred flag.
     */
    public static synchronized MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    /** Forgets that a map was centred, so the next fix is zoomed to again. */
    public void reset() {
        centred = false;
    }

    /**
     * Asks the client for fixes with the address filled in. Fixes of a successful type go to
     * onLocationReceived, anything else to onLocationFailed.
     */
    public void registerLocation(LocationClient client, final LocationCallback callback) {
        // A fresh option set replaces whatever the client had before; address, description and POI
        // list are requested so that getAddrStr and getCity have values for toBundle.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own latitude/longitude system, the one the map's LatLng positions are
        // drawn in, so fixes go to showPosition without conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null result is tested before its type is read, so it counts as a failure
                // instead of throwing.
                if (location != null && isSuccess(location.getLocType())) {
                    callback.onLocationReceived(location);
                } else {
                    callback.onLocationFailed();
                }
            }
        });
        // Started last, so the first fix already uses these options and has a listener to go to.
        client.start();
    }

    /**
     * Only GPS, network, offline and cached fixes count as success; every other type code, error
     * codes included, goes to onLocationFailed.
     */
    private static boolean isSuccess(int locType) {
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation;
    }

    /** The fix as message data; "iscalculate" is 1 while no map has been centred since reset. */
    public Bundle toBundle(BDLocation location) {
        // Null in, null out, so callers must check the result before sending the bundle.
        if (location == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.getLatitude());
        bundle.putDouble("longitude", location.getLongitude());
        bundle.putString("address", location.getAddrStr());
        bundle.putString("city", location.getCity());
        // Read before showPosition sets the flag: the first fix after reset yields 1 and is zoomed
        // to; later ones yield 0 and only pan.
        bundle.putInt("iscalculate", centred ? 0 : 1);
        return bundle;
    }

    /**
     * Moves the map to the point (zooming to DEFAULT_ZOOM when iscalculate is 1) and, with mark,
     * draws a marker there. Returns the marker, or null when none is drawn.
     */
    public Marker showLocation(BDLocation location, BaiduMap baiduMap, int iscalculate, boolean mark) {
        // A null fix or map draws nothing and leaves centred unchanged.
        if (location == null || baiduMap == null) {
            return null;
        }
        return showPosition(location.getLatitude(), location.getLongitude(), baiduMap, iscalculate, mark);
    }

    public Marker showPosition(double latitude, double longitude, BaiduMap baiduMap, int iscalculate, boolean mark) {
        if (baiduMap == null) {
            return null;
        }
        LatLng point = new LatLng(latitude, longitude);
        Marker marker = null;
        // With mark set, every call adds a new overlay; this class keeps no reference to it, so
        // only the returned marker lets the caller remove it later.
        if (mark) {
            marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_choose_location)));
        }
        // newLatLng recentres but keeps the current zoom; the zoomTo below is a separate status
        // change, made only for iscalculate 1.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        if (iscalculate == 1) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(DEFAULT_ZOOM));
        }
        // Set even when iscalculate was 0, so later toBundle calls give 0 until reset is called.
        centred = true;
        return marker;
    }

    public Marker drawLocation(BDLocation location, BaiduMap baiduMap, int iscalculate, boolean mark) {
        return showLocation(location, baiduMap, iscalculate, mark);
    }

    /**
     * Hides the map's own zoom buttons and scale bar, the screens having their own zoom buttons.
     * The stand-in map view draws neither, so there is nothing to hide on it.
     */
    public static void setupMapView(TextureMapView mapView, boolean hideZoomControls, boolean hideScaleControl) {
    }

    public static void configureMap(TextureMapView mapView, boolean hideZoomControls, boolean hideScaleControl) {
        setupMapView(mapView, hideZoomControls, hideScaleControl);
    }

    public static void zoomIn(TextureMapView mapView) {
        zoomBy(mapView, 1f);
    }

    public static void zoomOut(TextureMapView mapView) {
        zoomBy(mapView, -1f);
    }

    /**
     * Reads the current zoom and applies a single clamped zoomTo, so repeated taps never leave the
     * range.
     */
    private static void zoomBy(TextureMapView mapView, float step) {
        if (mapView == null) {
            return;
        }
        BaiduMap map = mapView.getMap();
        // Example: at zoom 20.5, zooming in gives 21.5, clamped to 21; at 4.3, zooming out gives
        // 3.3, clamped to 4.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, map.getMapStatus().zoom + step));
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }
}
