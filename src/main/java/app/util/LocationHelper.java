/*
 * Runs a location request through the location SDK and hands each result to a caller-supplied
 * callback as a BaiduEntity. startLocation stores the client, sets it up for high-accuracy
 * positioning with address, description and POI data, starts it and registers an anonymous
 * listener. For each result, that listener writes a text report into logBuffer, builds the entity,
 * calls the callback and then logs the report. stopLocation stops the same client and unregisters
 * that listener, so it does nothing unless startLocation has run first.
 */
package app.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import app.util.Logger;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;

public class LocationHelper {
    /**
     * Set only by startLocation; stopLocation checks it for null to skip teardown when no request
     * was started.
     */
    public LocationClient locationClient = null;
    /**
     * Kept so stopLocation can unregister the same listener instance that startLocation
     * registered.
     */
    public BDAbstractLocationListener locationListener;
    /**
     * Shared with the listener, which replaces it at the start and end of every result, so it
     * holds the text for one location at a time.
     */
    public StringBuffer logBuffer = new StringBuffer();

    /**
     * Receives one BaiduEntity for every result the listener gets, failed fixes included, with the
     * location type stored as the error code.
     */
    public interface LocationCallback {
        void response(BaiduEntity baiduEntity);
    }

    public void startLocation(LocationClient locationClient, final LocationCallback locationCallback) {
        this.locationClient = locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks the SDK for a single fix instead of periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
        this.locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Starts a fresh 256-character buffer so text from an earlier result is not mixed
                // into this report.
                logBuffer = new StringBuffer(256);
                logBuffer.append("time : ");
                logBuffer.append(location.getTime());
                logBuffer.append("\nerror code : ");
                logBuffer.append(location.getLocType());
                logBuffer.append("\nlatitude : ");
                logBuffer.append(location.getLatitude());
                logBuffer.append("\nlontitude : ");
                logBuffer.append(location.getLongitude());
                logBuffer.append("\nradius : ");
                logBuffer.append(location.getRadius());
                // Only the GPS, network and offline branches describe a success; the other three
                // add a failure description, and a type matching none of them adds no description
                // line at all.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    logBuffer.append("\nspeed : ");
                    logBuffer.append(location.getSpeed());
                    logBuffer.append("\nsatellite : ");
                    logBuffer.append(location.getSatelliteNumber());
                    logBuffer.append("\nheight : ");
                    logBuffer.append(location.getAltitude());
                    logBuffer.append("\ndirection : ");
                    logBuffer.append(location.getDirection());
                    logBuffer.append("\naddr : ");
                    logBuffer.append(location.getAddrStr());
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 运营商信息
                    logBuffer.append("\naddr : ");
                    logBuffer.append(location.getAddrStr());
                    logBuffer.append("\noperationers : ");
                    logBuffer.append(location.getOperators());
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    logBuffer.append("\ndescribe : ");
                    logBuffer.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                logBuffer.append("\nlocationdescribe : ");
                logBuffer.append(location.getLocationDescribe());// 位置语义化信息
                List<Poi> list = location.getPoiList();// POI数据
                // The POI list may be null, in which case its size and entries are skipped; the
                // entity below still receives the same, possibly null, list.
                if (list != null) {
                    logBuffer.append("\npoilist size = : ");
                    logBuffer.append(list.size());
                    for (Poi p : list) {
                        logBuffer.append("\npoi= : ");
                        logBuffer.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }

                // The entity copies coordinates, POIs, address, city, district and the location
                // type as its error code, so the callback has to check errorCode to tell a usable
                // fix from a failure.
                BaiduEntity baiduEntity = new BaiduEntity();
                baiduEntity.setLatitude(location.getLatitude());
                baiduEntity.setLongitude(location.getLongitude());
                baiduEntity.setPoiList(location.getPoiList());
                baiduEntity.setAddress(location.getAddrStr());
                baiduEntity.setCity(location.getCity());
                baiduEntity.setDistrict(location.getDistrict());
                baiduEntity.setErrorCode(location.getLocType());

                // The callback runs before the report is logged, so an exception thrown inside it
                // skips the logging and the buffer reset below.
                locationCallback.response(baiduEntity);


                Logger.log(logBuffer.toString());
                // Empties the shared buffer after logging so no stale report is kept between
                // results.
                logBuffer = new StringBuffer("");

            }
        };
        this.locationClient.registerLocationListener(locationListener);
    }

    /**
     * Stops the client first and then detaches the listener registered by startLocation.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }

    }
}
