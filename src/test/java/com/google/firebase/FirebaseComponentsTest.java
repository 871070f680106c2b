/*
 * Builds a component runtime from a few components plus the application Context and checks what
 * two objects fetched from it return. The first test reads the space-separated string from i.a(),
 * then adds an entry to the process-wide set from d_2 and reads the string again. That set is
 * static and shared by every runtime in the JVM, so the finally block empties it. The second test
 * calls one method per sdk name across a day moved on the Robolectric clock.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.l.f;
import com.google.firebase.o.c_2;
import com.google.firebase.o.d_2;
import com.google.firebase.o.h;
import com.google.firebase.o.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {
    private static ComponentRuntime runtime(Component<?>... components) {
        Context context = RuntimeEnvironment.getApplication();
        // The copy has one extra slot at the end for the Context component, so any component here
        // that depends on Context can be built.
        Component<?>[] all = Arrays.copyOf(components, components.length + 1);
        all[components.length] = Component.of(context, Context.class);
        // Runnable::run as the executor runs each submitted task at once on the calling thread, so
        // no work is left pending when the runtime is returned.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), all);
    }

    @Test
    public void userAgentJoinsRegisteredVersions() {
        ComponentRuntime runtime = runtime(h.a("fire-core", "20.0.0"),
                h.b("device-name", context -> context.getPackageName()), c_2.b());
        String userAgent = runtime.get(i.class).a();
        // Compared as sets because the order of the entries is not checked; the device-name value
        // comes from the lambda given the Context, here the package name.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.0.0", "device-name/tr.veldara.ekt.birislem")),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));

        d_2.a().b().add(com.google.firebase.o.f.a("fire-global", "1.0"));
        try {
            // The string is built at call time: the same call now returns the earlier string with
            // the global entry appended after one space.
            assertEquals(userAgent + " fire-global/1.0", runtime.get(i.class).a());
        } finally {
            d_2.a().b().clear();
        }
    }

    @Test
    public void heartbeatIsDueOncePerDayAndSdk() {
        f heartbeat = runtime(com.google.firebase.l.d_2.b()).get(f.class);
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-core"));
        assertEquals(f.a_2.NONE, heartbeat.a("fire-core"));
        // A second sdk on the same day still gets its own answer, SDK rather than NONE, while a
        // repeat for the first sdk gets NONE until a day has passed.
        assertEquals(f.a_2.SDK, heartbeat.a("fire-iid"));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-core"));
    }
}
