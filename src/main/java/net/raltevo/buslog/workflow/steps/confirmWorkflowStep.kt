/*
 * Handles the pick of a workflow option: after a click sound, it either advances the workflow at
 * once or fills the shared dialog state so a confirmation dialog can advance it later. The model
 * chooses among three paths: no confirmation, a custom confirmation closure that decides whether
 * to ask, or a fixed question taken from the model. In both dialog paths showConfirmDialog is set
 * last, after title, text and action are in place.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds

suspend fun confirmWorkflowStep(
    scope: CoroutineScope,
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    value: String,
    listItem: Map<String, String>,
    model: Model,
    confirmationQuestionTitle: MutableState<String>,
    confirmationQuestionText: MutableState<String>,
    confirmDialogAction: MutableState<() -> Unit>,
    showConfirmDialog: MutableState<Boolean>,
) {
    Sounds.playClick(context)

    if (model.requireConfirmation == true) {
        if (model.customConfirmationClosure == true) {
            // Both the uri and the data string must be present here; a null one throws before the
            // closure is called.
            val uri = workflowData.workflowUri!!
            val dataString= workflowData.workflowData!!

            val closureResult =
                workflowViewModel.callCustomConfirmationClosure(
                    context,
                    navController,
                    uri,
                    value,
                    dataString
                )


            // On an error result nothing further happens: no dialog is shown and no step runs.
            if (!closureResult.hasError) {
                if (closureResult.requireConfirmation == true) {
                    confirmationQuestionTitle.value = closureResult.confirmationQuestion ?: ""
                    // The closure supplies only a title, so text left from an earlier dialog is
                    // cleared.
                    confirmationQuestionText.value = ""
                    confirmDialogAction.value =
                        NextWorkflowStepAction(
                            scope,
                            workflowViewModel,
                            context,
                            navController,
                            workflowData,
                            listItem,
                            model
                        )
                    showConfirmDialog.value = true
                } else {
                    runNextWorkflowStep(
                        workflowViewModel = workflowViewModel,
                        context = context,
                        navController = navController,
                        workflowData = workflowData,
                        listItem = listItem,
                        model = model
                    )
                }
            }
        } else {
            confirmationQuestionTitle.value = model.confirmationQuestionTitle ?: ""
            confirmationQuestionText.value = model.confirmationQuestionText ?: ""
            confirmDialogAction.value =
                NextWorkflowStepCheckedAction(
                    scope,
                    workflowViewModel,
                    context,
                    navController,
                    workflowData,
                    listItem,
                    model
                )
            showConfirmDialog.value = true
        }
    } else {
        // Without confirmation the checked variant runs directly, so a null data string throws.
        runNextWorkflowStepChecked(
            workflowViewModel,
            context,
            navController,
            workflowData,
            listItem,
            model
        )
    }
}
