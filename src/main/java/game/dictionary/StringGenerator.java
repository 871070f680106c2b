/*
 * Produces a TextHistory of the requested length, such as a random set of letters.
 */
package game.dictionary;

import app.numbers.model.TextHistory;

public interface StringGenerator {
    TextHistory generate(int length);
}
