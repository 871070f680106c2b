/*
 * Adapts an AdMob AdView to AdBanner, so destroying the banner destroys the wrapped view.
 */
package ads.admob;

import com.google.android.gms.ads.AdView;

public class AdMobBanner implements AdBanner {
    private final AdView adView;

    public AdMobBanner(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void destroy() {
        adView.destroy();
    }
}
