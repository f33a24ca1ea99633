/*
 * Delegate activity that runs on a real host FragmentActivity: after attach, window, content,
 * resources, intents and results are all forwarded to the host. Every instance is pushed onto one
 * shared ActivityStack, so finishAllActivities can end them all, and finish pops the delegate
 * before finishing its host. onCreate reads the host's intent extras to choose between full screen
 * and a visible status bar.
 */
package app.proxy2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * activity的委托类
 */
public abstract class ProxyActivity extends ProxyActivityBase implements PluginActivity {
    /**
     * Static, so every delegate in the process shares one stack.
     */
    public static final ActivityStack activityStack = new ActivityStack();
    public FragmentActivity host;

    /**
     * host must be set before attachBaseContext and the push, since later forwarding calls use it;
     * calling attach twice pushes a second entry.
     */
    public void attach(FragmentActivity activity) {
        host = activity;
        attachBaseContext(host);
        activityStack.push(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        activityStack.finishAll();
    }

    @Override
    public Activity getActivity() {
        // host must itself be a ProxyActivityBase, or this cast throws ClassCastException.
        return ((ProxyActivityBase) host).getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host intent must carry extras, or getExtras() returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        final String clsName = extras.getString("className");
        // Full screen applies only when followTopActivityFullScreen is present and true; extras
        // with it set to false take the else branch and keep the status bar shown. Android
        // requires requestWindowFeature before the host's content is set, or it throws
        // AndroidRuntimeException.
        if (extras.containsKey("followTopActivityFullScreen") && extras.getBoolean("followTopActivityFullScreen")) {
            // 声明使用全屏
            host.requestWindowFeature(Window.FEATURE_NO_TITLE);
            host.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //显示状态栏
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * From here on each override forwards to host, so calling these before attach throws
     * NullPointerException.
     */
    @Override
    public ApplicationInfo getApplicationInfo() {
        return host.getApplicationInfo();
    }

    @Override
    public Resources.Theme getTheme() {
        return host.getTheme();
    }

    @Override
    public void onBackPressed() {
        // Finishes the host directly rather than through finish(), so the stack is not popped
        // here.
        host.finish();
    }

    @Override
    public void finish() {
        // finishAll advances past a live head only once it has been removed, and this is that
        // removal; remove does nothing if another activity is at the head.
        activityStack.remove(this);
        host.finish();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        host.addContentView(view, params);
    }

    @Override
    public Context getApplicationContext() {
        return host.getApplicationContext();
    }

    @Override
    public AssetManager getAssets() {
        return host.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return host.getClassLoader();
    }

    @Override
    public <T extends View> T findViewById(int viewId) {
        return host.findViewById(viewId);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return host.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return host.getMenuInflater();
    }

    @Override
    public Resources getResources() {
        return host.getResources();
    }

    @Override
    public Object getSystemService(String name) {
        return host.getSystemService(name);
    }

    @Override
    public WindowManager getWindowManager() {
        return host.getWindowManager();
    }

    @Override
    public Window getWindow() {
        return host.getWindow();
    }

    @Override
    public Intent getIntent() {
        return host.getIntent();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return host.getSharedPreferences(name, mode);
    }

    @Override
    public boolean isFinishing() {
        return host.isFinishing();
    }

    @Override
    public void setContentView(int layoutResID) {
        host.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        host.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        host.setContentView(view, params);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        host.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        host.setRequestedOrientation(requestedOrientation);
    }
}
