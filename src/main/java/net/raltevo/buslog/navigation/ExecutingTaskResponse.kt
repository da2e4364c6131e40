/*
 * Carries an executing-task result; all fields default, so none must be supplied.
 */
package net.raltevo.buslog.navigation

data class ExecutingTaskResponse(
	val errorMessage: String = "",
	val taskType: String? = "",
	val documentId: Long? = 0,
	val updateRequired: Boolean? = false,
	val sessionExpired: Boolean? = false,
)
