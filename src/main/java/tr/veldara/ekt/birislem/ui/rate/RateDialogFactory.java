/*
 * Abstracts creating and showing the rating dialog, so the trigger's display step can be swapped.
 */
package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.FragmentActivity;
import tr.veldara.ekt.birislem.ui.RateDialog;

public interface RateDialogFactory {
    RateDialog createDialog(FragmentActivity activity, RateStorage storage);
}
