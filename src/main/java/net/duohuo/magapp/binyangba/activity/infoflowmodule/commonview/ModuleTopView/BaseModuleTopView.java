/*
 * Builds a module header view from a layout chosen by the subclass through getLayout; the
 * constructor inflates that layout, adds it as the only child and looks up a title, a right-hand
 * text and an arrow by id. setConfig and setData apply the same display rules to two data sources.
 * A show-title flag of 0 hides the whole header, and a desc-status flag of 0 hides the right text
 * and arrow. Otherwise a non-empty link shows the arrow and makes the inflated root open that link
 * when tapped. If a layout lacks the title, or lacks the right text or arrow, that half of each
 * update is skipped.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemBaseData;

public abstract class BaseModuleTopView extends FrameLayout {
    public Context context;

    public View rootView;

    public TextView titleView;

    public TextView rightView;

    public ImageView arrowView;

    public BaseModuleTopView(@NonNull Context context) {
        this(context, null);
    }

    public BaseModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from the superclass constructor, so getLayout runs before any subclass field
     * initializer or constructor body; a subclass must return its layout id without relying on its
     * own fields. Because the layout is inflated with a null parent, the layout_ attributes on its
     * root are not applied before addView.
     */
    public final void initViews() {
        context = getContext();
        int layout = getLayout();
        rootView = LayoutInflater.from(context).inflate(layout, null, false);
        addView(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        rightView = rootView.findViewById(R.id.tv_right);
        arrowView = rootView.findViewById(R.id.imv_arrow);
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayout();

    /**
     * Hiding the title also hides this whole view, so a description with a link stays invisible
     * unless the title is shown.
     */
    public void setConfig(TopViewConfig topViewConfig) {
        if (titleView != null) {
            if (topViewConfig.getShowTitle() == 0) {
                titleView.setVisibility(GONE);
                setVisibility(GONE);
            }else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(topViewConfig.getTitle());
            }
        }
        if (rightView != null && arrowView != null) {
            // Drops any listener left by an earlier call, so a reused header never opens a
            // previous link after its link is removed or its description is turned off.
            rootView.setOnClickListener(null);
            if (topViewConfig.getDescStatus() == 0) {
                rightView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            }else {
                rightView.setVisibility(VISIBLE);
                rightView.setText(topViewConfig.getDescContent());
                String directUrl = topViewConfig.getDescDirect();
                // An empty or null link hides the arrow and leaves rootView without a click
                // action.
                if (TextUtils.isEmpty(directUrl)) {
                    arrowView.setVisibility(GONE);
                }else {
                    arrowView.setVisibility(VISIBLE);
                    rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openUri(context, directUrl, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same rules as setConfig, reading show_title, desc_status, desc_content and the direct link
     * from the module data instead; a change to one method's rules should be mirrored in the
     * other.
     */
    public void setData(ModuleItemBaseData moduleItemBaseData) {
        if (titleView != null) {
            if (moduleItemBaseData.show_title == 0) {
                titleView.setVisibility(GONE);
                setVisibility(GONE);
            }else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(moduleItemBaseData.title);
            }
        }
        if (rightView != null && arrowView != null) {
            rootView.setOnClickListener(null);
            if (moduleItemBaseData.desc_status == 0) {
                rightView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            }else {
                rightView.setVisibility(VISIBLE);
                rightView.setText(moduleItemBaseData.desc_content);
                String directUrl = moduleItemBaseData.getDesc_direct();
                if (TextUtils.isEmpty(directUrl)) {
                    arrowView.setVisibility(GONE);
                }else {
                    arrowView.setVisibility(VISIBLE);
                    rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openUri(context, directUrl, false);
                        }
                    });
                }
            }
        }
    }
}
