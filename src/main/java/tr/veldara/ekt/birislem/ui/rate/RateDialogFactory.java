package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.d_2;
import tr.veldara.ekt.birislem.ui.RateDialog;

/**
 * Builds and shows the rate dialog for the given activity.
 */
public interface RateDialogFactory {
    RateDialog createDialog(d_2 activity, RateStorage storage);
}
