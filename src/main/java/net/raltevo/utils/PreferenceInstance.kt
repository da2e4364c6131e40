package net.raltevo.utils

/**
 * Object representing the names of the shared preferences files.
 */
object PreferenceInstance {
    /**
     * Preference name for storing user-related data.
     */
    const val USER_DATA = "User"

    /**
     * Preference name for storing application settings like backend URL.
     */
    const val SETTINGS = "Settings"
}
