package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Reports which heartbeat kinds are due for one sdk at the moment of the call.
 */
public class d_2 implements f {
    private static final ThreadFactory b = runnable -> new Thread(runnable, "heartbeat-information-executor");

    private com.google.firebase.m.b_2<g> a;

    d_2(Context context, Set<e_2> set) {
        this(new w(() -> g.a(context)),
                set,
                new ThreadPoolExecutor(0,
                        1,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        b));
    }

    d_2(com.google.firebase.m.b_2<g> provider,
                                 Set<e_2> set,
                                 Executor executor) {
        this.a = provider;
    }

    /**
     * The factory receives a Context and the set of e_2 from the container and builds a d_2 from
     * them.
     */
    public static com.google.firebase.components.d_2<f> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(f.class);
        builder.b(q.h(Context.class));
        builder.b(q.i(e_2.class));
        builder.e(container -> new d_2(container.a(Context.class),
                container.b(e_2.class)));
        return builder.c();
    }

    @Override
    public f.a_2 a(String sdk) {
        // Both checks share one timestamp so they judge the same instant.
        long now = System.currentTimeMillis();

        // Both queries run on every call. Folding them into one short-circuit expression would
        // skip the second query whenever the first is false.
        boolean shouldSendSdkHeartBeat = a.get().d(sdk, now);
        boolean shouldSendGlobalHeartBeat = a.get().c(now);
        // Both due gives COMBINED; exactly one due gives GLOBAL or SDK; neither gives NONE.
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
