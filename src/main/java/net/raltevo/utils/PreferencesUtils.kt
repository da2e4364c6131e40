/*
 * Reads and writes the logged-in user's data and the app settings in two private SharedPreferences
 * files named by PreferenceInstance, using keys from PreferenceKeys. setUserData stores a login
 * Result that the getters later read back. clearUserData wipes only the user file, so the backend
 * URL and language survive a logout. Values that were never stored read back as 0, an empty
 * string, or "en" for the language.
 */
package net.raltevo.utils

import android.content.Context
import androidx.core.content.edit
import net.raltevo.common.Language
import net.raltevo.common.login.rest.data.Result

object PreferencesUtils {

    fun clearUserData(context: Context) {
        context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE).edit {
            clear()
            // The edit helper would otherwise only apply its changes asynchronously after the
            // block; this commit writes the clear synchronously before the helper's own apply
            // runs.
            commit()
        }
    }

    fun setUserData(context: Context, loginResult: Result) {
        context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE).edit {
            putLong(PreferenceKeys.SEC_USER_ID, loginResult.secUserId)
            putLong(PreferenceKeys.EMPLOYEE_ID, loginResult.employeeId)
            putString(PreferenceKeys.EMPLOYEE_NAME, loginResult.employee)
            // Authorities are flattened to one comma-separated string, e.g. [A, B] becomes "A,B",
            // and getAuthorities returns that string without splitting it.
            putString(PreferenceKeys.AUTHORITIES, loginResult.authorities.joinToString(","))
            putString(PreferenceKeys.SESSION_TOKEN, loginResult.sessionToken)
        }
    }

    fun setSettings(context: Context, backendUrl: String, language: Language) {
        context.getSharedPreferences(PreferenceInstance.SETTINGS, Context.MODE_PRIVATE).edit {
            // The language is stored by its code, and getLanguage hands that code back as a plain
            // String.
            putString(PreferenceKeys.LANGUAGE, language.code)
            putString(PreferenceKeys.BACKEND_URL, backendUrl)
        }
    }

    fun getSecUserId(context: Context): Long {
        val prefs = context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE)
        // Returns 0 when no user is stored, for example after clearUserData.
        return prefs.getLong(PreferenceKeys.SEC_USER_ID, 0)
    }

    fun getEmployeeId(context: Context): Long {
        val prefs = context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE)
        return prefs.getLong(PreferenceKeys.EMPLOYEE_ID, 0)
    }

    fun getAuthorities(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE)
        return prefs.getString(PreferenceKeys.AUTHORITIES, "") ?: ""
    }

    fun getSessionToken(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE)
        return prefs.getString(PreferenceKeys.SESSION_TOKEN, "") ?: ""
    }

    fun getEmployeeName(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceInstance.USER_DATA, Context.MODE_PRIVATE)
        return  prefs.getString(PreferenceKeys.EMPLOYEE_NAME, "") ?: ""
    }

    fun getBackendUrl(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceInstance.SETTINGS, Context.MODE_PRIVATE)
        return  prefs.getString(PreferenceKeys.BACKEND_URL, "") ?: ""
    }

    fun getLanguage(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceInstance.SETTINGS, Context.MODE_PRIVATE)
        return  prefs.getString(PreferenceKeys.LANGUAGE, "en") ?: "en"
    }
}
