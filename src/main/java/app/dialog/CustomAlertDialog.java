/*
 * Builds a dialog from a fixed layout. The Builder collects the title, the message, the button
 * texts and the listeners, and create inflates dialog_custom_alert, fills its views and wires each
 * button to one of this package's listener classes. The positive and negative listener classes
 * keep the builder and read its listener fields at click time, so the builder stays referenced by
 * the dialog's buttons.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;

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
         * Builder has setters only for the title, the message and the positive button; cancelable,
         * negativeText and negativeListener change only by writing these public fields.
         */
        public boolean cancelable = true;
        public View contentView;
        public ContentCallback callback;
        public int iconResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Builds the dialog from dialog_custom_alert: confirm_btn runs the positive listener (or
         * only dismisses when none is set), cancel_btn runs the negative listener when one is set
         * and otherwise only dismisses.
         */
        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.shell_dialog_app);
            dialog.setContentView(R.layout.dialog_custom_alert);
            dialog.setCancelable(cancelable);
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
            ((TextView) dialog.findViewById(R.id.message)).setText(message);
            TextView confirm = dialog.findViewById(R.id.confirm_btn);
            confirm.setText(positiveText);
            // The listener class is chosen once, here. PositiveButtonListener reads
            // positiveListener again on each click, so that field must still be non-null when the
            // button is pressed.
            confirm.setOnClickListener(positiveListener != null
                    ? new PositiveButtonListener(this, dialog) : new DismissButtonListener(this, dialog));
            TextView cancel = dialog.findViewById(R.id.cancel_btn);
            // A null negativeText keeps the text the layout gives cancel_btn, while confirm_btn is
            // always given positiveText, even when it is null.
            if (negativeText != null) cancel.setText(negativeText);
            cancel.setOnClickListener(negativeListener != null
                    ? new NegativeButtonListener(this, dialog) : new CancelButtonListener(this, dialog));
            return dialog;
        }

        public interface ContentCallback {
        }
    }
}
