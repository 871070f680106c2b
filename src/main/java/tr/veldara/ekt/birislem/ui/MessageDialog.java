/*
 * Shows a title and message in an alert dialog with one OK button that only closes it. Both
 * strings live only in fields set by newInstance, so a fragment the framework recreates through
 * the public constructor holds neither.
 */
package tr.veldara.ekt.birislem.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import tr.veldara.ekt.birislem.R;

public class MessageDialog extends DialogFragment {
    private String title;
    private String message;

    /**
     * The framework creates the fragment anew with this, for example after rotation.
     */
    public MessageDialog() {
    }

    private MessageDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public static MessageDialog newInstance(String title, String message) {
        return new MessageDialog(title, message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty listener leaves OK with the default alert behaviour of closing the dialog.
        return new AlertDialog
                .Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog,id)->{})
                .create();
    }
}
