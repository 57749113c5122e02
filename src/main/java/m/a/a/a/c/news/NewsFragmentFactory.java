/*
 * Creates the news fragment by passing the source id and the top-tab flag to
 * BaiduNewsInfoFlowFragment.newInstanceForSource.
 */
package m.a.a.a.c.news;

import androidx.fragment.app.Fragment;

import net.duohuo.magapp.binyangba.fragment.BaiduNewsInfoFlowFragment;

/**
 * 资讯中心 Fragment 工厂
 */
public class NewsFragmentFactory {
    public static Fragment createNewsFragment(int sourceId, boolean showTopTabs) {
        return BaiduNewsInfoFlowFragment.newInstanceForSource(sourceId, showTopTabs);
    }
}
