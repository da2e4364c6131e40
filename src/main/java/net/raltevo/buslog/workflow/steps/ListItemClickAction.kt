/*
 * Handles a tap on one list entry. It plays a click sound, then either moves the workflow on at
 * once or, when the model asks for confirmation, fills the shared dialog state and stores an
 * action that moves it on later. Both paths send the entry's value under the model's option key as
 * an "id" JSON payload. The class is a no-argument function, so an instance can be passed wherever
 * a plain click lambda is expected.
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

internal class ListItemClickAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val model: Model,
    private val workflowViewModel: WorkflowViewModel,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val confirmationQuestionTitle: MutableState<String>,
    private val confirmationQuestionText: MutableState<String>,
    private val confirmDialogAction: MutableState<() -> Unit>,
    private val showConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            Sounds.playClick(context)
            // requireConfirmation is nullable, and only an explicit true opens the dialog, so null
            // behaves like false.
            if (model.requireConfirmation == true) {
                // Defer the step until the user confirms it in the dialog
                confirmationQuestionTitle.value = model.confirmationQuestionTitle ?: ""
                confirmationQuestionText.value = model.confirmationQuestionText ?: ""
                // The stored lambda launches its own coroutine because the dialog runs it later,
                // outside this one. The click sound is not played again on confirm.
                confirmDialogAction.value = {
                    scope.launch {
                        workflowViewModel.nextWorkflowStep(
                            context = context,
                            navController = navController,
                            workflowData.workflowUri!!,
                            JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
                            workflowData.workflowData!!
                        )
                    }
                }
                showConfirmDialog.value = true
            } else {
                // The !! operators throw if the step has no URI or data, or if the entry has no
                // value under optionKey. For example, optionKey "code" with entry code=7 sends id
                // 7.
                workflowViewModel.nextWorkflowStep(
                    context = context,
                    navController = navController,
                    workflowData.workflowUri!!,
                    JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
                    workflowData.workflowData!!
                )
            }
        }
    }
}
