package tr.veldara.ekt.birislem.ui;

import android.widget.Button;

import tr.veldara.ekt.birislem.R;

public final class ButtonStyles {
    /**
     * Switches a round button between enabled/disabled states,
     * showing as actual button when enabled.
     * @param b The button to set state.
     * @param state true to enable; false to disable.
     */
    public static void setRoundButtonEnabled(Button b, boolean state) {
        b.setEnabled(state);
        // Background shows the state: round when enabled, the disabled drawable otherwise.
        b.setBackgroundResource(state ? R.drawable.round : R.drawable.disabled);
    }

    /**
     * Switches the calculate button between enabled/disabled states.
     * @param b The button to set state.
     * @param state true to enable; false to disable.
     */
    public static void setCalculateButtonEnabled(Button b, boolean state) {
        b.setEnabled(state);
        // Same pattern with the calculate drawables.
        b.setBackgroundResource(state ? R.drawable.calculate : R.drawable.calculate_disabled);
    }
}
