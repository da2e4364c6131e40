/*
 * Changes the app's interface language at runtime by setting the JVM default locale and rewriting
 * the locale of resource configurations.
 */
package net.raltevo.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the interface language (a code such as "en" or "lt") to the app's resources.
 */
object LocaleUtils {

    /**
     * Applies the stored language; without one, "en".
     */
    fun loadLocale(context: Context) {
        setLocale(context, PreferencesUtils.getLanguage(context))
    }

    /**
     * Switches to the language at once: an activity is recreated so every screen reads the new
     * strings.
     */
    fun changeLanguage(context: Context, code: String) {
        setLocale(context, code)
        (context as? Activity)?.recreate()
    }

    private fun setLocale(context: Context, code: String) {
        // Example: "lt" gives a locale with that language and no country.
        val locale = Locale(code)
        Locale.setDefault(locale)
        // Both the given context's resources and the application's are updated, so strings read
        // through either one follow the change.
        for (resources in listOf(context.resources, context.applicationContext.resources)) {
            // A copy is changed and then applied with updateConfiguration, leaving the current
            // configuration object untouched.
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
