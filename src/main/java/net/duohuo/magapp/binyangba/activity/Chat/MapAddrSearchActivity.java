/*
 * Lets the user search for places by keyword within the city passed in the "CURRENT_CITY" intent
 * extra, then pick one. initData reads the city, then initView creates the PoiSearch and the
 * adapter before initListener registers listeners on them, so that order must hold. A keyword from
 * the search bar goes to searchPoi, and the Baidu SDK answers asynchronously in onGetPoiResult.
 * There the results are turned into PoisEntity items and appended to the adapter. Tapping an item
 * that has a point posts a LocationInfo on the application bus and closes the screen, and
 * onDestroy releases the PoiSearch.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.contacts.LocationInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.MapSeachAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;
import net.duohuo.magapp.binyangba.wedgit.SearchForumBar;

/**
 * 地图搜索详细地址页类
 */

public class MapAddrSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    @BindView(R.id.search_forum_Bar)
    public SearchForumBar searchForumBar;
    @BindView(R.id.rv_search)
    public RecyclerView recyclerView;

    /**
     * Set once from the intent; it stays null if the intent or the extra is absent, and onSearch
     * shows a toast instead of searching while StringUtils reports it empty.
     */
    public String currentCity;
    /**
     * Last keyword sent to searchPoi; onGetPoiResult passes it to the adapter together with the
     * results.
     */
    public String searchKeyword;
    /**
     * Created in initView and destroyed in onDestroy; this activity is registered as its result
     * listener.
     */
    public PoiSearch poiSearch;
    public MapSeachAdapter adapter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // FLAG_HARDWARE_ACCELERATED exists from API level 11, so the flag is only set from that
        // level up.
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (getIntent() != null) {
            currentCity = getIntent().getStringExtra("CURRENT_CITY");
        }
        // initView must run before initListener, because the listeners are attached to the search
        // bar, PoiSearch and adapter that initView creates.
        initView();

        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_addr_search);
        ButterKnife.bind(this);
        setSlideBack();
        poiSearch = PoiSearch.newInstance();
        adapter = new MapSeachAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        searchForumBar.setActivity(this);
        // The edit field may be null, so focus is requested only when it exists, giving it focus
        // as soon as the screen opens.
        EditText searchEditText = searchForumBar.getSearchEditText();
        if (searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            searchEditText.findFocus();
        }
    }

    public final void initListener() {
        // Submit only hides the keyboard and rejects blank input; the search itself runs from
        // onSearch.
        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {
            @Override
            public void onSearchSubmit(String keyword) {
                hideKeyboard(recyclerView);
                // Whitespace-only input such as "  " counts as empty here and gets a toast.
                if (keyword.trim().isEmpty()) {
                    Toast.makeText(MapAddrSearchActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onSearch(String keyword) {
                if (StringUtils.isEmpty(currentCity)) {
                    Toast.makeText(context, "未获取到当前定位的城市", Toast.LENGTH_LONG).show();
                    return;
                }

                // The list is cleared before every attempt, so an empty keyword leaves an empty
                // list and starts no search.
                adapter.clear();
                if (!StringUtils.isEmpty(keyword)) {
                    searchKeyword = keyword;
                    searchPoi(searchKeyword);
                }
            }

            @Override
            public void onSearchFocus() {
                // Exceptions from showing or scrolling the list are swallowed so a focus change
                // cannot crash the screen.
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    // ignore
                }
            }
        });

        poiSearch.setOnGetPoiSearchResultListener(this);

        adapter.setListener(new MapSeachAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PaiLocationPoiEntity.ResultEntity.PoisEntity poisEntity = adapter.getItems().get(position);
                // An item without a point, which comes from a POI with no location, is ignored and
                // the screen stays open.
                if (poisEntity != null && poisEntity.getPoint() != null) {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setAddress(poisEntity.getAddr());
                    // X holds the latitude and Y the longitude, as onGetPoiResult fills them in.
                    locationInfo.setLatitude(poisEntity.getPoint().getX());
                    locationInfo.setLongitude(poisEntity.getPoint().getY());
                    locationInfo.setCity(poisEntity.getName());
                    // The choice leaves this screen only as this bus event; no activity result is
                    // set before finishing.
                    MyApplication.getBus().post(locationInfo);

                    hideKeyboard(recyclerView);
                    finish();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass handler.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where initView never created the search object.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    /**
     * POI城市内搜索
     */
    public final void searchPoi(String keyword) {
        // Requests only page 0 with up to 20 results; cityLimit(false) does not restrict results
        // to the city's area, and later pages are never requested here.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(currentCity)
                .keyword(keyword)
                .pageCapacity(20) // 分页时每页包含的POI数据数量
                .cityLimit(false)
                .pageNum(0)); // 页号
    }

    /**
     * 关闭软键盘
     */

    public final void hideKeyboard(View v) {
        // Hides the soft keyboard of the window that holds v, using the context field from
        // BaseActivity; flag 0 sets no extra hide condition.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // A null result or RESULT_NOT_FOUND shows a toast; an error code other than these and
        // NO_ERROR is dropped without a message.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfoList = poiResult.getAllPoi();
            // A null or empty POI list adds nothing to the screen.
            if (poiInfoList != null && poiInfoList.size() > 0) {
                List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poisEntities = new ArrayList<>();
                for (PoiInfo poiInfo : poiInfoList) {
                    PaiLocationPoiEntity.ResultEntity.PoisEntity poisEntity = new PaiLocationPoiEntity.ResultEntity.PoisEntity();
                    poisEntity.setName(poiInfo.getName());
                    poisEntity.setAddr(poiInfo.getAddress());

                    PaiLocationPoiEntity.ResultEntity.PoisEntity.PointEntity pointEntity = new PaiLocationPoiEntity.ResultEntity.PoisEntity.PointEntity();
                    // A POI that has no location gets no point, so a click on it is ignored.
                    if (poiInfo.getLocation() != null) {
                        pointEntity.setX(poiInfo.getLocation().latitude);
                        pointEntity.setY(poiInfo.getLocation().longitude);
                        poisEntity.setPoint(pointEntity);
                    }
                    poisEntities.add(poisEntity);
                }
                // Items are appended, not swapped in; the old list was already cleared in onSearch
                // before the search started, so 20 POIs give 20 rows.
                adapter.addLocations(poisEntities, searchKeyword);
            }
        }
    }

    /**
     * Only city searches are issued here, so the detail and indoor callbacks have nothing to
     * handle.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
