// Stand-in for AnyLayer's AnimHelper: slides a view in from, or out to, the bottom of its parent.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimHelper {

    public static Animator createBottomInAnim(View target) {
        ValueAnimator animator = slide(target, 1f, 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public static Animator createBottomOutAnim(View target) {
        ValueAnimator animator = slide(target, 0f, 1f);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /** The distance is read on each frame, so it is right even when the view is not laid out yet. */
    private static ValueAnimator slide(View target, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            View parent = (View) target.getParent();
            int distance = parent != null ? parent.getHeight() - target.getTop() : target.getHeight();
            target.setTranslationY((float) a.getAnimatedValue() * distance);
        });
        return animator;
    }
}
