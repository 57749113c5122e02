/*
 * Lists city search results followed by one footer row whose look follows loadState: a progress
 * bar while loading, a no-more-cities text once everything is loaded, or nothing. Callers reset,
 * fill or clear the list and update the footer through the public methods, each of which notifies
 * the view. Tapping a city stores it in the local database when its id is absent, opens the
 * weather detail screen for it, finishes the hosting activity, saves its name as the selection and
 * posts a NameHolder "refresh_data" event on the application bus.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.event.NameHolder;
import app.localdb.LocalDbHelper;

import app.database.DaoManager;
import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.weather.WeatherDetailActivity;

/**
 * 搜索城市适配器
 */

public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public LayoutInflater inflater;
    public Context context;
    public List<CityInfoEntity> cities;//城市列表
    /**
     * 1 means loading, 2 all loaded, 0 no data; any other value leaves the footer views as they
     * were last bound.
     */
    public int loadState = 1; //初始状态为1:正在加载
    public Activity activity;

    /**
     * The context is cast to Activity, so any other context throws ClassCastException here.
     */
    public SearchCityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        cities = new ArrayList<CityInfoEntity>();
        activity = (Activity) context;
    }


    /**
     * Only the footer is rebound; it always sits at getItemCount() - 1, which equals
     * cities.size().
     */
    public void setFooterState(int state) {
        this.loadState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 重置列表
     *
     * @param state 1 正在加载更多
     */
    public void resetCities(int state) {
        // Clears the results and sets the footer state in one refresh, e.g. resetCities(1) leaves
        // only a footer with a spinning progress bar.
        this.loadState = state;
        cities.clear();
        notifyDataSetChanged();
    }

    /**
     * 重置列表后，设置列表数据
     */
    public void setCities(List<CityInfoEntity> cities) {
        // Replaces rather than appends; a null list throws NullPointerException from addAll after
        // the old entries are already cleared.
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }


    /**
     * 清空城市列表
     */
    public void clearCities() {
        this.cities.clear();
        // State 0 hides both the progress bar and the text, so the footer shows nothing.
        this.loadState = 0;//无可用数据
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty result still has a count of 1.
        return cities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1), every other is a city (type 0); with 3 cities,
        // positions 0 to 2 are cities and 3 is the footer.
        if (position + 1 == getItemCount()) {

            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The white background is set again on every bind.
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            switch (loadState) {
                case 1://1:正在加载
                    footerHolder.footerProgress.setVisibility(View.VISIBLE);
                    footerHolder.noCityText.setVisibility(View.GONE);
                    break;
                case 2://2:已加载全部数据
                    footerHolder.footerProgress.setVisibility(View.GONE);
                    footerHolder.noCityText.setVisibility(View.VISIBLE);
                    break;
                case 0://0:无可用数据
                    footerHolder.footerProgress.setVisibility(View.GONE);
                    footerHolder.noCityText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof CityViewHolder) {
            try {
                final CityInfoEntity cityInfo = cities.get(position);
                ((CityViewHolder) holder).cityName.setText(cityInfo.getCity_name() + "");
                ((CityViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The lookup by city id keeps the same city from being inserted twice;
                            // only the five listed fields are copied into the new row.
                            List<CityInfoEntity> infoEntities = LocalDbHelper.getCityInfosById(cityInfo.getCity_id());
                            if (infoEntities == null || infoEntities.size() == 0) {
                                //数据库不存在即插入
                                CityInfoEntity entity = new CityInfoEntity();
                                entity.setCity_id(cityInfo.getCity_id());
                                entity.setCity_name(cityInfo.getCity_name());
                                entity.setProvince(cityInfo.getProvince());
                                entity.setProv(cityInfo.getProv());
                                entity.setArea_name(cityInfo.getArea_name());
                                DaoManager.getInstance().insert(entity);
                            }
                            Intent intent = new Intent(context, WeatherDetailActivity.class);
                            intent.putExtra("city_name", cityInfo.getCity_name());
                            // "change_city" set to true is sent along with the city name to the
                            // weather screen.
                            intent.putExtra("change_city", true);
                            context.startActivity(intent);
                            // finish() does not stop this method, so the preference write and bus
                            // post below still run.
                            activity.finish();
                            PreferenceStore.getInstance().put("select_name", cityInfo.getCity_name());
                            MyApplication.getBus().post(new NameHolder("refresh_data", cityInfo.getCity_name()));
                        } catch (Exception e) {
                            // A failure is printed; steps that already ran, such as the insert,
                            // are not undone.
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a city row; any other type gets the footer.
        if (viewType == 0) {
            View viewItem = inflater.inflate(R.layout.item_search_city, parent, false);
            return new CityViewHolder(viewItem);
        } else {
            View viewItem = inflater.inflate(R.layout.item_city_footer, parent, false);
            return new FooterViewHolder(viewItem);
        }
    }

    /**
     * 城市条目
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView noCityText;
        public ProgressBar footerProgress;
        public LinearLayout footerLayout;


        public FooterViewHolder(View itemView) {
            super(itemView);
            noCityText = (TextView) itemView.findViewById(R.id.tv_footer_nocity);
            footerProgress = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);

        }
    }

}
