/*
 * Opens a stream by name; SegmentedInputStream passes each built segment name.
 */
package d.a.a.a.dictionary;

import java.io.IOException;
import java.io.InputStream;

public interface StreamOpener {
    InputStream open(String name) throws IOException;
}
