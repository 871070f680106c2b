/*
 * Produces a Dictionary from a Context and may fail with an IOException while reading.
 */
package game.dictionary;

import android.content.Context;

import java.io.IOException;

public interface DictionaryLoader {
    Dictionary load(final Context context) throws IOException;
}
