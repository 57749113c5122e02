/*
 * Static helpers that wrap a position, flag, reply, range, id or like state in a small event
 * object and post it on the bus returned by MyApplication.getBus(). Each call builds a new object,
 * so two posts never share one instance, and the class itself keeps no state between calls.
 */
package app.event;

import com.alibaba.android.vlayout.DelegateAdapter;

import app.event.pai.PaiLikeEvent;
import app.model.bean.AdapterHolder;
import app.model.bean.ReplyPosition;
import app.model.bean.SelectionState;

import common.app.base.core.event.PaiDeleteEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;

public class BusPoster {

    public static void postFlag(int position, boolean selected) {
        // SelectionState is filled through its setters before posting, so a receiver sees both
        // values already set.
        SelectionState state = new SelectionState();
        state.setPosition(position);
        state.setSelected(selected);
        MyApplication.getBus().post(state);
    }

    public static void postReply(int position, PaiReplyEntity reply) {
        MyApplication.getBus().post(new ReplyPosition(position, reply));
    }

    public static void postIndex(int position) {
        MyApplication.getBus().post(new PositionEvent(position));
    }

    /**
     * The adapter travels with the range so a receiver knows which adapter the start position and
     * item count refer to.
     */
    public static void postRange(int positionStart, int itemCount, DelegateAdapter.Adapter adapter) {
        MyApplication.getBus().post(new AdapterHolder(positionStart, itemCount, adapter));
    }

    /** The pai feed with this id was deleted: the lists drop it. */
    public static void postDelete(int id) {
        MyApplication.getBus().post(new PaiDeleteEvent(id));
    }

    /** The like state of a pai feed changed. */
    public static void postLike(int position, boolean liked) {
        MyApplication.getBus().post(new PaiLikeEvent(position, liked));
    }
}
