/*
 * Hook the app calls to possibly show the rating prompt over an activity.
 */
package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.FragmentActivity;

public interface RatePromptAction {
    void maybeShow(FragmentActivity activity);
}
