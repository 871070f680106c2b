/*
 * Helpers that add name/version entries of type f to the component set. a() uses a fixed version.
 * b() requires a Context and computes the version with the given extractor when the factory runs.
 */
package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {

    public interface a_2<T> {
        String a(T t);
    }

    public static Component<?> a(String name, String version) {
        return Component.intoSet(f.a(name, version), f.class);
    }

    public static Component<?> b(final String name, a_2<Context> extractor) {
        Component.Builder<f> builder = Component.intoSetBuilder(f.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(componentContainer -> f.a(name,
                extractor.a(componentContainer.get(Context.class))));
        return builder.build();
    }
}
