/*
 * Static factories that create the AdMob view, the request builder and the extras bundle, which
 * AdMobProvider assembles into a banner.
 */
package ads.admob;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdFactory {
    public static AdView newAdView(final Activity activity) {
        return new AdView(activity);
    }

    public static AdRequest.Builder newAdRequestBuilder() {
        return new AdRequest.Builder();
    }

    public static Bundle newBundle() {
        return new Bundle();
    }
}
