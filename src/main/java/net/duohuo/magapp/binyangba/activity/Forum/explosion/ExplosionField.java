/*
 * Snapshots views into bitmaps and animates them as particles drawn on a full-screen overlay
 * placed over the activity's content frame. explode copies a view into a bitmap and wraps it with
 * its on-screen rect in a Particle. It keeps the particle in explosions for onDraw and starts it,
 * fading the real view out while it runs and back in at the end. The one-argument constructor
 * attaches the overlay itself and needs an Activity context; the XML constructor only creates the
 * list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.main.shared.lib.widget.explosion.anim.Particle;

/**
 * Full-screen overlay that draws exploding snapshots of other views on top of the activity
 * content; when constructed in code it adds itself to the content frame straight away.
 */
public class ExplosionField extends View {
    public ArrayList<Particle> explosions;
    public View.OnClickListener clickListener;

    /**
     * Explode the given view
     *
     * @param view the view to explode
     */
    public void explode(final View view) {
        // Screen-coordinate visible area of the view, handed to the particle together with the
        // snapshot.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Particle particle = new Particle(this, drawViewToBitmap(view), rect);
        explosions.add(particle);
        particle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the real view over 150 ms so only the particle copy is seen while it
                // animates.
                view.animate().alpha(0f).setDuration(150).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().alpha(1f).setDuration(150).start();
                // Restores the view and removes the ended animation object from the list that
                // onDraw iterates.
                explosions.remove(animation);
            }
        });
        particle.start();
    }

    /**
     * Shared by all instances; drawViewToBitmap locks on it so only one view is drawn into it at a
     * time.
     */
    public static final Canvas scratchCanvas = new Canvas();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle p : explosions) {
            p.draw(canvas);
        }
    }

    public final void initField(Context context) {
        explosions = new ArrayList<>();
        // Casts getContext(), not the argument, so the view must have been created with an
        // Activity context or this throws ClassCastException.
        attachToActivity((Activity) getContext());
    }

    /**
     * Lazily builds one listener that explodes whatever view is clicked and caches it, so repeated
     * calls return the same instance.
     */
    private View.OnClickListener getOnClickListener() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    explode(v);
                }
            };
        }
        return clickListener;
    }

    public final Bitmap drawViewToBitmap(View view) {
        // The view needs nonzero width and height here; Android's createBitmap throws for a zero
        // dimension, e.g. a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) return null;
        synchronized (scratchCanvas) {
            scratchCanvas.setBitmap(bitmap);
            view.draw(scratchCanvas);
            // Detaching the bitmap keeps the static canvas from holding on to it after the call.
            scratchCanvas.setBitmap(null);
        }
        return bitmap;
    }

    public ExplosionField(Context context) {
        super(context);
        initField(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from a layout: only the list is created and the view does not attach itself to
        // the content frame.
        explosions = new ArrayList<>();
    }

    // Attach to Activity
    public final void attachToActivity(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content))
                .addView(this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
