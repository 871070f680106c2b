/*
 * Presents numbered segment streams as one byte stream. Names are built from base name, index and
 * extension, and each is opened through the StreamOpener when the previous segment ends. Only one
 * segment is open at a time, and the index only counts up. What happens past the last segment
 * depends on what the opener does for that name.
 */
package d.a.a.a.dictionary;

import java.io.IOException;
import java.io.InputStream;

public class SegmentedInputStream extends InputStream {
    private String baseName;
    private InputStream current;
    private String extension;
    /**
     * Starts at 0, so the constructor opens segment 0 first.
     */
    private int index;
    private StreamOpener opener;

    public SegmentedInputStream(String baseName, String extension, StreamOpener opener) throws IOException {
        this.baseName = baseName;
        this.extension = extension;
        this.opener = opener;
        openSegment();
    }

    private void openSegment() throws IOException {
        // Base "words", extension "dat" and index 2 give "words-2.dat".
        this.current = this.opener.open(this.baseName + "-" + this.index + "." + this.extension);
    }

    /**
     * Counts only bytes of the current segment, not of later ones.
     */
    public int available() throws IOException {
        return this.current.available();
    }

    public void close() throws IOException {
        // Clearing current makes a second close() do nothing.
        if (this.current != null) {
            this.current.close();
            this.current = null;
        }
    }

    public boolean markSupported() {
        // No mark/reset is offered, since a mark could not span a segment switch.
        return false;
    }

    public int read() throws IOException {
        // At end of a segment, closes it, advances the index, opens the next and returns that
        // segment's first byte. Only one boundary is crossed per call.
        int read = this.current.read();
        if (read >= 0) {
            return read;
        }
        this.current.close();
        this.index++;
        openSegment();
        return this.current.read();
    }

    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    /**
     * At a segment boundary this returns a single byte, or -1 when the next segment is empty, so
     * callers must loop for a full buffer.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // The bulk read goes to the current segment; only at its end does the single-byte read()
        // switch segments.
        length = this.current.read(buffer, offset, length);
        if (length != -1) {
            return length;
        }
        int read = read();
        if (read < 0) {
            return -1;
        }
        buffer[offset] = (byte) read;
        return 1;
    }
}
