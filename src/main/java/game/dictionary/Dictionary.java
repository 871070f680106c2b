/*
 * Word lookup contract for the word search: word and prefix checks, letter sets.
 */
package game.dictionary;

public interface Dictionary {
    char[] getNextLetters(char previous);

    boolean isWord(String word);

    boolean isPrefix(String prefix);

    char[] getAlphabet();
}
