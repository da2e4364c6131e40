/*
 * One workflow step's label, result, URI and data, all defaulting to null.
 */
package net.raltevo.buslog.workflow

data class WorkflowStepData(
    val label: String? = null,
    val result: WorkflowDataResult? = null,
    val workflowUri: String? = null,
    val workflowData: String? = null
    )
