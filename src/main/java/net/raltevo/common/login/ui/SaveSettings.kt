/*
 * Saves the settings form, switches the interface language and tells the user the settings were
 * saved.
 */
package net.raltevo.common.login.ui

import android.content.Context
import android.widget.Toast
import net.raltevo.R
import net.raltevo.common.Language
import net.raltevo.utils.LocaleUtils
import net.raltevo.utils.PreferencesUtils

/**
 * Takes the form's state holders. Only processing is written back.
 */
internal suspend fun saveSettings(
    backendUrl: androidx.compose.runtime.MutableState<String>,
    selectedLanguage: androidx.compose.runtime.MutableState<Language>,
    processing: androidx.compose.runtime.MutableState<Boolean>,
    context: Context,
) {
    // The flag disables the form's controls until the save finishes.
    processing.value = true
    PreferencesUtils.setSettings(
        context,
        backendUrl.value,
        selectedLanguage.value
    )
    // Settings are stored first, then the app locale switches to the chosen language's code.
    LocaleUtils.changeLanguage(
        context,
        selectedLanguage.value.code
    )
    // processing is cleared after changeLanguage, which may already have asked an activity context
    // to recreate.
    processing.value = false
    // The message is read after the locale switch, from resources that are already updated, so it
    // appears in the newly chosen language.
    Toast
        .makeText(
            context,
            context.getString(R.string.settings_saved),
            Toast.LENGTH_LONG
        )
        .show()
}
