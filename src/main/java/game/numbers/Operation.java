/*
 * Arithmetic operations with a numeric code. apply returns null for results the game rejects: a
 * subtraction whose result would be zero or negative, and a division that leaves a remainder.
 */
package game.numbers;

public enum Operation {
    ADD(0) {
        @Override
        public Integer apply(final int a, final int b) {
            return a + b;
        }
    },
    SUBTRACT(1) {
        @Override
        public Integer apply(final int a, final int b) {
            return (a <= b) ? null : a - b;
        }
    },
    MULTIPLY(2) {
        @Override
        public Integer apply(final int a, final int b) {
            return a * b;
        }
    },
    DIVIDE(3) {
        @Override
        public Integer apply(final int a, final int b) {
            // A b of zero makes the remainder throw ArithmeticException.
            return a % b != 0 ? null : a / b;
        }
    };

    private final int code;

    private Operation(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public abstract Integer apply(int a, int b);
}
