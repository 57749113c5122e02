/*
 * Contract for producing the animators run on one item view.
 */
package app.ui.anim;

import android.animation.Animator;
import android.view.View;

public interface ItemAnimatorFactory {
    // 创建动画元素的属性
    Animator[] createAnimators(View view);
}
