/*
 * Lets the user search for places near their current position and pick one from a list. getData
 * starts a location fix and, once a position arrives, stores it in location, which searchNearby
 * needs before any request goes out. Three things drive searches: typing (delayed 500 ms through
 * ActivityHandler), the keyboard search action, and scrolling to the end of the list. All three go
 * through the shared pageNum and adapter. Results come back in poiResultListener, which appends
 * them to the adapter and sets its load state. When no position can be found, the code shows a
 * dialog that opens either the device settings or this app's settings page.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.lang.ref.WeakReference;
import java.util.List;

import app.util.AppUtils;
import app.util.LocationHelper;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.PickAddressAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.wedgit.SearchForumBar;

/**
 * The static helpers below each take the activity as an argument and forward to one of its fields
 * or methods, and the anonymous listeners and the handler reach activity state through them.
 */
public class PickAddressActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SearchForumBar searchBar;

    public PickAddressAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Page index for the nearby search, starting at 0. New search text resets it to 0, and
     * reaching the end of the list moves it up by one.
     */
    public int pageNum = 0;
    /**
     * Stays null until the first location fix; searchNearby does nothing while it is null.
     */
    public LatLng location;
    public PoiSearch poiSearch;
    public boolean hasMore = true;
    public LocationClient locationClient;
    public LocationHelper locationHelper;
    /**
     * Built during construction, so it uses the looper of the thread that creates the activity,
     * which is the main thread.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    public static void hideKeyboardOf(PickAddressActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    public static LatLng setLocation(PickAddressActivity activity, LatLng latLng) {
        return activity.location = latLng;
    }

    public static void startSearch(PickAddressActivity activity, String search) {
        activity.searchNearby(search);
    }

    public static int nextPageNum(PickAddressActivity activity) {
        // Post-increment: the field goes up by one and the old value is returned, so pageNum 0
        // returns 0 and leaves 1.
        return activity.pageNum ++;
    }

    public static int setPageNum(PickAddressActivity activity, int num) {
        return activity.pageNum = num;
    }

    public static void promptGps(PickAddressActivity activity) {
        activity.showGpsDialog();
    }

    public static void promptLocationPermission(PickAddressActivity activity) {
        activity.showLocationPermissionDialog();
    }

    public static PickAddressAdapter getAdapter(PickAddressActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(PickAddressActivity activity) {
        return activity.recyclerView;
    }

    public static ActivityHandler getHandler(PickAddressActivity activity) {
        return activity.handler;
    }

    public static LinearLayoutManager getLayoutManager(PickAddressActivity activity) {
        return activity.layoutManager;
    }

    public static SearchForumBar getSearchBar(PickAddressActivity activity) {
        return activity.searchBar;
    }

    public static boolean hasMore(PickAddressActivity activity) {
        return activity.hasMore;
    }

    public static boolean isGpsEnabled(PickAddressActivity activity) {
        return activity.isLocationProviderEnabled();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // findViews must run before setupViews, which uses the views, and setupViews before
        // getData, whose callback reads recyclerView and searchBar.
        setContentView(R.layout.activity_pick_address);
        setSlideBack();
        findViews();
        setupViews();
        // Location and search start here on every API level.
        getData();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "");
        adapter = new PickAddressAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                PickAddressActivity activity = PickAddressActivity.this;
                // The last item is fully visible when its position plus one equals the item count.
                // With 10 items, position 9 gives 9 + 1 == 10. In an empty list the position is
                // RecyclerView.NO_POSITION (-1), and -1 + 1 == 0 also matches.
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                        // Sets the adapter's load state, moves to the next page, then searches the
                        // current text again so the new page is appended.
                        adapter.setLoadState(1103);
                        activity.nextPageNum(activity);
                        activity.startSearch(activity, searchBar.getSearchText());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        searchBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {

            @Override
            public void onClear() {
                PickAddressActivity activity = PickAddressActivity.this;
                // Hides and empties the list and resets paging, so the next search starts again at
                // the first page.
                getRecyclerView(activity).setVisibility(View.INVISIBLE);
                getAdapter(activity).clear();
                getAdapter(activity).notifyDataSetChanged();
                setPageNum(activity, 0);
            }

            @Override
            public void onTextChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    getRecyclerView(PickAddressActivity.this).setVisibility(View.VISIBLE);
                    // debounce typing: search 500 ms after the last change
                    Handler handler = getHandler(PickAddressActivity.this);
                    // Removing the pending message restarts the 500 ms wait. Typing at 0 ms and
                    // again at 300 ms leads to a single search at about 800 ms.
                    if (handler.hasMessages(1)) handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    // Empty text only hides the list; the adapter keeps its items until onClear or
                    // a new search clears them.
                    getRecyclerView(PickAddressActivity.this).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSearch(String s) {
                PickAddressActivity activity = PickAddressActivity.this;
                hideKeyboardOf(activity, getRecyclerView(activity));
                // The text is trimmed here, so input of only spaces shows the toast instead of
                // searching. A real search clears the adapter and resets the page first, whereas
                // paging appends.
                if (!s.trim().isEmpty()) {
                    getAdapter(activity).clear();
                    setPageNum(activity, 0);
                    startSearch(activity, s);
                } else {
                    Toast.makeText(PickAddressActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void getData() {
        // Creates the search object, location helper and client only on the first call; later
        // calls reuse them and only start a new fix.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
        }
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // A null longitude, or one equal to Double.MIN_VALUE, counts as no fix.
                if (baiduEntity.getLongitude() != null
                        && baiduEntity.getLongitude() != Double.MIN_VALUE) {
                    location = new LatLng(baiduEntity.getLatitude(), baiduEntity.getLongitude());
                    // With no text typed yet, the list stays hidden and nothing is searched until
                    // the user types.
                    if (TextUtils.isEmpty(getSearchBar(PickAddressActivity.this).getSearchText())) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        startSearch(PickAddressActivity.this, getSearchBar(PickAddressActivity.this).getSearchText());
                    }
                } else if (!isGpsEnabled(PickAddressActivity.this)
                        && !isWifiAvailable(PickAddressActivity.this)) {
                    promptGps(PickAddressActivity.this);
                } else {
                    promptLocationPermission(PickAddressActivity.this);
                }
            }
        });
    }

    public OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            List<PoiInfo> list = poiResult.getAllPoi();
            PickAddressActivity.getAdapter(PickAddressActivity.this).addPois(list);
            // The count is checked after appending, so it covers every page loaded for this
            // search, not only this result.
            if (PickAddressActivity.getAdapter(PickAddressActivity.this).getItemCount() <= 1) {
                PickAddressActivity.getAdapter(PickAddressActivity.this).setLoadState(1105);
            } else {
                PickAddressActivity.getAdapter(PickAddressActivity.this).setLoadState(1104);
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
    };

    public final void showLocationPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens this app's details page in system settings, using the package name from a
                // string resource.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + AppUtils.getStringResource(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContent("请检查是否打开定位权限", "去设置", "取消");
    }

    public final boolean isLocationProviderEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; the network location provider is not consulted.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void showGpsDialog() {
        ConfirmDialog dialog = createSettingsDialog();
        dialog.setContent("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Both buttons dismiss the dialog, and OK also opens the main system settings screen. Callers
     * set the text with setContent.
     */
    public final ConfirmDialog createSettingsDialog() {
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
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    public final void searchNearby(String search) {
        if (!TextUtils.isEmpty(search) && location != null) {
            // Asks for 10 results per page, nearest first, within a 100000 radius around location.
            // pageNum selects the page, so pageNum 2 asks for the third page.
            poiSearch.searchNearby(new PoiNearbySearchOption().keyword(search)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(location).pageNum(pageNum).radius(100000).pageCapacity(10));
        }
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when the active network is Wi-Fi; mobile data or no network gives false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public final void findViews(){
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        searchBar = findViewById(R.id.search_forum_Bar);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            default: break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the search object created in getData.
        if (poiSearch != null) poiSearch.destroy();
    }

    public class ActivityHandler extends Handler {
        /**
         * Only tested for null; the cases act on the enclosing activity directly.
         */
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) return;
            switch (msg.what){
                // Case 1 has no break, so after resetting the page and clearing the adapter it
                // falls through to 1103's search. Case 1103 searches with the current pageNum as
                // it is.
                case 1:
                    // new search text: restart from the first page, then search
                    setPageNum(PickAddressActivity.this, 0);
                    getAdapter(PickAddressActivity.this).clear();
                case 1103:
                    PickAddressActivity activity = PickAddressActivity.this;
                    // Reads the search text when the message runs, not when it was queued, so a
                    // delayed search uses the latest text.
                    activity.startSearch(activity, getSearchBar(activity).getSearchText());
                    break;
            }
        }
    }

}
