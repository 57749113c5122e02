/*
 * Renders one advertisement or promoted item as a single-row module in a vlayout DelegateAdapter
 * list. The row holds a title, a start date, a description or view-count line and a cover image
 * sized to a fixed aspect ratio. bindData reads everything from the one QfAdEntity held by the
 * adapter, not from per-position data. When the entity is flagged as an ad, a badge is shown whose
 * tap opens a popup, and choosing its close option takes this adapter out of the shared module
 * list. The cover is scaled by ImageScaleTransform, which fills the view along one axis and
 * offsets the other by the focus point and imageStyle.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

import app.ui.badge.OutlineBadgeDrawable;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class InfoFlowScreenAdapter extends QfModuleAdapter<QfAdEntity, InfoFlowScreenAdapter.ScreenViewHolder> {

    public int itemCount = 0;
    public Context context;
    public LayoutInflater inflater;
    public LayoutHelper helper;
    public QfAdEntity entity;
    //设置图片显示
    public int imageStyle;
    /**
     * Created on the first ad bind and reused afterwards; later binds only reset its text and
     * colour.
     */
    public OutlineBadgeDrawable adDrawable;

    /**
     * The shared module list and the delegate are assigned only by the five-argument constructor,
     * and only the close-ad action reads them.
     */
    public List<QfModuleAdapter> moduleAdapters;
    public DelegateAdapter delegateAdapter;

    public InfoFlowScreenAdapter(Context context, final QfAdEntity entity, int imageStyle, DelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        this(context, entity,imageStyle);
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    public InfoFlowScreenAdapter(Context context, final QfAdEntity entity,int imageStyle) {
        this.context = context;
        helper = new SingleLayoutHelper();
        // One row, because the module shows a single entity.
        itemCount = 1;
        this.entity = entity;
        this.imageStyle = imageStyle;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed view type for every row this adapter creates.
        return 503;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public ScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScreenViewHolder(inflater.inflate(R.layout.item_info_flow_screen, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public boolean recordExposure(ScreenViewHolder holder, QfAdEntity entity) {
        // Logs a page view for this.entity and ignores the holder and entity arguments; it returns
        // true in every case.
        UmengEventTracker.trackAdPageView(this.entity.getAd_id(), "4_3", this.entity.getName());
        return true;
    }

    @Override
    public QfAdEntity getEntity() {
        return entity;
    }

    @Override
    public void bindData(@NonNull final ScreenViewHolder holder, int remainItemPosition, int totalItemPosition) {

        holder.nameView.setText(entity.getName());
        holder.timeView.setText(entity.getStart_date());
        // An ad shows the badge, puts the description in userView and hides readNumView; any other
        // entity hides the badge and puts the view count in userView.
        if(entity.getShow_ad() == 1){//广告
            holder.tagView.setVisibility(View.VISIBLE);
            if(adDrawable == null){
                adDrawable = new OutlineBadgeDrawable(context,entity.getAd_id(),"广告",entity.getAd_tag_color());
            }else{
                adDrawable.setTextWithHexColor("广告",entity.getAd_tag_color());
            }
            holder.tagView.setImageDrawable(adDrawable);
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //弹出关闭广告popwindow
                    View popView = LayoutInflater.from(context).inflate(R.layout.close_ad_popwindow, null);
                    TextView tv_clean_ad = popView.findViewById(R.id.tv_copy);
                    // The popup is focusable, so it takes input while showing, and with outside
                    // touch allowed a tap elsewhere dismisses it.
                    PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    //使其可触摸
                    popupWindow.setTouchable(true);
                    //设置允许在外点击消失
                    popupWindow.setOutsideTouchable(true);
                    // 计算xOff：即x方向的偏移量
                    int[] position = new int[2];
                    // The popup is placed from the badge's screen position, 60dp to its left and
                    // 10dp below its bottom edge. At density 3, a badge at (900, 500) that is 40px
                    // high gives (900-180, 500+40+30) = (720, 570).
                    view.getLocationOnScreen(position);// 获取View 在整个屏幕中的位置
                    // 在底部显示
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                            position[0] - AppUtils.dpToPx(context,60), position[1] + view.getHeight() + AppUtils.dpToPx(context,10));

                    tv_clean_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // The popup is dismissed first; this adapter is then taken out of the
                            // shared module list and passed to the delegate's a method, so this
                            // listener relies on the five-argument constructor having been used.
                            moduleAdapters.remove(InfoFlowScreenAdapter.this);
                            delegateAdapter.a(InfoFlowScreenAdapter.this);
                        }
                    });
                }
            });
            holder.userView.setText(entity.getDesc());
            holder.readNumView.setVisibility(View.GONE);
        }else{//非广告
            holder.tagView.setVisibility(View.GONE);
            // For a non-ad, readNumView shows the description only when it is non-empty, and
            // userView gets the view count either way.
            if (!TextUtils.isEmpty(entity.getDesc())) {
                holder.readNumView.setVisibility(View.VISIBLE);
                holder.readNumView.setText(entity.getDesc());
                holder.userView.setText(entity.getView_num());
            } else {
                holder.readNumView.setVisibility(View.GONE);
                holder.userView.setText(entity.getView_num());
            }
        }

        // With no usable first attachment, bind stops here. The cover is cleared of any image
        // from an earlier bind and has no click listener.
        if (entity.getAttach() == null || entity.getAttach().size() <= 0 || entity.getAttach().get(0) == null) {
            holder.coverView.setImageURI((Uri) null);
            holder.coverView.setOnClickListener(null);
            return;
        }

        // Only the first attachment is shown; any later ones are ignored.
        final CommonAttachEntity attachEntity = entity.getAttach().get(0);

        ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
        // Height is the screen width minus 28dp, times 292/694, in integer arithmetic. With a
        // 1080px screen at density 3: (1080-84)*292 = 290832, and 290832/694 = 419px.
        params.height = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 28)) * 292 / 694;
        holder.coverView.setLayoutParams(params);

        holder.coverView.setImageURI(Uri.parse(attachEntity.getUrl()));
        // A new ImageScaleTransform is built on each bind with the adapter's current imageStyle.
        holder.coverView.getHierarchy().setActualImageScaleType(new ImageScaleTransform(imageStyle));
        // A tap opens the entity's direct link, then logs an ad-count event and an ad-click event
        // for it.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUri(context, entity.getDirect(), false);
                //广告点击统计
                UmengEventTracker.trackAdvertCount(context, entity.getAd_type(), "4_3", String.valueOf(entity.getAd_id()));

                //贝点统计
                UmengEventTracker.trackAdClick(entity.getAd_id(),"4_3",entity.getName());

            }
        });

    }

    /**
     * Fresco scale type that takes the larger of the width and height ratios, so the image covers
     * the view, then offsets the overflowing axis by the focus point.
     */
    public class ImageScaleTransform implements ScalingUtils.ScaleType {

        public int imageStyle;

        public ImageScaleTransform(int imageStyle) {
            this.imageStyle = imageStyle;
        }

        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
            float scaleX = (float) parentRect.width() / (float) childWidth;
            float scaleY = (float) parentRect.height() / (float) childHeight;
            float scale, dx, dy;
            // When the height ratio is larger, the image fills the height and dx is the
            // focus-centred offset clamped between 0 and the negative overflow. With parent
            // 1000x400 and child 1000x200, scale is 2 and the scaled width is 2000; focusX 0.5
            // gives max(min(-500,0), -1000) = -500, which centres the image, and focusX 0 gives 0,
            // which aligns it left.
            if (scaleY > scaleX) {
                //高度铺满，水平方向按焦点偏移
                scale = scaleY;
                dx = parentRect.left + Math.max(Math.min(0.5f * parentRect.width() - focusX * childWidth * scale, 0.0f), (float) parentRect.width() - scale * (float) childWidth);
                dy = parentRect.top;
            } else {
                //宽度铺满，竖直方向按焦点偏移
                scale = scaleX;
                dx = parentRect.left;
                // With imageStyle 0 the vertical overflow is scaled by focusY. With parent
                // 1000x400 and child 500x500, scale is 2 and dy = (400-1000)*focusY, so 0.5
                // centres the image at -300 and 1 aligns its bottom.
                if (this.imageStyle == 0) {
                    dy = parentRect.height() - scale * childHeight;
                    dy *= focusY;
                }else{

                    // A nonzero imageStyle handles focus values outside 0 to 1. Above 1, dy is
                    // minus the scaled height plus imageStyle*(2-focusY); below 0, dy is
                    // -imageStyle*focusY, a downward shift; inside the range it uses the style-0
                    // formula.
                    if (focusY > 1) {
                        dy = (-childHeight * scale) + ((float) imageStyle * (2 - focusY));
                    } else if (focusY < 0) {
                        dy = -imageStyle;
                        dy *= focusY;
                    } else {
                        dy = parentRect.height() - scale * childHeight;
                        dy *= focusY;
                    }
                }
            }
            outTransform.setScale(scale, scale);
            // Adding 0.5 and truncating rounds non-negative offsets to nearest but moves negative
            // ones toward zero, so -300.4 becomes -299.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            return outTransform;
        }
    }

    /**
     * Holds the views of item_info_flow_screen, each looked up once when the holder is created.
     */
    public static class ScreenViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        //名称
        public TextView nameView;

        public TextView userView;

        public SimpleDraweeView coverView;

        public ImageView tagView;
        public TextView readNumView;

        public ScreenViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            nameView = itemView.findViewById(R.id.tv_name);
            userView = itemView.findViewById(R.id.tv_user);
            tagView = itemView.findViewById(R.id.imv_tag);
            readNumView = itemView.findViewById(R.id.tv_read_num);
            coverView = itemView.findViewById(R.id.simpleDraweeView);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
