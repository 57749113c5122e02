/*
 * Shows a ChatFragment, created with newInstance(2), inside fl_container of activity_chat_home,
 * with slide-back turned on.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.ChatFragment;

public class ChatHomeActivity extends BaseActivity {
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_home);
        setSlideBack();
        loadRootFragment(R.id.fl_container, ChatFragment.newInstance(2));
    }

}
