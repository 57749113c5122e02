/*
 * Composite avatar view that inflates a layout holding a Fresco SimpleDraweeView for the picture
 * and a RecyclerView that lays badge icons out three per row. initView turns the styled attributes
 * into a drawee hierarchy. setupIconsGrid wires the grid and, once the avatar has been laid out,
 * sizes the icons from the avatar width and badgeRatio. The setUserAvatar overloads load a URL, a
 * Uri or a resource, and setBadges hands the list to the adapter. The layout intercepts touches,
 * so its children do not receive them.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import app.util.ImageUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.IconsAdapter;
import net.duohuo.magapp.binyangba.entity.my.UserBadgeEntity;

public class CustomAvatar extends RelativeLayout{

    public Context context;

    /**
     * 图标列表
     */
    public RecyclerView iconsRecycler;
    /**
     * 图标适配器
     */
    public IconsAdapter iconsAdapter;
    /**
     * 图标列表布局管理器
     */
    public GridLayoutManager iconsLayoutManager;

    /**
     * 头像
     */
    public SimpleDraweeView avatarView;

    public GenericDraweeHierarchy hierarchy;

    public GenericDraweeHierarchyBuilder hierarchyBuilder;

    /**
     * 图标与头像比例
     */
    public float badgeRatio=0;

    /**
     * Must be set before the posted sizing in setupIconsGrid runs; 0 means each icon takes a third
     * of the avatar width with no margin.
     */
    public void setBadgeRatio(float badgeRatio){
        this.badgeRatio=badgeRatio;
    }

    public CustomAvatar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        //获取自定义属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.CustomAvatar);
        // Attributes are read by index in the CustomAvatar styleable: 0 round-as-circle (default
        // true), 1 fade duration in ms (default 500), 2 placeholder and 3 failure image, both
        // defaulting to the default avatar.
        int fadeDuration=typedArray.getInt(1,500);
        int placeHolder=typedArray.getResourceId(2,R.mipmap.icon_default_avatar);
        int failureImage=typedArray.getResourceId(3,R.mipmap.icon_default_avatar);
        boolean circleAvatar=typedArray.getBoolean(0,true);
        typedArray.recycle();

        LayoutInflater inflater=LayoutInflater.from(context);
        // Inflated without attaching so it can be configured first and then added with addView at
        // the end.
        View view=inflater.inflate(R.layout.layout_custom_avatar,this,false);
        //头像展示
        avatarView=view.findViewById(R.id.sd_avatar);
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        hierarchyBuilder.setFadeDuration(fadeDuration);//设置图片渐现时间
        hierarchyBuilder.setPlaceholderImage(placeHolder);//设置占位图
        hierarchyBuilder.setFailureImage(failureImage);//设置失败后展示的图片

        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        //设置圆形情况
        RoundingParams roundingParams=new RoundingParams();
        roundingParams.setRoundAsCircle(circleAvatar);
        hierarchyBuilder.setRoundingParams(roundingParams);
        hierarchy=hierarchyBuilder.build();

        avatarView.setHierarchy(hierarchy);

        //图标展示
        iconsRecycler=view.findViewById(R.id.rlv_icons);
        setupIconsGrid();
        addView(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts every touch sequence from its first event, so the avatar and badge grid get
        // no touch events and touches go to this layout's own onTouchEvent.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 添加图标
     *
     * @param badges
     */
    public void setBadges(List<UserBadgeEntity> badges){
        // A null or empty list is only logged; the adapter is not called and keeps whatever it was
        // given before.
        if(badges==null||badges.size()==0){
            Logger.b("CustomAvatar","badges为空");
        }else{
            iconsAdapter.setBadges(badges);
        }
    }

    /**
     * 设置头像
     * @param avatarUrl 头像地址
     */
    public void setUserAvatar(String avatarUrl) {
        // Returns without loading when StringUtils.a returns true for the URL, leaving the current
        // image or the placeholder in place.
        if(StringUtils.a(avatarUrl)){
            return;
        }
        // Requests the image at 400 by 400.
        ImageLoader.loadResizedImageCustom(avatarView,avatarUrl,400,400);
    }

    /**
     * 设置头像
     * @param avatarUri 头像地址
     */
    public void setUserAvatar(Uri avatarUri){
        // A null Uri, or one whose string form StringUtils.a returns true for, is only logged.
        if(avatarUri==null||StringUtils.a(avatarUri.toString())){
            Logger.b("CustomAvatar","头像地址为空");
        }else{
            ImageUtils.loadUri(avatarView,avatarUri);
        }
    }

    /**
     * 设置头像图标本地图片
     * @param src 图片资源
     */
    public void setUserAvatar(int src){
        ImageLoader.loadResourceImage(context,avatarView,src);
    }

    /**
     * 设置图标展示
     */
    public final void setupIconsGrid() {
        //设置回收池
        RecyclerView.RecycledViewPool viewPool=new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(1001,9);
        //grid里每一行只有3个图标
        final int spanCount=3;
        iconsLayoutManager=new GridLayoutManager(context,spanCount);
        iconsRecycler.setLayoutManager(iconsLayoutManager);
        iconsAdapter=new IconsAdapter(context);
        iconsRecycler.setAdapter(iconsAdapter);
        iconsRecycler.setRecycledViewPool(viewPool);
        //设置图标大小和间隙的准确值
        avatarView.post(new Runnable() {
            @Override
            public void run() {
                int avatarWidth=avatarView.getWidth();
                // With badgeRatio 0, a 300 px avatar gives 100 px icons and no margin.
                if(badgeRatio==0){
                    iconsAdapter.setSizeAndMargin(avatarWidth/spanCount,0);
                }else{
                    // Each icon is badgeRatio of the width, and the leftover width is divided by 2
                    // * spanCount. For 300 px at 0.3, this gives 90 px icons and 300 * 0.1 / 6 = 5
                    // px margins. A ratio above 1/3 makes the margin negative.
                    iconsAdapter.setSizeAndMargin((int)(badgeRatio*avatarWidth),
                            (int)( avatarWidth*(1-badgeRatio*spanCount)/(2*spanCount)));
                }
            }
        });

    }

}
