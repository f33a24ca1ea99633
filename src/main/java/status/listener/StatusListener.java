package status.listener;

import android.view.View;

/**
 * Told when a status screen is put over the content (isShow true) and when it is taken away.
 */
public interface StatusListener {
    /**
     * As StatusContainerView calls it, container is that view itself and isShow is true.
     */
    void onStatusAttached(Object container, View view, int status, boolean isShow);

    void onStatusDetached(Object container, View view, int status, boolean isShow);
}
