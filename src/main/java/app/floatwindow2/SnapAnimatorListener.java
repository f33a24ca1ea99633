/*
 * Notifies the view when the edge-snap animation stops. Animator also calls onAnimationEnd after
 * cancel, so this runs when a new touch interrupts the snap too.
 */
package app.floatwindow2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SnapAnimatorListener extends AnimatorListenerAdapter {

    public final FloatingRecognizerView owner;

    public SnapAnimatorListener(FloatingRecognizerView floatingRecognizerView) {
        owner = floatingRecognizerView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FloatingRecognizerView.finishSnap(owner);
    }
}
