/*
 * Shows a one-row weather module with the entity's tip text and an icon, falling back to a bundled
 * image when no icon URL is set. A tap branches on the entity's weather type: -1 opens city search
 * with a location-failure extra, -2 does nothing, and any other value opens the detail screen for
 * the entity's city. The two static accessors expose the context and entity to other code in the
 * package.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.UmengEventTracker;

import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.weather.SearchCityActivity;
import net.duohuo.magapp.binyangba.activity.weather.WeatherDetailActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowWeatherEntity;

/**
 * 信息流天气适配器
 */

public class InfoFlowWeatherAdapter extends QfModuleAdapter<InfoFlowWeatherEntity, InfoFlowWeatherAdapter.WeatherViewHolder> {
    public Context context;
    public AdDataProvider layoutHelper;
    public InfoFlowWeatherEntity weather;
    public LayoutInflater inflater;

    public InfoFlowWeatherAdapter(Context context, InfoFlowWeatherEntity weather) {
        this.context = context;
        // Created once and returned by every getAdDataProvider call, unlike the other module
        // adapters here, which build a new one on each call.
        layoutHelper = new DefaultAdDataProvider();
        this.weather = weather;
        inflater = LayoutInflater.from(context);
    }

    public static InfoFlowWeatherEntity getWeather(InfoFlowWeatherAdapter adapter) {
        return adapter.weather;
    }

    public static Context getContext(InfoFlowWeatherAdapter adapter) {
        return adapter.context;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return layoutHelper;
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeatherViewHolder(inflater.inflate(R.layout.item_weather,parent,false));
    }

    @Override
    public void onBindModule(@NonNull WeatherViewHolder holder, int position, int offsetTotal) {
        // Forces the container visible on every bind, whatever state the layout or an earlier bind
        // left it in.
        holder.container.setVisibility(View.VISIBLE);
        holder.tipsText.setText(weather.getTips());
        // An empty icon string uses the local ic_weather_02 image; otherwise the URL is loaded at
        // 50 by 50.
        if (!StringUtils.isEmpty(weather.getIcon())){
            ImageLoader.loadResizedImageCustom(holder.iconView,""+weather.getIcon(),50,50);
        }else {
            holder.iconView.setImageResource(R.mipmap.ic_weather_02);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weather field is read at tap time, so if the entity is replaced after
                // binding, the tap follows the new entity's type.
                if (weather.getWeather_type() == -1){
                    Intent intent = new Intent(context, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    context.startActivity(intent);
                }else if (weather.getWeather_type() == -2){
                    //无城市
                    return;
                }else{
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name",weather.getCity());
                    context.startActivity(intent);
                }
                // Reached only for type -1 and the detail case, because type -2 returns early; 207
                // matches this module's view type.
                UmengEventTracker.trackModuleClick(207, 0, offsetTotal, 0);
            }
        });
    }

    @Override
    public InfoFlowWeatherEntity getModuleData() {
        return weather;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 207;
    }

    /**
     * Looks up the container, tip text and icon once per holder; the casts must match the view
     * types in item_weather.
     */
    public static class WeatherViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView tipsText;
        public LinearLayout container;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_weather);
            this.tipsText = (TextView) itemView.findViewById(R.id.tv_weather);
            this.iconView = (SimpleDraweeView) itemView.findViewById(R.id.imv_weather);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
