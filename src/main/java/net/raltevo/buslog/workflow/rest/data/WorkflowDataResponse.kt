/*
 * Workflow reply: status, optional step result, and lists of error and warning messages.
 */
package net.raltevo.buslog.workflow.rest.data

import net.raltevo.buslog.workflow.WorkflowStepData

data class WorkflowDataResponse(

    val status: String?,

    val result: WorkflowStepData?,

    val errorList: List<String>,

    val warningList: List<String>
)
