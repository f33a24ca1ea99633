/*
 * Click listener that create gives the confirm button when no positive listener is set; a click
 * only dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class DismissButtonListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public DismissButtonListener(CustomAlertDialog.Builder builder, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
