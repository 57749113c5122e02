/*
 * Binds info-flow list entries onto the views of a recycler view holder. The bindNormalItem,
 * bindAttachItem, bindGalleryItem and bindClickableItem entry points each call bindTitle first,
 * then combine the tag and description, time, single-image, three-image grid or video-cover
 * binders to suit the row layout. The holder keeps two badge drawables in public fields: each is
 * created on first use and re-texted on later binds, so a reused holder carries them from item to
 * item. bindTitle ends by applying the read or unread colour through setTitleColor, which can also
 * be called on its own.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import app.network.AppConstants;
import app.util.AppUtils;
import app.util.TextLinkifier;
import app.util.TextSpanFactory;
import app.ui.badge.FilledBadgeDrawable;
import app.ui.badge.OutlineBadgeDrawable;

import app.image.ImageLoader;
import app.util.StringUtils;
import app.util.ImageTypes;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

public class BaseView extends BaseViewHolder {

    public BaseView(View v) {
        super(v);
    }

    /**
     * Plain text row: title, tag and description, then the camera and time row. The item's publish
     * state is passed as the count text that bindTagAndDesc writes.
     */
    public void bindNormalItem(Context context, boolean isReaded, InfoFlowListEntity item) {
        bindTitle(context,item.getTitle_tag_text(),item.getTitle_tag_color(),item.getTitle(),item.getRedpkg(),isReaded);
        bindTagAndDesc(context,item.getDesc_tag_text(),item.getDesc_tag_color(),item.getDesc(),item.getPublishState());
        bindTime(item.getCamera_icon(),item.getTime_text(),item.getTime_color());
    }

    /**
     * Same title and tag as a normal row, but with one thumbnail instead of the time row. The
     * play_button value becomes the isRunVideo flag, where 1 shows the play icon.
     */
    public void bindAttachItem(Context context, boolean isReaded, InfoFlowListEntity item) {
        bindTitle(context,item.getTitle_tag_text(),item.getTitle_tag_color(),item.getTitle(),item.getRedpkg(),isReaded);
        bindTagAndDesc(context,item.getDesc_tag_text(),item.getDesc_tag_color(),item.getDesc(),item.getPublishState());
        bindSingleImage(item.getAttaches(), item.getAttach_num(), item.getPlay_button());
    }

    /**
     * Normal row plus the three-tile image grid; attach_num controls how many tiles show.
     */
    public void bindGalleryItem(Context context, boolean isReaded, InfoFlowListEntity item) {
        bindTitle(context,item.getTitle_tag_text(),item.getTitle_tag_color(),item.getTitle(),item.getRedpkg(),isReaded);
        bindTagAndDesc(context,item.getDesc_tag_text(),item.getDesc_tag_color(),item.getDesc(),item.getPublishState());
        bindTime(item.getCamera_icon(),item.getTime_text(),item.getTime_color());
        bindImageGrid(item.getAttaches(), item.getAttach_num());
    }

    /**
     * Sizes the banner from the first attachment's aspect ratio, then shows or hides the play icon
     * and duration label before loading the cover.
     */
    public final void bindVideoCover(Context context, List<InfoFlowEntity.AttacheEntity> attaches, int isRunVideo, String videoTime) {
        SimpleDraweeView sdvBanner = a(R.id.sdv_banner);
        ImageView imvPlay = a(R.id.imv_play);
        TextView tvVideoTime = a(R.id.tv_video_time);

        int defaultHeight = AppUtils.dpToPx(context, 150.0F);//默认150高度
        String cover = "";
        int width = 0, height = 0;
        // Only the first attachment is read. A null or empty list leaves the cover empty and both
        // sizes 0, which selects the default height.
        if (attaches != null && attaches.size() > 0) {
            cover = attaches.get(0).getUrl();
            width = attaches.get(0).getWidth();
            height = attaches.get(0).getHeight();
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sdvBanner.getLayoutParams();
        if (width != 0 && height != 0) {//宽/高不为0是动态计算
            layoutParams.width=ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height is the usable screen width times height/width, computed in float so the ratio
            // is not truncated to 0. Example: screenWidth 1080 and a 30 px margin give 1020; an
            // 800x600 image gives 1020 × 0.75 = 765 px. A width of 0 never reaches this division.
            layoutParams.height = (int) ((float) (AppConstants.screenWidth - (int) AppUtils.getDimensionResource(R.dimen.app_margins) * 2) * ((float) height / width));
        } else {
            layoutParams.width=ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = defaultHeight;
        }
        sdvBanner.setLayoutParams(layoutParams);

        // Only the value 1 shows the play icon; any other value hides it.
        if (isRunVideo == 1) {
            imvPlay.setVisibility(View.VISIBLE);
        } else {
            imvPlay.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(videoTime)) {
            tvVideoTime.setVisibility(View.GONE);
        } else {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(videoTime);
        }

        ImageLoader.loadResizedImageCustom(sdvBanner, "" + cover, 600, 600);
    }

    /**
     * Fills up to three tiles. imgNum says how many to show, but a branch is taken only when the
     * list holds enough attachments, except imgNum 1, where the non-empty check already suffices.
     */
    public final void bindImageGrid(List<InfoFlowEntity.AttacheEntity> attaches, int imgNum) {
        SimpleDraweeView imgfirst = a(R.id.image_first);
        SimpleDraweeView imgSecond = a(R.id.image_second);
        SimpleDraweeView imgThird = a(R.id.image_third);
        SimpleDraweeView iconGif1 = a(R.id.icon_gif_first);
        SimpleDraweeView iconGif2 = a(R.id.icon_gif_second);
        SimpleDraweeView iconGif3 = a(R.id.icon_gif_third);
        TextView tv_image_num = a(R.id.tv_image_num);
        // With no attachments every tile, GIF badge and the count label are hidden.
        if (attaches == null || attaches.size() == 0) {
            imgfirst.setVisibility(View.GONE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
            iconGif1.setVisibility(View.GONE);
            iconGif2.setVisibility(View.GONE);
            iconGif3.setVisibility(View.GONE);
            tv_image_num.setVisibility(View.GONE);
        } else {
            String url_1 = "", url_2 = "", url_3 = "";
            // Unused tiles become INVISIBLE rather than GONE, so they still take their space. If
            // imgNum fits no branch (for example 0, or 3 with only two attachments), no tile
            // visibility changes and all three URLs stay empty.
            if (imgNum == 1) {
                url_1 = "" + attaches.get(0).getUrl();
                imgfirst.setVisibility(View.VISIBLE);
                imgSecond.setVisibility(View.INVISIBLE);
                imgThird.setVisibility(View.INVISIBLE);
            } else if (imgNum == 2 && attaches.size() >= 2) {
                url_1 = "" + attaches.get(0).getUrl();
                url_2 = "" + attaches.get(1).getUrl();
                imgfirst.setVisibility(View.VISIBLE);
                imgSecond.setVisibility(View.VISIBLE);
                imgThird.setVisibility(View.INVISIBLE);
            } else if (imgNum >= 3 && attaches.size() >= 3) {
                url_1 = "" + attaches.get(0).getUrl();
                url_2 = "" + attaches.get(1).getUrl();
                url_3 = "" + attaches.get(2).getUrl();
                imgfirst.setVisibility(View.VISIBLE);
                imgSecond.setVisibility(View.VISIBLE);
                imgThird.setVisibility(View.VISIBLE);
            }

            // A GIF URL gets its badge shown and is swapped for its static form before loading.
            if (ImageTypes.isGif(url_1)) {
                iconGif1.setVisibility(View.VISIBLE);
                url_1 = ImageTypes.toStaticUrl(url_1);
            } else {
                iconGif1.setVisibility(View.GONE);
            }
            if (ImageTypes.isGif(url_2)) {
                iconGif2.setVisibility(View.VISIBLE);
                url_2 = ImageTypes.toStaticUrl(url_2);
            } else {
                iconGif2.setVisibility(View.GONE);
            }
            // With more than three images the third tile's GIF badge is hidden while the count
            // label below is shown.
            if (ImageTypes.isGif(url_3)) {
                url_3 = ImageTypes.toStaticUrl(url_3);
                if (imgNum > 3) {
                    iconGif3.setVisibility(View.GONE);
                } else {
                    iconGif3.setVisibility(View.VISIBLE);
                }
            } else {
                iconGif3.setVisibility(View.GONE);
            }


            ImageLoader.loadImage(imgfirst, url_1);
            ImageLoader.loadImage(imgSecond, url_2);
            ImageLoader.loadImage(imgThird, url_3);
            // Example: imgNum 5 shows "5图". Exactly three or fewer hides the label.
            if (imgNum > 3) {
                tv_image_num.setVisibility(View.VISIBLE);
                tv_image_num.setText(imgNum + "图");
            } else {
                tv_image_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adjusts the row layout to the title height, then binds the thumbnail, GIF badge, play icon
     * and count label from the first attachment.
     */
    public final void bindSingleImage(List<InfoFlowEntity.AttacheEntity> attaches, int imgNum, int isRunVideo) {
        TextView titleView = a(R.id.tv_title);
        SimpleDraweeView sdvImage = a(R.id.sdv_image);
        TextView tvImageNum = a(R.id.tv_image_num);
        ImageView iconGif = a(R.id.icon_gif);
        ImageView imvPlay = a(R.id.imv_play);
        LinearLayout llBottom=a(R.id.ll_bottom);
        // getLineCount is only meaningful after the title has been laid out, so the check is
        // posted to run after layout. Within the entry points, bindTitle has set the text before
        // this runs.
        llBottom.post(new Runnable() {
            @Override
            public void run() {

                // A title of one or two lines centres the image and aligns the bottom bar with the
                // image's bottom. Three or more lines drop the bar below the title instead.
                if (titleView.getLineCount()<3){
                    RelativeLayout.LayoutParams imageParams= (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    sdvImage.setLayoutParams(imageParams);

                    RelativeLayout.LayoutParams bottomParams= (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    bottomParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rl_image);
                    // An anchor of 0 removes a RelativeLayout rule. Each branch clears the other
                    // branch's rules so a reused holder can switch layouts either way.
                    bottomParams.addRule(RelativeLayout.BELOW,0);
                    llBottom.setLayoutParams(bottomParams);
                }else {
                    RelativeLayout.LayoutParams imageParams= (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    imageParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
                    sdvImage.setLayoutParams(imageParams);

                    RelativeLayout.LayoutParams bottomParams= (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    bottomParams.addRule(RelativeLayout.ALIGN_BOTTOM,0);
                    bottomParams.addRule(RelativeLayout.BELOW,R.id.tv_title);
                    llBottom.setLayoutParams(bottomParams);
                }
            }
        });
        // With no attachments only the GIF badge and count label are hidden; the play icon and
        // image keep their previous state.
        if (attaches == null || attaches.size() == 0) {
            iconGif.setVisibility(View.GONE);
            tvImageNum.setVisibility(View.GONE);
        } else {
            String url_1 = "" + attaches.get(0).getUrl();
            if (ImageTypes.isGif(url_1)) {
                url_1 = ImageTypes.toStaticUrl(url_1);
                // With two or more images the count label takes over and the GIF badge is hidden.
                if (imgNum >= 2) {
                    iconGif.setVisibility(View.GONE);
                } else {
                    iconGif.setVisibility(View.VISIBLE);
                }
            } else {
                iconGif.setVisibility(View.GONE);
            }
            if (isRunVideo == 1) {
                imvPlay.setVisibility(View.VISIBLE);
            } else {
                imvPlay.setVisibility(View.GONE);
            }
            // Example: imgNum 4 shows "4图". A single image shows no label.
            if (imgNum >= 2) {
                tvImageNum.setText(imgNum + "图");
                tvImageNum.setVisibility(View.VISIBLE);
            } else {
                tvImageNum.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(sdvImage, "" + url_1);
        }


    }

    /**
     * Created on the first tagged title and reused for later binds of this holder. Its context is
     * the one passed on creation.
     */
    public FilledBadgeDrawable filledBadge;
    /**
     * Builds the title span from the linkified text, then adds the red-packet image when redPkg is
     * positive and the filled tag badge when a tag is present.
     */
    public final void bindTitle(Context context, String tag, String tagColor, String title, int redPkg, boolean isReaded) {
        TextView titleView = a(R.id.tv_title);
        SpannableStringBuilder builder = TextLinkifier.linkifyPlain(context, titleView, title);
        if (redPkg > 0) {
            builder = TextSpanFactory.prependImage(builder, R.mipmap.icon_title_red_packet, true);
        }
        if (!StringUtils.isEmpty(tag)) {
            if (filledBadge == null) {
                filledBadge = new FilledBadgeDrawable(context, tag, tagColor);
            } else {
                filledBadge.setTextWithHexColor(tag, tagColor);
            }
            builder = TextSpanFactory.prependDrawable(builder, filledBadge);
        }
        // The colour is applied after the text, so each bind also resets the read state.
        titleView.setText(builder);
        setTitleColor(context, isReaded);
    }

    /**
     * Read items use the grey colour; unread ones use the home title colour.
     */
    public void setTitleColor(Context context, boolean isReaded) {
        TextView titleView = a(R.id.tv_title);
        if (isReaded) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
        }
    }

    /**
     * Row with the tag icon and its ad close popup, the time row and a full-width video cover. The
     * play button and video time come from the item.
     */
    public void bindClickableItem(Context context, boolean isReaded, InfoFlowListEntity item, AdCloseListener listener) {
        bindTitle(context, item.getTitle_tag_text(), item.getTitle_tag_color(), item.getTitle(), item.getRedpkg(), isReaded);
        bindTagIcon(context, item, listener);
        bindTime(item.getCamera_icon(), item.getTime_text(), item.getTime_color());
        bindVideoCover(context, item.getAttaches(), item.getPlay_button(), item.getVideo_time());

    }

    /**
     * Shared by bindTagIcon and bindTagAndDesc, so whichever runs first on this holder creates it.
     */
    public OutlineBadgeDrawable outlineBadge;
    public void bindTagIcon(Context context, InfoFlowListEntity item, AdCloseListener listener) {
        ImageView iconView = a(R.id.imv_tag);
        TextView descView = a(R.id.tv_desc);
        TextView tvViewNum=a(R.id.tv_view_num);
        String tag = item.getDesc_tag_text();
        String tagColor = item.getDesc_tag_color();
        String desc = item.getDesc();

        // Clears any listener left from an earlier bind, so a reused holder showing a non-ad item
        // does not open the close popup.
        iconView.setOnClickListener(null);

        if (StringUtils.isEmpty(tag)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // A positive advert id makes the tag icon open a popup whose close text calls the
            // listener.
            if (item.getAdvert_id()>0){
                if (outlineBadge == null) {
                    outlineBadge = new OutlineBadgeDrawable(context, item.getAdvert_id(), tag, tagColor);
                } else {
                    outlineBadge.setTextWithHexColor(tag, tagColor);
                    // On reuse the icon view is resized to the badge's intrinsic size after its
                    // text and colour change.
                    ViewGroup.LayoutParams layoutParams=iconView.getLayoutParams();
                    layoutParams.width=outlineBadge.getIntrinsicWidth();
                    layoutParams.height=outlineBadge.getIntrinsicHeight();
                    iconView.setLayoutParams(layoutParams);
                }
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is inflated on every click. The true flag makes it
                        // focusable, and outside touches dismiss it.
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View view=inflater.inflate(R.layout.close_ad_popwindow,null);
                        TextView textView=view.findViewById(R.id.tv_copy);
                        PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                        popupWindow.setTouchable(true);
                        popupWindow.setOutsideTouchable(true);
                        int[] location=new int[2];
                        iconView.getLocationOnScreen(location);
                        // Shown at the icon's left edge, 10 dp below its bottom. Example: icon at
                        // screen y 500 and 60 px tall, with 10 dp at density 3 = 30 px, gives y
                        // 590.
                        popupWindow.showAtLocation(iconView,Gravity.NO_GRAVITY,location[0],location[1]+iconView.getHeight()+AppUtils.dpToPx(context,10.0F));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed before the listener runs. The listener
                                // must be non-null for ad items that have a tag.
                                popupWindow.dismiss();
                                listener.onClose(v);
                            }
                        });
                    }
                });
            }else {
                if (outlineBadge == null) {
                    outlineBadge = new OutlineBadgeDrawable(context, tag, tagColor);
                } else {
                    outlineBadge.setTextWithHexColor(tag, tagColor);
                    ViewGroup.LayoutParams layoutParams=iconView.getLayoutParams();
                    layoutParams.width=outlineBadge.getIntrinsicWidth();
                    layoutParams.height=outlineBadge.getIntrinsicHeight();
                    iconView.setLayoutParams(layoutParams);
                }

            }
            iconView.setImageDrawable(outlineBadge);

        }

        // An empty description hides its view; otherwise the text is set and shown.
        if (StringUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }

        // Clickable rows show no count text.
        tvViewNum.setText(null);
    }

    /**
     * Same tag and description handling as bindTagIcon, but with no click handling. The given
     * text, possibly null, always goes into the count view.
     */
    public void bindTagAndDesc(Context context, String tag, String tagColor, String desc,String viewNum) {
        ImageView iconView = a(R.id.imv_tag);
        TextView descView = a(R.id.tv_desc);
        TextView tvViewNum=a(R.id.tv_view_num);

        if (StringUtils.isEmpty(tag)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            if (outlineBadge == null) {
                outlineBadge = new OutlineBadgeDrawable(context, tag, tagColor);
            } else {
                outlineBadge.setTextWithHexColor(tag, tagColor);
                ViewGroup.LayoutParams layoutParams=iconView.getLayoutParams();
                layoutParams.width=outlineBadge.getIntrinsicWidth();
                layoutParams.height=outlineBadge.getIntrinsicHeight();
                iconView.setLayoutParams(layoutParams);
            }
            iconView.setImageDrawable(outlineBadge);
        }

        if (StringUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
        tvViewNum.setText(viewNum);
    }

    public void bindTime(int cameraIcon, String timeText, String timeColor) {
        ImageView cameraView = a(R.id.imv_camera);
        TextView timeView = a(R.id.tv_time);
        // Only the value 1 shows the camera icon.
        if (cameraIcon == 1) {
            cameraView.setVisibility(View.VISIBLE);
        } else {
            cameraView.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(timeText)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(timeText);
            if (!StringUtils.isEmpty(timeColor)) {
                // timeColor is expected as hex without '#', e.g. "ff6600" becomes "#ff6600".
                // Color.parseColor throws IllegalArgumentException for a malformed value. An empty
                // colour keeps whatever colour the view already had.
                timeView.setTextColor(Color.parseColor("#" + timeColor));
            }
        }
    }


    /**
     * Callback carrying the clicked view and its position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Called with the tapped close view after the ad popup has been dismissed.
     */
    public interface AdCloseListener{
        void onClose(View v);
    }

}
