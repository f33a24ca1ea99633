package status;

import status.listener.StatusListener;
import status.view.StatusContainerView;

/**
 * Holds the container that shows a status screen over the content, and the listener told when a
 * status screen is attached or detached.
 */
public class StatusManager {
    public StatusContainerView container;
    /**
     * May stay null; screens are then shown and removed without telling anyone.
     */
    public StatusListener statusListener;

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
