/*
 * Hides the result panel if it is showing. FloatClickListener posts it with a 5-second delay, and
 * ACTION_DOWN or another tap cancels it.
 */
package app.floatwindow2;

import android.view.View;

public class HideContentRunnable implements Runnable {

    public final FloatingRecognizerView owner;

    public HideContentRunnable(FloatingRecognizerView floatingRecognizerView) {
        owner = floatingRecognizerView;
    }

    @Override
    public void run() {
        if (owner.contentLayout.getVisibility() == View.VISIBLE) {
            owner.contentLayout.setVisibility(View.GONE);
        }
    }
}
