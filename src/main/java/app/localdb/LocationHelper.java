/*
 * Holds one Baidu LocationClient configured with the options built in getLocationOption, lets
 * callers attach listeners and start or stop location, and keeps whatever location they hand back
 * through setLocation. isRecentlyLocated tells whether a new request falls within 30 seconds of
 * the last accepted one.
 */
package app.localdb;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.util.Logger;

public class LocationHelper {
    public LocationClient locationClient;
    public LocationClientOption locationOption;
    /**
     * Stays null until setLocation is called; nothing in this class fills it from the client.
     */
    public BDLocation location = null;
    /**
     * Time of the last isRecentlyLocated call that returned false; 0 means no call has yet been
     * accepted.
     */
    public Long lastLocateTime=0l;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        locationClient.setLocOption(getLocationOption());
    }


    /**
     * Returns false and registers nothing for a null listener.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }
    // True when called again within 30 seconds; otherwise records the current time
    public boolean isRecentlyLocated(){
        long now = System.currentTimeMillis();
        // Example: with the last call accepted at 100,000 ms, a call at 120,000 gives 20,000 and
        // returns true without moving lastLocateTime; a call at 131,000 gives 31,000, returns
        // false and records 131,000.
        if (0 < (now - lastLocateTime) && (now - lastLocateTime) < 30000) {
           return true;
        }
        lastLocateTime = now;
        return false;
    }
    public void startLocation() {
        Logger.b("定位启动");
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * Builds the option on first use and returns the same object afterwards; it asks for bd09ll
     * coordinates, address, location description and a nearby POI list.
     */
    public LocationClientOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            locationOption.setOpenGps(true);

            locationOption.setCoorType("bd09ll");

            locationOption.setIsNeedAddress(true);

            locationOption.setIsNeedLocationDescribe(true);

            locationOption.setNeedDeviceDirect(false);

            locationOption.setLocationNotify(false);

            locationOption.setIgnoreKillProcess(true);

            locationOption.setIsNeedLocationDescribe(true);

            locationOption.setIsNeedLocationPoiList(true);

            locationOption.SetIgnoreCacheException(false);

            locationOption.setIsNeedAltitude(false);
        }
        return locationOption;
    }


    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
