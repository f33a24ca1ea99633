/*
 * Shows one view as an application-level window over the current activity and removes it again.
 * show inflates and wires the view on its first call, then adds it through the window manager of
 * the latest source context. It registers an ActivityLifecycleListener that calls show, hide and
 * the resume and pause hooks as activities change. hide removes the view and unregisters that
 * listener. The shown flag keeps the two from running twice in a row.
 */
package app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;
import app.lifecycle.ActivityTracker;

import app.floatwindow2.FloatClickListener;
import app.floatwindow2.FloatLongClickListener;
import app.floatwindow2.FloatingRecognizerView;
import app.floatwindow2.HideContentRunnable;

import com.qb.ad.sdk.R;

import java.lang.reflect.Field;

public abstract class FloatingWindow {
    /**
     * Context from the last show; getContext and getWindowManager try it first.
     */
    public Context context;
    public Activity activity;

    public View rootView;
    public ActivityTracker.ActivityCallback lifecycleCallback;
    /**
     * True only between a successful addView in show and the removal in hide.
     */
    public boolean shown = false;

    /**
     * 显示浮窗
     *
     * @return 本次展示成功时为true；source为空、浮窗已展示或展示失败时为false
     */
    public boolean show(Context source) {
        // Params come from createLayoutParams, which subclasses can override; show then adds flags
        // for each call.
        WindowManager.LayoutParams params = createLayoutParams();
        boolean shouldShow = source != null && !shown;

        if (shouldShow) {
            // Setup runs only while rootView is null. hide keeps rootView, so a later show adds
            // the same view again and does not register the broadcast receiver a second time.
            if (rootView == null) {
                // This setup requires the instance to be a FloatingRecognizerView; for any other
                // subclass the cast throws.
                FloatingRecognizerView floatView = (FloatingRecognizerView) this;
                View view = LayoutInflater.from(source)
                        .inflate(R.layout.view_touch_drag, null, false);
                floatView.handler = new Handler();
                Context viewContext = view.getContext();
                // The screen size is read only when it is not already set. For example, a display
                // 1920 pixels high stores 1918.
                if (floatView.screenHeight <= 0) {
                    floatView.screenHeight = viewContext.getResources().getDisplayMetrics().heightPixels - 2;
                    floatView.screenWidth = viewContext.getResources().getDisplayMetrics().widthPixels;
                }
                floatView.intentFilter.addAction("lorvovex_music_cancel");
                floatView.intentFilter.addAction("lorvovex_music_error");
                floatView.intentFilter.addAction("lorvovex_music_result");
                floatView.intentFilter.addAction("lorvovex_music_start");
                floatView.intentFilter.addAction("lorvovex_music_collect");
                LocalBroadcastManager.getInstance(AppHelper.appContext)
                        .registerReceiver(floatView.musicReceiver, floatView.intentFilter);
                // A nearEdgeSide of 0 selects the left panel as contentLayout; any other value
                // selects the right panel.
                floatView.contentLayout = (LinearLayout) (floatView.nearEdgeSide == 0
                        ? view.findViewById(R.id.ll_drag_content_left)
                        : view.findViewById(R.id.ll_drag_content_right));
                // both content panels take 63% of the screen width
                View leftContent = view.findViewById(R.id.ll_drag_content_left);
                // For example, a screen 1080 pixels wide gives each panel (int) 680.4 = 680
                // pixels.
                ViewGroup.LayoutParams leftParams = leftContent.getLayoutParams();
                leftParams.width = (int) (viewContext.getResources().getDisplayMetrics().widthPixels * 0.63);
                leftContent.setLayoutParams(leftParams);
                View rightContent = view.findViewById(R.id.ll_drag_content_right);
                ViewGroup.LayoutParams rightParams = rightContent.getLayoutParams();
                rightParams.width = (int) (viewContext.getResources().getDisplayMetrics().widthPixels * 0.63);
                rightContent.setLayoutParams(rightParams);
                view.setOnTouchListener(floatView);
                view.setOnLongClickListener(new FloatLongClickListener(floatView));
                view.setOnClickListener(new FloatClickListener(floatView));
                floatView.hideRunnable = new HideContentRunnable(floatView);
                rootView = view;
            }
            // Each show takes the source's context, so a show after the first activity was
            // destroyed adds the window through the new one. activity is set only from an Activity
            // source; while it is null the lifecycle listener fails on destroy.
            context = source;
            if (context instanceof Activity) activity = (Activity) context;
            // The local variable shadows the field. Because the field was just set, getContext
            // returns source here.
            Context context = getContext();
            boolean fullscreen = false;
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The activity's FLAG_FULLSCREEN is copied into the window's params; a
                // non-Activity source leaves the flag clear.
                fullscreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            }
            if (fullscreen) params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Both centre bits must be set. The params built by createLayoutParams in this class
            // leave gravity at 0, so this branch runs only when a subclass sets centred gravity.
            if ((params.gravity & Gravity.CENTER) == Gravity.CENTER) {
                // privateFlags and PRIVATE_FLAG_NO_MOVE_ANIMATION are reached by reflection. Any
                // failure is ignored, and the window is then added without that flag.
                try {
                    Class<?> cls = Class.forName("android.view.WindowManager$LayoutParams");
                    Field privateFlags = cls.getField("privateFlags");
                    int noMoveAnimation = cls.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION").getInt(params);
                    int oldPrivateFlags = privateFlags.getInt(params);
                    int newPrivateFlags = oldPrivateFlags | noMoveAnimation;
                    privateFlags.setInt(params, newPrivateFlags);
                } catch (Exception ignore) {
                }
            }
            // If addView throws, for example when a TYPE_APPLICATION window is added through a
            // non-Activity context, the exception is printed, shown stays false and show returns
            // false.
            try {
                getWindowManager().addView(rootView, params);
                if (lifecycleCallback == null) {
                    lifecycleCallback = new ActivityLifecycleListener(this);
                    ActivityTracker.getInstance().register(lifecycleCallback);
                }
                // onShown runs before shown is set, so the hook still sees shown as false.
                onShown();
                shown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, a second call while the window is shown has shouldShow false and returns
        // false without adding anything.
        return shouldShow && shown;
    }

    /**
     * The window manager is taken from the first source available: the stored context, then the
     * root view's context (an Activity's own manager where possible), then the application
     * context.
     */
    public WindowManager getWindowManager() {
        WindowManager windowManager = null;
        if (context != null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } else if (rootView != null) {
            try {
                Context context = rootView.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    windowManager = activity.getWindowManager();
                } else {
                    windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
                }
            } catch (Throwable ignore) {
            }
        }
        if (windowManager == null) windowManager = (WindowManager) AppHelper.appContext.getSystemService(Context
                .WINDOW_SERVICE);
        return windowManager;
    }

    /**
     * hide returns true only when it removed the view. The lifecycle listener is unregistered and
     * cleared, so the next successful show registers a new one.
     */
    public boolean hide() {
        boolean hidden = false;
        if (shown) {
            WindowManager windowManager = getWindowManager();
            if (windowManager != null) {
                // removeViewImmediate removes the view synchronously, so the view is detached
                // before onHidden runs.
                windowManager.removeViewImmediate(rootView);
                if (lifecycleCallback != null) {
                    ActivityTracker.getInstance().unregister(lifecycleCallback);
                    lifecycleCallback = null;
                }
                onHidden();
                shown = false;
                hidden = true;
            }
        }
        return hidden;
    }

    /**
     * These are the default params. TYPE_APPLICATION ties the window to an activity, and
     * WRAP_CONTENT sizes the window to the inflated view.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        /*
         * use {@link WindowManager.LayoutParams#FLAG_NOT_FOCUSABLE}
         * to prevent floatWindow from stealing key events first,key events can pass to the
         * lower floatWindow(activity) instead
         */
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return params;
    }

    /**
     * Prefers the context from the last show and falls back to the root view's context; it returns
     * null before the first show.
     */
    public Context getContext() {
        if (context != null) {
            return context;
        } else if (rootView != null) {
            return rootView.getContext();
        }
        return null;
    }

    /**
     * The four hooks below are empty here. show and hide call onShown and onHidden;
     * ActivityLifecycleListener calls onResume and onPause.
     */
    public void onShown() {
    }

    public void onHidden() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
