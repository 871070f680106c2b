package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's entry point; initialising it does nothing.
 */
public final class MobileAds {
    public static void initialize(Context context) {
    }
}
