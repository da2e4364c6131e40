/*
 * Pairs a task type string with a document id that may be null.
 */
package net.raltevo.common.login.rest.data

data class ExecutingTaskData(
    val documentId: Long?,
    val taskType: String
)
