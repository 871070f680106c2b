/*
 * Pluggable ad source offering SDK initialization and banner creation inside a container view.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;

public interface AdProvider {
    AdBanner createBanner(Activity activity, int containerId, String adUnitId);

    void initialize(Context context);
}
