// Stand-in for the guide-highlight library's overlay (third-party, not on Maven Central).
package widget.guide.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import widget.guide.highlight.shape.HighlightShape;

/**
 * A guide laid over a screen: the screen is dimmed except around the highlighted views, and each
 * highlight's tip layout is placed where its callback says. A tap anywhere removes the guide.
 */
public class GuideOverlay {

    private static final int DIM_COLOR = 0xB3000000;

    private final Context context;
    private final List<Highlight> highlights = new ArrayList<>();
    private ViewGroup anchor;
    private OverlayView overlay;

    public GuideOverlay(Context context) {
        this.context = context;
    }

    /** Where the tip layout goes: margins in px inside the anchor. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip: rightMargin/bottomMargin are the target's distances to the anchor's right and bottom edges. */
    public interface PositionCallback {
        void getPosition(float rightMargin, float bottomMargin, RectF position, MarginInfo params);
    }

    private static class Highlight {
        final int viewId;
        final int layoutId;
        final PositionCallback callback;
        final HighlightShape shape;
        final RectF rect = new RectF();

        Highlight(int viewId, int layoutId, PositionCallback callback, HighlightShape shape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.callback = callback;
            this.shape = shape;
        }
    }

    /** The view the guide covers (a ViewGroup); the targets are looked up inside it. */
    public GuideOverlay anchor(View view) {
        anchor = (ViewGroup) view;
        return this;
    }

    public GuideOverlay addHighlight(int viewId, int layoutId, PositionCallback callback, HighlightShape shape) {
        highlights.add(new Highlight(viewId, layoutId, callback, shape));
        return this;
    }

    public void show() {
        if (anchor == null || overlay != null) {
            return;
        }
        overlay = new OverlayView(context);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        for (Highlight h : highlights) {
            View target = anchor.findViewById(h.viewId);
            if (target == null) {
                continue;
            }
            int[] location = new int[2];
            target.getLocationInWindow(location);
            float left = location[0] - anchorLocation[0];
            float top = location[1] - anchorLocation[1];
            h.rect.set(left, top, left + target.getWidth(), top + target.getHeight());
            MarginInfo margins = new MarginInfo();
            if (h.callback != null) {
                h.callback.getPosition(anchor.getWidth() - h.rect.right, anchor.getHeight() - h.rect.bottom, h.rect, margins);
            }
            View tip = LayoutInflater.from(context).inflate(h.layoutId, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) margins.leftMargin;
            lp.topMargin = (int) margins.topMargin;
            lp.rightMargin = (int) margins.rightMargin;
            lp.bottomMargin = (int) margins.bottomMargin;
            lp.gravity = (margins.rightMargin != 0 ? android.view.Gravity.END : android.view.Gravity.START)
                    | (margins.bottomMargin != 0 ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
            overlay.addView(tip, lp);
        }
        overlay.setOnClickListener(v -> remove());
        anchor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (overlay != null && anchor != null) {
            anchor.removeView(overlay);
        }
        overlay = null;
    }

    private class OverlayView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(DIM_COLOR);
            for (Highlight h : highlights) {
                if (h.shape != null && !h.rect.isEmpty()) {
                    h.shape.draw(canvas, clearPaint, h.rect);
                }
            }
        }
    }
}
