/*
 * Dialog click handler that postpones the prompt by zeroing the launch count and restarting the
 * first-launch clock, then closes the dialog.
 */
package tr.veldara.ekt.birislem.ui.rate;

import android.content.DialogInterface;

public class RemindLaterListener implements DialogInterface.OnClickListener {
    private final RateStorage storage;

    public RemindLaterListener(RateStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.storage.resetCounters();
        dialog.dismiss();
    }
}
