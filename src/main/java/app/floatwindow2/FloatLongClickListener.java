/*
 * Handles a long press on the floating button. When the app is in the background, it gives a short
 * vibration and then shuts the whole process down. Otherwise it announces a drag state to the rest
 * of the app through a local broadcast.
 */
package app.floatwindow2;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import app.ui.base2.BaseActivity;
import app.ui.base2.BaseAppCompatActivity;

public class FloatLongClickListener implements View.OnLongClickListener {

    public final FloatingRecognizerView owner;

    public FloatLongClickListener(FloatingRecognizerView floatView) {
        owner = floatView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AppHelper.isInBackground(owner.getContext())) {
            Vibrator vibrator = (Vibrator) owner.getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern means no delay, then vibrate for 150 ms. A repeat index of -1 plays it
            // only once.
            long[] pattern = {0, 150};
            if (vibrator != null) {
                vibrator.vibrate(pattern, -1);
            }
            // The shutdown is delayed by the same 150 ms, so the vibration can finish before the
            // process dies. Clearing the owner's handler callbacks, as onHidden and ACTION_DOWN
            // do, cancels this pending shutdown.
            owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = owner.getContext();
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finishAllActivities();
                    }
                    if (context instanceof BaseAppCompatActivity) {
                        ((BaseAppCompatActivity) context).dismissAll();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.gc();
                    System.exit(0);
                }
            }, 150);
        } else {
            LocalBroadcastManager.getInstance(AppHelper.appContext)
                    .sendBroadcast(new Intent("app_drag_statte"));
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
