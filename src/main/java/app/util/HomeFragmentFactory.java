/*
 * Picks the fragment class for a home column's col_type and passes it the column id, the channel
 * id and the inChannel flag. Only types 5 and 8 read colExtra, type 8 also uses colName, and type
 * 9 uses none of the column data. The switch returns null for 10 and any unlisted type, so callers
 * must be ready for no page.
 */
package app.util;

import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.fragment.BaiduNewsInfoFlowFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeAllForumFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeForumFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeForumHotFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeInfoFlowFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeMainFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomePaiFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeSpecialTopicFragment;
import net.duohuo.magapp.binyangba.fragment.home.MultiHomeActivityFragment;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment;

/**
 * Builds the page of one home column (tab) from its col_type, the way ModuleFragmentFactory does
 * for the bottom modules. The supported types are those of ColumnEditEntity.allTypes (1 to 9 and
 * 11); any other type gets no page (null).
 */
public class HomeFragmentFactory {

    /**
     * @param channelId the channel the column sits in (ChannelPagerAdapter passes its channel id
     *                  here), 0 on the home tab
     * @param colExtra  the column's extra value: the special topic id (type 5) or the page url
     *                  (type 8)
     */
    public static BaseHomeFragment create(int colType, int colId, String colName, String colExtra, int channelId, boolean inChannel) {
        switch (colType) {
            case 1:
                return HomeMainFragment.newInstance(colId, channelId, inChannel);
            case 2:
                return HomeForumFragment.newInstance(colId, channelId, inChannel);
            case 3:
                return HomePaiFragment.newInstance(colId, channelId, inChannel);
            case 4:
                return HomeInfoFlowFragment.newInstance(colId, channelId, inChannel);
            case 5:
                // colExtra is parsed as the topic id, so " 12 " gives 12, and null or "abc" give
                // 0.
                return HomeSpecialTopicFragment.newInstance(colId, channelId, parseId(colExtra), inChannel);
            case 6:
                return HomeForumHotFragment.newInstance(colId, channelId, inChannel);
            case 7:
                // The last three arguments are fixed values, the same for every column of this
                // type.
                return MultiHomeActivityFragment.createWithArgs(colId, channelId, inChannel, "", 1, 0);
            case 8:
                // A null url becomes empty text; colName is passed along with it.
                return SystemWebViewFragment.newInstance(colExtra == null ? "" : colExtra, colName, false, false);
            case 9:
                return new HomeAllForumFragment();
            case 11:
                return BaiduNewsInfoFlowFragment.newInstance(colId, channelId, inChannel);
            default:
                return null;
        }
    }

    /** The id held in colExtra, 0 when it holds none. */
    private static int parseId(String colExtra) {
        try {
            // trim lets surrounding spaces through, while a number too large for an int throws and
            // yields 0, for example "99999999999".
            return colExtra == null ? 0 : Integer.parseInt(colExtra.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
