/*
 * Pairs an optional action name with its data; both default to null.
 */
package net.raltevo.buslog.workflow

data class WorkflowDataResult(
    val action: String? = null,
    val actionData: ActionData? = null
)
