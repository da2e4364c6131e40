/*
 * A suspending action that advances the workflow to its next step. It sends the list item's value
 * under the model's option key as the JSON id.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal class NextStepAction(
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val model: Model
) {
    /**
     * Must run in a coroutine. Throws if the workflow URI, the workflow data or the item's key
     * value is null.
     */
    suspend operator fun invoke() {
        workflowViewModel.nextWorkflowStep(
            context, navController, workflowData.workflowUri!!,
            JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
            workflowData.workflowData!!
        )
    }
}
