/*
 * Turns a float-button config into a FloatEntrance and puts it on screen as either one floating
 * button or an expandable button menu with a gradient mask. createEntrance maps fold 0 to type 3
 * (a single button) and fold 1 to type 2 (a menu). showEntrance reads that type, clears earlier
 * buttons by tag, and adds the new views at fixed child indices of the root FrameLayout. Icons
 * come either from a bundled mipmap whose id is stored as text, or from a URL fetched on a worker
 * thread and handed back through a Handler as a message with what 2. When a RecyclerView sits
 * under the root, scrolling hides the button or the menu toggle and going idle shows it again.
 */
package app.floatbutton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.util.Logger;
import app.util.DrawableTintUtil;

import app.network.AppConstants;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.FloatBtnEntity;

/**
 * 浮动发布按钮工具：根据配置创建单个按钮或可展开的按钮菜单
 */
public class FloatButtonHelper {

    /**
     * Passes straight through to applyButtonBitmap; the single-button path calls it with 0 and the
     * menu path with 1.
     */
    public static void setButtonBitmap(Context context, FloatEntrance floatEntrance, FloatingActionButton floatingActionButton, Bitmap bitmap, int is_menu) {
        applyButtonBitmap(context, floatEntrance, floatingActionButton, bitmap, is_menu);
    }

    /**
     * 应用在按钮上
     *
     * @param is_menu 1 菜单项上（设置背景），其他 按钮主体上（设置图标）
     */
    public static void applyButtonBitmap(Context context, FloatEntrance floatEntrance, FloatingActionButton floatingActionButton, Bitmap bitmap, int is_menu) {
        // Wrapping with the context's resources gives the drawable that display's density. An
        // empty bg_color leaves the bitmap untinted.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        if (TextUtils.isEmpty(floatEntrance.getBg_color())) {
            if (is_menu == 1) {

                floatingActionButton.setBackground(bitmapDrawable);
            } else {
                floatingActionButton.setIconDrawable(bitmapDrawable);
            }

        } else {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, such as a
            // colour without '#'; createEntrance adds the '#' when the config omits it.
            Drawable drawable = DrawableTintUtil.tint(bitmapDrawable, Color.parseColor(floatEntrance.getBg_color()));
            if (is_menu == 1) {
                floatingActionButton.setBackground(drawable);
            } else {
                floatingActionButton.setIconDrawable(drawable);
            }
        }
    }

    /**
     * 根据浮动按钮配置生成入口数据
     *
     * @param floatBtns 浮动按钮配置
     */
    public static FloatEntrance createEntrance(FloatBtnEntity floatBtns, Context context) {
        FloatEntrance floatEntrance;
        // A null config yields null, and showEntrance then shows nothing.
        if (floatBtns == null) {
            Logger.log("FloatButtonHelper", "floatBtns为空，不需要增加发布按钮");
            return null;
        }
        floatEntrance = new FloatEntrance();
        // fold 0 reads only the first list item, so the list must hold at least one item; later
        // items are ignored. A fold other than 0 or 1 returns an entrance on which setType was
        // never called.
        if (floatBtns.getFold() == 0) {
            FloatBtnEntity.ListEntity entity = floatBtns.getList().get(0);
            floatEntrance.setType(3);
            // The configured icon URL and direct are used only when both are present. Otherwise a
            // bundled mipmap id, stored as decimal text, and a built-in direct are picked by
            // direct_type. Types 0 and 6, and any value not listed, set neither field.
            if (TextUtils.isEmpty(entity.getIcon()) || TextUtils.isEmpty(entity.getDirect())) {
                //icon或direct未配置时按direct_type使用默认入口
                switch (entity.getDirect_type()) {
                    case 0:
                        break;
                    case 1:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_0_img));
                        floatEntrance.setDirect("2131755104://paipublishvideo");
                        break;
                    case 2:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_1_img));
                        floatEntrance.setDirect("2131755104://paipublish");
                        break;
                    case 3:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_2_img));
                        floatEntrance.setDirect("2131755104://forumpublish?need_login=true");
                        break;
                    case 4:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_0_img));
                        floatEntrance.setDirect("https://quadalio3.qianfanapi.com/store-view/assign/index");
                        break;
                    case 5:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_2_img));
                        floatEntrance.setDirect("2131755104://publishclassify?need_login=true");
                        break;
                    case 6:
                        break;
                    case 7:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_1_img));
                        floatEntrance.setDirect("2131755104://encounter?need_login=true");
                        break;
                }
            } else {
                // A non-empty iconUrl makes createFloatButton download the icon instead of loading
                // a mipmap.
                floatEntrance.setIconUrl(entity.getIcon());
                floatEntrance.setDirect(entity.getDirect());
            }
            // icon_color_type picks the tint. 0 sets "", which means no tint. 1 uses the theme
            // main colour from ConfigHelper. 2 uses the configured colour. Any other value leaves
            // bg_color unset.
            floatEntrance.setBg_color_type(entity.getIcon_color_type());
            switch (entity.getIcon_color_type()) {
                case 0:
                    floatEntrance.setBg_color("");
                    break;
                case 1:
                    floatEntrance.setBg_color(ConfigHelper.getColorMain(context));
                    break;
                case 2:
                    // Adds a leading '#' so Color.parseColor accepts the value: "ff6600" becomes
                    // "#ff6600", and "#ff6600" is kept unchanged.
                    if (entity.getIcon_color().contains("#")) {
                        floatEntrance.setBg_color(entity.getIcon_color());
                    } else {
                        floatEntrance.setBg_color("#" + entity.getIcon_color());
                    }

                    break;
            }

        } else if (floatBtns.getFold() == 1) {
            // Menu mode builds one Entrance per list item, in list order. It uses the same icon
            // and direct fallback as the single button, but stores the colour as tintColor instead
            // of bg_color.
            floatEntrance.setType(2);
            List<Entrance> entranceList = new ArrayList<>();
            for (FloatBtnEntity.ListEntity listEntity : floatBtns.getList()) {
                Entrance entrance = new Entrance();
                if (TextUtils.isEmpty(listEntity.getIcon()) || TextUtils.isEmpty(listEntity.getDirect())) {
                    switch (listEntity.getDirect_type()) {
                        case 0:

                            break;
                        case 1:
                            entrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_0_img));
                            entrance.setDirect("2131755104://paipublishvideo");
                            break;
                        case 2:
                            entrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_1_img));
                            entrance.setDirect("2131755104://paipublish");
                            break;
                        case 3:
                            entrance.setIcon(String.valueOf(R.mipmap.tab1_entrance_list_2_img));
                            entrance.setDirect("2131755104://forumpublish?need_login=true");
                            break;
                        case 4:
                            entrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_0_img));
                            entrance.setDirect("https://quadalio3.qianfanapi.com/store-view/assign/index");
                            break;
                        case 5:
                            entrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_2_img));
                            entrance.setDirect("2131755104://publishclassify?need_login=true");
                            break;
                        case 6:
                            break;
                        case 7:
                            entrance.setIcon(String.valueOf(R.mipmap.tab5_entrance_list_1_img));
                            entrance.setDirect("2131755104://encounter?need_login=true");
                            break;
                    }
                } else {
                    entrance.setIconUrl(listEntity.getIcon());
                    entrance.setDirect(listEntity.getDirect());
                }
                switch (listEntity.getIcon_color_type()) {
                    case 0:
                        entrance.setTintColor("");
                        break;
                    case 1:
                        entrance.setTintColor(ConfigHelper.getColorMain(context));
                        break;
                    case 2:
                        if (listEntity.getIcon_color().contains("#")) {
                            entrance.setTintColor(listEntity.getIcon_color());
                        } else {
                            entrance.setTintColor("#" + listEntity.getIcon_color());
                        }

                        break;
                }
                entranceList.add(entrance);
            }
            floatEntrance.setEntrance_list(entranceList);
            // Sets the colour of the menu's main toggle: the config bg with '#' added when
            // missing, or the theme main colour when bg is empty.
            if (!TextUtils.isEmpty(floatBtns.getBg())) {
                if ((floatBtns.getBg()).contains("#")) {
                    floatEntrance.setAggregation_bg_color(floatBtns.getBg());
                } else {
                    floatEntrance.setAggregation_bg_color("#" + floatBtns.getBg());
                }
            } else {
                floatEntrance.setAggregation_bg_color(ConfigHelper.getColorMain(context));
            }
        }
        return floatEntrance;
    }

    /**
     * 删除所有的发布按钮
     */
    public static void removeFloatButtons(ViewGroup realRootView) {
        // Each pass looks both tags up again. Several tagged views, such as ones left by earlier
        // showEntrance calls, are removed one per pass, up to the child count.
        for (int i = 0; i < realRootView.getChildCount(); i++) {
            View childView = realRootView.findViewWithTag("float_button");
            if (childView != null) {
                realRootView.removeView(childView);
            }
            View childMenuView = realRootView.findViewWithTag("float_button_menu");
            if (childMenuView != null) {
                realRootView.removeView(childMenuView);
            }
        }
    }

    /**
     * 设置浮动按钮，之前的旧按钮将被清除
     *
     * @param mActivityRootLayout 承载按钮的根布局
     */
    public static void showEntrance(FloatEntrance floatEntrance, FrameLayout mActivityRootLayout) {
        // -1 makes createMaskView start the mask below the status bar plus 50dp.
        showEntrance(floatEntrance, mActivityRootLayout, -1);

    }

    public static void showModuleEntrance(Module module, FrameLayout mActivityRootLayout) {
        showModuleEntrance(module, mActivityRootLayout, -1);
    }

    /**
     * @param topMargin 遮罩层距离界面顶部的高度
     */

    public static void showModuleEntrance(Module module, FrameLayout mActivityRootLayout, int topMargin) {
        // A null module returns before any removal, so buttons already shown stay in place.
        if (module == null) {
            return;
        }
        showEntrance(module.getFloat_entrance(), mActivityRootLayout, topMargin);
    }

    public static void showEntrance(FloatEntrance floatEntrance, FrameLayout mActivityRootLayout, int topMargin) {
        Context ctx = mActivityRootLayout.getContext();
        // Returning here also skips removeFloatButtons, so a null entrance keeps whatever is
        // already shown.
        if (floatEntrance == null) {
            return;
        }
        removeFloatButtons(mActivityRootLayout);
        int type = floatEntrance.getType();
        // The layout is inflated in both modes to borrow the menu view and its layout params.
        FrameLayout menuLayout = (FrameLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_floating_actions_menu, null, false);
        final FloatingActionsMenu menu = menuLayout.findViewById(R.id.floatingActionMenu);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menu.getLayoutParams();
        // The menu is sized to one eighth of the screen width, e.g. 135px on a 1080px-wide screen;
        // the single button reuses these same params.
        layoutParams.width = AppConstants.screenWidth / 8;
        layoutParams.height = AppConstants.screenWidth / 8;
        menu.setLayoutParams(layoutParams);

        if (type == 3) {
            ImageButton fButton = FloatButtonHelper.createFloatButton(ctx, floatEntrance, menu.getLayoutParams());
            fButton.setTag("float_button");
            FloatButtonHelper.bindScrollListener(ctx, mActivityRootLayout, fButton);

            // Index 1 places the button above the root's first child. The root must already have
            // at least one child, or addView throws IndexOutOfBoundsException.
            mActivityRootLayout.addView(fButton, 1);
        } else if (type == 2) {
            final View mask = FloatButtonHelper.createMaskView(ctx, topMargin);
            // Detaching the menu from its inflated parent is required before adding it to the
            // root; a view that still has a parent makes addView throw IllegalStateException.
            menuLayout.removeAllViews();
            // Only the expand toggle inside the menu hides on scroll, not the item buttons.
            FloatButtonHelper.bindScrollListener(ctx, mActivityRootLayout, menu.findViewById(R.id.fab_expand_menu_button));

            FloatButtonHelper.setupMenu(ctx, floatEntrance, menu, mask);
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.collapse();
                }
            });
            menu.setTag("float_button_menu");
            // The mask goes in at index 1 and the menu at 2, so the menu draws above the mask. The
            // mask starts GONE and is shown by FloatMenuListener when the menu expands.
            mActivityRootLayout.addView(mask, 1);
            mActivityRootLayout.addView(menu, 2);
        }
    }


    /**
     * 监听RecyclerView滑动
     */
    public static void bindScrollListener(Context ctx, FrameLayout mActivityRootLayout, View v) {
        // Only the first RecyclerView found is watched; with none, the view never hides. Each call
        // adds another listener, and no listener is ever removed.
        RecyclerView recyclerView = findRecyclerView(mActivityRootLayout);
        if (recyclerView == null) {
            return;
        }
        // Both animations are built once and reused for every scroll state change.
        final Animation animationBig = FadeScaleAnimations.createScaleIn(ctx, null);
        final Animation animationSmall = FadeScaleAnimations.createScaleOut(ctx, null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //拖动或者产生惯性滑动时
                        if (v.getVisibility() != View.GONE) {
                            v.setVisibility(View.GONE);
                            v.startAnimation(animationSmall);

                        }


                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滑动完成时
                        if (v.getVisibility() != View.VISIBLE) {
                            v.setVisibility(View.VISIBLE);
                            v.startAnimation(animationBig);
                        }

                        break;
                }
            }

        });
    }

    /**
     * 找RecyclerView
     */
    public static RecyclerView findRecyclerView(ViewGroup mActivityRootLayout) {
        // Children are checked in index order, and each ViewGroup is searched before its next
        // sibling, so a RecyclerView nested under child 0 is returned before a direct RecyclerView
        // at child 1.
        for (int i = 0; i < mActivityRootLayout.getChildCount(); i++) {
            View childAt = mActivityRootLayout.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                return (RecyclerView) childAt;
            }
            if (childAt instanceof ViewGroup) {
                RecyclerView recyclerView = findRecyclerView((ViewGroup) childAt);
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        return null;
    }


    /**
     * Normal and pressed colours are 0 (fully transparent), so only the icon is visible.
     */
    public static FloatingActionButton createFloatButton(final Context ctx, final FloatEntrance floatEntrance, ViewGroup.LayoutParams mButtonLayoutParam) {
        final FloatingActionButton fActionButton = new FloatingActionButton(ctx);
        fActionButton.setLayoutParams(mButtonLayoutParam);
        fActionButton.setIconFill(true);
        fActionButton.setColorPressed(0);
        fActionButton.setColorNormal(0);

        // A URL icon arrives later on the Handler's thread, and the button has no icon until then.
        // A failed download sends no message, so the button stays without one. The no-argument
        // Handler binds to the calling thread's Looper, so this must run on a Looper thread.
        if (!TextUtils.isEmpty(floatEntrance.getIconUrl())) {
            try {
                loadBitmapAsync(new Handler() {

                    @Override
                    public void handleMessage(@NonNull Message msg) {

                        super.handleMessage(msg);
                        // 2 is the code loadBitmapAsync uses for a finished download.
                        if (msg.what == 2) {
                            Bitmap bitmap = (Bitmap) msg.obj;

                            FloatButtonHelper.setButtonBitmap(ctx, floatEntrance, fActionButton, bitmap, 0);
                        }

                    }

                }, floatEntrance.getIconUrl());

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            String bg_color = floatEntrance.getBg_color();
            // The icon text is the mipmap id written by createEntrance; bg_color, when set, tints
            // it.
            Drawable drawable = ResourcesHelper.getMipmapDrawableByEntryName(ctx, floatEntrance.getIcon());
            if (TextUtils.isEmpty(bg_color)) {
                fActionButton.setIconDrawable(drawable);
            } else {
                fActionButton.setIconDrawable(DrawableTintUtil.tint(drawable, Color.parseColor(bg_color)));
            }
        }


        // A tap opens the entrance's direct target.
        fActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUri(ctx, floatEntrance.getDirect(), false);
            }
        });
        return fActionButton;
    }

    public static void setupMenu(final Context ctx, final FloatEntrance floatEntrance, final FloatingActionsMenu menu, final View mask) {

        // Needs a parseable aggregation_bg_color, which createEntrance always sets for fold 1.
        menu.setAddButtonColorNormal(Color.parseColor(floatEntrance.getAggregation_bg_color()));
        menu.setAddButtonColorPressed(Color.parseColor(floatEntrance.getAggregation_bg_color()));
        // Each item is one eighth of the screen width, with a third of that as spacing: 135px
        // items with 45px gaps on a 1080px-wide screen.
        int radius = AppConstants.screenWidth / 8;
        menu.setButtonSpacing(radius / 3);
        List<Entrance> entrance_list = floatEntrance.getEntrance_list();
        if (entrance_list != null) {
            for (final Entrance entrance : entrance_list) {
                FloatingActionButton fab = new FloatingActionButton(ctx);
                fab.setCircleSize(radius);
                // Items are added in list order; a URL item gets its bitmap only after its
                // download completes.
                if (!TextUtils.isEmpty(entrance.getIconUrl())) {

                    try {
                        loadBitmapAsync(new Handler() {

                            @Override
                            public void handleMessage(@NonNull Message msg) {

                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    Bitmap bitmap = (Bitmap) msg.obj;

                                    // For menu items (is_menu 1) the downloaded bitmap becomes the
                                    // button background rather than its icon.
                                    FloatButtonHelper.setButtonBitmap(ctx, floatEntrance, fab, bitmap, 1);
                                }

                            }

                        }, entrance.getIconUrl());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Bundled icons also become the background here, tinted with the item's own
                    // tintColor when it is non-empty.
                    String bg_color = entrance.getTintColor();
                    Drawable drawable = ResourcesHelper.getMipmapDrawableByEntryName(ctx, entrance.getIcon());

                    if (TextUtils.isEmpty(bg_color)) {
                        fab.setBackground(drawable);
                    } else {
                        fab.setBackground(DrawableTintUtil.tint(drawable, Color.parseColor(bg_color)));
                    }
                }

                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openUri(ctx, entrance.getDirect(), false);
                        // Collapsing after opening the target also hides the mask through
                        // FloatMenuListener.
                        menu.collapse();
                    }
                });

                menu.addButton(fab);
            }
        }
        // This listener shows the mask on expand and hides it on collapse.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatMenuListener(menu, mask, ctx));
    }


    /**
     * 创建半透明遮罩
     */
    public static View createMaskView(final Context ctx, int topMargin) {
        View mask = new View(ctx);
        // The gradient fades from fully transparent white at the top to opaque white at the
        // bottom.
        int[] mColors = {Color.parseColor("#00ffffff"), Color.parseColor("#ffffff")};
        Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);

        mask.setBackground(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Zero or more is used as given. A negative value means status bar height plus 50dp. The
        // cast requires ctx to be an Activity, and below API 20 the status bar counts as 0.
        if (topMargin >= 0) {
            layoutParams.topMargin = topMargin;
        } else {
            int statusBarHeight = 0;
            if (Build.VERSION.SDK_INT >= 20) {
                statusBarHeight = AppUtils.getStatusBarHeight((Activity) ctx);
            }
            layoutParams.topMargin = statusBarHeight + AppUtils.dpToPx(ctx, 50.0f);
        }

        mask.setLayoutParams(layoutParams);
        // The mask stays hidden until the menu expands.
        mask.setVisibility(View.GONE);

        return mask;
    }


    /**
     * 异步get请求下载图片，完成后通过handler发送what为2的消息
     */
    public static void loadBitmapAsync(final Handler handler, final String url) {
        // Each call starts a new thread and a new OkHttpClient, and runs the request synchronously
        // on that thread. The result reaches handleMessage on the Handler's own thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    // A network error or null body lands in the catch, and then no message is
                    // sent. decodeStream returns null for undecodable data, and that null is still
                    // sent.
                    Bitmap bitmap = BitmapFactory.decodeStream(client.newCall(requestBuilder.build()).execute().body().byteStream());
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
