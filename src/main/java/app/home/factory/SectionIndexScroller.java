/*
 * Draws a vertical letter index along the right edge of a ListView and turns touches on it into
 * list jumps through the adapter's SectionIndexer. The host view must call setBounds, normally
 * from its size change, before draw or onTouch, because bounds stays null until then. It then
 * forwards its canvas to draw and its touch events to onTouch. onTouch updates the shared state
 * (dragging, selectedSection, alpha), and the next draw reads it to decide the background shade
 * and whether to paint the centred bubble with the current letter.
 */
package app.home.factory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;

import net.duohuo.magapp.binyangba.R;

/**
 * 字母滚动条
 */
public class SectionIndexScroller {

    /**
     * Only ever 0 or 1; draw multiplies it by 35, so the strip background is either invisible or
     * alpha 35 while dragging.
     */
    public int alpha = 0;
    public RectF bounds;
    public boolean dragging = false;
    /**
     * -1 means no section is being touched and no bubble is drawn.
     */
    public int selectedSection = -1;
    public ListView listview = null;
    public int width;
    public int height;
    public SectionIndexer indexer = null;
    public String[] sections = null;
    public float density;
    public float scaledDensity;
    public float letterWidth;
    public float topPadding;
    public float bubbleSize;
    public Context context;

    /**
     * Converts the dp sizes to pixels with the screen density, for example 30dp becomes 60px at
     * density 2. The adapter is read once here, so a later adapter change needs an explicit
     * setAdapter call.
     */
    public SectionIndexScroller(Context context, ListView list) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        listview = list;
        setAdapter(listview.getAdapter());
        letterWidth = 30 * density;
        topPadding = 0 * density;
        bubbleSize = 30 * density;
    }

    public void draw(Canvas canvas) {
        Paint indexbackgroundpaint = new Paint();
        indexbackgroundpaint.setColor(Color.BLACK);
        indexbackgroundpaint.setAlpha(alpha * 35);
        indexbackgroundpaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density,
                indexbackgroundpaint);

        if (sections != null && sections.length > 0) {
            if (selectedSection >= 0) {
                Paint bubblePaint = new Paint();
                bubblePaint.setColor(Color.BLACK);
                bubblePaint.setAlpha(96);
                bubblePaint.setAntiAlias(true);
                bubblePaint.setShadowLayer(3, 0, 0,
                        Color.argb(64, 0, 0, 0));
                Paint lettersPaint = new Paint();
                lettersPaint.setColor(Color.WHITE);
                lettersPaint.setAntiAlias(true);
                lettersPaint.setTextSize(50 * scaledDensity);
                // The bubble is a square of side text height plus bubbleSize on each side, centred
                // in the whole view.
                float m = lettersPaint.descent() - lettersPaint.ascent();
                float mh = m + 2 * bubbleSize;
                RectF bubble = new RectF((width - mh) / 2, (height - mh) / 2,
                        (width - mh) / 2 + mh, (height - mh) / 2 + mh);
                lettersPaint.setTextSize(50 * scaledDensity);
                float mw = lettersPaint.measureText(sections[selectedSection]);
                canvas.drawRoundRect(bubble, 5 * density, 5 * density,
                        bubblePaint);
                // Centres the letter horizontally and puts its baseline bubbleSize below the
                // bubble top, offset by the ascent so the glyph top sits at that margin.
                canvas.drawText(sections[selectedSection], bubble.left
                        + (mh - mw) / 2 - 1, bubble.top + bubbleSize
                        - lettersPaint.ascent() + 1, lettersPaint);
            }
            Paint letterpaint = new Paint();
            letterpaint.setColor(ContextCompat.getColor(context,R.color.color_545454));
            letterpaint.setAntiAlias(true);
            letterpaint.setTextSize(12 * scaledDensity);
            // Splits the strip height evenly; with a 520px strip and 26 sections each slot is
            // 20px.
            float sectionHeight = (bounds.height() - 2 * topPadding)
                    / sections.length;
            for (int i = 0; i < sections.length; i++) {
                // The first entry is drawn larger (22sp) than the rest (12sp), and each is centred
                // in its own slot and across letterWidth.
                if (i == 0) {
                    letterpaint.setTextSize(22 * scaledDensity);
                } else {
                    letterpaint.setTextSize(12 * scaledDensity);
                }
                float paddingTop = (sectionHeight - (letterpaint.descent() - letterpaint
                        .ascent())) / 2;
                float paddingLeft = (letterWidth - letterpaint
                        .measureText(sections[i])) / 2;
                canvas.drawText(sections[i], bounds.left + paddingLeft,
                        bounds.top + topPadding + i * sectionHeight
                                + paddingTop * 1 - letterpaint.ascent(),
                        letterpaint);
            }
        }
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a drag only inside the strip, and returning true claims the
                // gesture.
                if (contains(event.getX(), event.getY())) {
                    dragging = true;
                    selectedSection = getSectionForY(event.getY());
                    listview.setSelection(indexer
                            .getPositionForSection(selectedSection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (contains(event.getX(), event.getY())) {
                        selectedSection = getSectionForY(event.getY());

                        listview.setSelection(indexer
                                .getPositionForSection(selectedSection));
                        // The background only appears once the finger moves, not on the initial
                        // press.
                        alpha = 1;
                    }
                    // Moves outside the strip keep the last section but are still consumed while
                    // dragging.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    selectedSection = -1;
                    alpha = 0;
                }
                break;
        }
        return false;
    }

    public void setBounds(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // Puts a letterWidth-wide strip against the right edge; topPadding serves as both the
        // vertical margin and the right margin.
        bounds = new RectF(w - topPadding - letterWidth, topPadding, w
                - topPadding, h - topPadding);
    }

    /**
     * Adapters that are not SectionIndexers are ignored, leaving the previous indexer and sections
     * in place.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
            sections = (String[]) indexer.getSections();
        }
    }

    public boolean contains(float x, float y) {

        // Only the left edge and vertical span are tested; anything to the right of the strip's
        // left edge counts.
        return (x >= bounds.left)
                && (y >= bounds.top && y <= bounds.top + bounds.height());
    }

    /**
     * Y above the strip gives 0 and Y at or below its bottom gives the last index. Otherwise the
     * index is the offset divided by the slot height: with 20px slots, y = top + 105 gives 5.25,
     * truncated to 5.
     */
    public final int getSectionForY(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (y < bounds.top + topPadding) {
            return 0;
        }
        if (y >= bounds.top + bounds.height() - topPadding) {
            return sections.length - 1;
        }
        return (int) ((y - bounds.top - topPadding) / ((bounds.height() - 2 * topPadding) / sections.length));
    }

}
