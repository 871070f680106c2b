package game.dictionary;

import java.io.InputStream;

import lib.trie.Trie;

/**
 * Dictionary loaded fully from a trie stream when constructed.
 */
public class TrieDictionary implements Dictionary {
    private Trie trie;

    public TrieDictionary(final InputStream dataStream) {
        trie = new Trie();
        trie.load(dataStream);
    }

    @Override
    public char[] getNextLetters(final char previous) {
        return trie.getLetterIndex().getNextLetters(previous);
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
        return trie.getAlphabet();
    }
}
