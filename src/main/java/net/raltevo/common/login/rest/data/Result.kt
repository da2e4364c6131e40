/*
 * Holds ids, employee name, authorities, session token, optional task data and a nullable update
 * flag.
 */
package net.raltevo.common.login.rest.data

data class Result(
    val secUserId: Long,
    val employeeId: Long,
    val employee: String,
    val authorities: List<String>,
    val sessionToken: String,
    val executingTaskData: ExecutingTaskData?,
    val updateRequired: Boolean?
)
