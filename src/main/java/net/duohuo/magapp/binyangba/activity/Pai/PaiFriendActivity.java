/*
 * Hosts the friend-making fragment inside fl_container and decides whether back goes to the main
 * tab. The launch extras are passed to the fragment along with two flags, isFromActivity and
 * isFromAppContext. For a deep link the second flag follows isTaskRoot, replacing any
 * isFromAppContext extra. Back and the slide-back gesture both use that same flag.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendFragment;

/**
 * 交友主页面
 */
public class PaiFriendActivity extends BaseActivity {
    public Unbinder unbinder;
    /**
     * True when back should open the main tab rather than just close this screen.
     */
    public boolean fromAppContext = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_live);
        unbinder = ButterKnife.bind(this);
        Bundle bundle = null;
        try {
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
                fromAppContext = getIntent().getBooleanExtra("isFromAppContext", false);
                // For a deep link the isFromAppContext extra is overwritten: true only when this
                // activity is the root of its task.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) { //系统深度连接
                    if (isTaskRoot()) {    //深度连接，根据任务栈来获取是否是主Activity启动的
                        fromAppContext = true;
                    } else {
                        fromAppContext = false;
                    }
                }
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // These flags are written into the launch extras bundle itself, or into a new one when
            // there are no extras.
            bundle.putBoolean("isFromActivity", true);
            bundle.putBoolean("isFromAppContext", fromAppContext);
            PaiFriendFragment paiFriendFragment = PaiFriendFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_container, paiFriendFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSlidrCanBackIsGoMain(fromAppContext, R.id.fl_container);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        if (fromAppContext) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Null only if initData never bound the views; unbind runs before super.onDestroy.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }
}
