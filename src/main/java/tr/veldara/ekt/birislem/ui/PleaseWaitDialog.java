/*
 * Shows a please-wait dialog that holds an action to run once the dictionary is ready. The action
 * runs either when the user presses OK or when the loader calls dismissAndRun. It is held only in
 * a field, so a fragment the framework recreates has none and closes itself in onCreate.
 */
package tr.veldara.ekt.birislem.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import tr.veldara.ekt.birislem.R;

public class PleaseWaitDialog extends DialogFragment {
    private Runnable onOk;

    /**
     * The framework creates the fragment anew with this, for example after rotation.
     */
    public PleaseWaitDialog() {
    }

    private PleaseWaitDialog(Runnable onOk) {
        this.onOk = onOk;
    }

    public static PleaseWaitDialog newInstance(Runnable onOk) {
        PleaseWaitDialog dialogFragment = new PleaseWaitDialog(onOk);
        Bundle bundle = new Bundle();
        // The argument bundle stays empty; onOk is not stored in it, which is why a recreated
        // instance comes back without an action.
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no action to run, and its screen has started anew, so it closes.
        if (onOk == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Resources resources = getResources();
        Context context = requireContext();
        return new AlertDialog
                .Builder(context)
                .setMessage(R.string.please_wait)
                .setCancelable(false)
                .setTitle(R.string.please_wait)
                .setPositiveButton(resources.getString(R.string.ok), (dialog,id)-> onOk.run())
                .create();
    }

    public void dismissAndRun() {
        dismiss();
        // onOk is set only on instances made by newInstance, which is the only way this is reached
        // from the loader.
        onOk.run();
    }

}
