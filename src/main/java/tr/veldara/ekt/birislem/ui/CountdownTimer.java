package tr.veldara.ekt.birislem.ui;

import android.app.Activity;
import android.widget.TextView;

import java.io.Closeable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Number puzzle contest countdown timer.
 */
public class CountdownTimer implements Closeable {
    /**
     * Timer expiration time in seconds
     */
    private final int seconds;

    private Timer timer;
    private final Activity activity;
    private final TextView display;
    private Runnable onTick;
    private Runnable onFinish;
    /**
     * Start time in milliseconds
     */
    private long startTime;

    private boolean timeUp;

    /**
     * Creates a contest countdown timer.
     * @param activity The activity to count down in.
     * @param seconds Expiration time in seconds.
     * @param display The display to show time.
     */
    public CountdownTimer(Activity activity, int seconds, TextView display) {
        this.activity = activity;
        this.seconds = seconds;
        this.display = display;
    }

    /**
     * What time is left?
     * @return seconds remaining.
     */
    private int getRemainingSeconds() {
        long now = System.currentTimeMillis();
        long delta = now - startTime;
        // Counts whole elapsed seconds; a negative result means time is up.
        return seconds - (int) (delta / 1000L);
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * Reads the number back from the display, so it lags the true remaining time by up to one
     * tick.
     */
    public int getDisplayedValue() {
        return Integer.parseInt(display.getText().toString());
    }

    public boolean isTimeUp() {
        return timeUp;
    }

    private class TickTask extends TimerTask {
        /**
         * Shows the remaining seconds, or stops the timer when time is up.
         */
        @Override
        public void run() {
            int remainingSeconds = getRemainingSeconds();
            // Zero is still shown; time runs out only on the first tick after it.
            if (remainingSeconds >= 0) {
                activity.runOnUiThread(() -> {
                    // Pads to two digits, e.g. 7 shows as "07".
                    String secondsString = remainingSeconds < 10 ?
                            "0" + remainingSeconds :
                            Integer.toString(remainingSeconds);
                    display.setText(secondsString);
                });
            } else {
                timeUp = true;
                // Runs on the timer thread; stop cancels that timer from within its own task.
                stop();
            }
        }
    }

    public void setOnTick(Runnable onTick) {
        this.onTick = onTick;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * Starts count down.
     */
    public synchronized void start() {
        final int delay = 500;
        startTime = System.currentTimeMillis();
        // A second start without stop is rejected rather than running two timers.
        if (timer != null)
            throw new IllegalArgumentException("timer is not null");
        timer = new Timer();
        timer.schedule(new TickTask(), 0, delay);
        if (onTick != null)
            activity.runOnUiThread(onTick);
        // Cleared after scheduling, so a tick could briefly see the previous value.
        timeUp = false;
    }

    /**
     * Stops count down.
     */
    public synchronized void stop() {
        // Repeat calls do nothing, so onFinish runs once per start, even when the timer thread and
        // the UI thread stop it at once.
        if (timer == null)
            return;
        timer.cancel();
        timer.purge();
        timer = null;
        if (onFinish != null)
            activity.runOnUiThread(onFinish);
    }
}
