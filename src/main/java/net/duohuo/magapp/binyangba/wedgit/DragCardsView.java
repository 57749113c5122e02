/*
 * Inflates up to three cards from the adapter, back to front, shrinking and lowering each one
 * under the top card, and rebuilds the whole stack whenever the adapter reports a change. Touches
 * go through onInterceptTouchEvent, which claims the gesture once it moves past the touch slop,
 * and then onTouchEvent, which moves the top card through moveTop. On release the card flies out,
 * snaps back, or counts as a click. The flying flag blocks touches while a card leaves, and only
 * the next rebuild clears it.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter: the top card follows the finger and, let go far enough to one
 * side (or sent by {@link #swipeLeft()}/{@link #swipeRight()}), flies out; the listener then
 * removes the item from the adapter's data. A tap on the top card is an item click.
 */
public class DragCardsView extends FrameLayout {

    /**
     * Cards built at once; deeper items are inflated only when the stack is rebuilt.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * At this count or fewer, every rebuild calls onAdapterAboutToEmpty.
     */
    private static final int MIN_ADAPTER_STACK = 2;

    public interface OnFlingListener {
        void onCardRemoved();

        void onCardExit(boolean leftExit);

        /** -1 (far left) .. 1 (far right). */
        void onDragProgress(double progress);

        /** The top card's offset in pixels. */
        void onDragOffset(double progress);

        /** The scale the card under the top one grows to, 0 .. 1. */
        void onDragScale(double progress);

        void onAdapterAboutToEmpty(int itemsInAdapter);
    }

    public interface OnItemClickListener {
        void onItemClicked(int index, Object dataObject);
    }

    private Adapter adapter;
    private OnFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private View leftButton;
    private View rightButton;
    private View topCard;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean flying;
    private final int touchSlop;

    /**
     * Any data change or invalidation rebuilds the stack from position 0, so when the listener
     * removes the top item, the next item becomes the top card.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public DragCardsView(Context context) {
        this(context, null);
    }

    public DragCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter stops notifying this view before the new one is observed.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutCards();
    }

    /** The dislike and like buttons, grown while the card is dragged to their side. */
    public void setButtons(View left, View right) {
        leftButton = left;
        rightButton = right;
    }

    public void setFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    /**
     * The listener in the form PaiFriendMeetActivity uses: scrollX/scrollY are the top card's
     * offsets, scrollProgress is -1 .. 1, and idle is the card settled back in place.
     */
    public interface FlingListener {
        void onCardExit(boolean left);

        void onCardIdle();

        void onScrollX(double xProgress);

        void onScrollY(double yProgress);

        void onScrollProgress(double scrollProgressPercent);

        void onAdapterAboutToEmpty(int itemsInAdapter);
    }

    /**
     * Maps the FlingListener form onto OnFlingListener: removal and scale callbacks are dropped,
     * the offset callback reports both axes, and idle fires when both offsets are back at zero, as
     * after a snap back.
     */
    public void setFlingListener(final FlingListener listener) {
        setFlingListener(new OnFlingListener() {
            @Override
            public void onCardRemoved() {
            }

            @Override
            public void onCardExit(boolean leftExit) {
                listener.onCardExit(leftExit);
            }

            @Override
            public void onDragProgress(double progress) {
                listener.onScrollProgress(progress);
            }

            @Override
            public void onDragOffset(double offset) {
                listener.onScrollX(offset);
                // topCard is read here because the vertical offset is not passed in; this runs
                // only from moveTop, where the top card exists.
                listener.onScrollY(topCard.getTranslationY());
                if (offset == 0 && topCard.getTranslationY() == 0) {
                    listener.onCardIdle();
                }
            }

            @Override
            public void onDragScale(double progress) {
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                listener.onAdapterAboutToEmpty(itemsInAdapter);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void layoutCards() {
        removeAllViews();
        topCard = null;
        // Only a rebuild clears flying, so after a fly-out the stack takes touches again once the
        // adapter reports a change.
        flying = false;
        int count = adapter == null ? 0 : adapter.getCount();
        int shown = Math.min(count, MAX_VISIBLE);
        // Adding from the back means the top card, position 0, is added last and so is drawn above
        // the others.
        for (int i = shown - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            // Each step back is 5% smaller and 20dp lower: position 2 is at scale 0.9 and, at
            // density 2, 80px down.
            float scale = 1f - 0.05f * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(20 * getResources().getDisplayMetrics().density * i);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (i == 0) {
                topCard = card;
            }
        }
        // This runs on every rebuild, so with two items or fewer left it fires again after each
        // further change.
        if (flingListener != null && adapter != null && count <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(count);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topCard == null || flying) {
            return false;
        }
        // The down point is recorded here because a child may consume the down event, leaving
        // onTouchEvent to see only the later moves.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            // Once the finger moves past the slop, the gesture is taken from the children and the
            // rest of it arrives in onTouchEvent.
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null || flying) {
            return super.onTouchEvent(ev);
        }
        // Offsets are measured from the down point recorded in either touch method.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTop(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop is a click on the top card, which is always
                // adapter position 0.
                if (!dragging) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(0, adapter.getItem(0));
                    }
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    // A release past a quarter of the width flies the card toward the side it was
                    // dragged to; shorter drags snap back.
                    flyOut(dx < 0);
                } else {
                    moveTop(0, 0);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveTop(0, 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTop(float dx, float dy) {
        topCard.setTranslationX(dx);
        topCard.setTranslationY(dy);
        // Rotation is 20 degrees per full width of travel, so half the width tilts the card 10
        // degrees; the max guards against a zero width.
        topCard.setRotation(dx / Math.max(1, getWidth()) * 20);
        // Progress reaches ±1 at the fly-out threshold: with width 1000, dx -125 gives -0.5, which
        // grows the left button to 1.1.
        double progress = Math.max(-1, Math.min(1, dx / (getWidth() / 4f)));
        scaleButton(leftButton, progress < 0 ? -progress : 0);
        scaleButton(rightButton, progress > 0 ? progress : 0);
        if (flingListener != null) {
            flingListener.onDragProgress(progress);
            flingListener.onDragOffset(dx);
            flingListener.onDragScale(Math.abs(progress));
        }
    }

    private static void scaleButton(View button, double progress) {
        if (button != null) {
            // Buttons grow by up to 20% at full progress.
            button.setScaleX((float) (1 + 0.2 * progress));
            button.setScaleY((float) (1 + 0.2 * progress));
        }
    }

    private void flyOut(final boolean left) {
        if (topCard == null || flying) {
            return;
        }
        flying = true;
        scaleButton(leftButton, 0);
        scaleButton(rightButton, 0);
        // The target lies a full card beyond the view's width, so the card ends off screen, tilted
        // to 30 degrees.
        float target = (left ? -1 : 1) * (getWidth() + topCard.getWidth());
        topCard.animate().translationX(target).rotation(left ? -30 : 30).setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The card stays off screen until the listener removes its item and the
                        // adapter's change rebuilds the stack.
                        if (flingListener != null) {
                            flingListener.onCardRemoved();
                            flingListener.onCardExit(left);
                        }
                    }
                }).start();
    }

    public void swipeLeft() {
        flyOut(true);
    }

    public void swipeRight() {
        flyOut(false);
    }
}
