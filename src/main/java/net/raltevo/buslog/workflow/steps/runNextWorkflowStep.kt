/*
 * Advances the workflow by sending the chosen item's link id, read from the field the model names
 * as its option key, wrapped as a JSON object with a single id field.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

// Passes the workflow data on as it is; a null workflow uri throws.
suspend fun runNextWorkflowStep(
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    listItem: Map<String, String>,
    model: Model,
) {
    val workflowUri = workflowData.workflowUri!!
    // An item with no value for the option key throws.
    val linkId = listItem[model.optionKey]!!
    val workflowJsonData =
        JsonUtils.mapToJson(
            mapOf(
                "id" to linkId
            )
        )

    val dataString= workflowData.workflowData
    workflowViewModel.nextWorkflowStep(
        context,
        navController,
        workflowUri,
        workflowJsonData,
        dataString
    )
}
