/*
 * Loads the dictionary on a background thread and stores it on the application, then releases any
 * wait dialog the activity has shown. The activity is held weakly; if it is gone, loading is
 * skipped or the result is dropped.
 */
package tr.veldara.ekt.birislem.ui;

import android.content.Context;
import android.os.AsyncTask;

import game.dictionary.Dictionary;
import game.dictionary.Step;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class DictionaryLoadTask extends AsyncTask<String, Void, Dictionary> {
    private final WeakReference<WordActivity> activityRef;
    private Step loader;

    DictionaryLoadTask(WordActivity activity, Step loader) {
        this.activityRef = new WeakReference<>(activity);
        this.loader = loader;
    }

    @Override
    protected Dictionary doInBackground(String... strings) {
        try {
            WordActivity activity = activityRef.get();
            if (activity == null)
                return null;
            Context applicationContext = activity.getApplicationContext();
            return loader.getDictionaryLoader().load(applicationContext);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so callers blocking on get() for this task
            // receive it as an ExecutionException.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPostExecute(Dictionary dictionary) {
        WordActivity activity = activityRef.get();
        if (activity == null)
            return;
        activity.getApp().setDictionary(dictionary);
        WeakReference<PleaseWaitDialog> dialogRef = activity.getDialogRef();
        if (dialogRef != null) {
            PleaseWaitDialog fragment = dialogRef.get();
            if (fragment != null) {
                // Runs the action that was waiting for the dictionary, then clears the activity's
                // reference so that action does not run again.
                fragment.dismissAndRun();
                activity.clearDialogRef();
            }
        }

    }
}
