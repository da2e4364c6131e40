package net.raltevo.buslog.workflow

/**
 * All fields default to null. workflowUri and workflowData are held as plain strings and are not
 * parsed or checked here.
 */
data class WorkflowStepData(
    private val label: String? = null,
    private val result: WorkflowDataResult? = null,
    private val workflowUri: String? = null,
    private val workflowData: String? = null
    )
{
    /**
     * Getters
     */
    fun getLabel(): String? {
        return this.label
    }

    fun getResult(): WorkflowDataResult? {
        return this.result
    }

    fun getWorkflowUri(): String? {
        return this.workflowUri
    }

    fun getWorkflowData(): String? {
        return this.workflowData
    }
}
