/*
 * Runs a nearby-people radar screen. initData binds views, sends logged-out users to login, then
 * calls initRadar, which creates the location client, helper and dialogs, attaches listeners and
 * starts the first scan. startRadar animates the radar and asks for a location fix; a valid
 * longitude goes through checkRadarNotice, which may show a one-time notice, to loadNearbyPeople,
 * which fetches one page of users and hands it to the radar view. After each hand-off the handler
 * replaces the location client, and the shared page counter moves forward on each non-empty page
 * and returns to 1 when a later page is empty.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.api.UserApi;
import app.event.MenuItem;
import app.api2.ChatGroupApi;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.OneButtonDialog;
import app.util.AppUtils;
import app.util.LocationHelper;
import app.util.PermissionHelper;

import com.facebook.imagepipeline.common.ResizeOptions;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiNearActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.entity.chat.RadarEntity;
import net.duohuo.magapp.binyangba.radar.RandomLinearlayout;
import net.duohuo.magapp.binyangba.wedgit.RadarView.RadarLoadingView;
import net.duohuo.magapp.binyangba.wedgit.RadarView.RadarView;

import retrofit2.Call;

/**
 * 雷达
 */
public class RadarActivity extends BaseActivity implements RandomLinearlayout.OnRippleViewClickListener,
        View.OnClickListener, RadarLoadingView.OnLoadingStateChangedListener {

    /**
     * Message code sent to handler once coordinates have been passed on; handleMessage then stops
     * and recreates locationClient.
     */
    public static final int RESET_LOACTIONCLIENT = 1205;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.radarView)
    public RadarView radarView;
    @BindView(R.id.rl_delete_location)
    public RelativeLayout rlDeleteLoacation;
    @BindView(R.id.tv_view_all)
    public TextView tvViewAll;
    @BindView(R.id.tv_view_next)
    public TextView tvViewNext;
    @BindView(R.id.tv_view_dynamic)
    public TextView tvViewDynamic;
    @BindView(R.id.btn_finish)
    public RelativeLayout btnFinish;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;

    public BindPhoneDialog confirmDialog;
    public OneButtonDialog noticeDialog;
    public ProgressDialog progressDialog;
    public LocationClient locationClient;
    public LocationHelper locationHelper;

    /**
     * Page of nearby users to request next. It starts at 1, goes up after each non-empty result
     * and goes back to 1 when a later page comes back empty, so repeated "next" presses cycle
     * through the results.
     */
    public int page = 1;
    /**
     * Looked up by position in onRippleViewClicked to get the uid of the tapped user.
     */
    public Vector<RadarEntity> radarEntities = new Vector<>();
    /**
     * Set to true only when the screen was opened by an ACTION_VIEW intent as the root of its
     * task; back then calls goToMainTab instead of finish.
     */
    public boolean fromViewAction = false;

    // Replaces the location client once a location has been used
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The old client is stopped before it is replaced so it delivers no more locations;
            // the next startRadar uses the new instance.
            if (msg.what == RESET_LOACTIONCLIENT) {
                locationClient.stop();
                locationClient = new LocationClient(RadarActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (fromViewAction) {
            goToMainTab();
        } else {
            finish();
        }
    }

    public final void initListener() {
        rlDeleteLoacation.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvViewNext.setOnClickListener(this);
        tvViewDynamic.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        radarView.setOnLoadingStateChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete_location:
                // The dialog is created lazily and reused. Its button listeners are set again on
                // each click, so OK always dismisses it and then clears the location.
                if (confirmDialog == null) {
                    confirmDialog = new BindPhoneDialog(context);
                }
                confirmDialog.setContent("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");

                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        clearLocation();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });

                break;

            case R.id.tv_view_all:
                // Opens the nearby list; the dynamic button opens the same screen with
                // show_dynamic set to true.
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            case R.id.tv_view_next:
                // Scans again and requests the current page, which loadNearbyPeople has already
                // advanced.
                startRadar();
                break;
            case R.id.tv_view_dynamic:
                Intent intent = new Intent(this, PaiNearActivity.class);
                intent.putExtra("show_dynamic", true);
                startActivity(intent);
                break;
            case R.id.btn_finish:
                onBackPressed();
                break;
            default:
        }
    }

    /**
     * Asks the server to delete this user's stored location and shows the spinner meanwhile. On
     * success it toasts, dismisses the spinner and leaves through onBackPressed, so fromViewAction
     * decides where the user lands. progressDialog must already exist, which initRadar ensures.
     */
    public final void clearLocation() {
        progressDialog.show();
        ApiClient.create(ChatGroupApi.class).deleteLbsInfo().enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                // Any exception from the toast, the dismiss or the navigation is caught and
                // printed, so the callback never throws.
                try {
                    Toast.makeText(context, "已清除地理位置", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int what) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onOtherRet(BaseEntity<Void> ret, int what) {
            }
        });
    }

    /**
     * Creates what a scan needs and starts the first scan. It is called from initData and again
     * from onResume after a failed load once the user is logged in, and each call makes a new
     * location client, helper and progress dialog.
     */
    public final void initRadar() {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res://" + getPackageName() + "/2131558534"))
                .setResizeOptions(new ResizeOptions(400, 400));
        imageRequestBuilder.build();

        new UserApi<>();
        new ArrayList<>();

        locationClient = new LocationClient(this);
        locationHelper = new LocationHelper();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中...");

        // Reuses the clear-location dialog if one exists; onClick sets its OK action later.
        if (confirmDialog == null) {
            confirmDialog = new BindPhoneDialog(context);
        }

        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        // Listeners must be attached before startRadar, so that loading-state changes from the
        // first scan reach onLoadingStart and onLoadingStop.
        initListener();
        startRadar();
    }

    @Override
    public void onLoadingStart() {
        if (rlBottom != null) {
            rlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStop() {
        // Shows the bottom buttons again, including the clear-location button.
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
            rlDeleteLoacation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the tapped user's home page. position indexes radarEntities, and the uid is passed as
     * a string.
     */
    public void onRippleViewClicked(View view, int position) {
        Intent intent = new Intent(this, PersonHomeActivity.class);
        intent.putExtra("uid", radarEntities.get(position).getUid() + "");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(1);
        if (locationClient != null) {
            locationClient.stop();
        }
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Any MenuItem event posted on the app bus closes this screen; it arrives only because
     * initData registered the activity.
     */
    public void onEventMainThread(MenuItem event) {
        finish();
    }

    /**
     * Starts the scan animation, then asks for one location only if the GPS permission check
     * passes. A null or Double.MIN_VALUE longitude counts as no fix: with neither GPS nor Wi-Fi
     * on, the settings dialog is shown; otherwise the permission dialog is shown. A real fix
     * passes its coordinates on as strings.
     */
    public final void startRadar() {
        radarView.startScan();
        if (PermissionHelper.checkGpsPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(final BaiduEntity baiduEntity) {
                    if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                        if (!isGpsProviderEnabled() && !isWifiConnected(RadarActivity.this)) {
                            showGpsDialog();
                        } else {
                            showPermissionDialog();
                        }
                    } else {
                        checkRadarNotice(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                    }
                }
            });
        }
    }

    /**
     * Reports only the GPS provider; network-based location is judged separately through
     * isWifiConnected.
     */
    public final boolean isGpsProviderEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns false when there is no active network or when that network is not Wi-Fi, for example
     * a phone on mobile data only.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * createSettingsDialog supplies both button actions; this method only sets the texts.
     */
    public final void showGpsDialog() {
        ConfirmDialog confirmDialog = createSettingsDialog();
        confirmDialog.setContent("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    public final void showPermissionDialog() {
        // Cannot be dismissed by tapping outside, so the user must pick a button. OK opens this
        // app's details page in system settings; both buttons then finish the activity.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
        confirmDialog.setCancelable(false);
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package name is read from a string resource rather than from the running
                // context.
                intent.setData(Uri.parse("package:" + AppUtils.getStringResource(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.setContent("请检查是否打开定位权限", "去设置", "取消");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 124, a grant repeats startRadar's location step without restarting the
        // scan animation; a denial or empty result shows the permission dialog.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(final BaiduEntity baiduEntity) {
                        if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                            if (!isGpsProviderEnabled() && !isWifiConnected(RadarActivity.this)) {
                                showGpsDialog();
                            } else {
                                showPermissionDialog();
                            }
                        } else {
                            checkRadarNotice(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                        }
                    }
                });
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void initViews() {
    }

    public final void checkRadarNotice(final String longitude, final String latitude) {
        // The preference defaults to true, so the first use shows the notice.
        boolean showRadarNotity = PreferenceStore.getInstance().getBoolean("showRadarNotity", true);
        if (!showRadarNotity) {
            loadNearbyPeople(longitude, latitude);
            // Sent after the request is queued, so the next startRadar gets a fresh location
            // client.
            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
        } else {
            // The notice is shown only the first time the radar is used
            PreferenceStore.getInstance().putBoolean("showRadarNotity", false);
            // Created once and kept; the OK listener loads users with the coordinates captured
            // when the dialog was built.
            if (noticeDialog == null) {
                noticeDialog = OneButtonDialog.create(context);
                noticeDialog.setTitleText("请注意");
                noticeDialog.setContentText("你可以看到你附近使用此功能的人和TA的动态，同样你也会被他们看到。\n\n" +
                        "你的地理位置信息会被自动保存一定时间，你也可以手动清除位置信息。\n\n" +
                        "不要轻信附近的陌生人，加为好友时要谨慎核实对方身份。如果对方发布的信息对你造成了骚扰，可向我们举报。");
                noticeDialog.setOkText("知道了");
                noticeDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                        loadNearbyPeople(longitude, latitude);
                        handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                    }
                });
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            } else {
                noticeDialog.show();
            }
        }
    }

    /**
     * Requests the current page of users near the given coordinates. Only the coordinates and page
     * vary; the other three arguments are always zero.
     */
    public final void loadNearbyPeople(String longitude, String latitude) {
        ApiClient.create(ChatGroupApi.class)
                .getNearbyUsers(longitude, latitude, 0, 0, 0, page)
                .enqueue(new QfCallback<BaseEntity<List<InfoFlowNearByPeople>>>() {
            @Override
            public void onSuc(BaseEntity<List<InfoFlowNearByPeople>> data) {
                try {
                    // An empty first page stops the scan with nothing shown. An empty later page
                    // means the list has run out: with pages 1 and 2 full and page 3 empty, page
                    // is reset to 1 and startRadar gets a new fix and scans from the start.
                    if (data.getData() == null || data.getData().isEmpty()) {
                        if (page == 1) {
                            radarView.stopScan();
                        } else {
                            page = 1;
                            startRadar();
                        }
                    } else {
                        // page moves forward before the users are shown, so the next button asks
                        // for the following page.
                        page++;
                        radarView.setUserData(data.getData());
                        radarView.stopScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<InfoFlowNearByPeople>>> call, Throwable t, int what) {
                try {
                    // On a network failure the scan stops and page is left unchanged, so a retry
                    // asks for the same page.
                    radarView.stopScan();
                    Toast.makeText(RadarActivity.this, "网络开小差了……", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<List<InfoFlowNearByPeople>> ret, int what) {
                // For other server replies only the bottom bar is shown again, posted to the UI
                // thread; the scan is not stopped here.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rlBottom != null) {
                                rlBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a themed dialog whose OK opens the system settings screen and whose cancel just
     * dismisses it; the caller sets its texts.
     */
    public final ConfirmDialog createSettingsDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                RadarActivity.this.startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        return confirmDialog;
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlideBack();

        if (loadingView != null && !UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        // fromViewAction is true only for an ACTION_VIEW launch that made this the root of its
        // task.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                fromViewAction = true;
            } else {
                fromViewAction = false;
            }
        }
        initRadar();
    }

    @Override
    public void onResume() {
        // Retries setup when the loading view shows a failure and the user has since logged in,
        // for example after coming back from the login screen.
        super.onResume();
        if (loadingView != null && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
            loadingView.hideAll();
            initRadar();
        }
    }
}
