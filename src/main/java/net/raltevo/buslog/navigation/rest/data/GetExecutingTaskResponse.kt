/*
 * Wraps a status string with an optional Result and separate lists of error and warning messages.
 */
package net.raltevo.buslog.navigation.rest.data

data class GetExecutingTaskResponse(
    val status: String,
    val result: Result?,
    val errorList: List<String>,
    val warningList: List<String>
)
