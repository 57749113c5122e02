/*
 * Shows a list of Baidu map places followed by one footer row whose look follows a load state. The
 * owning activity adds results with addPois or empties the list with clear, and moves the footer
 * between states with setLoadState. The state starts as LOADING, so the footer shows its progress
 * bar until the first call. The footer's retry view posts a message to the handler given in the
 * constructor. Tapping a place writes its name and coordinates into the launching activity's
 * intent, sets RESULT_OK and finishes that activity.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * 位置
 */

public class PickAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final String TAG = "PickAddressAdapter";

    /**
     * 当前加载状态，默认为加载中
     */
    public int loadState = LOADING;
    public LayoutInflater inflater;
    public Activity activity;
    public Handler handler;
    /**
     * Places in display order: adapter position i shows element i, and the footer sits after the
     * last one.
     */
    public List<PoiInfo> poiInfos;
    public Context context;


    /**
     * Only the footer row is rebound, since it is always the last position; with no places that is
     * position 0.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the footer, so an empty list still shows it: 3 places give
        // 4 rows.
        return poiInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row before the last is a place row and the last is the footer; with 3 places,
        // positions 0 to 2 get TYPE_LOAD and position 3 gets TYPE_FOOTER.
        if (position < getItemCount() - 1) {
            return TYPE_LOAD;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PickAddressAdapter.MyViewHolder) {
            PickAddressAdapter.MyViewHolder myViewHolder = (PickAddressAdapter.MyViewHolder) holder;
            // Place holders are only bound at positions below poiInfos.size(), so this index stays
            // in range.
            final PoiInfo poiInfo = poiInfos.get(position);
            myViewHolder.nameView.setText(poiInfo.name);
            myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A place with no location is ignored, as in the address search.
                    if (poiInfo.location == null) {
                        return;
                    }
                    // Reuses the intent that started the activity as the result; latitude and
                    // longitude go in as decimal strings built by string concatenation, not as
                    // doubles.
                    Intent resultIntent = activity.getIntent();
                    resultIntent.putExtra("tvName", poiInfo.name);
                    resultIntent.putExtra("latitude", poiInfo.location.latitude + "");
                    resultIntent.putExtra("longitude", poiInfo.location.longitude + "");
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            });
        } else if (holder instanceof PickAddressAdapter.FooterViewHolder) {
            updateFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder mholder = null;
        // The view type from getItemViewType picks the layout; any other value is logged and null
        // is returned.
        switch (i) {
            case TYPE_FOOTER:
                mholder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, viewGroup, false));
                break;
            case TYPE_LOAD:
                mholder = new MyViewHolder(inflater.inflate(R.layout.item_pick_address, viewGroup, false));
                break;
            default:
                Logger.log("PickAddressAdapter", "onCreateViewHolder,no such type");
                break;
        }
        return mholder;
    }

    /**
     * Exactly one of the four footer views is made visible for each of the four known states; any
     * other value of loadState leaves the views as they were.
     */
    public final void updateFooter(RecyclerView.ViewHolder holder) {
        PickAddressAdapter.FooterViewHolder footerHolder = (PickAddressAdapter.FooterViewHolder) holder;
        switch (loadState) {
            case LOADING_COMPLETE:
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case LOADING:
                footerHolder.loadingBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case NO_MORE:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case REFRESH_AGAIN:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.loadingBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.VISIBLE);
                // The retry listener is set only in this state, and the footer keeps showing retry
                // until the owner calls setLoadState again.
                footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }

    /**
     * Holds the footer's four state views, which updateFooter switches between.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadingBar;

        public TextView noMoreView;

        public TextView retryView;

        public TextView loadMoreView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingBar = itemView.findViewById(R.id.pro_footer);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            retryView = itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout layout = itemView.findViewById(R.id.ll_footer);
        }
    }

    public static Activity getActivity(PickAddressAdapter adapter) {
        return adapter.activity;
    }

    public static Handler getHandler(PickAddressAdapter adapter) {
        return adapter.handler;
    }

    //type item
    private static final int TYPE_LOAD = 1204;

    //type footer
    private static final int TYPE_FOOTER = 1203;

    /**
     * 数据在加载状态
     */
    private static final int LOADING = 1103;

    /**
     * 数据加载完成状态
     */
    private static final int LOADING_COMPLETE = 1104;

    /**
     * 数据没有更多
     */
    private static final int NO_MORE = 1105;

    /**
     * Footer state that shows the retry view; like the other state values it is only compared for
     * equality.
     */
    private static final int REFRESH_AGAIN = 1106;

    /**
     * Empties the list and refreshes it at once, leaving only the footer row.
     */
    public void clear() {
        poiInfos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current places rather than replacing them; a null list adds nothing, but the
     * whole list is still refreshed.
     */
    public void addPois(List<PoiInfo> pois) {
        if (pois != null) {
            poiInfos.addAll(pois);
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) rootView.findViewById(R.id.name);
        }
    }


    /**
     * The activity serves both as the context for inflating rows and as the target that receives
     * the picked place.
     */
    public PickAddressAdapter(Activity activity, Handler handler) {
        this.context = activity;
        this.activity = activity;
        this.handler = handler;
        poiInfos = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

}
