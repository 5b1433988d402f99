/*
 * Changes the language of the running process: the JVM default locale and one activity's resource
 * configuration both switch to the given code.
 */
package app.filesharing;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language ("en" or "gu") for the running process.
 */
public final class LocaleUtils {

    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        // The JVM default locale also changes formatting done with the default locale, such as
        // number and date strings.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only strings read from these resources afterwards use the new language; views already
        // showing text keep it until they are rebuilt.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setAppLocale(Activity activity, String languageCode) {
        setLocale(activity, languageCode);
    }
}
