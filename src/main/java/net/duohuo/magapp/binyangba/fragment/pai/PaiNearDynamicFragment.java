/*
 * Shows a paged feed of posts near the device, and it loads only after a location fix. The first
 * load and every refresh or load-more go through requestLocation. requestLocation starts a new fix
 * when PermissionHelper reports the GPS permission. The answer to the REQUEST_GPS permission
 * request arrives in onRequestPermissionsResult. A fix stores latitude and longitude as strings,
 * and loadDynamics then asks for the page the list currently reports. Bus events, registered in
 * init, update likes, replies and deletions in the adapter; onDestroy ends the bus registration
 * and stops the location client.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.baidu.location.LocationClient;

import app.api2.TopicSideApi;
import app.event.pai.PaiLikeEvent;
import app.event.pai.PaiReplyEvent;
import app.network.ApiClient;
import app.util.LocationHelper;
import app.util.PermissionHelper;
import common.app.base.core.event.PaiDeleteEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

/**
 * 附近动态 (second page of PaiNearActivity): the pai feed near the user's location, as in
 * Pai_NearDynamicActivity with no side id.
 */
public class PaiNearDynamicFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;

    public PaiDelegateAdapter adapter;
    public LocationHelper locationHelper;
    public LocationClient locationClient;
    /**
     * Null until the first fix; each fix overwrites both, and they are passed to the request as
     * they are.
     */
    public String latitude;
    public String longitude;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_dynamic;
    }

    @Override
    public void init() {
        MyApplication.getBus().register(this);
        // The adapter shares the list's recycled view pool and layout manager, and its child
        // fragments use this fragment's child manager.
        adapter = new PaiDelegateAdapter(context, recyclerView.getRecycleView().getRecycledViewPool(),
                recyclerView.getmLayoutManager(), getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingView(loadingView);
        recyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // Each page, whether a refresh or a load-more, waits for a fresh fix before
                // requesting.
                requestLocation();
            }
        });
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(context);
        loadingView.showLoading();
        requestLocation();
    }

    public final void requestLocation() {
        // With no permission nothing is loaded here, and the loading view stays as it is until
        // onRequestPermissionsResult handles the answer.
        if (PermissionHelper.checkGpsPermission(context, this)) {
            startLocation();
        }
    }

    public final void startLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // Error code 62 means no fix could be had: nothing is loaded.
                if (baiduEntity.getErrorCode() == 62) {
                    loadingView.showEmptyText("请检查是否开启GPS或Wifi及地理位置权限", false);
                } else {
                    // Concatenation with an empty string turns each double into its decimal text,
                    // for example 22.817 becomes "22.817".
                    latitude = "" + baiduEntity.getLatitude();
                    longitude = "" + baiduEntity.getLongitude();
                    loadDynamics();
                }
            }
        });
    }

    public final void loadDynamics() {
        // Uses side id 0 and reads the page number from the list when the request is made, not
        // when the load was triggered.
        ApiClient.create(TopicSideApi.class).fetchNearSides(0, recyclerView.getmPage(), latitude, longitude)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        loadingView.hideAll();
                        // Only an empty first page shows the empty state; the data is passed to
                        // the list either way.
                        if (recyclerView.getmPage() == 1 && (data.getData().getFeed() == null || data.getData().getFeed().size() == 0)) {
                            loadingView.showEmptyDefault();
                        }
                        recyclerView.setData(data);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int errCode) {
                        // Network failures and unexpected ret codes both end up as a status shown
                        // on the list.
                        recyclerView.showStatus(errCode);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                        recyclerView.showStatus(ret);
                    }

                    @Override
                    public void onAfter() {
                        // Runs after every outcome, so the pull indicator always stops.
                        recyclerView.stopRefresh();
                    }
                });
    }

    public void onEvent(PaiLikeEvent event) {
        adapter.setLiked(event.getPosition(), event.isSelected());
    }

    public void onEvent(PaiReplyEvent event) {
        adapter.addReply(event.getPosition(), event.getReply());
    }

    public void onEventMainThread(PaiDeleteEvent event) {
        // The event's position holds the deleted post's id (BusPoster.postDelete).
        adapter.removeFeedById(event.getPosition());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_GPS) {
            // An empty result array, as from a cancelled request, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                loadingView.showEmptyText("没有权限无法进行操作哦", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in init; stopping the client ends any fix still
        // in progress.
        MyApplication.getBus().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
