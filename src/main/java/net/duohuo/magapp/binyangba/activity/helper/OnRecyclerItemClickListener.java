/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Every event goes to a
 * gesture detector, whose listener finds the child under the touch and passes its holder to
 * onItemClick or onItemLongClick. Both hooks are empty here for subclasses to override.
 */
package net.duohuo.magapp.binyangba.activity.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public RecyclerView recyclerView;
    public GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the listener never claims the gesture: the detector only observes
        // events, and the RecyclerView keeps scrolling and dispatching as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Touches that hit no child, such as in padding or gaps between items, find no view
            // and are ignored.
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemLongClick(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemClick(holder);
            }
            // Returning true reports the tap as handled to the detector, even when no item was
            // under it.
            return true;
        }
    }

    public void onItemClick(RecyclerView.ViewHolder viewHolder) {

    }

    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

    }
}
