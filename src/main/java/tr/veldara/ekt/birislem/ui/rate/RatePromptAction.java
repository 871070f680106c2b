package tr.veldara.ekt.birislem.ui.rate;

import androidx.fragment.app.d_2;

/**
 * Implementations decide whether to show the rate prompt on each call.
 */
public interface RatePromptAction {
    void maybeShow(d_2 activity);
}
