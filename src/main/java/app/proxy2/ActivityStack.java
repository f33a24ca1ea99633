/*
 * Holds weak references to delegate activities, newest first, so they can be finished together
 * without the stack keeping them in memory.
 */
package app.proxy2;

import android.app.Activity;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 委托class<b>Activity</b>集合
 */
public final class ActivityStack {

    /**
     * The head is the most recently pushed activity; push and remove both lock on this list before
     * changing it.
     */
    public final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();
    /**
     * The garbage collector enqueues each reference here once its activity has been collected.
     */
    public final ReferenceQueue<Activity> clearedRefs = new ReferenceQueue<>();

    /**
     * 入栈
     *
     * @param activity 被添加的activity
     */
    public void push(Activity activity) {
        WeakReference<Activity> ref =
                new WeakReference<>(activity, clearedRefs);
        synchronized (activities) {
            activities.addFirst(ref);
        }
    }

    /**
     * 出栈
     *
     * @param activity 要出栈的activity
     */
    public void remove(Activity activity) {
        synchronized (activities) {
            if (!activities.isEmpty()) {
                WeakReference<Activity> avRef = activities.peekFirst();
                // Only the head is removed, and only when it refers to this exact activity; a
                // matching entry deeper in the stack stays.
                if (avRef.get() == activity) {
                    activities.removeFirst();
                }
            }
        }
        // Polling only empties the queue; cleared entries stay in activities until finishAll finds
        // them at the head.
        if (clearedRefs != null) {
            // 清空已被回收的引用
            while (clearedRefs.poll() != null) {
                // ignore
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAll() {
        // The loop moves on only when the head is removed: cleared entries are dropped here, and a
        // ProxyActivity's finish() pops itself through remove(this).
        for (; ; ) {
            WeakReference<Activity> ref = activities.peekFirst();
            if (ref == null) {
                return;
            }
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            } else {
                activities.removeFirst();
            }
        }
    }
}
