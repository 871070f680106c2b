package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.d_2;
import tr.veldara.ekt.birislem.ui.RateDialog;

public class DefaultRateDialogFactory implements RateDialogFactory {
    @Override
    public RateDialog createDialog(d_2 activity, RateStorage storage) {
        // The dialog receives the storage so its buttons can update the prompt state.
        RateDialog rateDialog = RateDialog.newInstance(storage, activity);
        rateDialog.p1(activity.n(), "dialog");

        return rateDialog;
    }
}
