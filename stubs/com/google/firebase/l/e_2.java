package com.google.firebase.l;

/**
 * Stand-in for Firebase's heartbeat consumer, a marker type that components offer into a set.
 */
public interface e_2 {
}
