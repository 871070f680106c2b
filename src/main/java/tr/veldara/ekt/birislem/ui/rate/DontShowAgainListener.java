/*
 * Dialog click handler that permanently records the user's opt-out in storage and then closes the
 * dialog, so later checks skip the prompt.
 */
package tr.veldara.ekt.birislem.ui.rate;

import android.content.DialogInterface;

public class DontShowAgainListener implements DialogInterface.OnClickListener {
    private final RateStorage storage;

    public DontShowAgainListener(RateStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.storage.suppressPrompt();
        dialog.dismiss();
    }
}
