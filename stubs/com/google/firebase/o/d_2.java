package com.google.firebase.o;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Firebase's global library-version registrar: one instance holding the library
 * versions registered outside any component runtime.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final Set<f> versions = new CopyOnWriteArraySet<>();

    public static d_2 a() {
        return INSTANCE;
    }

    public Set<f> b() {
        return versions;
    }
}
