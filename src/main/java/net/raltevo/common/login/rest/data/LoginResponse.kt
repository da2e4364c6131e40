/*
 * Holds a status, an optional Result, and error and warning lists.
 */
package net.raltevo.common.login.rest.data

data class LoginResponse(
    val status: String,
    val result: Result?,
    val errorList: List<String>,
    val warningList: List<String>
)
