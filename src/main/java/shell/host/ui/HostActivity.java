package shell.host.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.proxy.PluginActivityProxy;

/**
 * The manifest activity that hosts a proxy page: the page class named by the "className" extra is
 * created through PluginActivityProxy, attached to this activity and given every lifecycle, input,
 * menu and result callback.
 */
public class HostActivity extends FragmentActivity {
    /**
     * Null until onCreate; only onWindowAttributesChanged checks for that.
     */
    public PluginActivityProxy proxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In every lifecycle callback here, the activity's own step runs first and the page's runs
        // after it.
        super.onCreate(savedInstanceState);
        proxy = new PluginActivityProxy(this);
        // The pages are the app's own classes and use the host's resources.
        proxy.pluginClassLoader = getClassLoader();
        proxy.pluginResources = getResources();
        // PageNavigator always puts this extra; a start without it leaves className null.
        proxy.className = getIntent().getStringExtra("className");
        // Class loader, resources and class name must all be set before this call, which creates
        // the page from them.
        proxy.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        proxy.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        proxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        proxy.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        proxy.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        proxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        proxy.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back is the page's to handle (ProxyActivity finishes the host by default).
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the host closes on Back only if the page's handling closes it.
        proxy.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        proxy.onWindowFocusChanged(hasFocus);
    }

    /**
     * The window reports attribute changes from its creation on, before the proxy exists.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        if (proxy != null) {
            proxy.onWindowAttributesChanged(params);
        }
    }

    /**
     * Key, touch and menu events the page does not consume take the activity's own handling, so
     * views still get their keys and Back still reaches onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return proxy.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return proxy.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return proxy.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return proxy.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The activity's own result is ignored, so the page alone decides whether the menu shows.
        super.onCreateOptionsMenu(menu);
        return proxy.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return proxy.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
