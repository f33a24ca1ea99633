/*
 * Base delegate activity whose lifecycle, input, menu and permission overrides are empty or return
 * false, so a subclass reacts only to what it overrides. getActivity and getApplicationInfo are
 * left abstract for subclasses to supply.
 */
package app.proxy2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public abstract class ProxyActivityBase extends FragmentActivity {
    /**
     * Does not call super, so the FragmentActivity implementation never runs and no state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle arg) {

    }

    /**
     * ProxyActivity answers this by asking its host for the real activity.
     */
    public abstract Activity getActivity();

    @Override
    public abstract ApplicationInfo getApplicationInfo();

    /**
     * None of the empty lifecycle overrides calls super; if the framework itself drove this
     * object's lifecycle, onCreate, onStart, onResume, onPause, onStop and onDestroy would fail
     * with SuperNotCalledException.
     */
    @Override
    public void onCreate(Bundle arg) {

    }

    @Override
    public void onRestoreInstanceState(Bundle arg) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration arg) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent arg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams arg) {

    }

    @Override
    public void onWindowFocusChanged(boolean arg) {

    }

    /**
     * Returning false reports each key, touch and menu event as unhandled; dispatchKeyEvent
     * likewise passes no key on to any view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu arg) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem arg) {
        return false;
    }

    /**
     * Permission results are dropped unless a subclass overrides this.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
