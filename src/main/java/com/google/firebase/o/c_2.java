/*
 * Builds a user-agent string from name/version entries. Entries injected as the component's set
 * are formatted once in the constructor. Entries from registrar.b() are formatted again on every
 * call to a() and appended after a space.
 */
package com.google.firebase.o;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {

    private final d_2 registrar;

    private final String injectedUserAgent;

    c_2(Set<f> set, d_2 registrar) {
        this.injectedUserAgent = toUserAgent(set);
        this.registrar = registrar;
    }

    public static Component<i> b() {
        Component.Builder<i> builder = Component.builder(i.class);
        builder.add(Dependency.setOf(f.class));
        builder.factory(container -> new c_2(container.setOf(f.class),
                d_2.a()));
        return builder.build();
    }

    /**
     * Each entry becomes b() + "/" + c(), joined by single spaces with none trailing. Entries
     * (x,1) and (y,2) give "x/1 y/2", and an empty set gives an empty string.
     */
    private static String toUserAgent(Set<f> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<f> iterator = set.iterator();
        while (iterator.hasNext()) {
            f next = iterator.next();
            stringBuilder.append(next.b());
            stringBuilder.append('/');
            stringBuilder.append(next.c());
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String a() {
        // An empty registrar set returns the injected string unchanged, so no trailing space is
        // added. Otherwise the set is read a second time for formatting.
        if (registrar.b().isEmpty()) {
            return injectedUserAgent;
        } else {
            return injectedUserAgent + ' ' + toUserAgent(registrar.b());
        }
    }
}
