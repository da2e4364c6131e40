/*
 * Advances the workflow as runNextWorkflowStep does, sending the item's option-key value as a JSON
 * object with one id field.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

// Requires the workflow uri and data to be present.
suspend fun runNextWorkflowStepChecked(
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
    val workflowJsonData = JsonUtils.mapToJson(
        mapOf(
            "id" to linkId
        )
    )

    // This non-null check is the only difference from runNextWorkflowStep, which passes a null
    // data string on to nextWorkflowStep.
    val dataString= workflowData.workflowData!!

    workflowViewModel.nextWorkflowStep(
        context,
        navController,
        workflowUri,
        workflowJsonData,
        dataString
    )
}
