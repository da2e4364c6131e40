/*
 * Holds a nullable task type, document id and update-required flag, so readers must handle each
 * being absent.
 */
package net.raltevo.buslog.navigation.rest.data

data class Result(
    val taskType: String?,
    val documentId: Long?,
    val updateRequired: Boolean?
)
