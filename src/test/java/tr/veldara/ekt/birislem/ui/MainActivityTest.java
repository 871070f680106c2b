/*
 * Drives MainActivity under Robolectric: its start screen and the activities its two buttons open,
 * the settings popup leading to the privacy policy page, and the rate prompt. The prompt's state
 * lives in the "apprater" SharedPreferences, which prefs reads and seeds directly through the keys
 * launch_count and dontshowagain. Each launch() builds a fresh activity, which counts as one more
 * launch, and the prompt tests move the Robolectric clock between launches.
 */
package tr.veldara.ekt.birislem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import d.a.resources.Id;
import name.ekt.sharedlib.privacypolicy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import tr.veldara.ekt.birislem.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Opens the same preferences file the app writes its prompt state to; mode 0 is private.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog ratePrompt(MainActivity activity) {
        RateDialog dialog = (RateDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Returns null when no fragment tagged "dialog" was added during this launch.
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    private static String nextStarted(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so calls in a row see started
        // activities in order. If none was started, it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsButtonsBannerAndSettingsAndOpensRounds() {
        MainActivity activity = launch();
        // The app forces Turkish whatever the device locale.
        assertEquals("tr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(activity.getString(R.string.numbers), Screens.text(activity, R.id.numbers));
        assertEquals(activity.getString(R.string.words), Screens.text(activity, R.id.words));
        // The banner is expected as the first child of its holder.
        assertTrue(((ViewGroup) activity.findViewById(R.id.admobHolder)).getChildAt(0) instanceof AdView);
        ImageButton settings = activity.findViewById(R.id.settings);
        assertNotNull(settings.getDrawable());
        assertEquals(activity.getString(R.string.settings), settings.getContentDescription());

        Screens.click(activity, R.id.numbers);
        assertEquals(NumbersActivity.class.getName(), nextStarted(activity));
        Screens.click(activity, R.id.words);
        assertEquals(WordActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void settingsMenuOpensPrivacyPolicy() {
        MainActivity activity = launch();
        Screens.click(activity, R.id.settings);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(activity.getString(R.string.privacy_policy), menu.getMenu().getItem(0).getTitle());
        // Calls the popup's listener with the first item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The policy activity is built from the captured intent, as the system would start it.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView view = policy.findViewById(Id.privacy_policy);
        // getLastLoadData holds the HTML last handed to the WebView's loadData.
        assertTrue(shadowOf(view).getLastLoadData().data.contains("<h1>Gizlilik politikası</h1>"));
    }

    @Test
    public void ratePromptFromSeventhLaunchAfterThreeDays() {
        launch();
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // Launches two to six come after the three days but fall short of the launch count, so
        // none of them prompts; the seventh meets both conditions.
        for (int i = 2; i < 7; i++) {
            assertNull(ratePrompt(launch()));
        }
        AlertDialog prompt = ratePrompt(launch());
        assertTrue(prompt.isShowing());

        // Remind later: counting starts again, so seven more launches within three days show nothing.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Screens.idle();
        assertFalse(prompt.isShowing());
        assertEquals(0, prefs.getLong("launch_count", -1));
        for (int i = 0; i < 7; i++) {
            assertNull(ratePrompt(launch()));
        }
        // The seven launches since the reset already reach the count, so only time was missing:
        // after three more days the next launch prompts.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertNotNull(ratePrompt(launch()));
    }

    /** The seventh launch, three days after the first. */
    private ActivityController<MainActivity> promptedLaunch() {
        launch();
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // Setting the stored count to 6 skips launches two to six, so the activity built next is
        // the seventh. commit writes before returning, so that activity reads the new count.
        prefs.edit().putLong("launch_count", 6).commit();
        // Returns the controller rather than the activity so a caller can also recreate it.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void rateNowAndNoThanksStopThePrompt() {
        MainActivity activity = promptedLaunch().get();
        ratePrompt(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate now opens the store page for the app's own package through a market URI.
        assertEquals("market://details?id=tr.veldara.ekt.birislem", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // With dontshowagain set, later launches show no prompt at all.
        assertNull(ratePrompt(launch()));

        // Turning the screen rebuilds it: it asks again, and only the new prompt is left.
        prefs.edit().clear().commit();
        activity = promptedLaunch().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ratePrompt(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertNull(ratePrompt(launch()));

        // With no app for the store link, Rate now still stops the prompt.
        prefs.edit().clear().commit();
        // Robolectric then throws ActivityNotFoundException for intents that no installed activity
        // resolves, which includes the market link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ratePrompt(promptedLaunch().get()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }
}
