/*
 * Header variant whose layout also holds a countdown view. After the base constructor has inflated
 * the layout, each constructor looks that view up by id and exposes it through a getter so callers
 * can drive the countdown.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;

import net.duohuo.magapp.binyangba.R;

public class CountDownModuleTopView extends BaseModuleTopView {
    public EasyCountDownTextureView countDownView;
    public CountDownModuleTopView(@NonNull Context context) {
        super(context);
        initCountDown(context);
    }

    /**
     * Must run after super(...), since rootView exists only once initViews has inflated the
     * layout; countDownView is null if the layout has no count_down id.
     */
    public final void initCountDown(Context context) {
        countDownView = rootView.findViewById(R.id.count_down);
    }

    public EasyCountDownTextureView getEasyCountDownTextureView(){
        return countDownView;
    }

    public CountDownModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCountDown(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_count_down_module_top;
    }

}
