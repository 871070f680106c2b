package com.google.firebase.o;

/**
 * Stand-in for Firebase's user-agent publisher: the user-agent string of the registered libraries.
 */
public interface i {
    String a();
}
