/*
 * A three-level address picker that shows provinces, then the cities of the chosen province, then
 * the areas of the chosen city, each fetched from the wallet API into one shared adapter. The
 * selected province and city names and ids record which level is on screen. The adapter's select
 * listener moves forward by setting them, and onBackPressed moves back by clearing them. Province
 * and city lists are cached, so going back redisplays them without a request, while areas are
 * always fetched. Picking an area, or choosing a city that has no areas, returns the three names
 * to the caller with result code 103 and finishes.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api2.WalletApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.AddressProvinceAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.AddressAreaEntity;

import app.network.ApiClient;

import retrofit2.Call;

public class AddressProvinceActivity extends BaseActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public AddressProvinceAdapter adapter;

    /**
     * Last non-empty lists received; loadProvinces and loadCities show these instead of requesting
     * again. cityList is cleared when backing out of a province so another province's cities are
     * not reused.
     */
    public List<AddressAreaEntity.AddressAreaData> provinceList;
    public List<AddressAreaEntity.AddressAreaData> cityList;

    /**
     * Ids sent as request parameters, reset to 0 on going back. Each request snapshots the id, and
     * its reply is dropped if the field has changed meanwhile.
     */
    public int provinceId;
    public int cityId;

    /**
     * Empty provinceName means provinces are showing; provinceName set with empty cityName means
     * cities; both set means areas. areaName is filled only at the final pick.
     */
    public String provinceName;
    public String cityName;
    public String areaName;

    /**
     * Set while a load runs and cleared in onAfter or after a cache hit; the select listener
     * ignores taps while it is true so a level cannot be skipped on stale rows.
     */
    public boolean loading;


    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(cityName)) {
            cityName = "";
            cityId = 0;
            loadCities();
        } else if (!TextUtils.isEmpty(provinceName)) {
            provinceName = "";
            provinceId = 0;
            // Without this clear, loadCities would hit the cache and show the previous province's
            // cities after a different province is picked.
            if (cityList != null) {
                cityList.clear();
            }
            loadProvinces();
        } else {
            finish();
        }
    }


    /**
     * Requests the areas of the current cityId. A non-empty reply fills the list, and an empty or
     * missing one ends the pick at city level.
     */
    public final void loadAreas() {
        loading = true;
        if(loadingView!=null)
            loadingView.showLoadingWithTitle(true);
        // Example of a stale reply: city 12 is tapped, back is pressed before the reply so cityId
        // becomes 0, and the reply's 12 no longer matches, so it is ignored.
        final int requestCityId = cityId;
        ApiClient.create(WalletApi.class).listAreas(cityId)
                .enqueue(new QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>>() {
                    @Override
                    public void onFail(Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> call, Throwable t, int stat) {
                        if(loadingView!=null){
                            // Network failure shows an error view whose tap retries with whatever
                            // cityId is current at that time.
                            loadingView.showFailedWithTopOffset(false, stat);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadAreas();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data) {
                        if(loadingView!=null)
                            loadingView.hideAll();
                        // A city with no areas is itself the pick, so it comes back at once with an
                        // empty area name.
                        if (data.getData() != null && data.getData().size() > 0 && requestCityId == cityId) {
                            adapter.setData(data.getData());
                        } else if (requestCityId == cityId) {
                            Intent intent = getIntent();
                            intent.putExtra("address_province_name", provinceName);
                            intent.putExtra("address_city_name", cityName);
                            intent.putExtra("address_area_name", "");
                            setResult(103, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data, int ret) {
                        if(loadingView!=null){
                            // A reply with an unexpected ret code gets the same retryable error
                            // view, shown with the response's own ret.
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadAreas();
                                }
                            });
                        }

                    }

                    @Override
                    public void onAfter() {
                        loading = false;
                    }
                });
    }

    /**
     * A cache hit returns synchronously and clears loading at once; this is the path taken when
     * backing out of the area list.
     */
    public final void loadCities() {
        loading = true;
        if (cityList != null && cityList.size() > 0) {
            adapter.setData(cityList);
            loading = false;
            return;
        }
        if(loadingView!=null)
            loadingView.showLoadingWithTitle(true);
        // Snapshot for the same stale-reply check as in loadAreas, here against provinceId.
        final int requestProvinceId = provinceId;
        ApiClient.create(WalletApi.class).getCities(provinceId)
                .enqueue(new QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>>() {
                    @Override
                    public void onFail(Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> call, Throwable t, int stat) {
                        if(loadingView!=null){
                            loadingView.showFailedWithTopOffset(false, stat);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCities();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data) {
                        if(loadingView!=null)
                            loadingView.hideAll();
                        // Only a non-empty reply for the still-selected province is cached and
                        // shown.
                        if (data.getData() != null && data.getData().size() > 0 && requestProvinceId == provinceId) {
                            cityList = data.getData();
                            adapter.setData(data.getData());
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data, int ret) {
                        if(loadingView!=null){
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCities();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAfter() {
                        loading = false;
                    }
                });
    }

    /**
     * Has no id parameter, so it has no stale check; once a non-empty list arrives it is reused
     * for the rest of the activity's life.
     */
    public final void loadProvinces() {
        loading = true;
        if (provinceList != null && provinceList.size() > 0) {
            adapter.setData(provinceList);
            loading = false;
            return;
        }
        if(loadingView!=null)
            loadingView.showLoadingWithTitle(true);
        ApiClient.create(WalletApi.class).getProvinces()
                .enqueue(new QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>>() {
                    @Override
                    public void onFail(Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> call, Throwable t, int stat) {
                        if(loadingView!=null){
                            loadingView.showFailedWithTopOffset(false, stat);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadProvinces();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data) {
                        if(loadingView!=null)
                            loadingView.hideAll();
                        if (data.getData() != null && data.getData().size() > 0) {
                            provinceList = data.getData();
                            adapter.setData(data.getData());
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<AddressAreaEntity.AddressAreaData>> data, int ret) {
                        if(loadingView!=null){
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadProvinces();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAfter() {
                        loading = false;
                    }
                });
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    @Override
    public void initViews() {

    }

    public final void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * Needs recyclerView from findViews, and must run before any load because every loader calls
     * adapter.setData.
     */
    public final void initRecyclerView() {
        adapter = new AddressProvinceAdapter(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Selection goes province -> city -> area; picking an area returns all three names
        adapter.setListener(new AddressProvinceAdapter.AddressSelectListener() {
            @Override
            public void onAddressSelected(AddressAreaEntity.AddressAreaData data) {
                // Dropping taps during a load keeps the level fields from advancing while the list
                // still holds the previous level's rows.
                if (loading) return;
                // The level is chosen by which names are still empty: first a province, then a
                // city, then an area.
                if (TextUtils.isEmpty(provinceName)) {
                    provinceId = data.getId();
                    provinceName = data.getName();
                    // Setting the name before loading makes a later back press return to the
                    // province list.
                    loadCities();
                } else if (TextUtils.isEmpty(cityName)) {
                    cityId = data.getId();
                    cityName = data.getName();
                    loadAreas();
                } else {
                    areaName = data.getName();
                    // The launching intent is reused as the result, carrying all three names with
                    // the same code 103 as the no-area path in loadAreas.
                    Intent intent = getIntent();
                    intent.putExtra("address_province_name", provinceName);
                    intent.putExtra("address_city_name", cityName);
                    intent.putExtra("address_area_name", areaName);
                    setResult(103, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViews, the toolbar found before its
        // insets are set, and the adapter created before loadProvinces fills it.
        setContentView(R.layout.activity_address_province);
        setSlideBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initRecyclerView();
        loadProvinces();
    }
}
