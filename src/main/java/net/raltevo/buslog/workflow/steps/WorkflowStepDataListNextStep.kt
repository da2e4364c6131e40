/*
 * Moves a workflow on from its data-list step by packing the current filter text into JSON step
 * data and passing it, with the workflow URI and existing workflow data, to the view model.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal suspend fun proceedToNextWorkflowStep(
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    filterValue: MutableState<String>
) {

    // Throws NullPointerException if the URI or workflow data is null, before any step data is
    // built.
    val workflowUri = workflowData.workflowUri!!

    val workflowDataJson = workflowData.workflowData!!

    // Holds only the filter text, read at call time.
    val stepDataJson = JsonUtils.mapToJson(
        mapOf(
            "filterValue" to filterValue.value
        )
    )

    workflowViewModel.nextWorkflowStep(
        context,
        navController,
        workflowUri,
        stepDataJson,
        workflowDataJson
    )

}
