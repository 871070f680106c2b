/*
 * Decides on each call whether to show the rating dialog, counting the call as a launch and
 * leaving display to the factory.
 */
package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.FragmentActivity;

public class RatePromptTrigger implements RatePromptAction {
    private RateDialogFactory dialogFactory;
    private RateStorage storage;

    public RatePromptTrigger(RateDialogFactory dialogFactory, RateStorage storage) {
        this.dialogFactory = dialogFactory;
        this.storage = storage;
    }

    @Override
    public void maybeShow(FragmentActivity activity) {
        // Once the user has opted out, launches are no longer counted.
        if (storage.isDontShowAgain()) {
            return;
        }

        long launchCount = this.storage.incrementLaunchCount();
        long dateFirstLaunch = this.storage.getFirstLaunchDate();

        // Needs at least 7 counted launches and 3 days (259,200,000 ms) since the first recorded
        // launch, and that int product fits without overflow.
        if (launchCount >= 7 && System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000)) {
            this.dialogFactory.createDialog(activity, this.storage);
        }
    }
}
