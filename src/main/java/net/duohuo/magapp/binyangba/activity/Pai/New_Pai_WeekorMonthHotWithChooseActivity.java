/*
 * Picks which tab of the weekly/monthly hot list to open and hosts one fragment that shows it. A
 * deep link passes a "type" query value, which is mapped to a tab index: 2 gives 1, 3 gives 2, and
 * any other number gives 0. A normal launch passes the tab index directly as an int extra. Any
 * failure while reading the launch data falls back to tab 0. The index is fixed before the
 * fragment is created, so a restored fragment keeps the index it was built with.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.Pai_WeekorMonthHotWithChooseFragment;
import net.duohuo.magapp.binyangba.util.StaticUtil;

/**
 * 周热/月热页面，通过type选择显示的页签
 */
public class New_Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {

    public static final String TYPE = "type";
    /**
     * Tab index handed to the fragment: 0, 1 or 2 on the deep-link path; on the extras path it is
     * whatever int was sent, defaulting to 0.
     */
    public int pageType;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_pai__weekor_month_hot_with_choose);
        //设置侧滑返回
        setSlideBack();
        try {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri data = getIntent().getData();
                if (data != null) {
                    String type = data.getQueryParameter(TYPE);
                    // Appending "" turns a missing parameter into the text "null", which parseInt
                    // rejects; the exception is caught below and the tab falls back to 0. For
                    // example, type=3 parses to 3 and selects pageType 2, while type=7 selects 0.
                    switch (Integer.parseInt(type + "")) {
                        case 2:
                            pageType = 1;
                            break;
                        case 3:
                            pageType = 2;
                            break;
                        default:
                            pageType = 0;
                            break;
                    }
                }

            } else {
                // If the launching Intent carries no extras, getExtras() returns null and the call
                // throws; the catch then sets tab 0.
                pageType = getIntent().getExtras().getInt(TYPE, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageType = 0;
        }
        // The fragment is added only when no "f1" fragment exists yet (a restored one is kept).
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("f1") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Pai_WeekorMonthHotWithChooseFragment pai_WeekorMonthHotWithChooseFragment = Pai_WeekorMonthHotWithChooseFragment.newInstance(pageType, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.NEW_PAGE);
            transaction.add(R.id.fl_root, pai_WeekorMonthHotWithChooseFragment, "f1");
            transaction.commit();
        }
    }


    @Override
    public void initViews() {
    }


    @Override
    public void onBackPressed() {
        // Back always closes this screen, with no jump to a main tab even when it was opened by a
        // deep link.
        finish();
    }


}
