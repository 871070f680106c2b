/*
 * Creates AdMob banners. createBanner configures a full-width banner view with the given unit id,
 * loads a non-personalized ad request, attaches the view to a container in the activity, and
 * returns it wrapped as an AdBanner. initialize starts the Mobile Ads SDK for the given context.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdMobProvider implements AdProvider {
    @Override
    public AdBanner createBanner(final Activity activity, final int containerId, final String adUnitId) {
        final AdView adView = AdFactory.newAdView(activity);
        // SMART_BANNER makes the banner as wide as the screen.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        final AdRequest.Builder adRequestBuilder = AdFactory.newAdRequestBuilder();
        final Bundle extras = AdFactory.newBundle();
        // request non-personalized ads
        extras.putString("npa", "1");
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adView.loadAd(adRequestBuilder.build());
        // The container is looked up after loadAd has started; if containerId is not in the
        // activity's layout, findViewById returns null and addView throws.
        final ViewGroup container = activity.findViewById(containerId);
        container.addView(adView);

        return new AdMobBanner(adView);
    }

    @Override
    public void initialize(Context context){
        MobileAds.initialize(context);
    }
}
