package com.alronia.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language.
 */
public class LocaleHelper {

    /**
     * Sets the locale of language (such as "en", "hi" or "es") on the resources' configuration,
     * so strings read from then on are in that language.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // This also changes the default locale for locale-dependent formatting across the app, not
        // only these resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Text already on screen stays as it was until it is read again, for example when the
        // screen is recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
