/*
 * Holds groups of characters read from a stream, mapping each key to its group and each grouped
 * character back to its key. read() replaces all contents.
 */
package d.a.a.a.dictionary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CharMap {

    private Map<Character, char[]> charsByKey = new HashMap<>();
    private Map<Character, Character> keyByChar = new HashMap<>();

    public void read(DataInputStream dataInputStream) throws IOException {
        this.charsByKey.clear();
        this.keyByChar.clear();
        // Stream layout is an int count, then for each entry a char key, an int size and size
        // chars.
        int count = dataInputStream.readInt();
        for (int i = 0; i < count; i++) {
            char key = dataInputStream.readChar();
            int size = dataInputStream.readInt();
            char[] values = new char[size];
            for (int j = 0; j < size; j++) {
                values[j] = dataInputStream.readChar();
                // A character listed under several keys maps back to the key read last.
                this.keyByChar.put(values[j], key);
            }
            this.charsByKey.put(key, values);
        }
    }

    public char[] getChars(char c) {
        // An unknown character yields a one-element array of itself. computeIfAbsent stores that
        // array, so later calls return the same instance.
        return this.charsByKey.computeIfAbsent(c, key -> new char[]{c});
    }
}
