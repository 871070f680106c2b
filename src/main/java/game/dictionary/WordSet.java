/*
 * Collects found words grouped by length, ignoring words of two letters or fewer, and tracks the
 * longest length seen. firstWords reports only words of that longest length, up to a given count,
 * one per line.
 */
package game.dictionary;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class WordSet {
    private final SparseArray<Set<String>> wordsByLength = new SparseArray<>();
    private int maxLength;

    public void add(final String word) {
        int length = word.length();
        // Words of length 0 to 2 are dropped, so maxLength only ever reflects words of three or
        // more letters.
        if (length <= 2) {
            return;
        }
        Set<String> words = wordsByLength.get(length);
        if (words == null) {
            words = new HashSet<>();
            wordsByLength.put(length, words);
        }
        words.add(word);
        if (length > maxLength) {
            maxLength = length;
        }
    }

    /**
     * Merges through add, so the length filter and the maxLength update also apply to merged
     * words.
     */
    public void addAll(final WordSet list) {
        SparseArray<Set<String>> other = list.wordsByLength;
        int bunchCount = other.size();
        for (int i = 0; i < bunchCount; i++) {
            Set<String> words = other.valueAt(i);
            for (String word : words) {
                add(word);
            }
        }
    }

    public String firstWords(final int length) {
        StringBuilder buffer = new StringBuilder();
        // maxLength starts at 0, which is never a key, so an empty set yields an empty string.
        Set<String> words = wordsByLength.get(maxLength);
        if (words == null) {
            return "";
        }
        int i = 0;
        boolean first = true;
        // HashSet order decides which words are chosen: with length 2 and five longest words, two
        // of them are joined by a newline. A length of 0 or less still returns one word, because
        // the count is checked after appending.
        for (String word : words) {
            if (first) {
                buffer.append(word);
                first = false;
            } else {
                buffer.append('\n');
                buffer.append(word);
            }
            if (++i >= length) {
                break;
            }
        }
        return buffer.toString();
    }
}
