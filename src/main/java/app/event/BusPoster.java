package app.event;

import com.alibaba.android.vlayout.DelegateAdapter;

import app.model.bean.AdapterHolder;
import app.model.bean.ReplyPosition;
import app.model.bean.SelectionState;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;

/**
 * Static helpers that each wrap their arguments in an event object and post it on the application
 * bus.
 */
public class BusPoster {

    /**
     * Builds the state through setters before posting, so subscribers receive it fully filled in.
     */
    public static void postFlag(int position, boolean selected) {
        SelectionState state = new SelectionState();
        state.setPosition(position);
        state.setSelected(selected);
        MyApplication.getBus().post(state);
    }

    public static void postReply(int position, PaiReplyEntity reply) {
        MyApplication.getBus().post(new ReplyPosition(position, reply));
    }

    /**
     * Posts a PositionEvent, the type defined in this package.
     */
    public static void postIndex(int position) {
        MyApplication.getBus().post(new PositionEvent(position));
    }

    /**
     * The adapter reference travels with the event, so subscribers act on that adapter instance.
     */
    public static void postRange(int positionStart, int itemCount, DelegateAdapter.Adapter adapter) {
        MyApplication.getBus().post(new AdapterHolder(positionStart, itemCount, adapter));
    }
}
