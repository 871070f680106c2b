/*
 * Builds a random number puzzle: five slots get values from 1 to 9, the sixth gets one of the
 * larger TARGETS values, and the target to reach is drawn from 200 to 999.
 */
package game.numbers;

import app.numbers.model.NumberBoard;

import java.util.Random;

public class RandomPuzzleFactory implements PuzzleFactory {
    private static final int[] TARGETS = new int[]{
            25, 40, 50, 60,
            75, 90
    };

    /**
     * Passing a seeded Random yields repeatable puzzles.
     */
    private Random random;

    public RandomPuzzleFactory(final Random random) {
        this.random = random;
    }

    @Override
    public NumberBoard createPuzzle() {
        final NumberBoard board = new NumberBoard(6);
        for (int i = 0; i < 5; i++) {
            board.setValue(i, random.nextInt(9) + 1);
        }
        board.setValue(5, TARGETS[random.nextInt(TARGETS.length)]);
        board.setTarget(200 + random.nextInt(800));
        return board;
    }
}
