/*
 * Produces a context whose resources use a chosen locale, by wrapping the context created from an
 * updated copy of the configuration.
 */
package tr.veldara.ekt.birislem.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static LocaleContextWrapper wrap(Context context, Locale newLocale) {
        Configuration configuration = context.getResources().getConfiguration();
        boolean nougatOrLater = BuildVersion.isNougatOrLater();
        configuration.setLocale(newLocale);
        // From API 24 the configuration holds a list of locales, so that list and the process-wide
        // default list are set as well.
        if (nougatOrLater) {
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        context = context.createConfigurationContext(configuration);
        return new LocaleContextWrapper(context);
    }
}
