/*
 * Holds a candidate answer: a score, where lower is better and Solver uses the distance to the
 * target, plus the newline-joined steps. The no-argument constructor starts at Integer.MAX_VALUE
 * with no expression, so any scored step beats it; the copy constructor copies both fields.
 */
package game.numbers;

public class Solution {
    private int score;
    private String expression;

    public Solution(final Solution wrapped) {
        score = wrapped.score;
        expression = wrapped.expression;
    }

    public Solution() {
        score = Integer.MAX_VALUE;
        expression = null;
    }

    public int getScore() {
        return score;
    }

    public String getExpression() {
        return expression;
    }

    public void setScore(final int value) {
        score = value;
    }

    public void setExpression(final String text) {
        expression = text;
    }
}
