/*
 * Base presenter holding a loading dialog, fragment and context; its lifecycle hooks are empty,
 * clear drops fragment and context, and dismissDialog closes the dialog only while it is showing.
 */
package app.ui.base2;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class Presenter implements ViewModelMarker {
    public Dialog loadingDialog;
    public Fragment fragment;
    public Context context;

    public void clear() {
        fragment = null;
        this.context = null;
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }


    public void onResume() {

    }

}
