/*
 * Shows two tabs, labelled from tabTitles, above one shared container, and swaps a child fragment
 * in that container per tab. initTabs builds the tabs, adds the first tab's fragment and registers
 * on the app bus. The listener from initTabListener then hides the other tab's fragment and shows
 * or adds the selected one. A ProgressItem event on the bus selects the first tab, which runs that
 * same switch, and the bus registration is released in onDestroyView.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import app.event.ProgressItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;

public class PaiSubscribeFragment extends BaseFragment {

    private final String[] tabTitles = {"24h活跃度", "总活跃度"};

    @BindView(R.id.subscribe_tabLayout)
    TabLayout subscribe_tabLayout;
    /**
     * Kept so that a bus event can select tab 0 without looking the tab up again.
     */
    private TabLayout.Tab firstTab;
    private FragmentManager fragmentManager;
    private PaiActiveFragment activeFragment;
    private PaiTotalActiveFragment totalActiveFragment;

    /**
     * Position of the tab last selected, 0 or 1.
     */
    private int currentTab;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_paisubscribe;
    }

    @Override
    public void init() {
        initTabs();
        initTabListener();
    }

    private void initTabListener() {
        subscribe_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of tabTitles: 0 for the first title, 1 for the
                // second.
                int index = tab.getPosition();
                switch (index) {
                    case 0:
                        // Fragments are hidden rather than removed, so each one keeps its state
                        // when the user switches back.
                        if(totalActiveFragment != null){
                            fragmentManager.beginTransaction().hide(totalActiveFragment).commit();
                        }
                        if(activeFragment == null){
                            fragmentManager.beginTransaction().add(R.id.fragment_participate_container, activeFragment).commit();
                        }else{
                            fragmentManager.beginTransaction().show(activeFragment).commit();
                        }
                        currentTab = 0;
                        break;
                    case 1:
                        if(activeFragment != null){
                            fragmentManager.beginTransaction().hide(activeFragment).commit();
                        }
                        // The second fragment is created on its first selection only; later
                        // selections show the same instance.
                        if(totalActiveFragment == null){
                            totalActiveFragment = new PaiTotalActiveFragment();
                            fragmentManager.beginTransaction().add(R.id.fragment_participate_container, totalActiveFragment).commit();
                        }else{
                            fragmentManager.beginTransaction().show(totalActiveFragment).commit();
                        }
                        currentTab = 1;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabs() {
        for (String tabTitle : tabTitles) {
            subscribe_tabLayout.addTab(subscribe_tabLayout.newTab().setText(tabTitle));
        }
        // Read after the tabs are added, because getTabAt(0) has no tab to return before that.
        firstTab = subscribe_tabLayout.getTabAt(0);

        // The child manager ties both tab fragments to this fragment's lifecycle rather than the
        // activity's.
        fragmentManager = getChildFragmentManager();

        // The first tab's fragment is added up front, so its content shows before any tab event
        // fires.
        if (activeFragment == null) {
            activeFragment = new PaiActiveFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_participate_container, activeFragment).commit();
        }
        // Paired with the unregister in onDestroyView, so events stop reaching this fragment once
        // its view is gone.
        MyApplication.getBus().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Delivered by the bus according to event type; the event's contents are ignored and the first
     * tab is selected.
     */
    public void onEvent(ProgressItem progressItem){
        firstTab.select();
    }
}
