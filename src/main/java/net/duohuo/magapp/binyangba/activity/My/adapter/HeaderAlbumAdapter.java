/*
 * Shows album thumbnails for the company header. For each attach, convert loads its URL into
 * sdv_photo with the resize values 300 and 400. The GIF badge iv_gif is shown only when the URL is
 * non-empty and ImageTypes.isGif accepts it.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;
import app.util.ImageTypes;

import app.image.ImageLoader;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class HeaderAlbumAdapter extends BaseQuickAdapter<CommonAttachEntity> {

    public HeaderAlbumAdapter(int layoutResId, List<CommonAttachEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommonAttachEntity entity) {
        SimpleDraweeView mAlbumPhoto = holder.getView(R.id.sdv_photo);
        ImageView imv_gif = holder.getView(R.id.iv_gif);

        ImageLoader.loadResizedImageCustom(mAlbumPhoto, entity.getUrl(), 300, 400);

        // The empty check runs before isGif, and both other branches hide the badge, so a recycled
        // row never keeps a badge from an earlier GIF.
        if (!StringUtils.isEmpty(entity.getUrl())) {
            if (ImageTypes.isGif(entity.getUrl())) {
                imv_gif.setVisibility(View.VISIBLE);
            } else {
                imv_gif.setVisibility(View.GONE);
            }
        } else {
            imv_gif.setVisibility(View.GONE);
        }
    }
}
