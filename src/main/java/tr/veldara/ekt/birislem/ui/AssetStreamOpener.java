/*
 * Adapts the Android asset manager to the StreamOpener interface, so dictionary code can open a
 * named file from the app's assets as a stream.
 */
package tr.veldara.ekt.birislem.ui;

import android.content.res.AssetManager;

import d.a.a.a.dictionary.StreamOpener;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamOpener implements StreamOpener {
    private final AssetManager assetManager;

    public AssetStreamOpener(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public InputStream open(String fileName) throws IOException {
        return assetManager.open(fileName);
    }
}
