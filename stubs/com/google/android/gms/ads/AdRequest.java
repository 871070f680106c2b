package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob SDK's ad request and its builder; the extras are not sent anywhere.
 */
public final class AdRequest {
    public static final class Builder {
        /**
         * Drops the extras here; the SDK's builder attaches them to the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
