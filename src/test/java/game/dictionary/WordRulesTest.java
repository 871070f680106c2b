/*
 * Checks the word game's pieces without any screen: the dictionary loaded from the app's asset, a
 * stream that reads named segments one after another, the finder of longest words, the board's
 * undo history, and the weighted letter generator. The dictionary sits in a static field after the
 * first load, so later tests in this class reuse it.
 */
package game.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.numbers.model.TextHistory;

import d.a.a.a.dictionary.SegmentedInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {
    private static Dictionary dictionary;

    private static Dictionary dictionary() throws IOException {
        // Loaded on first use only; later calls return the same instance.
        if (dictionary == null) {
            dictionary = new AssetDictionaryLoader().load(RuntimeEnvironment.getApplication());
        }
        return dictionary;
    }

    private static Set<String> longestWords(String tiles) throws IOException {
        // firstWords(5) gives a newline-separated string, and a set ignores the order among words
        // of equal length. When nothing is found the string is empty, and split returns one
        // element holding "", which is why the "ğğz" case expects a set containing the empty
        // string.
        String words = new WordFinder().findWords(tiles.toCharArray(), dictionary(), null).firstWords(5);
        return new HashSet<>(Arrays.asList(words.split("\n")));
    }

    @Test
    public void dictionaryAssetAnswersWordsAndPrefixes() throws IOException {
        Dictionary dictionary = dictionary();
        assertTrue(dictionary.isWord("kitap"));
        assertTrue(dictionary.isPrefix("kitap"));
        // Words starting with ş sit in the last segment of the asset.
        assertTrue(dictionary.isWord("şeker"));
        assertTrue(dictionary.isPrefix("kita"));
        // A prefix of a word need not be a word: "kita" leads to "kitap" but is not itself listed.
        assertFalse(dictionary.isWord("kita"));
        assertFalse(dictionary.isWord("kitpa"));
        assertFalse(dictionary.isPrefix("zzz"));
        assertFalse(dictionary.isWord(""));
    }

    @Test
    public void segmentedStreamEndsAtAnEmptySegment() throws IOException {
        byte[][] segments = {{1, 2}, {}};
        SegmentedInputStream stream = new SegmentedInputStream("word", "trie",
                name -> new ByteArrayInputStream(segments[name.charAt(5) - '0']));
        byte[] buffer = new byte[4];
        assertEquals(2, stream.read(buffer, 0, 4));
        // The first read returns segment 0's two bytes. The next one reaches the empty segment and
        // reports end of stream. Because a third segment would throw, the -1 also shows that no
        // later segment is opened.
        assertEquals(-1, stream.read(buffer, 0, 4));
    }

    @Test
    public void wordFinderFindsLongestWordsWithAndWithoutWildcard() throws IOException {
        // All four answers use each of the five tiles exactly once.
        assertEquals(new HashSet<>(Arrays.asList("kitap", "katip", "takip", "patik")), longestWords("tapki"));
        // The wildcard stands for the l of the only seven-letter word.
        assertEquals(new HashSet<>(Arrays.asList("güdebil")), longestWords("pdigübye?"));
        assertEquals(new HashSet<>(Arrays.asList("")), longestWords("ğğz"));
    }

    @Test
    public void textHistoryUndoesRemovalsOneByOne() {
        TextHistory board = new TextHistory(3);
        for (int i = 0; i < 3; i++) {
            board.setCharAt(i, "abc".charAt(i));
        }
        // Removing slot 2 and then slot 0 builds the text in removal order, "c" then "a", and
        // leaves those slots inactive. The oldest state holds no text.
        board.removeAt(2);
        board.removeAt(0);
        assertEquals("ca", board.getText());
        assertFalse(board.isActive(0));
        assertEquals("", board.getOldest().getText());

        // Each undo takes back only the latest removal: first slot 0 returns and "a" leaves the
        // text, then slot 2 and "c". With nothing left, undo returns false.
        assertTrue(board.undo());
        assertEquals("c", board.getText());
        assertTrue(board.isActive(0));
        assertFalse(board.isActive(2));
        assertTrue(board.undo());
        assertEquals("", board.getText());
        assertTrue(board.isActive(2));
        assertFalse(board.undo());
    }

    @Test
    public void generatorDrawsLettersByWeightAndEndsWithWildcard() {
        // A first line of 3, then three letters with weights 0, 4 and 0. Only b has weight, so
        // every drawn tile is b, and the last of the nine tiles is the wildcard.
        String freq = "3\na 0\nb 4\nc 0\n";
        StringGenerator generator = new WeightedStringGenerator(new ByteArrayInputStream(freq.getBytes(StandardCharsets.UTF_8)));
        TextHistory tiles = generator.generate(9);
        for (int i = 0; i < 8; i++) {
            assertEquals('b', tiles.charAt(i));
        }
        assertEquals('?', tiles.charAt(8));
    }
}
