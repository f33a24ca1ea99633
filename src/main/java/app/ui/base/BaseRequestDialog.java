/*
 * Base for request handlers that show a loading dialog while a request runs and a toast on
 * failure. request() first takes the presenter from the hosting activity when the context is one
 * of the two base activity types. It then shows that presenter's loading dialog for requests with
 * a null type and hands off to LoadMode.request. Subclasses supply onResponse.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;
import app.ui.base2.BaseAppCompatActivity;
import app.ui.base2.BaseActivity;
import com.qb.ad.sdk.R;
import app.res.util.ToastUtil;

import app.data.DataResponse;

import okhttp3.Call;

/**
 * 在请求数据的过程中,如果有进度的显示,那么就抽象出来摆放的东西
 */
public abstract class BaseRequestDialog extends LoadMode {

    public Presenter loader;
    public Context context;

    public BaseRequestDialog(Context context, Presenter loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public abstract void onResponse(DataResponse response, String url);

    /**
     * 显示提示信息
     * @param message   提示信息
     * @param url       请求的地址
     */
    public void showToast(String message, String url) {
        // The url is not used here; a subclass can override this to act on it.
        ToastUtil.show(message);
    }

    @Override
    public void onFailure(DataResponse response, String url) {
        showToast(response.getMessage(), url);
    }

    @Override
    public Call request(RequestType type, String tag) {
        Presenter presenter = loader;
        if (context != null) {
            if (context instanceof BaseActivity) {
                presenter = ((BaseActivity) context).getViewModel();
                // The field is replaced, so later calls use the activity's view model; for other
                // contexts the constructor's presenter stays.
                loader = presenter;
            } else if (context instanceof BaseAppCompatActivity) {
                presenter = ((BaseAppCompatActivity) context).getViewModel();
                loader = presenter;
            }
            // Only a null type shows the dialog; any other type, or a null presenter, goes
            // straight to the request.
            if (type == null && presenter != null) {
                // 首次使用时创建加载对话框
                if (presenter.loadingDialog == null) {
                    // The dialog is stored on the presenter, so every handler sharing that
                    // presenter reuses one dialog. It cannot be dismissed by tapping outside, and
                    // a dim amount of 0 leaves the screen behind it undarkened.
                    presenter.loadingDialog = new Dialog(context, R.style.shell_dialog_app);
                    presenter.loadingDialog.setCanceledOnTouchOutside(false);
                    presenter.loadingDialog.setContentView(R.layout.shell_dialog_loading);
                    WindowManager.LayoutParams attributes = presenter.loadingDialog.getWindow().getAttributes();
                    presenter.loadingDialog.getWindow().setDimAmount(0.0f);
                    presenter.loadingDialog.getWindow().setAttributes(attributes);
                }
                // Overlapping requests do not call show() on a dialog that is already visible.
                if (!presenter.loadingDialog.isShowing()) {
                    presenter.loadingDialog.show();
                }
            }
        }
        return super.request(type, tag);
    }
}
