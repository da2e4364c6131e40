/*
 * Carries an employee id, a list of authority names and an app version string as immutable values.
 */
package net.raltevo.buslog.navigation.rest.data

data class GetExecutingTaskRequest(
    val employeeId: Long,
    val authorities: List<String>,
    val userAppVersion: String
)
