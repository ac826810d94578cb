/*
 * A dialog button handler that does nothing: the constructor drops the activity, and onClick
 * ignores both the dialog and the button id.
 */
package app.download;

import android.content.DialogInterface;

import com.valnetra.manasu.Activities.InstaActivity;

public class InstaDialogClickListener implements DialogInterface.OnClickListener {

    public InstaDialogClickListener(InstaActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
