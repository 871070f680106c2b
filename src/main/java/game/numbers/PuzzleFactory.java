package game.numbers;

import app.numbers.model.NumberBoard;

/**
 * Supplies a new number puzzle.
 */
public interface PuzzleFactory {
    NumberBoard createPuzzle();
}
