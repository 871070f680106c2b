package tr.veldara.ekt.birislem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import tr.veldara.ekt.birislem.R;

/** Test helpers: what a player sees and waiting for the app's background work. */
final class Screens {
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view as a player would: only when it is enabled. */
    static void click(Activity activity, int id) {
        // performClick fires on a disabled view too, so this assertion keeps tests from doing what
        // a player cannot.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, which do not run on their own here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Idles the main looper until the condition holds, for up to 20 s of real time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 100 ms; the sleep is real time, for work on real background threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Lets the 90 s run out: the solution button comes on, OK says time is up, and the solution,
     * while its background work is held, shows please-wait.
     */
    static void runOutOfTimeThenAskForSolution(Activity activity) throws InterruptedException {
        // One second past the 90-second timer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91));
        waitFor(() -> activity.findViewById(R.id.computerSolution).isEnabled());
        click(activity, R.id.ok);
        assertTrue(dialogMessage().endsWith("\n" + activity.getString(R.string.time_up)));
        click(activity, R.id.computerSolution);
        assertEquals(activity.getString(R.string.please_wait), dialogMessage());
    }
}
