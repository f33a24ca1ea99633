/*
 * Click listener that create attaches to the cancel button when no negative listener is set; a
 * click only dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class CancelButtonListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public CancelButtonListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
