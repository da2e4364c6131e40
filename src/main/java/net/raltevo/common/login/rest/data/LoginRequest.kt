/*
 * Holds a token string together with the user app version string.
 */
package net.raltevo.common.login.rest.data

data class LoginRequest (
    val token: String,
    val userAppVersion: String
)
