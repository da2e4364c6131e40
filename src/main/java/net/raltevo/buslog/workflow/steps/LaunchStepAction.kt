/*
 * Handles a click on a list item by playing a click sound and advancing the workflow with the
 * item's id. When the model asks for confirmation, the advance is not run directly. Instead it
 * fills shared dialog state and stores the advance as the dialog's confirm action. Both paths send
 * the same JSON payload, built from the item's value under the model's option key.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

internal class LaunchStepAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val model: Model,
    private val workflowViewModel: WorkflowViewModel,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val listItem: Map<String, String>,

    private val confirmationQuestionTitleState: MutableState<String>,
    private val confirmationQuestionTextState: MutableState<String>,
    private val confirmDialogActionState: MutableState<(() -> Unit)>,
    private val showConfirmDialogState: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        scope.launch {
            Sounds.playClick(context)
            // Compared to true so that a null flag takes the direct path.
            if (model.requireConfirmation == true) {
                // The step only runs once the user confirms the dialog.
                confirmationQuestionTitleState.value = model.confirmationQuestionTitle ?: ""
                confirmationQuestionTextState.value = model.confirmationQuestionText ?: ""
                // The callback is a plain lambda, so it launches a new coroutine on the same scope
                // to make the call.
                confirmDialogActionState.value = {
                    scope.launch {
                        workflowViewModel.nextWorkflowStep(
                            context, navController, workflowData.workflowUri!!,
                            JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
                            workflowData.workflowData!!
                        )
                    }
                }
                // Set after the title, text and action, so the dialog sees complete state when
                // shown.
                showConfirmDialogState.value = true
            } else {
                // Throws if the workflow URI, the workflow data or the item's option-key value is
                // null.
                workflowViewModel.nextWorkflowStep(
                    context, navController, workflowData.workflowUri!!,
                    JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
                    workflowData.workflowData!!
                )
            }
        }
    }
}
