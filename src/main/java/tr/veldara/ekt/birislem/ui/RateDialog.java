package tr.veldara.ekt.birislem.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import tr.veldara.ekt.birislem.R;
import tr.veldara.ekt.birislem.ui.rate.DontShowAgainListener;
import tr.veldara.ekt.birislem.ui.rate.RateNowListener;
import tr.veldara.ekt.birislem.ui.rate.RateStorage;
import tr.veldara.ekt.birislem.ui.rate.RemindLaterListener;

/**
 * Dialog to ask the user to rate the app.
 */
public class RateDialog extends DialogFragment {
    private RateStorage rateTarget;
    private Activity activity;

    /**
     * The framework creates the fragment anew with this, for example after rotation.
     */
    public RateDialog() {
    }

    /**
     * The storage and activity are held in fields only, so they are not restored if the fragment
     * is recreated.
     */
    private RateDialog(RateStorage rateTarget, Activity activity) {
        this.rateTarget = rateTarget;
        this.activity = activity;
    }

    public static RateDialog newInstance(RateStorage rateTarget, Activity activity) {
        return new RateDialog(rateTarget, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost its storage and activity, and the screen asks again, so it
        // closes.
        if (rateTarget == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_text)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_button, new RateNowListener(rateTarget, activity))
                .setNeutralButton(R.string.remind_later, new RemindLaterListener(rateTarget))
                .setNegativeButton(R.string.rate_no_thanks, new DontShowAgainListener(rateTarget))
                .create();
    }
}
