/*
 * Keeps the rating prompt's state in SharedPreferences under three keys: an opt-out boolean, a
 * launch counter and a first-launch timestamp in epoch milliseconds. Every write goes through
 * apply(), which updates memory at once and writes to disk in the background.
 */
package tr.veldara.ekt.birislem.ui.rate;

import android.content.SharedPreferences;

public class SharedPrefsRateStorage implements RateStorage {
    private SharedPreferences prefs;

    public SharedPrefsRateStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public boolean isDontShowAgain() {
        return this.prefs.getBoolean("dontshowagain", false);
    }

    @Override
    public void resetCounters() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("launch_count", 0);
        editor.putLong("date_firstlaunch", System.currentTimeMillis());
        editor.apply();
    }

    @Override
    public long getFirstLaunchDate() {
        long dateFirstLaunch = this.prefs.getLong("date_firstlaunch", 0);

        // Zero means unset, so the first read stamps and stores the current time, and later reads
        // return that stored value.
        if (dateFirstLaunch == 0) {
            SharedPreferences.Editor editor = this.prefs.edit();
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
            editor.apply();
        }

        return dateFirstLaunch;
    }

    @Override
    public long incrementLaunchCount() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // A missing key reads as 0, so the first call stores and returns 1.
        long launchCount = this.prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        editor.apply();

        return launchCount;
    }

    @Override
    public void suppressPrompt() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }
}
