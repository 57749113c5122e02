/*
 * Shows the people near the user in a paging list. init registers on the bus, builds the adapter
 * and starts the first location request. Every later trigger goes through requestLocation: a
 * pull-to-refresh, a load-more or a new filter from the bus. requestLocation checks the GPS
 * permission and gets a fix; only then does loadPeople send the coordinates, the three filters and
 * the list's current page. A refused permission or a fix without a longitude ends the chain with a
 * message in the loading view. onDestroy releases the bus registration and the location client.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.baidu.location.LocationClient;

import app.api2.TopicSideApi;
import app.network.ApiClient;
import app.util.LocationHelper;
import app.util.PermissionHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatNearByDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiNearbyDiaogEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

/**
 * 附近的人 (first page of PaiNearActivity): locates the user, then pages the people nearby. The
 * filter chosen in PaiNearActivity's dialog arrives as a PaiNearbyDiaogEntity on the bus.
 */
public class PaiNearPersonFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;

    /**
     * Built on the pull-refresh view's own recycled view pool and layout manager, so the adapter
     * and the list share them.
     */
    public ChatNearByDelegateAdapter adapter;
    public LocationHelper locationHelper;
    public LocationClient locationClient;
    /**
     * Coordinates as text, written by each good fix and read by loadPeople; null until the first
     * fix arrives.
     */
    public String longitude;
    public String latitude;

    /**
     * Filters sent with every request; all 0 until a PaiNearbyDiaogEntity arrives, then kept
     * across pages and refreshes.
     */
    public int filterSex = 0;
    public int filterAge = 0;
    public int filterDistance = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_person;
    }

    @Override
    public void init() {
        MyApplication.getBus().register(this);
        adapter = new ChatNearByDelegateAdapter(context, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingView(loadingView);
        // Pull-to-refresh and load-more both land here. The page number is kept by the list view,
        // so this only restarts the location-then-load chain and ignores the page argument.
        recyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                requestLocation();
            }
        });
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(context);
        // The loading view stays up until loadPeople's success hides it or a failure message
        // replaces it.
        loadingView.showLoading();
        requestLocation();
    }

    /**
     * Each page asks for a fresh fix and then loads; without the location permission nothing loads
     * until onRequestPermissionsResult grants it.
     */
    public final void requestLocation() {
        if (PermissionHelper.checkGpsPermission(context, this)) {
            startLocation();
        }
    }

    public final void startLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // A null longitude or one equal to Double.MIN_VALUE is treated as no usable fix;
                // the list is not requested and the message takes its place.
                if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                    loadingView.showEmptyText("请检查是否开启GPS或Wifi及地理位置权限", false);
                } else {
                    longitude = baiduEntity.getLongitude().toString();
                    latitude = baiduEntity.getLatitude().toString();
                    loadPeople();
                }
            }
        });
    }

    public final void loadPeople() {
        // The page comes from recyclerView.getmPage(), so after onEvent's resetPage this asks for
        // page 1 with the new filters.
        ApiClient.create(TopicSideApi.class)
                .fetchNearUsers(longitude, latitude, filterSex, filterDistance, filterAge, recyclerView.getmPage())
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        loadingView.hideAll();
                        // Only an empty first page shows the empty state; an empty later page is
                        // still passed to setData like any other.
                        if (recyclerView.getmPage() == 1 && (data.getData().getFeed() == null || data.getData().getFeed().size() == 0)) {
                            loadingView.showEmptyDefault();
                        }
                        // Called even after the empty state was shown, so the list gets every
                        // successful response.
                        recyclerView.setData(data);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                        // Network failures and non-success ret codes both go to the list's status
                        // display, the first with the error number and the second with the ret
                        // code.
                        recyclerView.showStatus(errorNo);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                        recyclerView.showStatus(ret);
                    }

                    @Override
                    public void onAfter() {
                        // Kept out of onSuc so the refresh indicator is stopped on the failure
                        // paths as well.
                        recyclerView.stopRefresh();
                    }
                });
    }

    /**
     * A new filter restarts the list from the first page.
     */
    public void onEvent(PaiNearbyDiaogEntity event) {
        // The event's gender, age and distance replace all three filters at once. The list is
        // reset to its first page and shown refreshing before the new location request starts.
        filterSex = event.gender;
        filterAge = event.age;
        filterDistance = event.distance;
        recyclerView.resetPage();
        recyclerView.setRefreshing(true);
        requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the GPS request is handled here. A grant starts the fix directly, since the check
        // has already run. A refusal, or an empty result array as when the request is cancelled,
        // leaves the message instead of the list.
        if (requestCode == PermissionHelper.REQUEST_GPS) {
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
        // Unregistering keeps filter events from reaching a destroyed fragment; stopping the
        // client ends its location updates.
        MyApplication.getBus().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
