package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal suspend fun proceedToNextWorkflowStep(
    model: WorkflowViewModel,
    context: Context,
    controller: NavController,
    workflowData: WorkflowStepData,
    filterValue: MutableState<String>
) {

    // Both workflowUri and workflowData must be set; a null throws NullPointerException here,
    // before any step change.
    val workflowUri = workflowData.workflowUri!!

    val workflowDataJson = workflowData.workflowData!!

    // Step data carries only the filter text as read now.
    val stepDataJson = JsonUtils.mapToJson(
        mapOf(
            "filterValue" to filterValue.value
        )
    )

    model.nextWorkflowStep(
        context,
        controller,
        workflowUri,
        stepDataJson,
        workflowDataJson
    )

}
