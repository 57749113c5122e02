/*
 * Lets the user pick a place on a Baidu map and return it to the caller, or, when the
 * close_choose_address extra is set, just shows a place passed in by the caller. initData reads
 * the intent flags, builds the views and listeners, and runs initMap once GPS permission is
 * present. Fixes from the location client go through processLocation to locationHandler, which
 * draws them and, in choose mode, queues a reverse-geocode request on poiHandler. requestAddress
 * sends that request over HTTP, and its reply comes back to poiHandler to fill the place list.
 * Every path reads and writes the shared latitude, longitude and address fields, which
 * sendLocation finally returns; a zero latitude or longitude means "no point yet".
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import app.util.Logger;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import app.base.ChatConnectionManager;
import app.contacts.LocationInfo;
import app.ui.dialog.MapDialog;
import app.util.MapHelper;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.BaiduMapAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * Has two modes. In choose mode the map centre or a tapped list item picks the point, and the
 * button sends or confirms it. In view mode (close_choose_address) the list, the send button and
 * the reset button are hidden, and the icon next to the address opens a MapDialog for the shared
 * place.
 */
public class BaiduMapActivity extends BaseActivity {
    @BindView(R.id.locationRecyclerView)
    RecyclerView locationRecyclerView;
    /**
     * Holds the same entries the adapter was last filled with, so a position reported by the
     * adapter indexes into it. It is refilled only when a reply brings a non-empty list.
     */
    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poiList = new ArrayList<>();
    @BindView(R.id.mBaiduMapView)
    TextureMapView mBaiduMapView;//地图
    @BindView(R.id.btn_reset_location)
    ImageButton btn_reset_location;//重新定位
    @BindView(R.id.sendButton)
    Button sendButton;//发送按钮
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;//标题栏
    @BindView(R.id.image_selected)
    ImageView image_selected;//选中标志
    @BindView(R.id.imb_back)
    RelativeLayout imb_back;

    /**
     * Holds the marker returned by the latest MapHelper show call. processLocation removes it
     * before a new fix is drawn.
     */
    private Marker locationMarker;//地图标志
    private BaiduMap baiduMap;//百度地图功能集合
    private LocationClient locationClient;//定位客户端
    /**
     * Set on every location callback, even to null and even in view mode. Case 3013 uses it as the
     * start point of the map dialog.
     */
    private BDLocation currentLocation = null;//当前地址
    /**
     * In view mode it is seeded from the intent point or from the first POI search hit, and
     * location callbacks then draw it instead of the device fix. In choose mode onPause clears it
     * and processLocation overwrites it.
     */
    private BDLocation lastLocation = null;//上一次地址
    /**
     * A single object, created on first use and refilled by each requestLocation call.
     */
    private BDLocation selectedLocation;//列表中选中的地址
    private ProgressDialog progressDialog;
    /**
     * latitude and longitude are the point that will be sent; map drags, list picks, geocode
     * replies and intent extras overwrite them. currentLatitude and currentLongitude keep the last
     * reverse-geocoded point, which the my-location row returns to.
     */
    private double latitude, longitude, currentLatitude, currentLongitude;//sdk地理信息
    private String address;//地址信息
    private boolean closeChooseAddress = false;
    private boolean closeSearch = false;
    /**
     * The zoom buttons clear this, so the status-finish event caused by zooming only sets it back
     * and does not move the chosen point.
     */
    private boolean mapStatusEnabled = true;
    private boolean isSendMode = true;
    /**
     * Set when a list item is picked, so the map move that follows does not start a reverse
     * geocode that would replace the list. The next finish event clears it while mapStatusEnabled
     * is true.
     */
    private boolean locationUpdatePending = false;
    /**
     * Cleared when the POI search finds nothing and set again on a successful search. Case 3013
     * refuses to open the map dialog while it is false.
     */
    private boolean allowLocationUpdate = true;//地址定位是否有效
    @BindView(R.id.ll_location_detail)
    LinearLayout ll_location_detail;//地址选择布局
    @BindView(R.id.tv_mylocation_name)
    TextView tv_mylocation_name;//我的位置或位置信息
    @BindView(R.id.btn_zoom_in)
    ImageButton btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    ImageButton btn_zoom_out;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;//地点搜索布局
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.imvCenterMark)
    ImageView imvCenterMark;
    @BindView(R.id.rl_mylocation)
    RelativeLayout rl_mylocation;//点击返回当前地址的布局
    private PoiSearch poiSearch;
    private MapDialog mapDialog;
    private BaiduMapAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BaiduSDKReceiver sdkReceiver;//百度sdk广播
    /**
     * Taken from each accepted fix in processLocation, and null before the first one. It is passed
     * to the search screen and used as the city for the POI search.
     */
    private String currentCity;//当前城市名称

    /**
     * Handles the Bundle that processLocation builds: the fix under my_location and an int under
     * iscalculate. It draws the fix, copies its coordinates into the shared point, and keeps the
     * previous address when the fix carries none. In choose mode it then asks for a reverse
     * geocode. The progress dialog is dismissed in finally, so an exception while drawing still
     * closes it.
     */
    private Handler locationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            try {
                BDLocation location = msg.getData().getParcelable("my_location");
                int iscalculate = msg.getData().getInt("iscalculate");
                if (location != null) {
                    // Both branches make the same call; only the last flag differs between view
                    // mode and choose mode.
                    if (closeChooseAddress) {
                        locationMarker = MapHelper.getInstance().showLocation(location, baiduMap, iscalculate, false);
                    } else {
                        locationMarker = MapHelper.getInstance().showLocation(location, baiduMap, iscalculate, true);
                    }
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (!TextUtils.isEmpty(location.getAddrStr())) {
                        address = location.getAddrStr();
                    }
                    if (!closeChooseAddress) {
                        //根据位置信息解析地址
                        if (!poiHandler.hasMessages(3012)) {
                            poiHandler.sendEmptyMessage(3012);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; here that is the
            // default, which does nothing.
            return false;
        }
    });

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The network error text is looked up before the action is checked, whichever action
            // arrived.
            String s_Network_error = getResources().getString(R.string.Network_error);
            if (action.equals("permission check error")) {
                String s_please_check = getResources().getString(R.string.please_check);
                Toast.makeText(BaiduMapActivity.this.context, s_please_check, Toast.LENGTH_SHORT).show();
            } else if (action.equals("network error")) {
                Toast.makeText(BaiduMapActivity.this.context, s_Network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Uses three message codes. 3010 carries a reverse-geocode reply from requestAddress. 3012
     * asks for a reverse geocode of the current latitude and longitude. 3013 opens the map dialog.
     * Going through this handler makes those steps run on the thread that created the activity.
     */
    private Handler poiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 3010:
                    // The list is cleared before the reply is checked, so a null reply leaves it
                    // empty.
                    adapter.clearPois();
                    PaiLocationPoiEntity poiEntity = (PaiLocationPoiEntity) msg.obj;
                    if (poiEntity != null && poiEntity.getResult() != null) {
                        tv_mylocation_name.setText(poiEntity.getResult().getFormatted_address());
                        image_selected.setVisibility(View.VISIBLE);
                        // The reply's point becomes both the chosen point and the point the
                        // my-location row returns to. Its formatted address replaces the address
                        // field.
                        latitude = poiEntity.getResult().getLocation().getLat();
                        longitude = poiEntity.getResult().getLocation().getLng();
                        currentLatitude = latitude;
                        currentLongitude = longitude;
                        address = poiEntity.getResult().getFormatted_address();
                        // When the reply has no POIs, poiList keeps its old entries while the
                        // adapter stays empty.
                        if (poiEntity.getResult().getPois() != null && poiEntity.getResult().getPois().size() != 0) {
                            adapter.addPois(poiEntity.getResult().getPois());
                            if (adapter.getItemCount() != 0)
                                locationRecyclerView.smoothScrollToPosition(0);
                            poiList.clear();
                            poiList.addAll(poiEntity.getResult().getPois());
                        }
                    } else {
                        Logger.debug("handler", "PaiLocationPoiEntity is null");
                    }
                    break;
                //根据中心点经纬度获取地址信息
                case 3012:
                    // A zero latitude or longitude counts as unset, so no request is made until a
                    // fix or a map drag supplies a point.
                    if (latitude != 0 && longitude != 0) {
                        requestAddress(latitude, longitude);
                    }

                    break;
                //点击定位图标弹出地图对话框
                case 3013:
                    // Start values stay at 0, 0 with an empty address when no device fix has
                    // arrived. The dialog is built only once, so later opens reuse the start and
                    // destination it captured the first time.
                    if (allowLocationUpdate && latitude != 0 && longitude != 0) {
                        double startLat = 0, startLon = 0;
                        String startAddress = "";
                        if (currentLocation != null) {
                            startLat = currentLocation.getLatitude();
                            startLon = currentLocation.getLongitude();
                            startAddress = currentLocation.getAddrStr();
                        }
                        String destAddress = "";
                        if (address != null) {
                            destAddress = address;
                        }
                        if (mapDialog == null) {
                            mapDialog = new MapDialog(BaiduMapActivity.this, startLat, startLon, startAddress, latitude, longitude, destAddress);
                        }
                        mapDialog.show();
                    } else {
                        Toast.makeText(context, "未找到地址定位，请沟通后前往", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before setupViews and initListener touch them. poiSearch must exist
        // before initListener attaches its result listener.
        setContentView(R.layout.activity_baidumap);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        closeChooseAddress = intent.getBooleanExtra("close_choose_address", false);
        closeSearch = intent.getBooleanExtra("close_search", false);
        isSendMode = intent.getBooleanExtra("is_send", true);
        // Reset before the map is used, and again in onDestroy.
        MapHelper.getInstance().reset();
        poiSearch = PoiSearch.newInstance();
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // The registration check keeps the activity from registering on the bus twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        setupViews();
        initListener();
        // initMap is posted, so it runs only after initData returns. Without permission it waits
        // for onRequestPermissionsResult to grant request code 124.
        if (PermissionHelper.checkGpsPermission(this)) {
            (new Handler()).post(new Runnable() {
                public void run() {
                    initMap();
                }
            });
        }
    }

    /**
     * Registers the SDK receiver, sets the button text, applies view mode, and creates the adapter
     * that initMap later gives its selection listener.
     */
    private void setupViews() {
        tool_bar.setContentInsetsAbsolute(0, 0);
        // 注册此SDK广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        sdkReceiver = new BaiduSDKReceiver();
        registerReceiver(sdkReceiver, iFilter);
        //为true时按钮显示发送
        if (isSendMode) {
            sendButton.setText(context.getResources().getString(R.string.button_send));
        } else {
            //为false时按钮显示确定
            sendButton.setText(context.getResources().getString(R.string.confirm));
        }
        //查看地图，隐藏按钮
        if (closeChooseAddress) {
            locationRecyclerView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            btn_reset_location.setVisibility(View.GONE);
            //接受intent传递过来的经纬度、地址信息
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
            address = getIntent().getStringExtra("address");
        }
        adapter = new BaiduMapAdapter(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        locationRecyclerView.setAdapter(adapter);
        locationRecyclerView.setLayoutManager(layoutManager);
        locationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //是否显示搜索框
        if (closeSearch) {
            fl_root.setVisibility(View.GONE);
        } else {
            fl_root.setVisibility(View.VISIBLE);
            tv_text.setText(context.getResources().getString(R.string.search_addr));
        }
    }

    /**
     * Sets zoom 15 and the normal map type, prepares view mode, then registers the location
     * callback, the map status listener and the adapter listener. Every one of these needs
     * baiduMap, so none can run before this method.
     */
    private void initMap() {
        baiduMap = mBaiduMapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        //设置地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        MapHelper.setupMapView(mBaiduMapView, true, true);

        if (closeChooseAddress) {
            tv_mylocation_name.setText(address);//地址
            image_selected.setVisibility(View.VISIBLE);
            image_selected.setImageResource(R.mipmap.icon_map_go);
            imvCenterMark.setVisibility(View.GONE);
            // Only a non-zero intent point gets a marker and a seed for lastLocation. With an
            // address alone, the POI search in processLocation finds the point later.
            if (latitude != 0 && longitude != 0) {
                LatLng mapLatLng = new LatLng(latitude, longitude);
                BitmapDescriptor mapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_choose_location);
                MarkerOptions mapOption = new MarkerOptions().position(mapLatLng).icon(mapDescriptor);
                baiduMap.addOverlay(mapOption);
                allowLocationUpdate = true;
                if (lastLocation == null) {
                    lastLocation = new BDLocation();
                    // processLocation acts only on locations whose type is network or offline, so
                    // the type set here decides whether this seed gets drawn. requestLocation and
                    // the POI search seed set the same value.
                    lastLocation.setLocType(161);
                    lastLocation.setLongitude(longitude);
                    lastLocation.setLatitude(latitude);
                    lastLocation.setAddrStr(address);
                }
            }
            //点击定位图标弹出地图对话框
            image_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poiHandler.sendEmptyMessage(3013);
                }
            });
        }
        //获取定位客户端
        locationClient = new LocationClient(this);
        MapHelper.getInstance().registerLocation(locationClient, new MapHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                currentLocation = location;
                if (!closeChooseAddress) {
                    if (location == null) {
                        if (loadingView != null) {
                            loadingView.showFailedText(true, "定位失败");
                        }
                        Toast.makeText(context, "定位失败...", Toast.LENGTH_SHORT).show();
                    } else {
                        processLocation(location);
                    }
                } else {
                    // In view mode, once lastLocation is known the device fix is ignored for
                    // drawing, and the shared place is redrawn on each callback.
                    if (lastLocation == null) {
                        processLocation(location);
                    } else {
                        processLocation(lastLocation);
                    }
                }
            }

            @Override
            public void onLocationFailed() {
                if (!closeChooseAddress) {
                    if (loadingView != null) {
                        loadingView.showFailedText(true, "定位失败");
                    }
                    Toast.makeText(context, "定位失败...", Toast.LENGTH_SHORT).show();
                } else {
                    // lastLocation may still be null here; processLocation then only hides the
                    // loading view and returns.
                    processLocation(lastLocation);
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                Logger.debug("onMapStatusChangeFinish", "latitude===>" + target.latitude + "\nlongitude==>" + target.longitude);
                if (mapStatusEnabled) {
                    if (target != null) {
                        latitude = target.latitude;
                        longitude = target.longitude;
                        // In view mode a drag still changes latitude and longitude, but no reverse
                        // geocode is started.
                        if (!locationUpdatePending && !closeChooseAddress) {
                            //在地图上滑动时获取当前中心点的经纬度
                            if (!poiHandler.hasMessages(3012)) {
                                poiHandler.sendEmptyMessage(3012);
                            }
                        }
                        locationUpdatePending = false;
                    }
                } else {
                    mapStatusEnabled = true;
                }
            }
        });
        //adapter监听接口
        adapter.setListener(new BaiduMapAdapter.OnPoiSelectedListener() {
            @Override
            public void onPoiSelected(int position) {
                Logger.debug("onLocationClick", "position===>" + position);
                if (poiList.size() != 0 && position < poiList.size()) {
                    latitude = poiList.get(position).getPoint().getY();//纬度
                    longitude = poiList.get(position).getPoint().getX();
                    address = poiList.get(position).getAddr();//详细地址
                    locationUpdatePending = true;
                    // The my-location row becomes visible after the first requestAddress call, so
                    // from then on a list pick hides the selected mark.
                    if (rl_mylocation.getVisibility() == View.VISIBLE) {
                        image_selected.setVisibility(View.INVISIBLE);
                    }
                    requestLocation();
                }
            }
        });
    }

    /**
     * Moves the map to the picked point without a reverse geocode, so the address keeps the value
     * the list item gave it.
     */
    private void requestLocation() {
        if (selectedLocation == null) {
            selectedLocation = new BDLocation();
        }
        selectedLocation.setLocType(161);
        selectedLocation.setLatitude(latitude);
        selectedLocation.setLongitude(longitude);
        selectedLocation.setAddrStr(address);
        locationMarker = MapHelper.getInstance().showLocation(selectedLocation, baiduMap, 1, true);
    }

    private void initListener() {
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before zooming makes the next status-finish event leave the
                // chosen point unchanged.
                mapStatusEnabled = false;
                MapHelper.zoomIn(mBaiduMapView);
            }
        });
        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapStatusEnabled = false;
                MapHelper.zoomOut(mBaiduMapView);
            }
        });
        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // locationClient is null until initMap runs, so taps before then do nothing.
                // Stopping a started client first makes start begin a fresh request, whose fix
                // arrives in the callback registered in initMap.
                if (locationClient != null) {
                    if (locationClient.isStarted()) {
                        locationClient.stop();
                    }
                    locationClient.start();
                }
            }
        });
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapAddrSearchActivity.class);
                // currentCity is still null when no fix has been accepted. Request code 291 is
                // matched in onActivityResult.
                intent.putExtra("CURRENT_CITY", currentCity);
                startActivityForResult(intent, 291);
            }
        });
        rl_mylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复到原来的地址
                locationMarker = MapHelper.getInstance().showPosition(currentLatitude, currentLongitude, baiduMap, 1, true);
            }
        });
        //根据地址获取经纬度
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Error codes other than these two leave allowLocationUpdate and the point
                // unchanged.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    allowLocationUpdate = false;
                    Toast.makeText(context, "未找到地址定位，请沟通后前往", Toast.LENGTH_LONG).show();
                } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    allowLocationUpdate = true;
                    List<PoiInfo> allPi = poiResult.getAllPoi();
                    if (allPi != null && allPi.size() > 0 && allPi.get(0).getLocation() != null) {
                        PoiInfo selPi = allPi.get(0);
                        latitude = selPi.location.latitude;
                        longitude = selPi.location.longitude;
                        BitmapDescriptor mapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_choose_location);
                        MarkerOptions mapOption = new MarkerOptions().position(selPi.location).icon(mapDescriptor);
                        baiduMap.addOverlay(mapOption);
                        BDLocation addLoc = new BDLocation();
                        addLoc.setAddrStr(selPi.address);
                        addLoc.setLatitude(selPi.getLocation().latitude);
                        addLoc.setLongitude(selPi.getLocation().longitude);
                        locationMarker = MapHelper.getInstance().showLocation(addLoc, baiduMap, 1, false);

                        if (lastLocation == null) {
                            lastLocation = new BDLocation();
                            lastLocation.setLocType(161);
                            lastLocation.setLongitude(selPi.location.longitude);
                            lastLocation.setLatitude(selPi.location.latitude);
                            lastLocation.setAddrStr(selPi.address);
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * Shows a placeholder and the my-location row, then builds the geocoder URL from the host and
     * key resources. For example, lat 22.8 and lng 108.3 give location=22.8,108.3 from Java's
     * double formatting. The reply is handed to poiHandler as 3010, so the UI update runs on its
     * thread whatever thread the callback uses.
     */
    private void requestAddress(double lat, double lng) {
        tv_mylocation_name.setText("[位置]");
        image_selected.setVisibility(View.VISIBLE);
        if (rl_mylocation.getVisibility() != View.VISIBLE) {
            rl_mylocation.setVisibility(View.VISIBLE);
        }
        String location = lat + "," + lng;
        String lctUrl = getResources().getString(R.string.host_map) + "geocoder/v2/?ak=" + getResources().getString(R.string.location_baidu_appkey) +
                "&output=json&pois=1&location=" + location;
        Logger.debug("requestLocationData", "latitude===>" + lat + "\nlongitude===>" + lng);
        ChatConnectionManager.getInstance().getRequestSender().get(lctUrl, new ResultCallback<PaiLocationPoiEntity>() {
            @Override
            public void onSuccess(PaiLocationPoiEntity response) {
                Message msg = poiHandler.obtainMessage(3010, response);
                poiHandler.sendMessage(msg);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // On error only a toast appears; the placeholder text and the cleared state stay
                // as they are.
                Toast.makeText(context, "获取定位信息失败", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Hides the loading view first, even for a null location. Only network or offline fixes are
     * drawn; any other type just dismisses the progress dialog.
     */
    private void processLocation(BDLocation location) {
        if (loadingView != null) {
            loadingView.hideAll();
        }
        if (location == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            Message msg = locationHandler.obtainMessage();
            String content = "longitude===>" + location.getLongitude() + "\nlatitude===>" + location.getLatitude() +
                    "\naddrStr===>" + location.getAddrStr() + "\ncity===>" + location.getCity();
            Bundle locbundle = MapHelper.getInstance().toBundle(location);
            currentCity = location.getCity();
            // In view mode with no intent point, the address is searched in the fix's city, first
            // page, 20 results, not limited to that city. The reply arrives in the listener set in
            // initListener.
            if (closeChooseAddress && latitude == 0 && longitude == 0) {
                if (!StringUtils.isEmpty(address)) {
                    poiSearch.searchInCity(new PoiCitySearchOption().city(currentCity).keyword(address).pageCapacity(20).cityLimit(false).pageNum(0));
                }
            }
            // When MapHelper returns no bundle, nothing is drawn and the client keeps running.
            if (locbundle != null) {
                locbundle.putParcelable("my_location", location);
                msg.setData(locbundle);
                locationHandler.sendMessage(msg);
                // Stopping after an accepted fix means one fix per start; onResume and the reset
                // button start the client again.
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                }
                lastLocation = location;
            }
        } else {
            //when failed ,hide ProgressDialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Does nothing unless the point is non-zero and the address is non-empty. On success it
     * returns the point as the result on the activity's own intent, posts a LocationInfo on the
     * application bus, and finishes.
     */
    public void sendLocation() {
        if (latitude != 0 && longitude != 0) {
            if (!TextUtils.isEmpty(address)) {
                Intent intent = getIntent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", address);
                Logger.debug("sendLocation", "latitude===>" + latitude + "\nlongtitude===>"
                        + longitude + "\naddress===>" + address);
                setResult(RESULT_OK, intent);
                LocationInfo info = new LocationInfo();
                info.setAddress(address);
                info.setLatitude(latitude);
                info.setLongitude(longitude);
                MyApplication.getBus().post(info);
                finish();
            }
        }

    }


    @Override
    public void initViews() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 291) {
                if (data != null) {
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String address = data.getStringExtra("address");
                    Intent intent = getIntent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
            MapView.setMapCustomEnable(false);
            mBaiduMapView.onDestroy();
            //取消监听SDK广播
            unregisterReceiver(sdkReceiver);
            MapHelper.getInstance().reset();
            MyApplication.getBus().unregister(this);
            if (poiSearch != null) {
                poiSearch.destroy();
                poiSearch = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles LocationInfo events posted on the application bus while the activity is registered.
     * It returns the event's point as this activity's result and finishes.
     */
    public void onEvent(LocationInfo info) {
        Intent intent = getIntent();
        intent.putExtra("latitude", info.getLatitude());
        intent.putExtra("longitude", info.getLongitude());
        intent.putExtra("address", info.getAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        try {
            MapView.setMapCustomEnable(false);
            mBaiduMapView.onPause();
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // This is cleared after pausing only when choosing a place; in view mode the shared place
        // is kept so that it is drawn again on resume.
        if (!closeChooseAddress) {
            lastLocation = null;
        }
    }

    @Override
    public void onResume() {
        try {
            MapView.setMapCustomEnable(true);
            mBaiduMapView.onResume();
            if (locationClient != null) {
                locationClient.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取GPS权限成功
                (new Handler()).post(new Runnable() {
                    public void run() {
                        initMap();
                    }
                });
            } else {
                finish();
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
