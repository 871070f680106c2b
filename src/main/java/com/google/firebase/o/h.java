package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.q;

public class h {

    public interface a_2<T> {
        String a(T t);
    }

    /**
     * Registers an f with a fixed name and version.
     */
    public static com.google.firebase.components.d_2<?> a(String name, String version) {
        return com.google.firebase.components.d_2.g(f.a(name, version), f.class);
    }

    /**
     * The extractor runs when the container builds the f, using the Context that the container
     * supplies.
     */
    public static com.google.firebase.components.d_2<?> b(final String name, a_2<Context> extractor) {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f.class);
        builder.b(q.h(Context.class));
        builder.e(componentContainer -> f.a(name,
                extractor.a(componentContainer.a(Context.class))));
        return builder.c();
    }
}
