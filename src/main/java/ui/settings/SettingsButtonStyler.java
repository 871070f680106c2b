/*
 * Turns an ImageButton into a settings button. It tints the settings icon with a color matrix
 * built from the two RGB arrays and sets a black background and a localized content description. A
 * click shows a popup menu inflated from Menu.menuxml.
 */
package ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.appcompat.content.res.AppCompatResources;

import name.ekt.sharedlib.privacypolicy.PrivacyPolicyActivity;

import d.a.resources.Menu;
import tr.veldara.ekt.birislem.R;

public class SettingsButtonStyler implements ButtonStyler {
    @Override
    public void styleButton(final Context context, final ImageButton imageButton, final float[] rgbInverted, final float[] rgbEdgeColors) {

        final Drawable settingsIcon = AppCompatResources.getDrawable(context, R.drawable.settings);
        // Each output channel c is rgbInverted[c] times the source red plus rgbEdgeColors[c] times
        // the source green; source blue and the offsets are ignored, and alpha passes through
        // unchanged. A pure red pixel (255, 0, 0) comes out as 255 times rgbInverted per channel.
        // Both arrays need at least three entries.
        final ColorFilter filter = new ColorMatrixColorFilter(new float[]{
                rgbInverted[0], rgbEdgeColors[0], 0, 0, 0,
                rgbInverted[1], rgbEdgeColors[1], 0, 0, 0,
                rgbInverted[2], rgbEdgeColors[2], 0, 0, 0,
                0, 0, 0, 1, 0
        });
        settingsIcon.setColorFilter(filter);

        imageButton.setImageDrawable(settingsIcon);
        imageButton.setBackgroundColor(Color.BLACK);
        imageButton.setContentDescription(context.getResources().getString(R.string.settings));
        imageButton.setOnClickListener(v -> {
            final PopupMenu popupMenu = new PopupMenu(context, v);
            final MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(Menu.menuxml, popupMenu.getMenu());
            // The listener ignores which item was picked, so every menu entry opens
            // PrivacyPolicyActivity.
            popupMenu.setOnMenuItemClickListener(item -> {
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                return true;
            });
            popupMenu.show();
        });
    }
}
