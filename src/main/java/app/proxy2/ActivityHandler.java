/*
 * Lifecycle, input, menu and permission callbacks a delegate receives, with the same names and
 * types as FragmentActivity's methods, so ProxyActivityBase's overrides satisfy them; attach hands
 * over the hosting activity first.
 */
package app.proxy2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public interface ActivityHandler {
    /**
     * 获取上下文
     */
    void attach(FragmentActivity context);

    void onCreate(Bundle arg);

    void onRestoreInstanceState(Bundle arg);

    void onResume();

    void onStart();

    void onRestart();

    void onConfigurationChanged(Configuration arg);

    void onBackPressed();

    void onNewIntent(Intent arg);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onWindowAttributesChanged(WindowManager.LayoutParams arg);

    void onWindowFocusChanged(boolean arg);

    /**
     * The boolean methods follow Activity's convention that true means the event was consumed;
     * ProxyActivityBase answers false to all of them.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean onTouchEvent(MotionEvent event);

    boolean onCreateOptionsMenu(Menu arg);

    boolean onOptionsItemSelected(MenuItem arg);

    /**
     * Runtime permission results exist only from API M, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults);
    void onPause();

    void onStop();

    void onDestroy();
}
