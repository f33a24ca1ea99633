/*
 * FragmentActivity counterpart of BaseActivity with the same layout, presenter and status-bar
 * setup, plus membership in the activity stack it shares with ProxyActivity. Each instance is
 * pushed at the end of onCreate and removed when finish is called, and dismissAll asks that shared
 * stack to finish everything on it.
 */
package app.ui.base2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.proxy2.ActivityStack;
import app.proxy2.ProxyActivity;
import com.qb.ad.sdk.R;

import androidx.fragment.app.FragmentActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseAppCompatActivity<VM extends Presenter> extends FragmentActivity implements PageView {
    public String tag = getClass().getSimpleName();
    public Context context = this;
    /**
     * One static stack is shared by every subclass and by ProxyActivity, so pushes and removals
     * here change the same collection.
     */
    public static final ActivityStack activityStack = ProxyActivity.activityStack;
    public SystemBarTintManager tintManager;
    public VM viewModel;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void dismissAll() {
        activityStack.finishAll();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void initView() {
    }

    public abstract VM createViewModel();

    public void initData() {
    }

    public void initWindow() {
        // 透明状态栏，并用主题色为状态栏着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void finish() {
        // Only finish removes this activity from the shared stack; onDestroy leaves the stack
        // alone.
        activityStack.remove(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated views use AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        viewModel = createViewModel();
        initWindow();
        initView();
        initData();
        if (viewModel != null) {
            viewModel.onCreate();
            viewModel.onResume();
        }
        // Pushed last, after the presenter has started, so an exception earlier in onCreate leaves
        // the activity off the stack.
        activityStack.push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel.clear();
            if (viewModel.context != null) {
                viewModel.context = null;
            }
            if (viewModel.fragment != null) {
                viewModel.fragment = null;
            }
        }
        viewModel = null;
    }


}
