/*
 * Contract for choosing a heartbeat kind per SDK name, each kind with a code.
 */
package com.google.firebase.l;

public interface f {

    enum a_2 {
        /**
         * Codes follow ordinal order, and COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
         */
        NONE(0), SDK(1), GLOBAL(2), COMBINED(3);

        private final int code;

        a_2(int value) {
            this.code = value;
        }

        public int d() {
            return code;
        }
    }

    a_2 a(String sdk);
}
