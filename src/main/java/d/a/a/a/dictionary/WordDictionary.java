/*
 * Loads a word trie stored as a flat table and answers whether a string is a stored word or the
 * start of one. Each node owns a row of width 24-bit child entries, one per alphabet character,
 * where 0 means no child. A per-node bitmask marks which characters end a word there. load() must
 * run before any lookup and also reads a trailing CharMap, returned by getCharMap(). Lookups turn
 * characters into alphabet positions, walk child entries from node 0, and then test the last
 * character alone.
 */
package d.a.a.a.dictionary;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WordDictionary {

    private CharMap charMap = new CharMap();
    private char[] chars;
    private byte[] data;
    /**
     * Bit i of wordEndFlags[node] is set when the path to node followed by chars[i] ends a word.
     * Alphabet positions 0 to 31 map to distinct bits.
     */
    private int[] wordEndFlags;
    private int width;
    /**
     * Maps a character to its position in chars; if chars repeats a character, the later position
     * wins.
     */
    private Map<Character, Integer> charIndex;

    // Entries are 24-bit big-endian node numbers, one row of width entries per node
    private int readEntry(int node, int symbol) {
        // With width 30, node 2 and symbol 5, cell is 65 and the entry spans bytes 195 to 197,
        // read as b0<<16 | b1<<8 | b2.
        int cell = (node * this.width) + symbol;
        int pos = cell * 3;
        return ((this.data[pos + 2] & 255) | ((this.data[pos] & 255) << 16) | ((this.data[pos + 1] & 255) << 8));
    }

    private int[] toIndices(String word) {
        int length = word.length();
        int[] indices = new int[length];
        for (int i = 0; i < length; i++) {
            Integer index = this.charIndex.get(word.charAt(i));
            if (index == null) {
                // A character outside the alphabet throws rather than yielding false, with the
                // message ">" plus that character.
                throw new IllegalArgumentException(">" + word.charAt(i));
            }
            indices[i] = index;
        }
        return indices;
    }

    public void load(InputStream inputStream) {
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
             DataInputStream dataInputStream = new DataInputStream(bufferedInputStream)) {
            // Stream layout is int width, width chars, int byte count, those bytes, int flag
            // count, those ints, then CharMap data.
            this.width = dataInputStream.readInt();
            this.chars = new char[this.width];
            for (int i = 0; i < this.width; i++) {
                this.chars[i] = dataInputStream.readChar();
            }
            this.charIndex = new HashMap<>();
            for (int i = 0; i < this.width; i++) {
                this.charIndex.put(this.chars[i], i);
            }
            int dataLength = dataInputStream.readInt();
            this.data = new byte[dataLength];
            int offset = 0;
            while (offset < dataLength) {
                // Loops because read may return fewer bytes than asked for.
                offset += dataInputStream.read(this.data, offset, dataLength - offset);
            }
            int flagCount = dataInputStream.readInt();
            this.wordEndFlags = new int[flagCount];
            for (int i = 0; i < flagCount; i++) {
                this.wordEndFlags[i] = dataInputStream.readInt();
            }
            this.charMap = new CharMap();
            this.charMap.read(dataInputStream);
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so load() declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    // True when the word is stored or continues into a longer stored word
    public boolean containsPrefix(String word) {
        int[] indices = toIndices(word);
        int length = indices.length;
        // The empty string counts as neither word nor prefix.
        if (length == 0) {
            return false;
        }
        // Node 0 is the root; because 0 also means no child, no entry can lead back to the root.
        int node = 0;
        for (int i = 0; i < length - 1; i++) {
            node = readEntry(node, indices[i]);
            if (node == 0) {
                return false;
            }
        }
        int last = indices[length - 1];
        // If "cat" is stored, "ca" passes here because the child entry for 'a' under the 'c' node
        // is nonzero, even when "ca" itself is no word.
        return (readEntry(node, last) != 0) || (((1 << last) & this.wordEndFlags[node]) != 0);
    }

    // True only when the word itself is stored
    public boolean containsWord(String word) {
        int[] indices = toIndices(word);
        int length = indices.length;
        if (length == 0) {
            return false;
        }
        int node = 0;
        for (int i = 0; i < length - 1; i++) {
            node = readEntry(node, indices[i]);
            if (node == 0) {
                return false;
            }
        }
        int last = indices[length - 1];
        // With only "cat" stored, "ca" fails here: the 'c' node's end bit for 'a' is clear.
        return ((1 << last) & this.wordEndFlags[node]) != 0;
    }

    public CharMap getCharMap() {
        return this.charMap;
    }

    public char[] getChars() {
        // Returns the loaded array itself, ordered by alphabet position.
        return this.chars;
    }
}
