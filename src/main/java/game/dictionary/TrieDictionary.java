/*
 * Adapts a WordDictionary trie to the Dictionary interface. The constructor loads the trie from
 * the given stream, and each query delegates straight to the trie. getNextLetters reads the trie's
 * character map, keyed by the previous letter.
 */
package game.dictionary;

import java.io.InputStream;

import d.a.a.a.dictionary.WordDictionary;

public class TrieDictionary implements Dictionary {
    private WordDictionary trie;

    public TrieDictionary(final InputStream dataStream) {
        trie = new WordDictionary();
        trie.load(dataStream);
    }

    @Override
    public char[] getNextLetters(final char previous) {
        return trie.getCharMap().getChars(previous);
    }

    @Override
    public boolean isWord(final String word) {
        return trie.containsWord(word);
    }

    @Override
    public boolean isPrefix(final String part) {
        return trie.containsPrefix(part);
    }

    @Override
    public char[] getAlphabet() {
        return trie.getChars();
    }
}
