/*
 * Lets the user pick a location from a Baidu map and a list of nearby POIs, then returns the
 * choice to the calling activity. initData reads the starting coordinates and JS callback name
 * from the intent, builds two geocoding URLs and sets up the list and the map. When the map stops
 * moving or a location fix arrives, the chosen point is sent through geocodeCurrentPosition and
 * requestPoi. ReverseGeocodeCallback then either fills the adapter through applyPoiList or falls
 * back to the backup URL. The result goes back through setResult when a LocationInfo event arrives
 * on the application bus.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;

import e.a0.e.DeviceCodes;
import app.util.Logger;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import app.contacts.LocationInfo;
import app.localdb.LocationHelper;
import app.util.MapHelper;
import app.util.PermissionHelper;
import app.home.factory.ConfirmDialog;
import app.base.ChatConnectionManager;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.MapAddrSearchActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiPublishChoosePoiAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;

/**
 * webView 中调用 选择位置
 */
public class PaiPublishChoosePoiActivity extends BaseActivity {

    /**
     * startForResult always passes this code to startActivityForResult, so callers should match
     * results against it.
     */
    public static final int PaiPublishChoosePoiActivity_REQUESTCODE = 621;

    /*底部列表描述*/
    @BindView(R.id.choose_title)
    public TextView choose_title;
    /*完成按钮*/
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    /*列表*/
    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;
    /**
     * Built in initListView. The adapter gets poiList and jsCallbackName, so initListView must run
     * after jsCallbackName is read from the intent.
     */
    public LinearLayoutManager layoutManager;
    public PaiPublishChoosePoiAdapter adapter;

    /**
     * Both stay 0 when the intent has no extra, and locateCurrentPosition treats 0 as "no preset
     * coordinates".
     */
    public double latitude;
    public double longitude;
    /**
     * Passed to the adapter and echoed back in onEvent's result intent.
     */
    public String jsCallbackName;

    /*缩放*/
    @BindView(R.id.btn_zoom_in)
    public ImageButton btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    public ImageButton btn_zoom_out;

    @BindView(R.id.flRoot)
    public FrameLayout flRoot;
    @BindView(R.id.tv_text)
    public TextView tvText;

    /*重新定位*/
    @BindView(R.id.btn_reset_location)
    public ImageButton btn_reset_location;

    /**
     * Used as the Context in listeners and inner classes, where a plain "this" would point to the
     * anonymous object.
     */
    public PaiPublishChoosePoiActivity self = this;

    /**
     * Replaced with the latest POI list on each successful geocode.
     */
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poiList = new ArrayList<>();
    /**
     * Empty until the first successful geocode. After that it holds the URL that worked, and every
     * later request uses only that URL.
     */
    public String activeUrl;


    /**
     * Set only by the location listener, never from the intent coordinates. The search bar stays
     * disabled until it is non-null.
     */
    public BDLocation currentLocation = null;
    public LocationHelper locationHelper;
    /**
     * Removed before each redraw, so at most one location marker is on the map.
     */
    public Marker currentMarker;

    /**
     * When false, the next map-status-finish event skips geocoding and sets this back to true.
     * Zooming and drawing the location clear it, so those map moves don't trigger a request.
     */
    public boolean requestOnMove = true;
    /**
     * Counts map-status-finish events. The first finish only decrements it. The second brings it
     * to 0, triggers locateCurrentPosition, then drops it below zero. Every finish after that is
     * handled as a user pan.
     */
    public int retryCount = 2;
    /**
     * Both URLs end in "location=" so requestPoi can append "lat,lng".
     */
    public String reverseGeocodeUrl;
    public String geocodeUrl;
    public BaiduMap baiduMap;

    @BindView(R.id.mapView)
    public TextureMapView mBaiduMapView;

    /**
     * Coordinates go in under "latitude" and "lontitude", the same keys initData reads back.
     */
    public static void startForResult(Activity activity, int requestCode, double latitude, double longitude, String jsCallbackName) {
        Intent intent = new Intent(activity, PaiPublishChoosePoiActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("lontitude", longitude);
        intent.putExtra("jsCallbackName", jsCallbackName);
        activity.startActivityForResult(intent, PaiPublishChoosePoiActivity_REQUESTCODE);
    }


    @Override
    public void initData(Bundle bundle) {
        // Views must be bound before initListView and initMap touch the @BindView fields.
        setContentView(R.layout.activity_paipublish_choosepoi);
        ButterKnife.bind(this);

        // Registration makes onEvent receive LocationInfo events; onDestroy unregisters.
        MyApplication.getBus().register(this);

        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", 0);
        //经度
        longitude = intent.getDoubleExtra("lontitude", 0);
        jsCallbackName = intent.getStringExtra("jsCallbackName");


        String code1 = DeviceCodes.getFirstCode(self);
        String code2 = DeviceCodes.getSecondCode(self);
        String locationKey = getResources().getString(R.string.location_baidu_appkey);

        String mapHost = getResources().getString(R.string.host_map);
        // The mcode parameter is the two device codes joined by ";". For a point 23.1,108.5,
        // requestPoi requests this URL followed by "23.1,108.5".
        reverseGeocodeUrl = mapHost + "reverse_geocoding/v3/?ak=" + locationKey + "&mcode=" + code1 + ";" + code2 + "&output=json&extensions_poi=true&location=";
        geocodeUrl = mapHost + "geocoder/v2/?ak=" + locationKey + "&mcode=" + code1 + ";" + code2 + "&output=json&pois=1&location=";

        Logger.log("PaiPublishChoosePoiActivity",
                "urlV3-->" + reverseGeocodeUrl);
        Logger.log("PaiPublishChoosePoiActivity",
                "urlV2-->" + geocodeUrl);

        //>>>UI初始化
        initListView();
        initFinishButton();


        // The loading view stays up until drawLocationOnMap hides it or applyPoiList replaces it.
        loadingView.showLoadingWithTitle(false);

        initMap();

    }

    @Override
    public void initViews() {

    }


    public final void initMap()
    {
        baiduMap = mBaiduMapView.getMap();

        // The listener is set up after the initial zoom and map type, so these calls run before it
        // exists.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        MapHelper.configureMap(mBaiduMapView, true, true);

        locationHelper = new LocationHelper(self);
        // Registered here but started only from locateCurrentPosition, the reset button or a
        // granted permission result.
        locationHelper.registerListener(locationListener);

        /**
         * 放大缩小地图
         */
        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zoom buttons clear requestOnMove so the map move they cause doesn't geocode
                // a new center.
                requestOnMove = false;
                MapHelper.zoomIn(mBaiduMapView);
            }
        });
        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestOnMove = false;
                MapHelper.zoomOut(mBaiduMapView);
            }
        });
        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh fix; the listener stops location again after the first result.
                if (locationHelper != null) {
                    locationHelper.startLocation();
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener( new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Logger.log("onMapStatusChangeFinish");
                // Trace from 2: the first finish gives 1 and does nothing. The second gives 0,
                // then -1, and locates. From the third on the value is negative, so the map center
                // is geocoded or one skip is consumed.
                --retryCount;
                if (retryCount == 0) {
                    --retryCount;
                    locateCurrentPosition();
                    // Set after locateCurrentPosition, so the map move caused by drawing the
                    // location is skipped.
                    requestOnMove = false;
                } else if (retryCount < 0) {
                    if (requestOnMove) {
                        Logger.log("onMapStatusChangeFinish-->request");
                        geocodeCurrentPosition(mapStatus.target.latitude, mapStatus.target.longitude);
                    } else {
                        requestOnMove = true;
                    }

                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }


        });


    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * 定位信息获取
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // do/while(false) lets "break" leave the handler early after the failure dialog.
            do {
                // A null fix or location type 167 goes straight to the failure dialog.
                if (location == null || location.getLocType() == 167) {
                    showLocationFailedDialog();
                    break;
                }
                if (locationHelper != null) {
                    // Location is stopped after the first usable callback, so each startLocation
                    // yields a single fix.
                    locationHelper.stopLocation();
                }


                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                int errorCode = location.getLocType();
                Logger.log("baidu test baidu" +
                        " AddrStr:" + location.getAddrStr() +
                        "\tLatitude:" + location.getLatitude() +
                        "\tLongitude:" + location.getLongitude() +
                        "\tLocType:" + errorCode
                );


                // Only fixes that are not TypeCriteriaException and have a real longitude are kept
                // and drawn.
                if (errorCode != BDLocation.TypeCriteriaException &&
                        location.getLongitude() != Double.MIN_VALUE &&
                        location.getLongitude() != Double.MIN_VALUE) {
                    currentLocation = location;
                    drawLocationOnMap(currentLocation);
                } else {
                    // The settings dialog appears only when both GPS and Wi-Fi are off; otherwise
                    // the generic failure dialog is used.
                    if (!isGpsProviderEnabled() && !isWifiConnected()) {
                        Logger.log("showPriorityDialog,else");
                        showGpsWifiDialog();
                    } else {
                        Logger.log("showPriorityDialog,getLocType");
                        showLocationFailedDialog();
                    }
                }

            } while (false);

        }

    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 124 is handled. An empty or denied result shows the failure view and
        // the failure dialog, and a grant starts location.
        if (requestCode == 124) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                loadingView.showFailedWithTopOffset(false, 6666);
                Logger.log("showPriorityDialog,onRequestPermissionsResult");
                showLocationFailedDialog();
            } else if (locationHelper != null) {

                locationHelper.startLocation();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (locationHelper != null) {
            locationHelper.registerListener(locationListener);
        }
    }

    /**
     * The listener is unregistered here and registered again in onRestart.
     */
    @Override
    public void onStop() {
        if (locationHelper != null) {
            locationHelper.unregisterListener(locationListener);
            locationHelper.stopLocation();
        }


        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaiduMapView.onDestroy();
        MyApplication.getBus().unregister(this);

    }

    /**
     * Returns false when there is no active network at all.
     */
    public final boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public final boolean isGpsProviderEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_provider_enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gps_provider_enable;
    }


    /**
     * Handles LocationInfo events posted to the application bus. It returns the event's city as
     * "poi_name" and the coordinates as strings under "latitude"/"lontitude", then closes the
     * picker.
     */
    public void onEvent(LocationInfo event) {
        Intent intent = new Intent();
        intent.putExtra("poi_name", event.getCity());
        intent.putExtra("latitude", event.getLatitude() + "");
        intent.putExtra("lontitude", event.getLongitude() + "");
        intent.putExtra("jsCallbackName", jsCallbackName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Confirm opens the system settings screen; cancel only dismisses.
     */
    public final void showGpsWifiDialog() {
        ConfirmDialog confirmDialog = createGpsSettingsDialog();
        confirmDialog.setContent("\u8bf7\u68c0\u67e5\u662f\u5426\u5f00\u542fGPS\u6216Wifi", "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88");
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, so a failed fix always ends the
     * picker.
     */
    public final void showLocationFailedDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(self);
        dialog.getConfirmButton().setOnClickListener(v -> {
            dialog.dismiss();
            finish();

        });
        dialog.getCancelButton().setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.setContent("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6253\u5f00\u5b9a\u4f4d\u6743\u9650", "\u786e\u5b9a", "\u53d6\u6d88");
    }


    /**
     * Does nothing unless PermissionHelper.checkGpsPermission returns true. Preset intent
     * coordinates win over a live fix, and they are used only when both are non-zero.
     */
    public final void locateCurrentPosition() {
        if (PermissionHelper.checkGpsPermission(self)) {
            if (latitude != 0 && longitude != 0) {
                geocodeCurrentPosition(latitude, longitude);
                BDLocation customLocation = new BDLocation();
                customLocation.setLatitude(latitude);
                customLocation.setLongitude(longitude);
                // Typed as a network location so drawLocationOnMap's type filter accepts it.
                customLocation.setLocType(BDLocation.TypeNetWorkLocation);
                drawLocationOnMap(customLocation);
            } else if (currentLocation == null) {
                if (locationHelper != null) {
                    locationHelper.startLocation();
                }
            } else {
                drawLocationOnMap(currentLocation);
            }
        }
    }

    /**
     * The old marker is removed before the type check. A fix of another type leaves the map with
     * no marker and sends no geocode request.
     */
    public final void drawLocationOnMap(BDLocation bdLocation) {
        if (bdLocation == null) return;
        if (currentMarker != null) currentMarker.remove();
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation || bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeCacheLocation) {
            currentMarker = MapHelper.getInstance().drawLocation(bdLocation, baiduMap, 0, true);
            if (loadingView.isLoadingShown()) loadingView.hideAll();
            geocodeCurrentPosition(bdLocation.getLatitude(), bdLocation.getLongitude());
            requestOnMove = false;
        }
    }

    /**
     * The first request tries geocodeUrl with reverseGeocodeUrl as backup. Once activeUrl is set,
     * requests go only to it, with no backup.
     */
    public final void geocodeCurrentPosition(double latitude, double longitude) {
        if (TextUtils.isEmpty(activeUrl)) {
            requestPoi(geocodeUrl, reverseGeocodeUrl, latitude, longitude);
        } else {
            requestPoi(activeUrl, "", latitude, longitude);

        }
    }

    /**
     * The location parameter is "latitude,longitude", e.g. 23.1 and 108.5 give "23.1,108.5". The
     * callback keeps the coordinates and backup URL so it can retry or fall back.
     */
    public final void requestPoi(String url, String backUpUrl, double latitude, double longitude) {
        String locationParam = latitude + "," + longitude;
        ChatConnectionManager.request(url + locationParam, new  ReverseGeocodeCallback(self, latitude, url, longitude, backUpUrl));
    }

    public final ConfirmDialog createGpsSettingsDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(self, R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(v -> confirmDialog.dismiss());
        confirmDialog.getConfirmButton().setOnClickListener(v -> {
            confirmDialog.dismiss();
            final Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);

        });

        return confirmDialog;
    }


    public final void applyPoiList(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, String latitude, String longitude, PaiLocationPoiEntity.ResultEntity.AddressComponentEntity currentPoi) {
        // The old list is cleared first, so an empty or failed result never shows stale POIs.
        adapter.clearPois();
        loadingView.hideAll();
        try {
            // A null list throws here and is caught, showing the failure view with code 888.
            int size = pois.size();
            if (size == 0) loadingView.showEmptyCentered(false);
            if (size > 0) {
                adapter.addPois(pois, adapter.getItemCount(), latitude, longitude, currentPoi);
                loadingView.hideAll();

            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.showFailedWithTopOffset(false, 888);
        }
    }


    public final void initFinishButton() {
        rl_finish.setOnClickListener(view -> {
            finish();
        });
    }

    public final void initListView() {
        choose_title.setText("\u6240\u5728\u4f4d\u7f6e");
        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PaiPublishChoosePoiAdapter(poiList, self, PaiPublishChoosePoiActivity.this,jsCallbackName);
        recyclerView.setAdapter(adapter);
        tvText.setText("\u641c\u7d22\u5730\u5740");



        // Address search opens only after a real fix exists, passing its city and using request
        // code 291. Until then a toast is shown.
        flRoot.setOnClickListener(v -> {
            Intent in = new Intent(self, MapAddrSearchActivity.class);
            if (currentLocation != null) {
                in.putExtra("CURRENT_CITY", currentLocation.getCity());

                this.startActivityForResult(in, 291);

            } else {
                Toast.makeText(self, "\u6b63\u5728\u83b7\u53d6\u5b9a\u4f4d\u4fe1\u606f", Toast.LENGTH_LONG)
                        .show();
            }
        });
    }


    /**
     * The field geocodeUrl holds whichever URL this request used, and reverseGeocodeUrl holds the
     * fallback, which is empty on the second attempt or once activeUrl is set.
     */
    public class ReverseGeocodeCallback extends ResultCallback<PaiLocationPoiEntity> {

        public final PaiPublishChoosePoiActivity activity;
        public final double latitude;
        public final String geocodeUrl;
        public final double longitude;
        public final String reverseGeocodeUrl;

        public ReverseGeocodeCallback(PaiPublishChoosePoiActivity activity, double latitude, String geocodeUrl, double longitude, String reverseGeocodeUrl) {
            this.activity = activity;
            this.latitude = latitude;
            this.geocodeUrl = geocodeUrl;
            this.longitude = longitude;
            this.reverseGeocodeUrl = reverseGeocodeUrl;
        }

        @Override
        public void onSuccess(PaiLocationPoiEntity locationAddr) {
            // A status of 0 counts as success; any other status falls back to the backup URL, if
            // one is left.
            if (locationAddr.getStatus() == 0) {

                // Logging the first POI is wrapped so an empty or null list can't stop the update.
                try {
                    Logger.log("baidu test getPoiData PoiRegions:" +
                            locationAddr.getResult().getPois().get(0).toString());

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Remembers the working URL, so geocodeCurrentPosition uses only it from now on.
                activity.activeUrl = geocodeUrl;
                activity.poiList = locationAddr.getResult().getPois();
                PaiLocationPoiEntity.ResultEntity.AddressComponentEntity currentPoi = locationAddr.getResult().getAddressComponent();
                activity.applyPoiList(activity.poiList,latitude+"",longitude+"",currentPoi);
            } else {
                if (!TextUtils.isEmpty(reverseGeocodeUrl)) {
                    activity.requestPoi(reverseGeocodeUrl, "", latitude, longitude);
                } else {
                    // Both URLs have returned a non-zero status, so only a toast is shown and the
                    // list is left unchanged.
                    Toast.makeText(activity.self, "\u4e24\u4e2a\u9006\u5411\u5730\u5740\u90fd\u5931\u8d25", Toast.LENGTH_LONG)
                            .show();
                }

            }
        }

        @Override
        public void onError(Request request, Exception e, int code) {
            // The failure view shows the returned code, and tapping it retries through
            // RetryClickListener.
            activity.loadingView.showFailedWithTopOffset(false, code);
            activity.loadingView.setOnFailedClickListener(new RetryClickListener(this));
        }

    }

    /**
     * Retries the same coordinates through geocodeCurrentPosition, so the URL is chosen from
     * activeUrl at the time of the tap.
     */
    public class RetryClickListener implements View.OnClickListener {
        public final ReverseGeocodeCallback callback;

        public RetryClickListener(ReverseGeocodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            callback.activity.loadingView.showLoadingWithTitle(false);
            callback.activity.geocodeCurrentPosition(callback.latitude, callback.longitude);
        }
    }
}
