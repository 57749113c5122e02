/*
 * Binds one InfoFlowEntity into whichever of the known views the row's layout has. The ids are
 * looked up once in the constructor, and a view the layout lacks comes back null and is skipped in
 * bindData. Texts hide their view when empty, and server colours replace the layout's only when
 * they parse. Up to three attachment images fill the image slots.
 */
package net.duohuo.magapp.binyangba.wedgit.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.image.ImageLoader;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;

/**
 * One row of the info flow, for every show mode (item_info_flow_mode_*): each layout holds the
 * views of its mode, and a view a layout lacks is skipped.
 */
public class BaseInfoFlowViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvTitle;
    private final TextView tvDesc;
    private final TextView tvAuthor;
    private final TextView tvViewNum;
    private final TextView tvTime;
    private final TextView tvTag;
    private final TextView tvVideoTime;
    private final View imvPlay;
    private final View divider;
    private final SimpleDraweeView[] images;

    public BaseInfoFlowViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvAuthor = itemView.findViewById(R.id.tv_author);
        tvViewNum = itemView.findViewById(R.id.tv_view_num);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvTag = itemView.findViewById(R.id.tv_tag);
        tvVideoTime = itemView.findViewById(R.id.tv_video_time);
        imvPlay = itemView.findViewById(R.id.imv_play);
        divider = itemView.findViewById(R.id.divider);
        // Slot i shows attachment i, so attachments past the third are not shown.
        images = new SimpleDraweeView[]{itemView.findViewById(R.id.sdv_image),
                itemView.findViewById(R.id.sdv_image_2), itemView.findViewById(R.id.sdv_image_3)};
    }

    public View getRoot() {
        return itemView;
    }

    /**
     * @param read shows the title greyed, as already read
     * @param last shows the divider under the row
     */
    public void bindData(Context context, int mode, boolean read, InfoFlowEntity entity, int position, boolean last) {
        setText(tvTitle, entity.getTitle());
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(context, read ? R.color.color_999999 : R.color.color_333333));
        }
        setText(tvDesc, entity.getDesc());
        setText(tvAuthor, entity.getAuthor());
        setText(tvViewNum, entity.getView_num());
        setText(tvTime, entity.getTime_text());
        setColor(tvTime, entity.getTime_color());
        setText(tvTag, entity.getTag_text());
        setColor(tvTag, entity.getTag_color());
        // Only a play_button of 1 marks a video. For any other value the duration is passed as
        // null, which hides its view.
        boolean video = entity.getPlay_button() == 1;
        if (imvPlay != null) {
            imvPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        }
        setText(tvVideoTime, video ? entity.getVideo_time() : null);
        List<InfoFlowEntity.AttacheEntity> attaches = entity.getAttaches();
        for (int i = 0; i < images.length; i++) {
            SimpleDraweeView image = images[i];
            if (image == null) {
                continue;
            }
            if (attaches != null && i < attaches.size()) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(image, attaches.get(i).getUrl());
            } else {
                // An empty slot in MODE_MULTI stays INVISIBLE, so it still takes its space in the
                // layout; in other modes it is GONE. Example: two attachments in MODE_MULTI give
                // two images and one blank slot.
                image.setVisibility(mode == InfoFlowEntity.MODE_MULTI ? View.INVISIBLE : View.GONE);
            }
        }
        if (divider != null) {
            divider.setVisibility(last ? View.VISIBLE : View.GONE);
        }
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        // Visibility is set on every bind because a recycled holder still carries the previous
        // row's state. The text is set even when empty, which clears the old one.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    // 服务端颜色可带或不带 "#"
    private static void setColor(TextView view, String color) {
        // A null or empty colour changes nothing.
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Example: "4ca2ff" becomes "#4ca2ff". A string that Color.parseColor rejects throws
            // IllegalArgumentException, which is caught below.
            view.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException e) {
            // keeps the layout's colour
        }
    }
}
