/*
 * Finds every dictionary word that can be spelled from a multiset of letters, where '?' stands for
 * any letter of the dictionary's alphabet. collectWords walks the active range 0..length-1, and
 * for each distinct letter extendWord appends it to the prefix, records the prefix if it is a
 * word, then moves the used letter past the range and recurses on the shorter range. Prefix checks
 * prune branches that cannot lead to a word. Results are merged into WordSets, and a cancelled
 * search returns null.
 */
package game.dictionary;

import app.numbers.model.Cancellable;

import java.util.HashSet;
import java.util.Set;

public class WordFinder {
    private static void swap(final char[] letters, final int i, final int j) {
        final char c = letters[i];
        letters[i] = letters[j];
        letters[j] = c;
    }

    private void extendWord(final char[] letters, final int length,
                            final Dictionary dictionary, final String prefix,
                            final WordSet list, final int index,
                            final char letter, final Cancellable cancellable) {
        String nextPrefix = prefix + letter;
        if (dictionary.isPrefix(nextPrefix)) {
            if (dictionary.isWord(nextPrefix)) {
                list.add(nextPrefix);
            }
            // move the used letter out of the active range while searching deeper
            swap(letters, index, length - 1);
            // The deeper search moves the wildcard within its range, so it works on a copy.
            WordSet words = collectWords(letters.clone(), length - 1, dictionary, nextPrefix, cancellable);
            // A null result means the deeper search was cancelled; the words already found at this
            // level are kept.
            if (words != null) {
                list.addAll(words);
            }
            // Undoes the swap above so the caller's loop keeps seeing the same arrangement of
            // letters.
            swap(letters, index, length - 1);
        }
    }

    private WordSet collectWords(final char[] letters, final int length,
                                 final Dictionary dictionary,
                                 final String prefix,
                                 final Cancellable cancellable) {
        WordSet list = new WordSet();
        // Letters already tried at this depth are skipped, so duplicate letters are expanded only
        // once: letters A, A, B try A once. A wildcard expansion also skips letters already tried
        // here.
        Set<Character> previousLetters = new HashSet<>();
        for (int i = 0; i < length; i++) {
            if (cancellable != null && cancellable.isCancelled()) {
                return null;
            }
            char letter = letters[i];
            // The wildcard is swapped to the end of the range so it is expanded last, and the
            // letter swapped in is handled at i. Once i reaches length-1, the wildcard takes the
            // else branch.
            if (letter == '?') {
                swap(letters, i, length - 1);
                letter = letters[i];
            }
            if (letter != '?') {
                if (!previousLetters.contains(letter)) {
                    previousLetters.add(letter);
                    extendWord(letters, length, dictionary, prefix, list, i, letter, cancellable);
                }
            } else {
                // the wildcard stands for any letter of the alphabet
                for (char ch : dictionary.getAlphabet()) {
                    if (!previousLetters.contains(ch)) {
                        previousLetters.add(ch);
                        extendWord(letters, length, dictionary, prefix, list, i, ch, cancellable);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The caller's array is searched in place. Swaps that move the wildcard at this level are not
     * undone, so the array's order can change. Returns null if the search is cancelled.
     */
    public WordSet findWords(final char[] letters, final Dictionary dictionary,
                             final Cancellable cancellable) {
        return collectWords(letters, letters.length, dictionary, "", cancellable);
    }
}
