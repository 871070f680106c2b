/*
 * Loads the word dictionary from the app's assets. A SegmentedInputStream built from the "word"
 * and "trie" names over an AssetStreamOpener feeds a TrieDictionary, and try-with-resources closes
 * the stream once the trie has been built.
 */
package game.dictionary;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

import d.a.a.a.dictionary.SegmentedInputStream;
import tr.veldara.ekt.birislem.ui.AssetStreamOpener;

public class AssetDictionaryLoader implements DictionaryLoader {
    @Override
    public Dictionary load(final Context context) throws IOException {
        final AssetManager assets = context.getAssets();
        try (final SegmentedInputStream dataStream =
                new SegmentedInputStream("word", "trie", new AssetStreamOpener(assets))) {
            return new TrieDictionary(dataStream);
        }
    }
}
