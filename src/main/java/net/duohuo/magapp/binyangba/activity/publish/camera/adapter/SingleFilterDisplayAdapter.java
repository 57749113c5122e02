/*
 * Shows the built-in short-video filters as a row of round thumbnails with a caption, one filter
 * per item, using the position index into the filters array. A filter's preview comes either from
 * a bundled icon or from its asset file. Taps report the item's position to an optional
 * OnFilterItemClickListener that is set through setListener.
 */
package net.duohuo.magapp.binyangba.activity.publish.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import app.module.common.core.util.BitmapUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.wedgit.camera.filter.SingleLoopAdapter;

public class SingleFilterDisplayAdapter extends SingleLoopAdapter<BaseViewHolder> {

    public Context context;
    public PLBuiltinFilter[] filters;
    public OnFilterItemClickListener listener;

    public SingleFilterDisplayAdapter(Context context, PLBuiltinFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public void onBindLoopViewHolder(@NonNull BaseViewHolder holder, final int position, int realPosition) {
        CircleImageView imvCover = holder.getView(R.id.imv_filter);
        TextView tvFilter = holder.getView(R.id.tv_filter);
        // The filter named "0_none" has no asset preview, so it gets the bundled no-filter icon
        // and a fixed label instead of a decoded bitmap.
        if ("0_none".equals(filters[position].getName())) {
            imvCover.setImageResource(R.mipmap.icon_camera_no_filter);
            tvFilter.setText("滤镜");
        } else {
            // Every other filter decodes its preview from its asset path on each bind and shows
            // the display name that CameraConfig maps from the filter name.
            imvCover.setImageBitmap(BitmapUtils.loadAssetBitmap(context, filters[position].getAssetFilePath()));
            tvFilter.setText(CameraConfig.getFilterName(filters[position].getName()));
        }

        // A fresh listener replaces the old one on every bind, so a recycled view reports the
        // position it was last bound to. Taps are ignored while no listener is set.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterItemSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_display_filter, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getRealItemCount() {
        // The real count is the number of filters passed to the constructor.
        return filters.length;
    }

    public void setListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterItemClickListener {
        void onFilterItemSelected(int position);
    }
}
