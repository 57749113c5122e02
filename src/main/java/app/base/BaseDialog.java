/*
 * Provides a full-screen dialog base. The constructor inflates the subclass layout and binds its
 * views with ButterKnife, then calls initViews, initData and initListeners in that order. onStart
 * stretches the window to the screen with a transparent background, 0.65 dim and the gift dialog
 * animation style.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public abstract class BaseDialog extends Dialog {
    public Context context;

    /**
     * The abstract hooks run inside this super constructor, before the subclass's field
     * initializers have run.
     */
    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.65f;// dim背景不透明度
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();
}
