/*
 * Lets a host activity run a plugin activity: the host passes its lifecycle, menu, key, touch and
 * window callbacks to this handler, and each is forwarded to a PluginActivity instance built by
 * reflection. Callers fill the public fields, at least pluginClassLoader and className, before
 * onCreate, which loads the class, attaches it to the host and starts it. Most forwarding methods
 * skip the call while no plugin instance exists, while dispatchKeyEvent, onKeyDown, onKeyUp and
 * onConfigurationChanged forward without that check.
 */
package app.proxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.Constructor;

import androidx.fragment.app.FragmentActivity;

import app.proxy2.ActivityHandler;
import app.proxy2.PluginActivity;
import shell.host.ui.HostActivity;

public class PluginActivityProxy implements ActivityHandler {
    public HostActivity hostActivity;
    public PluginActivity pluginActivity;
    public ClassLoader pluginClassLoader;
    public MenuInflater menuInflater;
    public Resources pluginResources;
    public Resources.Theme pluginTheme;
    public Context pluginContext;
    public String className;
    public AssetManager pluginAssets;
    public PackageInfo packageInfo;
    public ActivityInfo activityInfo;

    /**
     * Only the host is set here; the plugin instance does not exist until onCreate succeeds.
     */
    public PluginActivityProxy(HostActivity activity) {
        attach(activity);
    }


    @Override
    public void attach(FragmentActivity activity) {
        // The cast throws ClassCastException if the given activity is not a HostActivity.
        this.hostActivity = (HostActivity) activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Forwards without a null check, so it relies on onCreate having created the plugin
        // instance.
        return pluginActivity.dispatchKeyEvent(event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pluginActivity != null) {
            pluginActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (pluginActivity != null) {
            pluginActivity.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Plugin resources are updated first, so any resource lookups inside the plugin's own
        // handler already see the new configuration.
        pluginResources.updateConfiguration(newConfig, pluginResources.getDisplayMetrics());
        pluginActivity.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        //反射创建PluginActivity对象
        try {
            // The plugin class needs a public no-argument constructor, and a class that does not
            // extend PluginActivity fails at the cast below.
            Class<?> pluginClass = pluginClassLoader.loadClass(className);
            Constructor<?> constructor = pluginClass.getConstructor();
            pluginActivity = (PluginActivity) constructor.newInstance();
            // Attach comes before onCreate so the plugin can reach its host while it creates
            // itself.
            pluginActivity.attach(hostActivity);
            pluginActivity.onCreate(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            hostActivity.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (pluginActivity != null) {
            return pluginActivity.onCreateOptionsMenu(menu);
        }
        // With no plugin instance, returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onDestroy() {
        if (pluginActivity != null) {
            pluginActivity.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like dispatchKeyEvent and onKeyUp, this needs the plugin instance from a successful
        // onCreate.
        return pluginActivity.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return pluginActivity.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (pluginActivity != null) {
            pluginActivity.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (pluginActivity != null) {
            return pluginActivity.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onPause() {
        if (pluginActivity != null) {
            pluginActivity.onPause();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pluginActivity != null) {
            pluginActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (pluginActivity != null) {
            pluginActivity.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (pluginActivity != null) {

            pluginActivity.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (pluginActivity != null) {
            pluginActivity.onResume();
        }

    }

    @Override
    public void onStart() {
        if (pluginActivity != null) {
            pluginActivity.onStart();
        }
    }

    @Override
    public void onStop() {
        if (pluginActivity != null) {
            pluginActivity.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pluginActivity != null) {
            return pluginActivity.onTouchEvent(event);
        }
        // Without a plugin instance the touch is reported as not consumed.
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (pluginActivity != null) {
            pluginActivity.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (pluginActivity != null) {
            pluginActivity.onWindowFocusChanged(hasFocus);
        }
    }
}
