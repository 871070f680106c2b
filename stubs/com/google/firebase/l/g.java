package com.google.firebase.l;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Firebase's heartbeat storage, which no registry serves under this name: keeps in
 * SharedPreferences when the heartbeat of each sdk, and the global one, was last recorded.
 */
public class g {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final SharedPreferences preferences;

    private g(Context context) {
        preferences = context.getSharedPreferences("FirebaseHeartBeat", Context.MODE_PRIVATE);
    }

    static g a(Context context) {
        return new g(context);
    }

    /**
     * True when no heartbeat for the sdk was recorded in the 24 hours before now; then records now.
     */
    boolean d(String sdk, long now) {
        return due("sdk:" + sdk, now);
    }

    /**
     * The same as d for the global heartbeat.
     */
    boolean c(long now) {
        return due("global", now);
    }

    private boolean due(String key, long now) {
        if (preferences.contains(key) && now - preferences.getLong(key, 0) < DAY) {
            return false;
        }
        preferences.edit().putLong(key, now).apply();
        return true;
    }
}
