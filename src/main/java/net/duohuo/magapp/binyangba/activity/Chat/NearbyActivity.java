/*
 * Shows a paged list of nearby users for a logged-in user, filtered by sex, age and distance.
 * Every load starts with requestLocation, which asks the location helper for a fix. A valid fix
 * feeds fetchNearbyList, which calls the nearby-users endpoint with the current filters and page;
 * a missing fix opens a GPS or permission settings dialog instead. The fields page, loadingMore
 * and showLoading are shared by the network callback, swipe refresh, scroll listener and filter
 * dialog, and they decide whether a response replaces or extends the list. setupViews must run
 * before any request, because it creates the adapter and dialog that the callbacks use.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;

import app.api.UserApi;
import app.api2.TopicSideApi;
import app.home.factory.ConfirmDialog;
import app.util.AppUtils;
import app.util.LocationHelper;
import app.util.PermissionHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatNearbyAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.NearbyDialog;

import retrofit2.Call;

/**
 * 附近的人
 */
public class NearbyActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    public Toolbar tool_bar;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.rl_select)
    public RelativeLayout rl_select;
    @BindView(R.id.nearby_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_nearby)
    public SwipeRefreshLayout swiperefreshlayout;

    //定位
    public LocationHelper locationHelper;
    /**
     * Replaced with a fresh client after each successful fix through RESET_LOACTIONCLIENT, and
     * stopped in onDestroy.
     */
    public LocationClient locationClient;
    public String tag;
    /**
     * Holds the last fix as text, and stays null until the first successful fix.
     */
    public String longitude;
    public String latitude;

    public LinearLayoutManager layoutManager;
    public ChatNearbyAdapter adapter;


    /**
     * True until the first successful response. While it is true, loads and failures use the
     * full-screen loading view; afterwards, failures only change the footer load state.
     */
    public boolean showLoading=true;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and by a filter change, and
     * goes up after each success, so the first load asks for page 1 and the next scroll load asks
     * for page 2.
     */
    public int page=1;

    /**
     * Filter values are passed unchanged to the request. They are set from the dialog confirmation
     * and are 0 until then.
     */
    public int filterSex = 0;
    public int filterAge = 0;
    public int filterDistance = 0;
    /**
     * Guards the scroll listener against overlapping loads. It starts true, so no scroll load
     * fires before the first page arrives. It is set true when a scroll load starts and after a
     * response with an empty feed, so scrolling stops requesting once the server returns nothing.
     * A success with items or any failure clears it.
     */
    public boolean loadingMore=true;


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);
        setSlideBack();
        tool_bar.setContentInsetsAbsolute(0,0);
        tag = NearbyActivity.class.getName();

        UserSession usersession=UserSession.getInstance();
        // A user who is not logged in leaves at once; the views, adapter and location client are
        // never created in that case.
        if(!usersession.isLoggedIn()){
            finish();
        }else {
            setupViews();
            // setupViews comes first because it creates the adapter that the location callback and
            // the fetch response write into.
            loadingView.showLoading();

            new UserApi<>();
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
            requestLocation();

        }
    }

    /**
     * Requests one page of nearby users at the given coordinates with the current filters and
     * page. A page-1 success clears the adapter first, so refresh and filter changes replace the
     * list while later pages append to it.
     */
    public final void fetchNearbyList(String longitude,String latitude){
        Logger.debug(tag, longitude +""+latitude+""+filterSex+""+filterAge+""+filterDistance+""+page);
        if (showLoading){
            loadingView.showLoading();
        }

        ApiClient.create(TopicSideApi.class)
                .fetchNearUsers(longitude,latitude, filterSex, filterAge, filterDistance, page)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        if (showLoading) {
                            loadingView.hideAll();
                            showLoading = false;
                        }
                        if (page == 1) {
                            adapter.clearPeople();
                        }
                        // Each feed item's raw data is parsed into a people entry and appended,
                        // and the adapter is notified once after the loop.
                        List<ModuleItemEntity> feed = entity.getData().getFeed();
                        for (ModuleItemEntity item : feed) {
                            InfoFlowNearByPeople people = BaseQfDelegateAdapter.parseData(item.getData(), InfoFlowNearByPeople.class);
                            adapter.peopleList.add(people);
                        }
                        // An empty page leaves loadingMore true, which stops further scroll loads.
                        // A non-empty page clears it, so the next scroll to the bottom fetches the
                        // following page.
                        loadingMore = feed.isEmpty();
                        adapter.setLoadState(feed.isEmpty() ? 7 : 6);
                        adapter.notifyDataSetChanged();
                        // Incremented only on success, so a failed page is requested again with
                        // the same number.
                        page++;
                    }

                    @Override
                    public void onAfter() {
                        // Runs after every outcome and ends the spinner started by a
                        // pull-to-refresh or a filter confirm.
                        if(swiperefreshlayout !=null&&swiperefreshlayout.isRefreshing()){
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                        // While the first load is still pending, a failure turns the full-screen
                        // view into a retry screen whose click restarts from a new location fix.
                        // Once data has been shown, only the footer load state changes.
                        loadingMore=false;
                        if(showLoading){
                            loadingView.showFailed(true,errorNo);
                            loadingView.setOnFailedClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    //再次请求数据
                                    requestLocation();
                                }
                            });
                        }else{
                            adapter.setLoadState(8);
                        }

                    }

                    @Override
                    public void onOtherRet(final BaseEntity<ModuleDataEntity.DataEntity> entity, int errorNo) {
                        // Handled the same way as onFail for a response carrying a non-success
                        // return code, but the screen shows the response's ret value instead of
                        // errorNo.
                        loadingMore=false;
                        if(showLoading){
                            loadingView.showFailed(true,entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    //再次请求数据
                                    requestLocation();
                                }
                            });
                        }else{
                            adapter.setLoadState(8);
                        }

                    }
                });


    }

    /**
     * Created on the activity's thread. The adapter receives this handler in setupViews, and the
     * location callbacks post RESET_LOACTIONCLIENT to it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Footer retry: a new location fix is requested, and the footer load state is set
                // before the result arrives.
                case FootView_GET_DATA_AGAIN:
                    requestLocation();//定位
                    adapter.setLoadState(5);
                    break;
                // After a successful fix, the client is stopped and a new one is stored, so the
                // next requestLocation hands a new client to the helper.
                case RESET_LOACTIONCLIENT:
                    //重置locationClient
                    locationClient.stop();
                    locationClient = new LocationClient(NearbyActivity.this);
                    break;
                default:
                    break;
            }

        }
    };
    public static final int FootView_GET_DATA_AGAIN = 1204;
    public static final int RESET_LOACTIONCLIENT = 1205;


    /**
     * 初始化listener
     */
    public final void initListener(){
        // Pull-to-refresh resets to page 1, so the next success clears the list and reloads it
        // from a new fix.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(5);
                page=1;
                requestLocation();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //        给recyclerview加监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the last adapter position is visible, scrolling has stopped and no
                // load is running. With 21 items, a last visible position of 20 gives 20 + 1 ==
                // 21, and a load starts.
                if ((layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                        && newState == RecyclerView.SCROLL_STATE_IDLE&&!loadingMore) {
                    adapter.setLoadState(5);

                    // Set before the request so that more idle events at the bottom do not start a
                    // second load.
                    loadingMore=true;
                    requestLocation();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        //tab设置监听
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked during a refresh, so the filters cannot change while a page-1 request is
                // in flight.
                if(!swiperefreshlayout.isRefreshing()){
                    nearbyDialog.show();

                }

            }
        });
        //dialog 选择监听事件
        nearbyDialog.setOnConfirmListener(new NearbyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int sex, int min, int distane) {
                // New filters start a page-1 load. The list is cleared now and again on success,
                // and the spinner shows until onAfter.
                filterSex=sex;
                filterAge=min;
                filterDistance=distane;
                page=1;
                swiperefreshlayout.setRefreshing(true);
                adapter.clearPeople();
                requestLocation();

            }
        });

    }

    public NearbyDialog nearbyDialog;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so that none reach locationClient or the adapter after they
        // are released below.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        handler.removeMessages(RESET_LOACTIONCLIENT);
        layoutManager=null;
        if(locationClient!=null){
            locationClient.stop();
        }
        locationClient=null;
        locationHelper=null;
        nearbyDialog=null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Result of the permission request with code 124. On a grant, it starts the same
            // fix-and-fetch sequence as requestLocation; otherwise the screen closes with a toast.
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                        @Override
                        public void response(BaiduEntity baiduEntity) {
                            // A null longitude or Double.MIN_VALUE counts as no fix. With neither
                            // GPS nor Wi-Fi the GPS settings prompt is shown; otherwise the
                            // app-permission prompt is shown.
                            if(baiduEntity.getLongitude()==null||baiduEntity.getLongitude()==Double.MIN_VALUE){
                                if (!isGpsEnabled()&&!isOnWifi(NearbyActivity.this)) {
                                    showGpsDialog();
                                }else{
                                    showLocationPermissionDialog();
                                }
                            }else {
                                longitude = baiduEntity.getLongitude().toString();
                                latitude = baiduEntity.getLatitude().toString();

                                if (StringUtils.isEmpty(longitude)) {
                                    longitude = "";
                                }
                                if (StringUtils.isEmpty(latitude)) {
                                    latitude = "";
                                }

                                fetchNearbyList(longitude,latitude);
                                handler.sendEmptyMessage(RESET_LOACTIONCLIENT);  //重置locationClient
                            }
                        }
                    });
                } else {
                    finish();
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /**
     * Entry point for every load: initial, retry, refresh, scroll and filter change. When the
     * permission check returns false nothing happens here, so the list loads only once permission
     * is available.
     */
    public final void requestLocation(){
        if(PermissionHelper.checkGpsPermission(NearbyActivity.this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    if(baiduEntity.getLongitude()==null||baiduEntity.getLongitude()==Double.MIN_VALUE){
                        if (!isGpsEnabled()&&!isOnWifi(NearbyActivity.this)) {
                            showGpsDialog();
                        }else{
                            showLocationPermissionDialog();
                        }
                    }else {
                        longitude = baiduEntity.getLongitude().toString();
                        latitude = baiduEntity.getLatitude().toString();

                        if (StringUtils.isEmpty(longitude)) {
                            longitude = "";
                        }
                        if (StringUtils.isEmpty(latitude)) {
                            latitude = "";
                        }
                        fetchNearbyList(longitude,latitude);
                        handler.sendEmptyMessage(RESET_LOACTIONCLIENT);  //重置locationClient
                    }
                }
            });

        }
    }


    /**
     * Builds the layout manager, adapter and filter dialog, then attaches the listeners, which
     * need all three to exist.
     */
    public final void setupViews() {
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatNearbyAdapter(NearbyActivity.this, handler);
        recyclerView.setAdapter(adapter);

        nearbyDialog = new NearbyDialog(this);

        initListener();
    }

    /**
     * Uses the inherited context and checks only the GPS provider, not network location.
     */
    public final boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isOnWifi(Context context) {
        return isWifiConnected(context);
    }
    public final void showGpsDialog() {
        ConfirmDialog confirmDialog = createSettingsDialog();
        confirmDialog.setContent("请检查是否开启GPS或Wifi", "", "");
    }

    /**
     * Builds a confirm dialog whose OK button opens the system settings and whose cancel button
     * only dismisses it; callers set the text.
     */
    public final ConfirmDialog createSettingsDialog() {
        @SuppressLint("ResourceType") final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);

            }
        };
        dialog.getOkButton().setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * OK opens this app's details screen in settings, found by the package name from resources, so
     * the user can grant location access there.
     */
    public final void showLocationPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + AppUtils.getStringResource(R.string.package_name)));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(localIntent);
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContent("请检查是否打开定位权限", "", "");

    }

    /**
     * Counts as Wi-Fi only when the active network is of Wi-Fi type; with no active network, the
     * result is false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
