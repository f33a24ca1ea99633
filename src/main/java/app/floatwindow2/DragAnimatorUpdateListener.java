/*
 * Keeps the overlay window's horizontal position in step with the edge-snap animation. It turns
 * each animated absolute x into the relative offset that moveWindow expects.
 */
package app.floatwindow2;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatingRecognizerView owner;
    public final WindowManager.LayoutParams params;

    public DragAnimatorUpdateListener(FloatingRecognizerView floatingRecognizerView, WindowManager.LayoutParams layoutParams) {
        owner = floatingRecognizerView;
        params = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is an absolute target x. Subtracting params.x gives the step still to
        // go: for example, params.x 300 and value 250 give moveWindow(owner, -50, 0). Vertical
        // position is never touched.
        int value = (int) animator.getAnimatedValue();
        FloatingRecognizerView.moveWindow(owner, value - params.x, 0);
    }
}
