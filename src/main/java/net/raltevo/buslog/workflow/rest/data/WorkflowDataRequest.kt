/*
 * Request body holding workflow parameters and data as nullable JSON strings.
 */
package net.raltevo.buslog.workflow.rest.data

data class WorkflowDataRequest(

    val paramsJSON: String?,

    val workflowDataJSON: String?

)
