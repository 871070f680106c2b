/*
 * Searches for the arithmetic steps that bring a list of numbers closest to a target. search takes
 * each distinct pair of numbers, applies every applicable PairOperator, records the step as a
 * Solution scored by its distance to the target, replaces the pair with the result and recurses on
 * the shorter list. Lists already in the processed set are skipped. Candidates are ranked by score
 * and then by expression length, and the best one compared is also kept in best. Cancellation
 * stops the search early.
 */
package game.numbers;

import app.numbers.model.Cancellable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Solver {
    /**
     * Best Solution seen across every comparison this instance has made; solve does not reset it
     * between calls.
     */
    private Solution best;

    /**
     * Operators are tried in this order for each pair; DIFF and DIVIDE order their operands by
     * size, so the order within a pair does not matter.
     */
    private static final PairOperator[] OPERATORS = new PairOperator[]{
            PairOperator.MULTIPLY,
            PairOperator.SUM,
            PairOperator.DIFF,
            PairOperator.DIVIDE
    };

    /**
     * Lower score wins, and a tie goes to the shorter expression text. On a score tie both
     * expressions must be non-null, because their lengths are read.
     */
    private static final Comparator<Solution> SCORE_ORDER = (o1, o2) -> {
        if (o1.getScore() < o2.getScore()) {
            return -1;
        }
        if (o1.getScore() > o2.getScore()) {
            return 1;
        }
        return o1.getExpression().length() - o2.getExpression().length();
    };

    /**
     * Returns the lower-ranked Solution, keeps s1 on a full tie, and offers the winner to
     * updateBest.
     */
    private Solution pickBetter(final Solution s1, final Solution s2) {
        int score = SCORE_ORDER.compare(s1, s2);
        if (score < 0) {
            updateBest(s1);
            return s1;
        }
        if (score == 0) {
            updateBest(s1);
            return s1;
        }
        updateBest(s2);
        return s2;
    }

    /**
     * Replaces best only on a strict improvement, so the first of several equal candidates stays.
     */
    private void updateBest(final Solution solution) {
        if (best == null || SCORE_ORDER.compare(solution, best) < 0) {
            best = solution;
        }
    }

    private enum PairOperator {
        SUM {
            @Override
            boolean isApplicable(final int number1, final int number2) {
                // Adding zero would only reproduce the other operand.
                return number1 != 0 && number2 != 0;
            }

            @Override
            String describe(final int number1, final int number2) {
                return String.format(Locale.ENGLISH, "%d + %d = %d", number1, number2, number1 + number2);
            }

            @Override
            int apply(final int number1, final int number2) {
                return number1 + number2;
            }
        },
        DIFF {
            @Override
            boolean isApplicable(final int number1, final int number2) {
                // Equal numbers would give zero.
                return number1 != number2;
            }

            @Override
            String describe(final int number1, final int number2) {
                return String.format(Locale.ENGLISH,
                        "%d - %d = %d", Math.max(number1, number2), Math.min(number1, number2), apply(number1, number2));
            }

            @Override
            int apply(final int number1, final int number2) {
                // Absolute difference: 3 and 8 give 5, and describe prints "8 - 3 = 5".
                return Math.abs(number1 - number2);
            }
        },
        MULTIPLY {
            @Override
            boolean isApplicable(final int number1, final int number2) {
                // Multiplying by 1 gives back the other operand.
                return number1 != 1 && number2 != 1;
            }

            @Override
            String describe(final int number1, final int number2) {
                return String.format(Locale.ENGLISH,
                        "%d * %d = %d", number1, number2, apply(number1, number2));
            }

            @Override
            int apply(final int number1, final int number2) {
                return Math.abs(number1 * number2);
            }
        },
        DIVIDE {
            @Override
            boolean isApplicable(final int number1, final int number2) {
                int divisible = Math.max(number1, number2);
                int divisor = Math.min(number1, number2);
                // Divides the larger number by the smaller and allows it only when the result is
                // exact and the divisor is above 1: 3 and 12 give 12 / 3 = 4, while 5 and 12 are
                // rejected.
                return divisor != 0 && divisor != 1 && (divisible % divisor) == 0;
            }

            @Override
            String describe(final int number1, final int number2) {
                return String.format(Locale.ENGLISH,
                        "%d / %d = %d", Math.max(number1, number2), Math.min(number1, number2), apply(number1, number2));
            }

            @Override
            int apply(final int number1, final int number2) {
                return Math.max(number1, number2) / Math.min(number1, number2);
            }
        };

        abstract boolean isApplicable(int number1, int number2);

        abstract String describe(int number1, int number2);

        abstract int apply(int number1, int number2);
    }

    /**
     * Sorted multiset of the remaining numbers. Sorting makes lists holding the same numbers in
     * any order equal, so processed treats them as one. The constructor sorts the given list in
     * place, so solve reorders the caller's list.
     */
    private static class NumberList {
        private final List<Integer> numbers;

        public NumberList(final List<Integer> numbers) {
            this.numbers = numbers;
            Collections.sort(this.numbers);
        }

        public int get(final int index) {
            return numbers.get(index);
        }

        public int size() {
            return numbers.size();
        }

        /**
         * Works on a copy. index2 is removed before index1 so the lower index stays valid, since
         * search always passes index1 < index2; the result is then added and the list re-sorted.
         * For example, [2, 5, 7] with indices 0 and 2 and number 14 gives [5, 14].
         */
        public NumberList replacePair(final int index1, final int index2,
                                      final int number) {
            final List<Integer> list = new ArrayList<>(numbers);
            list.remove(index2);
            list.remove(index1);
            list.add(0, number);
            return new NumberList(list);
        }

        @Override
        public boolean equals(final Object o) {
            // Compares element by element, matching the List equality that hashCode relies on
            // through numbers.hashCode.
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            if (!(o instanceof NumberList)) {
                return false;
            }
            NumberList b = (NumberList) o;
            int length = numbers.size();
            if (length != b.numbers.size()) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                if (!numbers.get(i).equals(b.numbers.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            return numbers.hashCode();
        }
    }

    /**
     * The score is the distance |target - number|: target 500 and number 480 give 20. The new step
     * is appended to the earlier steps after a platform line separator (%n).
     */
    private static Solution combine(final Solution a, final int target,
                                    final int number, final String math) {
        int score = Math.abs(target - number);
        Solution solution = new Solution();
        solution.setScore(score);
        if (a.getExpression() != null) {
            solution.setExpression(String.format("%s%n%s", a.getExpression(), math));
        } else {
            solution.setExpression(math);
        }
        return solution;
    }

    // Combines every pair of numbers with every operator and recurses on the reduced list,
    // skipping repeated operands and lists that were already searched.
    private Solution search(final NumberList list, final int target,
                            final Solution previous,
                            final Set<NumberList> processed,
                            final Cancellable cancellable) {
        // processed is shared across the whole solve, so only the first path that reaches a given
        // list expands it; later paths get previous back unchanged.
        if (processed.contains(list)) {
            return previous;
        }
        processed.add(list);
        // Starting from a copy of previous means this level never returns anything worse than what
        // the caller already had.
        Solution solution = new Solution(previous);
        Set<Integer> used1 = new HashSet<>();
        int length = list.size();
        for (int i1 = 0; i1 < length; i1++) {
            // cancellable must be non-null here. On cancellation this returns the best found so
            // far at this level rather than null.
            if (cancellable.isCancelled()) {
                return solution;
            }
            int operand1 = list.get(i1);
            // Repeated values are skipped: in [3, 3, 8] the second 3 as the first operand would
            // only repeat the same pairs.
            if (used1.contains(operand1)) {
                continue;
            }
            Set<Integer> used2 = new HashSet<>();
            for (int i2 = i1 + 1; i2 < length; i2++) {
                int operand2 = list.get(i2);
                if (used2.contains(operand2)) {
                    continue;
                }
                for (PairOperator operator : OPERATORS) {
                    if (!operator.isApplicable(operand1, operand2)) {
                        continue;
                    }
                    int number = operator.apply(operand1, operand2);
                    // A result equal to an operand only drops a number, as 8 - 4 = 4 does from 4
                    // and 8, so it is skipped.
                    if (number == operand1 || number == operand2) {
                        continue;
                    }
                    // part extends previous, not the running best, so its steps describe the path
                    // that led to this list.
                    Solution part = combine(previous, target, number, operator.describe(operand1, operand2));
                    NumberList next = list.replacePair(i1, i2, number);
                    // Ranks the running best against this single step, then against the best of
                    // the deeper search that starts from that step.
                    solution = pickBetter(pickBetter(solution, part), search(next, target, part, processed, cancellable));
                }
                used2.add(operand2);
            }
            used1.add(operand1);
        }
        return solution;
    }

    /**
     * The caller's solution is the starting best; a fresh Solution with score MAX_VALUE and no
     * expression lets any step win. A new processed set on each call keeps one solve's visited
     * lists out of the next.
     */
    public Solution solve(final List<Integer> list, final int target,
                          final Solution solution,
                          final Cancellable cancellable) {
        Set<NumberList> processed = new HashSet<>();
        return search(new NumberList(list), target, solution, processed, cancellable);
    }
}
