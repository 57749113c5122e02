/*
 * Supplies the classic header layout to BaseModuleTopView, which inflates it during construction
 * and handles all title, description and link display; no state or behavior is added here.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.duohuo.magapp.binyangba.R;

public class ClassicModuleTopView extends BaseModuleTopView {
    public ClassicModuleTopView(@NonNull Context context) {
        super(context);
    }

    public ClassicModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_classic_module_top;
    }
}
