/*
 * Decides which heartbeat kind (SDK, global, both or none) is due for a given SDK name by asking a
 * storage object, reached through a provider, whether each kind is due at the current time. The
 * component built by b() requires a Context and a set of e_2, and its factory calls the Context
 * constructor. That constructor wraps storage creation in a Lazy and passes along a newly built
 * single-thread executor.
 */
package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
    /**
     * Every thread created from this factory gets the same fixed name, so all such threads show up
     * under it.
     */
    private static final ThreadFactory THREAD_FACTORY = runnable -> new Thread(runnable, "heartbeat-information-executor");

    private Provider<g> storageProvider;

    d_2(Context context, Set<e_2> set) {
        // Lazy defers g.a(context) until the first get() on the provider, so building the
        // component does no storage work.
        this(new Lazy<>(() -> g.a(context)),
                set,
                new ThreadPoolExecutor(0,
                        1,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        THREAD_FACTORY));
    }

    d_2(Provider<g> provider,
                                 Set<e_2> set,
                                 Executor executor) {
        this.storageProvider = provider;
    }

    public static Component<f> b() {
        Component.Builder<f> builder = Component.builder(f.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(e_2.class));
        builder.factory(container -> new d_2(container.get(Context.class),
                container.setOf(e_2.class)));
        return builder.build();
    }

    @Override
    public f.a_2 a(String sdk) {
        long now = System.currentTimeMillis();

        // Both checks receive the same timestamp, and both always run because neither result
        // short-circuits the other.
        boolean shouldSendSdkHeartBeat = storageProvider.get().d(sdk, now);
        boolean shouldSendGlobalHeartBeat = storageProvider.get().c(now);
        // Both due gives COMBINED; only the SDK check true, for example, falls through to SDK.
        if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
            return f.a_2.COMBINED;
        } else if (shouldSendGlobalHeartBeat) {
            return f.a_2.GLOBAL;
        } else if (shouldSendSdkHeartBeat) {
            return f.a_2.SDK;
        } else {
            return f.a_2.NONE;
        }
    }
}
