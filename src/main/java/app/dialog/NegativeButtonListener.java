/*
 * Forwards a cancel-button click to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE. It does not dismiss the dialog, so closing it is left to that listener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonListener implements View.OnClickListener {
    public final CustomAlertDialog.Builder builder;
    public final CustomAlertDialog dialog;

    public NegativeButtonListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
