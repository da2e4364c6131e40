/*
 * Submits typed text to the workflow. It plays a click sound and sends the text to the next step
 * as a "fieldValue" JSON payload.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

suspend fun submitFieldValue(
    context: Context,
    workflowViewModel: WorkflowViewModel,
    navController: NavController,
    workflowData: WorkflowStepData,
    fieldValue: MutableState<TextFieldValue>,
) {
    Sounds.playClick(context)
    // Because this suspends, the field is cleared only after nextWorkflowStep returns. If that
    // call throws, the typed text stays. A missing workflow URI or data throws before any request
    // is made.
    workflowViewModel.nextWorkflowStep(
        context = context,
        navController = navController,
        workflowData.workflowUri!!,
        JsonUtils.mapToJson(
            mapOf<String, String>("fieldValue" to fieldValue.value.text)
        ),
        workflowData.workflowData!!
    )
    // Clear the input once the step has been submitted
    fieldValue.value = TextFieldValue("")
}
