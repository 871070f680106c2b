/*
 * Checks the numbers game's solver and the arithmetic rules of Operation. replay runs each step of
 * a solution's expression on a copy of the starting numbers. Each step must take two numbers still
 * in the pool and give the stated result, and that result then joins the pool. solve starts from
 * an empty Solution with a stop check that never fires.
 */
package game.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NumbersRulesTest {
    /** Replays the solution's steps on the numbers at hand, checking each; returns the numbers left. */
    private static List<Integer> replay(List<Integer> numbers, Solution solution) {
        List<Integer> left = new ArrayList<>(numbers);
        // \R splits on any line break; each step is space-separated tokens, with token 1 the
        // operator symbol and token 4 the result.
        for (String step : solution.getExpression().split("\\R")) {
            String[] parts = step.split(" ");
            int a = Integer.parseInt(parts[0]);
            int b = Integer.parseInt(parts[2]);
            // The (Integer) cast calls List.remove(Object), removing a value rather than an index;
            // a step using the same number twice needs two copies in the pool.
            assertTrue(step, left.remove((Integer) a) && left.remove((Integer) b));
            Operation operation = Operation.values()["+-*/".indexOf(parts[1])];
            assertEquals(step, Integer.valueOf(parts[4]), operation.apply(a, b));
            left.add(operation.apply(a, b));
        }
        return left;
    }

    private static Solution solve(int target, Integer... numbers) {
        return new Solver().solve(new ArrayList<>(Arrays.asList(numbers)), target, new Solution(), () -> false);
    }

    @Test
    public void solverFindsExactTargetInValidSteps() {
        Solution solution = solve(704, 2, 2, 7, 7, 9, 75);
        // A score of 0 goes with an exact hit, which the replay confirms by finding 704 among the
        // numbers left.
        assertEquals(0, solution.getScore());
        assertTrue(replay(Arrays.asList(2, 2, 7, 7, 9, 75), solution).contains(704));
    }

    @Test
    public void solverFindsNearestWhenNoneIsExact() {
        // From 2 and 3 only 5, 1 and 6 can be made; 6 is nearest to 7.
        Solution solution = solve(7, 2, 3);
        // The score is the distance |7 - 6| = 1. The pool ending as just [6] shows both numbers
        // were used in one step.
        assertEquals(1, solution.getScore());
        assertEquals(Arrays.asList(6), replay(Arrays.asList(2, 3), solution));
    }

    @Test
    public void operationRefusesResultsThatAreNotPositiveOrNotExact() {
        assertEquals(Integer.valueOf(12), Operation.ADD.apply(5, 7));
        assertEquals(Integer.valueOf(35), Operation.MULTIPLY.apply(5, 7));
        assertEquals(Integer.valueOf(2), Operation.SUBTRACT.apply(7, 5));
        // Results that are zero or negative, and divisions with a remainder, give null instead of
        // a number.
        assertNull(Operation.SUBTRACT.apply(5, 5));
        assertNull(Operation.SUBTRACT.apply(5, 7));
        assertEquals(Integer.valueOf(4), Operation.DIVIDE.apply(8, 2));
        assertNull(Operation.DIVIDE.apply(7, 2));
    }
}
