/*
 * Advances the workflow for a chosen row by sending the row's option value, wrapped as an id, to
 * the view model.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal class SelectRowNextStep(
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val data: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val model: Model
) {
    suspend fun execute() {
        workflowViewModel.nextWorkflowStep(
            context,
            navController,
            data.workflowUri!!,
            JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
            data.workflowData!!
        )
    }
}
