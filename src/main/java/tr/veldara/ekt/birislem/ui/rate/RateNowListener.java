/*
 * Dialog click handler that turns the prompt off for good and opens the app's store page through a
 * market URI, then closes the dialog.
 */
package tr.veldara.ekt.birislem.ui.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateNowListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private RateStorage storage;

    public RateNowListener(RateStorage storage, Activity activity) {
        this.storage = storage;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The opt-out is stored before the launch, so the prompt stays off even when no app can
        // open the store link.
        this.storage.suppressPrompt();
        Uri uri = Uri.parse("market://details?id=tr.veldara.ekt.birislem");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // No-history keeps the store screen off the back stack, and new-document with
        // multiple-task opens it in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens the store link.
        }
        dialog.dismiss();
    }
}
