/*
 * Styles an image button from two arrays of RGB color factors.
 */
package ui.settings;

import android.content.Context;
import android.widget.ImageButton;

public interface ButtonStyler {
    void styleButton(Context context, ImageButton button, float[] rgbInverted, float[] rgbEdgeColors);
}
