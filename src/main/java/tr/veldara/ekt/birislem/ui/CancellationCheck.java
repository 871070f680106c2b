/*
 * Lets model code poll for cancellation through Cancellable by reporting whether the wrapped
 * AsyncTask has been cancelled.
 */
package tr.veldara.ekt.birislem.ui;

import android.os.AsyncTask;

import app.numbers.model.Cancellable;

/**
 * Cancellation check by checking an AsyncTask
 */
public class CancellationCheck implements Cancellable {
    private final AsyncTask task;

    public CancellationCheck(AsyncTask task) {
        this.task = task;
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
