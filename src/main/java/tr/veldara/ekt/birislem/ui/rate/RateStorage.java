/*
 * Persistence contract for the rating prompt's opt-out flag, launch counter and first-launch time.
 */
package tr.veldara.ekt.birislem.ui.rate;

public interface RateStorage {
    boolean isDontShowAgain();
    void resetCounters();
    long getFirstLaunchDate();
    long incrementLaunchCount();
    void suppressPrompt();
}
