/*
 * Dialog click listener that ignores both the click and the activity passed to its constructor.
 */
package app.download;

import android.content.DialogInterface;

import com.valnetra.manasu.Activities.schatDpActivity;

public class SchatNoOpClickListener implements DialogInterface.OnClickListener {
    // Does nothing when clicked.
    public SchatNoOpClickListener(schatDpActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
