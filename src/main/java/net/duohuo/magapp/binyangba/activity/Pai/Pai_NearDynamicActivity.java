/*
 * Shows a paged list of nearby posts for one side id, where every load or refresh first gets a
 * location fix and then requests the list's current page with that latitude and longitude.
 * initData binds the views, registers on the app event bus, reads the side id and title from the
 * intent, and shows the loading view before startLocation runs. A fix reaches handler as a
 * BAIDU_LBS message, which stores the coordinates and calls loadDynamics. The response fills the
 * list or shows the empty or error state. Bus events for likes, replies and deletions update rows
 * in the adapter, and onNewIntent reloads with the coordinates already stored.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;

import app.api2.TopicSideApi;
import app.home.factory.ConfirmDialog;
import common.app.base.core.event.FollowEvent;
import common.app.base.core.event.PaiDeleteEvent;
import app.event.pai.PaiLikeEvent;
import app.event.pai.PaiReplyEvent;
import app.util.LocationHelper;
import app.util.PermissionHelper;
import app.util.AppUtils;

import app.account.UserSession;
import app.util.Logger;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

/**
 * 附近帖子
 */
public class Pai_NearDynamicActivity extends BaseActivity {

    /**
     * Intent extra keys: SIDE_ID selects the side whose nearby posts load, and ADDRESS supplies
     * the toolbar title.
     */
    public static final String SIDE_ID = "side_id";
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * These view fields are assigned by the generated binding when ButterKnife.bind runs in
     * initData.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.rl_pai)
    public RelativeLayout rl_pai;
    public PaiDelegateAdapter adapter;
    /**
     * Read from the intent extras in initData and again in onNewIntent, falling back to side id 0
     * and the default title when the extras are missing.
     */
    public int sideId;
    public String address;

    /**
     * Message code the location callbacks use to hand a fix to handler.
     */
    public static final int BAIDU_LBS = 2;
    /**
     * 百度定位的纬度
     */
    public String latitude;
    /**
     * 百度定位的经度
     */
    public String longitude;
    /**
     * 百度定位
     */
    public LocationClient locationClient;
    /**
     * Runs the location request against locationClient and reports the result through a
     * LocationCallback.
     */
    public LocationHelper locationHelper;

    /**
     * Setup order matters: views must be bound before setupViews touches them, and the loading
     * view is shown before the location request so the first load runs behind it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_neardynamic);


        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlideBack();
        // The client is started here and again in startLocation, and handler replaces it with a
        // fresh instance after each fix.
        locationClient = new LocationClient(context);
        locationClient.start();
        locationHelper = new LocationHelper();
        // getExtras returns null for an intent without extras, and the catch turns that into side
        // id 0.
        try {
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }

        setupViews();
        initListener();
        //执行百度定位
        loadingView.showLoadingWithTitle(false);

        startLocation();
    }


    /**
     * Receives the fixes posted by the location callbacks. The coordinates arrive as strings built
     * with "" + double, so 22.5 becomes "22.5", and they fall back to an empty string when
     * missing. After storing them, the handler stops the client and swaps in a new one, so the
     * next startLocation starts a fresh client. It then loads the current page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BAIDU_LBS:
                    Bundle data = msg.getData();
                    latitude = data.getString("latitude", "");
                    longitude = data.getString("longitude", "");
                    Logger.d("baiduHandler", "latitude: " + latitude + ";longitude: " + longitude);
                    locationClient.stop();
                    locationClient = new LocationClient(context);
                    loadDynamics(sideId, latitude, longitude);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds a dialog whose cancel button dismisses it and whose confirm button opens the system
     * settings screen; callers supply the text through setContent.
     */
    public final ConfirmDialog createPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        return dialog;
    }

    /**
     * Starts the client and requests a fix only when checkGpsPermission passes; when the check
     * fails, no load starts from here. Error code 62 is answered with the settings dialog instead
     * of a load. Any other result is posted to handler as a BAIDU_LBS message, with the
     * coordinates in a Bundle.
     */
    public final void startLocation() {
        locationClient.start();
        if (PermissionHelper.checkGpsPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    if (baiduEntity.getErrorCode() == 62) {
                        createPermissionDialog().setContent("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("latitude", "" + baiduEntity.getLatitude());
                        data.putString("longitude", "" + baiduEntity.getLongitude());
                        msg.setData(data);
                        msg.what = BAIDU_LBS;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getErrorCode() == 62) {
                            createPermissionDialog().setContent("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                        } else {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("latitude", "" + baiduEntity.getLatitude());
                            data.putString("longitude", "" + baiduEntity.getLongitude());
                            msg.setData(data);
                            msg.what = BAIDU_LBS;
                            handler.sendMessage(msg);
                        }

                    }
                });

            } else {
                finish();
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void initViews() {

    }

    /**
     * Sets the title, installs the adapter, and routes both pull-to-refresh and load-more through
     * startLocation, so every page load gets a new fix first. The page number is read from
     * recyclerView inside loadDynamics, not taken from the listener's page argument.
     */
    public final void setupViews() {
        tv_name.setText(address);
        toolbar.setContentInsetsAbsolute(0, 0);
        recyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                startLocation();
            }
        });

        // The adapter shares the list's recycled view pool and layout manager.
        adapter = new PaiDelegateAdapter(this, recyclerView.getRecycleView().getRecycledViewPool(),
                recyclerView.getmLayoutManager(), getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingView(loadingView);
    }

    /**
     * The close button finishes the screen and a tap on the publish button starts publishing. A
     * long press opens the publish screen with text extras when logged in, or the login screen
     * otherwise.
     */
    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startPublish(Pai_NearDynamicActivity.this);
            }
        });
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = null;
                if (UserSession.getInstance().isLogin()) {
                    intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    Logger.d("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press so the click listener does not fire.
                return true;
            }
        });

    }


    /**
     * 加载信息流数据
     */
    public final void loadDynamics(int id, String lat, String lon) {
        // Requests the nearby feed for the side id, the list's current page and the stored
        // coordinate strings. Success dismisses the loading view and hands the data to the list. A
        // failure or another return code is shown through the list's status view, and onAfter
        // stops the refresh indicator.
        ApiClient.create(TopicSideApi.class).fetchNearSides(id, recyclerView.getmPage(), lat, lon)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {


                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        loadingView.dismissLoadingView();
                        // Only the first page can show the empty view; an empty later page still
                        // reaches setData.
                        if (recyclerView.getmPage() == 1 && (data.getData().getFeed() == null || data.getData().getFeed().size() == 0)) {
                            loadingView.showEmpty();
                        }
                        recyclerView.setData(data);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int errCode) {
                        recyclerView.showStatus(errCode);
                    }

                    @Override
                    public void onAfter() {
                        recyclerView.stopRefresh();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                        loadingView.dismissLoadingView();
                        recyclerView.showStatus(ret);

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the location client and unregisters from the bus joined in initData, so bus events
        // stop reaching this screen.
        super.onDestroy();
        locationClient.stop();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 列表点赞回调
     */
    public void onEvent(PaiLikeEvent event) {
        adapter.setLiked(event.getPosition(), event.isSelected());
    }

    /**
     * 评论回调
     */
    public void onEvent(PaiReplyEvent event) {
        adapter.addReply(event.getPosition(), event.getReply());
    }

    /**
     * 帖子删除后回调
     */
    public void onEventMainThread(PaiDeleteEvent event) {
        // The delete event's position is passed as the id of the feed entry to remove.
        adapter.removeFeedById(event.getPosition());
    }

    public void onEventMainThread(FollowEvent event) {
        event.getEntity();
        event.getUserId();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, so the side id and title below come
        // from this intent. The views are then rebuilt with a new adapter, and the page loads with
        // the coordinates from the last fix instead of a new location request.
        setIntent(intent);
        loadingView.showLoadingWithTitle(false);

        try {
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }

        setupViews();
        initListener();
        loadDynamics(sideId, latitude, longitude);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
