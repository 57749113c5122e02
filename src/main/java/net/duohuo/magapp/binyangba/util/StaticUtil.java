/*
 * Groups the enums that screens pass to the short-video and hot-list fragments, one nested class
 * per fragment.
 */
package net.duohuo.magapp.binyangba.util;

/** Constants that screens pass to the fragments they open. */
public class StaticUtil {

    public static class ShortVideoFragment {
        /** Opened as a page of its own, or as a tab of the home screen. */
        public enum TYPE {
            NEW_PAGE, HOME_TAB
        }
    }

    public static class Pai_WeekorMonthHotWithChooseFragment {
        /** Opened as a page of its own, or as a tab of the home screen. */
        public enum TYPE {
            NEW_PAGE, HOME_TAB
        }
    }

    public static class ShortVideoListFragment {
        /** The recommended videos, or those of the people followed; the value is the list's "type" in the request. */
        public enum LIST_TYPE {
            RECOMMEND, FOLLOW;

            public int getValue() {
                // RECOMMEND gives 1 and FOLLOW 2, taken from the declaration order, so reordering
                // the constants changes the values sent.
                return ordinal() + 1;
            }
        }
    }
}
