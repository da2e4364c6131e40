package net.raltevo.buslog.workflow

/**
 * Every field defaults to null, so WorkflowDataResult() builds an empty result.
 */
data class WorkflowDataResult(
    private val action: String? = null,
    private val actionData: ActionData? = null
){
    /**
     * Getters
     */
    fun getAction(): String? {
        return this.action
    }

    fun getActionData(): ActionData? {
        return this.actionData
    }
}
