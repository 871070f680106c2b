/*
 * Creates a RateDialog from the given storage and activity, shows it at once through the
 * activity's fragment manager under the tag "dialog", and returns it.
 */
package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.FragmentActivity;
import tr.veldara.ekt.birislem.ui.RateDialog;

public class DefaultRateDialogFactory implements RateDialogFactory {
    @Override
    public RateDialog createDialog(FragmentActivity activity, RateStorage storage) {
        RateDialog rateDialog = RateDialog.newInstance(storage, activity);
        rateDialog.show(activity.getSupportFragmentManager(), "dialog");

        return rateDialog;
    }
}
