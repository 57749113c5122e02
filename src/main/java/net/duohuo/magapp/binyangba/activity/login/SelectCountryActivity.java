/*
 * Shows a country list in an indexable list, lets the user search it by name, and posts the chosen
 * country on the application bus before closing. initData sets the layout, binds views, builds
 * both adapters in setupViews, wires callbacks in initListeners, and then fills the list either
 * from DataCache or through loadCountries. Opening search copies the list adapter's entries into
 * countries. Each text change then refills searchResults from that copy and shows the matches in
 * the RecyclerView, or an empty message when nothing matches. Network failures show a failure view
 * whose click calls loadCountries again.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DataCache;

import java.util.ArrayList;
import java.util.List;

import m.a.a.a.c.country.CountrySelectAdapter;
import app.api.EmailRequest;
import app.api2.UserAccountApi;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.CountrySearchAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.AllCountryEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.SelectCountryEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

import retrofit2.Call;

public class SelectCountryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.btn_back)
    public RelativeLayout btn_back;

    @BindView(R.id.ilv_content)
    public IndexableListView ilv_content;

    @BindView(R.id.ll_search_country)
    public LinearLayout ll_search_country;

    @BindView(R.id.rl_search)
    public RelativeLayout rl_search;

    @BindView(R.id.edit_country_name)
    public EditText edit_country_name;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.cancel)
    public TextView cancel;



    /**
     * Feeds ilv_content and holds the full list; its getEntries is the only source that the search
     * copy is taken from.
     */
    public CountrySelectAdapter countryAdapter;
    /**
     * Snapshot refilled each time search opens; filtering reads only this list, so results reflect
     * what the adapter held when the overlay was shown.
     */
    public List<AllCountryEntity> countries = new ArrayList<>();
    /**
     * Reused list that filterSearchResults clears and refills on every keystroke before it is
     * handed to searchAdapter.
     */
    public List<CountryDetailEntity> searchResults = new ArrayList<>();
    public CountrySearchAdapter searchAdapter;
    //以下是缓存
    public DataCache cache ;

    /**
     * Closes the whole screen even while the search overlay is visible, and posts nothing on the
     * bus, so the caller receives no country.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.btn_back, R.id.ll_search_country, R.id.cancel})
    public void onClick(View view) {

        // Tapping the overlay container itself hides it; cancel also hides the loading view, which
        // may still be showing the no-results message from the search.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_search_country:
                hideKeyboard();
                ll_search_country.setVisibility(View.GONE);
                break;
            case R.id.cancel:
                loadingView.hideAll();
                ll_search_country.setVisibility(View.GONE);
                hideKeyboard();
                break;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, or no view is found to bind.
        setContentView(R.layout.activity_select_country);
        setSlideBack();
        ButterKnife.bind(this);

        setupViews();
        // Listeners attach to adapters created in setupViews, so this call must follow it.
        initListeners();
        Object cached = cache.get("select_country");
        // Cached data is used only when the stored object is a SelectCountryEntity with a
        // non-empty list; any other value, including null, falls through to a network load.
        SelectCountryEntity entity = cached instanceof SelectCountryEntity ? (SelectCountryEntity) cached : null;
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            countryAdapter.setCountries(entity.getData());
        } else {
            loadCountries();
        }
    }

    public final void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Zero content insets let the layout's own views start at the toolbar's edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        new EmailRequest<>();
        countryAdapter = new CountrySelectAdapter(this);
        // Fast scrolling on the indexable list allows quick jumps through a long country list.
        ilv_content.setFastScrollEnabled(true);
        ilv_content.setAdapter(countryAdapter);
        cache = DataCache.getInstance(this);
        searchAdapter = new CountrySearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        // Vertical and not reversed, so search matches appear top-down in filter order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }



    public final void initListeners() {
        countryAdapter.setCountryListener(new CountrySelectAdapter.CountrySelectListener() {
            @Override
            public void onCountrySelected(CountryDetailEntity entity) {
                // A null selection is ignored and the screen stays open; otherwise the entity is
                // posted on the bus for whoever subscribes, then the screen closes.
                if (entity != null) {
                    MyApplication.getBus().post(entity);
                    finish();
                }
            }
        });
        countryAdapter.setSearchListener(new CountrySelectAdapter.SearchClickListener() {
            @Override
            public void onSearchClick() {
              // Any exception is only logged, which can leave the overlay hidden even though the
              // user tapped search.
              try{
                  // Clearing before copying keeps repeated openings from piling up duplicate
                  // entries.
                  countries.clear();
                  if(countryAdapter.getEntries()!=null && countryAdapter.getEntries().size() >= 0){
                      countries.addAll(countryAdapter.getEntries());
                  }
                  ll_search_country.setVisibility(View.VISIBLE);
                  // toggleSoftInput shows the keyboard if it is hidden but hides it if it is
                  // already up; focus then moves to the search field.
                  toggleKeyboard();
                  edit_country_name.requestFocus();
              }catch (Exception ex){
                  ex.printStackTrace();
              }
            }
        });

        edit_country_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    String text = s.toString();
                    // Empty text clears the matches and hides the result list, but does not reset
                    // the loading view.
                    if (StringUtils.isEmpty(text)) {
                        searchAdapter.clearCountries();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        filterSearchResults(text);
                        // With no matches, the empty message is offset by the search bar's height
                        // so it appears below the bar; the loading view is hidden again only when
                        // matches exist.
                        if(searchResults.size() > 0) {
                            searchAdapter.replaceCountries(searchResults);
                            recyclerView.setVisibility(View.VISIBLE);
                            loadingView.hideAll();
                        }else{
                            loadingView.showEmptyWithTopMargin("没有搜索结果",rl_search.getHeight());
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        searchAdapter.setListener(new CountrySearchAdapter.OnCountrySelectListener() {
            @Override
            public void onCountryClick(CountryDetailEntity entity) {
                if (entity != null) {
                    MyApplication.getBus().post(entity);
                    finish();
                }
            }
        });
    }

    /**
     * Linear scan over countries using String.contains, so matching is case-sensitive and finds
     * any substring: typing "an" matches "Japan" as well as "Angola"? No: only "Japan", because
     * "Angola" starts with an uppercase "An".
     */
    public final void filterSearchResults(String text) {
        searchResults.clear();
        for(AllCountryEntity countryEntityList : countries) {
            // Only entries with an empty letter are considered, and thanks to && short-circuiting
            // getCountryEntity is never called on entries that carry a letter.
            if(StringUtils.isEmpty(countryEntityList.getLetter()) && countryEntityList.getCountryEntity().getCountry().contains(text)) {
                searchResults.add(countryEntityList.getCountryEntity());
            }
        }
    }

    public final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS is passed as the hide flag for the toggle; 0 means no special flag on
        // the show side.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        int softInputMode = this.getWindow().getAttributes().softInputMode;
        // Skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
        // focus, since the window token comes from the focused view.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void loadCountries(){
        // Shows the loading view; the request then runs asynchronously and one of the callbacks
        // below replaces that view.
        loadingView.showLoadingWithTitle(true);
        ApiClient.create(UserAccountApi.class).getNationalMobileList().enqueue(new QfCallback<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<List<SelectCountryEntity.CountryDataEntity>> result, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>> call, Throwable t, int errorType) {
                if (loadingView != null) {
                    loadingView.hideAll();
                    loadingView.showFailedByCode(errorType);
                    // The retry click calls loadCountries again, which shows the loading view once
                    // more before sending the request.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCountries();
                        }
                    });
                }

            }

            @Override
            public void onSuc(BaseEntity<List<SelectCountryEntity.CountryDataEntity>> data) {
                 try{
                     if (data != null) {
                         // An empty or null list leaves the adapter unchanged and only hides the
                         // loading view, so the screen shows whatever list it had.
                         if (data.getData() != null && data.getData().size() > 0) {
                             countryAdapter.setCountries(data.getData());
                             //缓存这些数据
                             cache.put("select_country",  data.getData()+ "");
                         }
                         loadingView.hideAll();
                     } else {
                         if (loadingView != null) {
                             loadingView.hideAll();
                             loadingView.showFailedByCode(data.getRet());
                             loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     loadCountries();
                                 }
                             });
                         }

                     }
                 }catch (Exception ex){
                     // Any exception while handling the response shows the failure view with the
                     // same retry as a network failure.
                     if (loadingView != null) {
                         loadingView.hideAll();
                         loadingView.showFailedByCode(data.getRet());
                         loadingView.setOnFailedClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 loadCountries();
                             }
                         });
                     }

                 }

            }
        });

    }

    /**
     * Left empty because all view setup happens in initData.
     */
    @Override
    public void initViews() {
    }
}
