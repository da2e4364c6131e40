package net.raltevo.utils

/**
 * Object containing keys used for accessing data in the shared preferences.
 */
object PreferenceKeys {
    /**
     * Key for storing the user's security ID.
     */
    const val SEC_USER_ID = "secUserId"

    /**
     * Key for storing the employee's ID.
     */
    const val EMPLOYEE_ID = "employeeId"

    /**
     * Key for storing the employee's name.
     */
    const val EMPLOYEE_NAME = "employee"

    /**
     * Key for storing the user's authorities or roles.
     */
    const val AUTHORITIES = "authorities"

    /**
     * Key for storing the current session token.
     */
    const val SESSION_TOKEN = "sessionToken"

    /**
     * Key for storing the backend server URL.
     */
    const val BACKEND_URL = "backendUrl"

    /**
     * Key for storing the application's language setting.
     */
    const val LANGUAGE = "language"
}
