package cn.elnotra.app.shell.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qb.ad.sdk.R;
import androidx.fragment.app.FragmentActivity;

import app.proxy2.ActivityHandler;
import app.proxy2.ProxyActivityBase;
import app.proxy2.PluginActivity;
import app.proxy2.ProxyActivity;
import shell.host.ui.HostActivity;

/**
 * 作为宿主与目标插件跳转的中介类
 *
 */
public class BridgeActivity extends ProxyActivityBase implements PluginActivity,ActivityHandler {
    public static final String CLASS_NAME = BridgeActivity.class.getSimpleName();

    // 目标activity的类别
    public String mClassName = "";

    public Resources.Theme mTargetTheme;

    public Context mTargetContext;

    public ProxyActivity mPluginActivity;

    public String mTargetClassName;

    public AssetManager mTargetAsset;

    public Resources mTargetResource;

    public ClassLoader mTargetLoader;

    public MenuInflater mMenuInflater;

    public HostActivity that;

    @Override
    public ApplicationInfo getApplicationInfo() {
        // Application info comes from the host, not from the plugin package.
        return that.getApplicationInfo();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // getIntent() reads the host's intent, so attach must run before onCreate; the extras must
        // carry "className", "packageName" and "targetClassName".
        mClassName = bundle.getString("className");
        String packageName = bundle.getString("packageName");
        String className = bundle.getString("targetClassName");
        if (initTargetPluginContext(packageName, className)) {
            try {
                // getClassLoader() returns mTargetLoader, which initTargetPluginContext has just
                // set, so the class is loaded from the plugin package and must have a public
                // no-argument constructor.
                mPluginActivity = (ProxyActivity) getClassLoader().loadClass(className)
                        .getConstructor().newInstance();
                mPluginActivity.attach(this);
                mPluginActivity.onCreate(savedInstanceState);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(CLASS_NAME, String.format("创建Activity: %s 失败", className), e);
            }
        }
        // Reached when the plugin context or the instance cannot be created; finish() is
        // forwarded, so this closes the host activity.
        this.finish();
    }

    /**
     * 获取目标activity的名字
     * @return 目标activity的名字
     */
    public String getActivityName() {
        return mClassName;
    }

    /**
     * 初始化目标plugin的上下文
     * @param packageName 包名
     * @param targetClassName 目标activity名
     * @return 是否成功
     */
    public boolean initTargetPluginContext(String packageName, String targetClassName) {
        // Every target field is left unset when no plugin context can be created.
        mTargetContext = getPluginContext(packageName);
        if (mTargetContext == null) return false;
        mTargetClassName = targetClassName;
        mTargetAsset = mTargetContext.getAssets();
        mTargetResource = mTargetContext.getResources();
        mTargetLoader = mTargetContext.getClassLoader();
        loadTargetActivityConfig(mTargetContext);
        return true;
    }



    @Override
    public void attach(FragmentActivity that) {
        // Only a HostActivity is accepted; any other FragmentActivity fails the cast. The host
        // becomes this object's base context.
        this.that = (HostActivity) that;
        attachBaseContext(that);
    }

    public AssetManager getAssetManager() {
        return mTargetAsset;
    }

    @Override
    public AssetManager getAssets() {
        // Falls back to the host's assets until a plugin context has been loaded; getResources and
        // getTheme follow the same rule.
        if (mTargetAsset == null)
            return that.getAssets();
        return mTargetAsset;
    }

    @Override
    public ClassLoader getClassLoader() {
        // Null until initTargetPluginContext succeeds.
        return mTargetLoader;
    }

    public Context getContext() {
        return mTargetContext;
    }

    @Override
    public Activity getActivity(){
        return that;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mTargetContext);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Created once on first use and bound to the plugin context current at that time.
        if (mMenuInflater == null) {
            mMenuInflater = new MenuInflater(mTargetContext);
        }
        return mMenuInflater;
    }

    public Resources getResource() {
        return mTargetResource;
    }

    @Override
    public Resources getResources() {
        if (mTargetResource == null)
            return that.getResources();
        return mTargetResource;
    }

    @Override
    public Object getSystemService(String name) {
        // System services and shared preferences come from the host, so plugin preferences are
        // stored under the host's data.
        return that.getSystemService(name);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return that.getSharedPreferences(name, mode);
    }

    @Override
    public Context getApplicationContext() {
        return that.getApplicationContext();
    }

    @Override
    public Resources.Theme getTheme() {
        if (mTargetTheme == null)
            return that.getTheme();
        return mTargetTheme;
    }

    @Override
    public Window getWindow() {
        // Window, views, content and activity starts all act on the host activity, which owns the
        // visible UI.
        return that.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return that.getWindowManager();
    }

    @Override
    public View findViewById(int id) {
        return that.findViewById(id);
    }

    @Override
    public void finish() {
        that.finish();
    }

    @Override
    public boolean isFinishing() {
        return that.isFinishing();
    }

    @Override
    public Intent getIntent() {
        return that.getIntent();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        that.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        that.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        that.addContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        that.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        that.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        that.setContentView(layoutResID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPluginActivity != null) {
            mPluginActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Plugin resources are updated before the plugin is notified, so its callback reads the
        // new configuration; this needs a successful init.
        mTargetResource.updateConfiguration(newConfig, mTargetResource.getDisplayMetrics());
        if (mPluginActivity != null) {
            mPluginActivity.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // While a plugin instance exists, the lifecycle call goes only to the plugin and the base
        // implementation is skipped; the same rule holds for the other callbacks below.
        if (mPluginActivity != null) {
            mPluginActivity.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mPluginActivity != null) {
            mPluginActivity.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mPluginActivity != null) {
            mPluginActivity.onRestoreInstanceState(savedInstanceState);
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        if (mPluginActivity != null) {
            mPluginActivity.onPause();
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mPluginActivity != null) {
            mPluginActivity.onResume();
        } else {
            super.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPluginActivity != null)
            mPluginActivity.onSaveInstanceState(outState);
        else
            super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (mPluginActivity != null) {
            mPluginActivity.onStart();
        } else {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (mPluginActivity != null) {
            mPluginActivity.onRestart();
        } else {
            super.onRestart();
        }
    }

    @Override
    public void onStop() {
        if (mPluginActivity != null) {
            mPluginActivity.onStop();
        } else {
            super.onStop();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no plugin instance, key, touch and menu events are reported as not handled.
        if (mPluginActivity != null)
            return mPluginActivity.dispatchKeyEvent(event);
        else
            return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPluginActivity != null) {
            return mPluginActivity.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPluginActivity != null) {
            return mPluginActivity.onKeyUp(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        that.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPluginActivity != null) {
            return mPluginActivity.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPluginActivity != null) {
            mPluginActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (mPluginActivity != null) {
            mPluginActivity.onWindowAttributesChanged(params);
        } else {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mPluginActivity != null) {
            mPluginActivity.onWindowFocusChanged(hasFocus);
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        if (mPluginActivity != null) {
            mPluginActivity.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mPluginActivity != null) {
            return mPluginActivity.onCreateOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mPluginActivity != null) {
            return mPluginActivity.onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    /**
     * 创建theme
     * @param target 插件信息
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void loadTargetActivityConfig(Context target) {
        if (target == null)
            return;
        PackageManager pm = target.getPackageManager();
        String dexPath = target.getApplicationInfo().sourceDir;
        ActivityInfo activityInfo = null;
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo.activities != null && pkgInfo.activities.length > 0) {
            // With no target class given, the first activity declared in the archive becomes the
            // target.
            if (mTargetClassName == null) {
                mTargetClassName = pkgInfo.activities[0].name;
            }
            final int themeId = pkgInfo.applicationInfo.theme;
            for (ActivityInfo info : pkgInfo.activities) {
                if (info.name.equals(mTargetClassName)) {
                    // Theme order is the activity's own theme, then the application theme, then
                    // the platform default, so the target never keeps a zero theme.
                    if (info.theme == 0) {
                        if (themeId != 0) {
                            info.theme = themeId;
                        } else {
                            info.theme = android.R.style.Theme_DeviceDefault;
                        }
                    }
                    activityInfo = info;
                }
            }
        }
        loadTargetActivityTheme(activityInfo);
    }

    /**
     * 加载目标theme
     * @param info activity
     */
    private void loadTargetActivityTheme(ActivityInfo info) {
        if (info != null) {
            try {
                int realThemeResId = info.theme;
                if (realThemeResId > 0) {
                    setTheme(realThemeResId);
                }
                // mTargetTheme is still null here, so getTheme() returns the host's theme, which
                // becomes the base copied into the new theme.
                Resources.Theme baseTheme = getTheme();
                mTargetTheme = mTargetResource.newTheme();
                mTargetTheme.setTo(baseTheme);
                // Both styles are applied with force, so AppTheme, applied last, overrides any
                // attribute the activity theme also sets.
                mTargetTheme.applyStyle(info.theme, true);
                mTargetTheme.applyStyle(R.style.AppTheme, true);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(CLASS_NAME, "createTheme-error when create theme");
            }
        }
    }

    private Context getPluginContext(String packageName) {
        Context target = null;
        // A null or empty package name returns null without a lookup, which makes
        // initTargetPluginContext report failure.
        if (packageName != null && packageName.length() > 0) {
            try {
                // CONTEXT_INCLUDE_CODE gives the context a class loader for the package's code,
                // which onCreate uses to load the target class.
                target = that.getApplication().createPackageContext(packageName
                        , Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_RESTRICTED);
            }
            catch (PackageManager.NameNotFoundException | SecurityException e) {
                Log.e(CLASS_NAME, String.format("创建pkg: %s 上下文失败", packageName));
            }
        }
        return target;
    }
}
