package status.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.state.StateViewManager;
import status.StatusManager;

/**
 * Holds the content and shows a status screen over it. Status 1 is the content alone; any other
 * status shows the layout registered for it in StateViewManager, and a status with no layout
 * registered (such as 6, loading) also leaves the content alone.
 */
public class StatusContainerView extends FrameLayout {
    public View content;
    public Object target;
    public StatusManager statusManager;
    public View statusView;
    public int status;

    public StatusContainerView(View content, Object target) {
        super(content.getContext());
        this.content = content;
        this.target = target;
        // The content fills the container and stays underneath any status screen added later.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUiStatusProvider(StatusManager statusManager) {
        this.statusManager = statusManager;
    }

    public void showStatus(int status) {
        // The old screen is removed and reported before status changes, so onStatusDetached gets
        // the status that screen was shown for.
        if (statusView != null) {
            View old = statusView;
            statusView = null;
            removeView(old);
            if (statusManager != null && statusManager.statusListener != null) {
                statusManager.statusListener.onStatusDetached(this, old, this.status, false);
            }
        }
        this.status = status;
        // 0 means no screen. That is always so for status 1, and for any status with no registered
        // layout, such as 6.
        int layoutId = status == 1 ? 0 : StateViewManager.getInstance().getLayout(status);
        if (layoutId != 0) {
            // Inflated without attaching, then added last, so the screen sits on top of the
            // content with its own layout params.
            statusView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(statusView);
            if (statusManager != null && statusManager.statusListener != null) {
                statusManager.statusListener.onStatusAttached(this, statusView, status, true);
            }
        }
    }
}
