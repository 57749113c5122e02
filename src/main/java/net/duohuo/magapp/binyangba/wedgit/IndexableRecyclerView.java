/*
 * buildContactsList turns grouped contacts into flat rows and keeps each group's first letter,
 * upper-cased, for the index strip; draw paints those letters in equal cells down the right edge.
 * A touch starting inside the strip is claimed, disables the SwipeRefreshLayout, and scrolls to
 * the touched letter on every move until up or cancel. The adapter must implement SectionIndexer
 * and the layout manager must be linear, or else strip touches scroll nothing.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.chat.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;

/**
 * The contact list: a vertical list whose right edge shows the letters of its groups; touching a
 * letter scrolls to the group, as the adapter's SectionIndexer places it. While the letters are
 * touched the pull-to-refresh around the list is held off.
 */
public class IndexableRecyclerView extends RecyclerView {

    /**
     * One letter per group that has one, in group order; while empty, the strip is not drawn and
     * touches are not claimed.
     */
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in pixels: both the drawn column and the touch area.
     */
    private final float letterWidth;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from a down inside the strip until up or cancel; moves scroll only while it is set.
     */
    private boolean dragging;

    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        letterWidth = 24 * density;
        // Uses scaledDensity, so the letters follow the user's font size.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // A linear manager by default, which scrollToLetter requires.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /** Flattens the groups into rows: a letter row, then the group's contacts; remembers the letters. */
    public List<AllContactsEntity> buildContactsList(ResultContactsEntity.ContactsDataEntity data) {
        List<AllContactsEntity> rows = new ArrayList<>();
        letters.clear();
        if (data != null && data.getList() != null) {
            for (ResultContactsEntity.ContactsDataEntity.ContactsEntity group : data.getList()) {
                // A group without a letter adds no strip entry, but its rows are still added.
                if (group.getLetter() != null && !group.getLetter().isEmpty()) {
                    letters.add(group.getLetter().substring(0, 1).toUpperCase());
                }
                if (group.getList() != null) {
                    // each row is a contact; the first of its letter shows the letter above it (the adapters)
                    boolean first = true;
                    for (ContactsDetailEntity detail : group.getList()) {
                        AllContactsEntity row = new AllContactsEntity();
                        // Only each group's first row is marked as the letter row.
                        row.setIsLetter(first);
                        first = false;
                        row.setLetter(group.getLetter());
                        row.setContactsDetailEntity(detail);
                        rows.add(row);
                    }
                }
            }
        }
        // Redraws so the strip shows the new letters.
        invalidate();
        return rows;
    }

    /**
     * Gives exactly what buildContactsList gives.
     */
    public List<AllContactsEntity> buildAllContacts(ResultContactsEntity.ContactsDataEntity data) {
        return buildContactsList(data);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // The strip divides the full height evenly: 26 letters on 1300 px makes 50 px cells.
        float cell = (float) getHeight() / letters.size();
        float x = getWidth() - letterWidth / 2;
        for (int i = 0; i < letters.size(); i++) {
            // Moving the baseline by half of ascent plus descent centres each letter vertically in
            // its cell.
            canvas.drawText(letters.get(i), x, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A down on the strip is claimed before any child can take it.
        if (e.getAction() == MotionEvent.ACTION_DOWN && onIndex(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down decides for the whole gesture whether it is an index drag.
                dragging = onIndex(e);
                if (dragging) {
                    // Refresh is held off, so dragging down along the strip cannot start a
                    // pull-to-refresh.
                    holdRefresh(true);
                    scrollToLetter(e.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollToLetter(e.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Refresh is allowed again when the finger lifts or the gesture is cancelled.
                    holdRefresh(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean onIndex(MotionEvent e) {
        // Hits only the rightmost letterWidth pixels, and only when there are letters.
        return !letters.isEmpty() && e.getX() >= getWidth() - letterWidth;
    }

    private void holdRefresh(boolean hold) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!hold);
        }
    }

    private void scrollToLetter(float y) {
        if (!(getAdapter() instanceof SectionIndexer) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Maps y to a cell, clamped to the letters: 26 letters on 1300 px with y = 520 gives 520 *
        // 26 / 1300 = 10.4, so index 10; y above or below the view clamps to the first or last
        // letter.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (y * letters.size() / getHeight())));
        // The adapter receives the letter character itself (widened to int) as the section, so its
        // getPositionForSection must accept that.
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(letters.get(index).charAt(0));
        // A negative position skips the scroll; otherwise the section's row is placed at the top
        // with no offset.
        if (position >= 0) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
