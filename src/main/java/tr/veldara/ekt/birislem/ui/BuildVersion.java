/*
 * Reports whether the device runs API 24 (Nougat) or later.
 */
package tr.veldara.ekt.birislem.ui;

import android.os.Build;

public final class BuildVersion {
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
