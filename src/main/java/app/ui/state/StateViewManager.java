package app.ui.state;

import android.util.SparseIntArray;

/**
 * Keeps the layout registered for each status screen (3 failure, 4 empty, ...).
 */
public class StateViewManager {
    public static final StateViewManager instance = new StateViewManager();
    /**
     * Layout 0 cannot be told apart from no registration.
     */
    public final SparseIntArray layouts = new SparseIntArray();

    public static StateViewManager getInstance() {
        return instance;
    }

    public void registerLayout(int status, int layoutId) {
        // A later registration for the same status replaces the earlier one.
        layouts.put(status, layoutId);
    }

    /** The layout registered for status, or 0 when none is. */
    public int getLayout(int status) {
        return layouts.get(status);
    }
}
