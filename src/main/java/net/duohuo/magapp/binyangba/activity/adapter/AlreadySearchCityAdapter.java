/*
 * Lists saved cities in a RecyclerView, optionally preceded by a header row showing
 * selectedCityName; headerMode -1 means no header, and any other value shifts every city index by
 * one. Each city row is a SlidingDeleteView whose open and slide callbacks come back into this
 * adapter, which tracks the single open menu in openSlidingView and closes it before another opens
 * or before a row tap counts as a click. Row taps and delete taps go to the hosting context as
 * city indices. A header tap opens WeatherDetailActivity for the selected city and finishes the
 * host.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.CityInfoEntity;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.event.NameHolder;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.weather.WeatherDetailActivity;
import net.duohuo.magapp.binyangba.wedgit.SlidingDeleteView;

public class AlreadySearchCityAdapter extends RecyclerView.Adapter implements SlidingDeleteView.SlidingButtonListener {
    public List<CityInfoEntity> cities;
    public CityItemClickListener itemListener;
    public Context context;
    public Activity activity;
    /**
     * The one row whose delete menu is open, set by onMenuOpened and cleared by closeSlidingView;
     * null means no menu is open.
     */
    public SlidingDeleteView openSlidingView = null;
    // -1 表示没有头部
    public int headerMode;
    public String selectedCityName;//头部显示的城市名称
    /**
     * The context must be both an Activity and a CityItemClickListener, since it is cast to both
     * here; headerMode starts at 0, so the header row is shown until setHeaderMode(-1) is called.
     */
    public AlreadySearchCityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
        activity= (Activity) context;
        itemListener= (CityItemClickListener) context;
    }
    @Override
    public int getItemCount() {
        if (headerMode == -1) {
            return cities.size();
        }
        // With a header, 3 cities give 4 rows.
        return cities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerMode == -1) {
            return 1;
        }
        // Type 0 is the header at position 0 and type 1 is a city row, matching the branches in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityHolder) {
            CityInfoEntity city;
            if (headerMode == -1) {
                city = cities.get(position);
            } else {
                // Position 0 is the header, so row 1 maps to cities[0].
                city = cities.get(position - 1);
            }
            CityHolder cityHolder= (CityHolder) holder;
            // The content view is reset to the full screen width on every bind, so it alone fills
            // the row's width.
            cityHolder.getContentView().getLayoutParams().width = AppUtils.getScreenWidth(context);
            cityHolder.getContentView().setText(city.getCity_name());
            //有打开的侧滑菜单时先关闭，否则回调点击
            cityHolder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // While any row's menu is open, a tap only closes that menu and reports no
                        // click.
                        if (hasOpenSlisingView()) {
                            closeSlidingView();

                        } else {
                            // The current adapter position is read at click time, so it stays
                            // right after items are removed without rebinding.
                            int pos = holder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Removes the header offset so the listener receives an index into
                            // cities.
                            if (headerMode != -1) {
                                pos -= 1;
                            }
                            itemListener.onItemClick(v, pos);
                        }
                    }catch (Exception e){
                        // Exceptions thrown by the listener are printed and then swallowed.
                        e.printStackTrace();
                    }
                }
            });
            cityHolder.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap does not check for an open menu; it reports the city index
                    // with the same header offset as a row click.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (headerMode != -1) {
                        pos -= 1;
                    }
                    itemListener.onDeleteBtnCilck(v, pos);
                }
            });
        } else if (holder instanceof CurrentCityHolder) {
            CurrentCityHolder currentCityHolder= (CurrentCityHolder) holder;

            currentCityHolder.getTextView().setText(selectedCityName);
            currentCityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city name and change_city flag travel to the detail screen as intent
                    // extras.
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", selectedCityName);
                    intent.putExtra("change_city", true);
                    context.startActivity(intent);
                    // The host is finished right after starting the detail screen, so this list is
                    // not returned to.
                    activity.finish();
                    // Clears the stored "select_name" preference and posts a "refresh_data"
                    // NameHolder carrying the chosen city on the app bus.
                    PreferenceStore.getInstance().putString("select_name", "");
                    MyApplication.getBus().post(new NameHolder("refresh_data",selectedCityName));//告诉另一个的当前选中城市
                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CurrentCityHolder(LayoutInflater.from(context).inflate(R.layout.item_current_city, parent, false));
        } else {
            return new CityHolder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
        }
    }
    @Override
    public void onMenuOpened(View view) {
        // Called when a row's menu opens; recording the row lets onSlide and row taps close it
        // later.
        openSlidingView = (SlidingDeleteView) view;
    }
    //删除城市
    public void removeCity(int position) {
        cities.remove(position);
        // position is a city index, so the row to remove is shifted by one with a header: removing
        // city 0 notifies row 1.
        notifyItemRemoved(headerMode == -1?position:(position+1));
    }
    //设置头部模式
    public void setHeaderMode(int mode) {
        // Does not notify the list, so set the mode before data arrives or follow it with
        // replaceCities.
        this.headerMode = mode;
    }
    //关闭已打开的
    @Override
    public void onSlide(SlidingDeleteView view) {
        // When a different row starts sliding, the previously open menu closes, keeping at most
        // one menu open.
        if (hasOpenSlisingView() && openSlidingView != view) {
            closeSlidingView();
        }
    }
    //刷新数据清除历史，再从新添加
    public void replaceCities(List<CityInfoEntity> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        // Replaces the contents of the existing list in place and rebinds every row.
        notifyDataSetChanged();
    }
    //换成设置头部的显示名称（当前选中城市的名字）
    public void setSelectedCityName(String cityName){
        // Does not notify; the header shows the new name on its next bind.
        this.selectedCityName = cityName;
    }
    public boolean hasOpenSlisingView() {
        return openSlidingView != null;
    }
    public void closeSlidingView() {
        // openSlidingView must not be null here, so callers check hasOpenSlisingView first.
        openSlidingView.closeMenu();
        openSlidingView = null;
    }
    //显示已经选中的城市
    public class CurrentCityHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public CurrentCityHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
        public TextView getTextView(){
            return textView;
        }
    }
    //显示其他城市的ViewHolder
    public class CityHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView deleteView;
        public SlidingDeleteView slidingView;
        public CityHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            slidingView = (SlidingDeleteView) itemView.findViewById(R.id.sdv_layout);
            // Every city row registers this adapter as its slide listener when created, which is
            // how onMenuOpened and onSlide receive events.
            slidingView.setSlidingButtonListener(AlreadySearchCityAdapter.this);
            LinearLayout delete_ll=(LinearLayout)itemView.findViewById(R.id.ll_item);
        }
        public TextView getContentView(){
            return contentView;
        }
        public TextView getDeleteView(){
            return deleteView;
        }
    }
    /**
     * Both positions are indices into cities, with the header already subtracted.
     */
    public interface CityItemClickListener {
        void onItemClick(View view, int position);
        void onDeleteBtnCilck(View view, int position);
    }
}
