/*
 * Forwards a confirm-button click to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE. It does not dismiss the dialog, so closing it is left to that listener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveButtonListener implements View.OnClickListener {

    public final CustomAlertDialog.Builder builder;
    public final CustomAlertDialog dialog;

    public PositiveButtonListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
