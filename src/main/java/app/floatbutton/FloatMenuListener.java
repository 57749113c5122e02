/*
 * Keeps the mask in step with the menu. On collapse it hides and disables the mask at once, with a
 * 50ms fade-out. On expand it posts ShowMenuRunnable to the menu's queue 100ms later, and that
 * runnable reads this listener's public fields.
 */
package app.floatbutton;

import android.content.Context;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FloatMenuListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    public final FloatingActionsMenu menu;
    public final View view;
    public final Context context;

    public FloatMenuListener(final FloatingActionsMenu menu, final View mask, final Context ctx) {

        this.menu = menu;
        this.view = mask;
        this.context = ctx;
    }

    @Override
    public void onMenuCollapsed() {
        //隐藏遮罩
        view.setVisibility(View.GONE);
        // Disabling it stops taps on the hidden mask until the next expand.
        view.setEnabled(false);
        view.setClickable(false);
        view.startAnimation(FadeScaleAnimations.createFadeOut(context, 50));
    }

    @Override
    public void onMenuExpanded() {
        //延迟显示遮罩
        menu.postDelayed(new ShowMenuRunnable(this), 100);
    }
}
