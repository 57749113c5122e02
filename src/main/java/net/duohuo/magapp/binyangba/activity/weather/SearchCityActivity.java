/*
 * Lets the user search cities by name, pick from saved cities, and see the device's current city,
 * then opens the weather detail for a chosen city. initData binds the views and builds two
 * adapters: rv_content holds saved cities, and rv_city holds search results. It then loads saved
 * cities from the local database and starts location if permission is held, and finally attaches
 * input listeners. The location callback posts a message to locationHandler, which updates the
 * header of the saved-city list. Each text change starts a network search. Item clicks and deletes
 * use one position for both cityList and the saved adapter, so the two must stay in the same
 * order.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.greendao.CityInfoEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;

import app.database.DaoManager;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.api2.SiteToolApi;
import app.event.NameHolder;
import app.home.factory.ConfirmDialog;
import app.localdb.LocalDbHelper;
import app.util.LocationHelper;
import app.util.PermissionHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.AlreadySearchCityAdapter;
import net.duohuo.magapp.binyangba.activity.adapter.SearchCityAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherCityEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class SearchCityActivity extends BaseActivity implements AlreadySearchCityAdapter.CityItemClickListener {

    @BindView(R.id.et_input_city)
    public EditText et_input_city;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.rv_city)
    public RecyclerView rv_city;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public SearchCityAdapter searchAdapter;
    public AlreadySearchCityAdapter alreadySearchAdapter;

    /**
     * Saved cities read from the local database; indexes match the rows of alreadySearchAdapter.
     */
    public List<CityInfoEntity> cityList;
    /**
     * City name from the last successful location; stays empty until a fix arrives.
     */
    public String currentCity = "";
    /**
     * Only ever read in the shown code, so it keeps its default of 0 unless set from outside; only
     * -1 makes a click close this screen.
     */
    public int selectMode;

    public LocationClient locationClient;
    public LocationHelper locationHelper;

    /**
     * Message codes for locationHandler: 1 marks a failed location and 2 a city found.
     */
    public static final int BAIDU_LBS_FAIL = 1;
    public static final int BAIDU_LBS_SUCCESS = 2;


    /**
     * position -1 is ignored; any other position is read from cityList. A bad index throws inside
     * the try, and the exception is only printed.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == -1) {
            return;
        } else {
            try {
                Intent intent = new Intent(SearchCityActivity.this, WeatherDetailActivity.class);
                intent.putExtra("city_name", cityList.get(position).getCity_name());
                intent.putExtra("change_city", true);
                startActivity(intent);

                // The chosen name is stored as "select_name" only when it differs from the located
                // city. So choosing the current location leaves the stored choice as it was.
                if (!currentCity.equals(cityList.get(position).getCity_name())) {
                    PreferenceStore.getInstance().put("select_name", cityList.get(position).getCity_name());
                }

                // With the default selectMode of 0, the screen stays open under the detail screen.
                if (selectMode == -1) {
                    finish();
                }
                // Broadcasts the chosen name on the app bus so that listeners of "refresh_data"
                // can reload.
                MyApplication.getBus().post(new NameHolder("refresh_data", cityList.get(position).getCity_name()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes by city id from the database first, then removes the same index from the adapter and
     * cityList so the two stay aligned. If the query throws, neither list changes.
     */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        try {
            QueryBuilder<CityInfoEntity> builder = DaoManager.getInstance().getCityInfoQueryBuilder();
            builder.where(CityInfoEntityDao.Properties.City_id.eq(cityList.get(position).getCity_id()));
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
            alreadySearchAdapter.removeCity(position);
            cityList.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * While search results are showing, back closes the search list and resets the input instead
     * of leaving. A second back press then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (rv_city.getVisibility() == View.VISIBLE) {
            rv_city.setVisibility(View.GONE);
            hideCityInputKeyboard();
            searchAdapter.clearCities();
            et_input_city.clearFocus();
            et_input_city.setText("");
        } else {
            finish();
        }
    }

    /**
     * Runs location results on the main thread, because the location callback may arrive on
     * another thread.
     */
    public Handler locationHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case BAIDU_LBS_SUCCESS:
                    Bundle bundle = msg.getData();
                    String city = bundle.getString("LOCATION_CITY");
                    currentCity = city;
                    // Stops the client that produced the fix and creates a fresh one for any later
                    // startLocation call.
                    locationClient.stop();
                    locationClient = new LocationClient(SearchCityActivity.this);
                    alreadySearchAdapter.setSelectedCityName(city);
                    // Header mode 1 shows the located city; mode -1, set on failure and at setup,
                    // shows the failed state.
                    alreadySearchAdapter.setHeaderMode(1);
                    alreadySearchAdapter.notifyDataSetChanged();

                    break;
                case BAIDU_LBS_FAIL:
                    alreadySearchAdapter.setHeaderMode(-1);
                    alreadySearchAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void initViews() {
    }

    /**
     * Must run before locateCity and setupListeners, since both use the adapters, the client and
     * the helper made here.
     */
    public final void setupAdapters() {
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        cityList = new ArrayList<>();
        alreadySearchAdapter = new AlreadySearchCityAdapter(this);
        alreadySearchAdapter.setHeaderMode(-1);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(alreadySearchAdapter);

        searchAdapter = new SearchCityAdapter(this);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(searchAdapter);
        // Footer state 0 is the normal footer; searchCity switches it to 2 when a search finds
        // nothing.
        searchAdapter.setFooterState(0);
    }

    /**
     * The saved list is shown even when location permission is missing; the adapter is left
     * unfilled only when the database returns null or no rows.
     */
    public final void locateCity() {
        cityList = LocalDbHelper.getAllCityInfos();
        if (cityList != null && cityList.size() > 0) {
            alreadySearchAdapter.replaceCities(cityList);
        }
        if (PermissionHelper.checkGpsPermission(this)) {
            //当前地点
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity entity) {
                    // Only error codes 61 and 161 are treated as a usable fix; any other code
                    // marks failure and opens the settings prompt.
                    if (entity.getErrorCode() != 61 && entity.getErrorCode() != 161) {
                        locationHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                        createLocationDialog().setContent(
                                "请检查是否开启GPS或Wifi及地理位置权限", "去设置",
                                "取消");
                        return;
                    }

                    Logger.log("定位城市：" + entity.getCity());

                    // The city travels in a Bundle under "LOCATION_CITY", which the handler reads
                    // back under the same key.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("LOCATION_CITY", entity.getCity());
                    msg.setData(bundle);
                    msg.what = BAIDU_LBS_SUCCESS;
                    locationHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Request code 124 repeats the location start from locateCity once permission is granted. A
     * denial or an empty result array marks the header as failed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //当前地点
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                        @Override
                        public void response(BaiduEntity entity) {
                            if (entity.getErrorCode() != 61 && entity.getErrorCode() != 161) {
                                locationHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                                createLocationDialog().setContent(
                                        "请检查是否开启GPS或Wifi及地理位置权限", "去设置",
                                        "取消");
                                return;
                            }

                            Logger.log("定位城市：" + entity.getCity());

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("LOCATION_CITY", entity.getCity());
                            msg.setData(bundle);
                            msg.what = BAIDU_LBS_SUCCESS;
                            locationHandler.sendMessage(msg);
                        }
                    });
                } else {
                    locationHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds the prompt shown when location fails. Cancel only closes it, while OK closes it and
     * opens the system settings screen.
     */
    public final ConfirmDialog createLocationDialog() {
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
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    public final void setupListeners() {
        // Returning "" drops the typed text and returning null keeps it. Only input that is
        // exactly one space or one newline is dropped, so pasting "a b" keeps its space.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        et_input_city.setFilters(new InputFilter[] { filter });

        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the branch, so input of only spaces clears the results
                // instead of searching. Every non-empty change sends its own request.
                String searchStr = s.toString().trim();
                if (!StringUtils.isEmpty(searchStr)) {
                    searchAdapter.resetCities(1);
                    searchCity(searchStr);
                } else {
                    searchAdapter.clearCities();
                }
            }
        });

        // Focusing the field reveals the search list; onBackPressed and the cancel button are the
        // paths that hide it again.
        et_input_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rv_city.setVisibility(View.VISIBLE);
                }
            }
        });
        // Works the same way as onBackPressed: it first clears an open search list, and only
        // finishes the screen when no search list is showing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_city.getVisibility() == View.VISIBLE) {
                    rv_city.setVisibility(View.GONE);
                    hideCityInputKeyboard();
                    et_input_city.clearFocus();
                    et_input_city.setText("");
                    searchAdapter.clearCities();
                } else {
                    finish();
                }
            }
        });
    }

    public final void hideCityInputKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_city.getWindowToken(), 0);
    }

    /**
     * Results are not checked against the current input, so a late reply can fill the list after
     * the text has changed.
     */
    public final void searchCity(final String searchStr) {
        ApiClient.create(SiteToolApi.class).fetchCityWeather(searchStr)
                .enqueue(new QfCallback<BaseEntity<WeatherCityEntity.DataBean>>() {
                    @Override
                    public void onFail(Call<BaseEntity<WeatherCityEntity.DataBean>> call, Throwable t, int code) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        loadingView.showFailedWithTopOffset(true, code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry searches the field's current text rather than the original
                                // searchStr, so it follows any edits made since the failure.
                                searchCity("" + et_input_city.getText().toString());
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<WeatherCityEntity.DataBean> entity, int code) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        loadingView.showFailedWithTopOffset(true, code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchCity("" + et_input_city.getText().toString());
                            }
                        });
                    }

                    @Override
                    public void onSuc(final BaseEntity<WeatherCityEntity.DataBean> entity) {
                        try {
                            // A null data object or an empty list sets footer state 2. A list that
                            // is present fills the adapter and restores state 0.
                            if (entity.getData() != null && entity.getData().getList().size() > 0) {
                                searchAdapter.setCities(entity.getData().getList());
                                searchAdapter.setFooterState(0);
                            } else {
                                searchAdapter.setFooterState(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Order matters: views must be bound before setupAdapters touches the RecyclerViews, and the
     * adapters must exist before locateCity and the listeners use them.
     */
    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        setSlideBack();

        setupAdapters();

        locateCity();

        setupListeners();
    }
}
