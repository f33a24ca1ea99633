package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog whose options are gathered in Builder; the button listeners read those fields when
 * clicked.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        public Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the dialog is cancelable unless the builder turns it off.
         */
        public boolean cancelable = true;
        public View contentView;
        public ContentCallback callback;
        public int iconResId;

        public Builder(Context context) {
            this.context = context;
        }

        public interface ContentCallback {
        }
    }
}
