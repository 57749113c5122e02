// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: rows slide open to a menu.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide sideways to show the menus that the {@link SwipeMenuCreator}
 * builds for their view type: left menu when slid right, right menu when slid left. The menu is
 * drawn in the space the row uncovers, so any adapter works. A tap on a menu item is reported to
 * the {@link SwipeMenuItemClickListener}; while a row is open, any other tap only closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private final int touchSlop;

    /** The row that is slid open or sliding, and the menus built for it. */
    private View openRow;
    private SwipeMenu leftMenu;
    private SwipeMenu rightMenu;
    private ValueAnimator settleAnimator;

    // The current gesture.
    private float downX;
    private float downY;
    private float startTranslation;
    private View touchedRow;
    private boolean swiping;
    /** Set once the gesture is this view's alone, so the rows and scrolling no longer see it. */
    private boolean ownGesture;
    private int tappedItem = -1;
    private final Rect itemRect = new Rect();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float dx = x - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = e.getY();
                swiping = false;
                ownGesture = false;
                tappedItem = -1;
                touchedRow = rowAt(e.getY());
                startTranslation = 0;
                if (openRow != null) {
                    stopSettling();
                    ownGesture = true;
                    if (touchedRow == openRow) {
                        tappedItem = menuItemAt(x, e.getY());
                        startTranslation = openRow.getTranslationX();
                    } else {
                        touchedRow = null;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) {
                    tappedItem = -1;
                }
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)
                        && getScrollState() != SCROLL_STATE_DRAGGING && prepareMenus(touchedRow, dx)) {
                    swiping = true;
                    if (!ownGesture) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        ownGesture = true;
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (swiping) {
                    float translation = Math.max(-rightMenu.width(), Math.min(leftMenu.width(), startTranslation + dx));
                    openRow.setTranslationX(translation);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean own = ownGesture;
                if (tappedItem >= 0 && e.getActionMasked() == MotionEvent.ACTION_UP
                        && menuItemAt(x, e.getY()) == tappedItem) {
                    int adapterPosition = getChildAdapterPosition(openRow);
                    if (menuItemClickListener != null && adapterPosition != NO_POSITION) {
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(this, adapterPosition, tappedItem));
                    }
                } else if (swiping) {
                    float translation = openRow.getTranslationX();
                    SwipeMenu shown = translation < 0 ? rightMenu : leftMenu;
                    boolean open = Math.abs(translation) > shown.width() / 2f;
                    settleTo(open ? Math.signum(translation) * shown.width() : 0);
                } else if (own && openRow != null) {
                    settleTo(0);
                }
                ownGesture = false;
                swiping = false;
                tappedItem = -1;
                touchedRow = null;
                if (own) {
                    return true;
                }
                break;
            default:
                break;
        }
        return ownGesture || super.dispatchTouchEvent(e);
    }

    /** Builds the menus for row; true when it has a menu on the side a slide of dx uncovers. */
    private boolean prepareMenus(View row, float dx) {
        if (row == openRow) {
            return true;
        }
        int position = getChildAdapterPosition(row);
        if (menuCreator == null || getAdapter() == null || position == NO_POSITION) {
            return false;
        }
        // Menus are built anew each time a row starts to slide, not when its holder is created as
        // in the library.
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, getAdapter().getItemViewType(position));
        if ((dx < 0 ? right : left).items.isEmpty()) {
            return false;
        }
        openRow = row;
        leftMenu = left;
        rightMenu = right;
        return true;
    }

    /** The row under y; rows are found by height only, as a slid row leaves its menu behind. */
    private View rowAt(float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return child;
            }
        }
        return null;
    }

    private SwipeMenu shownMenu() {
        if (openRow == null || openRow.getTranslationX() == 0) {
            return null;
        }
        return openRow.getTranslationX() < 0 ? rightMenu : leftMenu;
    }

    /** Sets itemRect to item i of the shown menu, laid out as when the row is fully open. */
    private void layoutItem(SwipeMenu menu, int i) {
        int left = menu == rightMenu ? openRow.getRight() - menu.width() : openRow.getLeft();
        for (int j = 0; j < i; j++) {
            left += menu.items.get(j).measuredWidth();
        }
        SwipeMenuItem item = menu.items.get(i);
        int top = openRow.getTop();
        int bottom = openRow.getBottom();
        if (item.height > 0 && item.height < bottom - top) {
            top += (bottom - top - item.height) / 2;
            bottom = top + item.height;
        }
        itemRect.set(left, top, left + item.measuredWidth(), bottom);
    }

    /** The uncovered part of the open row's slot. */
    private boolean inUncovered(float x) {
        float translation = openRow.getTranslationX();
        return translation < 0 ? x >= openRow.getRight() + translation && x < openRow.getRight()
                : x >= openRow.getLeft() && x < openRow.getLeft() + translation;
    }

    private int menuItemAt(float x, float y) {
        SwipeMenu menu = shownMenu();
        if (menu == null || !inUncovered(x)) {
            return -1;
        }
        for (int i = 0; i < menu.items.size(); i++) {
            layoutItem(menu, i);
            if (itemRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        SwipeMenu menu = shownMenu();
        if (menu != null) {
            float translation = openRow.getTranslationX();
            canvas.save();
            if (translation < 0) {
                canvas.clipRect(openRow.getRight() + translation, openRow.getTop(), openRow.getRight(), openRow.getBottom());
            } else {
                canvas.clipRect(openRow.getLeft(), openRow.getTop(), openRow.getLeft() + translation, openRow.getBottom());
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                layoutItem(menu, i);
                if (item.background != null) {
                    item.background.setBounds(itemRect);
                    item.background.draw(canvas);
                }
                if (item.text != null) {
                    Paint paint = item.textPaint();
                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    canvas.drawText(item.text, itemRect.exactCenterX(),
                            itemRect.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
                }
            }
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    private void settleTo(float translation) {
        stopSettling();
        final View row = openRow;
        settleAnimator = ValueAnimator.ofFloat(row.getTranslationX(), translation);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(animation -> {
            row.setTranslationX((float) animation.getAnimatedValue());
            invalidate();
            if (animation.getAnimatedFraction() == 1f && translation == 0 && openRow == row) {
                openRow = null;
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.removeAllUpdateListeners();
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /** Closes the open row at once, so it is shut before the list changes under it. */
    void closeMenu() {
        stopSettling();
        if (openRow != null) {
            openRow.setTranslationX(0);
            openRow = null;
            invalidate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (child == openRow) {
            closeMenu();
        }
    }
}
