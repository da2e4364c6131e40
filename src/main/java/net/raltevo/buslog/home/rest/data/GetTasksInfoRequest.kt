/*
 * Request body carrying employee and security-user ids, authority names and app version.
 */
package net.raltevo.buslog.home.rest.data

data class GetTasksInfoRequest(val employeeId: Long,
                               val secUserId: Long,
                               val authorities: List<String>,
                               val userAppVersion: String)
