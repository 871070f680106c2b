/*
 * Generates random letter sets whose letter frequencies follow weights read from a text stream.
 * The constructor parses a count line and that many letter and weight lines, then turns the
 * weights into running sums so pickLetter can map one uniform random number onto a letter.
 * generate fills every position but the last this way and puts the wildcard '?' last.
 */
package game.dictionary;

import app.numbers.model.TextHistory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.StringTokenizer;

public class WeightedStringGenerator implements StringGenerator {
    private final Random random;
    private final char[] letters;
    private final int[] cumulativeWeights;
    private final int totalWeight;

    public WeightedStringGenerator(final InputStream dataStream) {
        random = new Random();
        // first line holds the letter count, each following line a letter and its weight
        try (final Reader r = new InputStreamReader(dataStream, StandardCharsets.UTF_8);
             final BufferedReader reader = new BufferedReader(r)) {
            // A missing first line makes readLine return null and trim throw, and a non-numeric
            // count throws NumberFormatException; neither is caught by the IOException handler.
            int distinct = Integer.parseInt(reader.readLine().trim());
            letters = new char[distinct];
            cumulativeWeights = new int[distinct];
            for (int i = 0; i < distinct; i++) {
                StringTokenizer tokenizer = new StringTokenizer(reader.readLine());
                letters[i] = tokenizer.nextToken().charAt(0);
                cumulativeWeights[i] = Integer.parseInt(tokenizer.nextToken());
            }
            // Running sums: weights 3, 1, 2 become 3, 4, 6, so letter i owns the draws from
            // cumulativeWeights[i-1]+1 up to cumulativeWeights[i].
            for (int i = 1; i < distinct; i++) {
                cumulativeWeights[i] += cumulativeWeights[i - 1];
            }
            // At least one letter is needed, and the total must be positive, because nextInt in
            // pickLetter rejects a bound of zero or less.
            totalWeight = cumulativeWeights[cumulativeWeights.length - 1];
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // picks a letter with a probability proportional to its weight
    private char pickLetter() {
        // The draw is uniform in 1..totalWeight; with sums 3, 4, 6, a draw of 4 selects the second
        // letter, since 4 > 3 and 4 <= 4.
        int index = random.nextInt(totalWeight) + 1;
        int lastIndex = cumulativeWeights.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            if (index <= cumulativeWeights[i]) {
                return letters[i];
            }
        }
        // The last letter needs no check, because every draw is at most totalWeight, which is its
        // running sum.
        return letters[lastIndex];
    }

    @Override
    public TextHistory generate(final int length) {
        TextHistory text = new TextHistory(length);
        // A length of 1 yields only the wildcard.
        for (int i = 0; i < length - 1; i++) {
            text.setCharAt(i, pickLetter());
        }
        // the last position holds the wildcard
        text.setCharAt(length - 1, '?');
        return text;
    }
}
