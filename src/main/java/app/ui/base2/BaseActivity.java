/*
 * Base for portrait screens built on ProxyActivity that pair with a Presenter. onCreate sets the
 * subclass's layout, builds the presenter through createViewModel, tints the status bar, then runs
 * the initView and initData hooks before starting the presenter. onDestroy reverses this by
 * stopping and clearing the presenter and dropping the reference, so getViewModel returns null
 * afterwards.
 */
package app.ui.base2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.proxy2.ProxyActivity;
import com.qb.ad.sdk.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity<VM extends Presenter> extends ProxyActivity implements PageView {
    public Context context = this;
    public VM viewModel;
    public SystemBarTintManager tintManager;

    public abstract int getLayoutId(Bundle savedInstanceState);

    /**
     * The cast is unchecked and takes whatever type the caller assigns to; a mismatched type fails
     * with ClassCastException at the call site, not here.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public SystemBarTintManager getTintManager() {
        return tintManager;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void initView() {
    }

    public abstract VM createViewModel();

    public void initData() {
    }

    /**
     * Only API 19 and later get the translucent-status flag, which lets content draw under the
     * status bar; the tint manager is created on every version and paints colorPrimary behind it.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter is created before initView and initData so both hooks can use viewModel;
        // createViewModel may return null, which the check below allows.
        viewModel = createViewModel();
        initWindow();
        initView();
        initData();
        if (viewModel != null) {
            viewModel.onCreate();
            viewModel.onResume();
        }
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
