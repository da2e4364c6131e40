/*
 * Handles a chosen list row: it either advances to the next workflow step at once or, when the
 * model requires it, fills the caller's dialog state and leaves the advance to the dialog's
 * action, which is a LaunchSelectRowNextStep holding this same row.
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

internal class ConfirmOrSelectRow(
    private val scope: CoroutineScope,
    private val context: Context,
    private val model: Model,
    private val workflowViewModel: WorkflowViewModel,
    private val navController: NavController,
    private val data: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val confirmationQuestionTitle: MutableState<String>,
    private val confirmationQuestionText: MutableState<String>,
    private val confirmDialogAction: MutableState<() -> Unit>,
    private val showConfirmDialog: MutableState<Boolean>
) {

    suspend fun execute() {
        Sounds.playClick(context)

        // A null requireConfirmation counts as false, so the row advances at once.
        if (model.requireConfirmation == true) {
            // Show the confirmation dialog; its action moves on to the next step
            confirmationQuestionTitle.value = model.confirmationQuestionTitle ?: ""
            // Null texts are stored as empty strings, so these states never hold null.
            confirmationQuestionText.value = model.confirmationQuestionText ?: ""
            confirmDialogAction.value = LaunchSelectRowNextStep(
                scope, workflowViewModel, context, navController, data, listItem, model
            )
            // The flag is set last, after the title, text and action, so whatever reacts to it
            // finds this row's values already in place.
            showConfirmDialog.value = true
        } else {
            SelectRowNextStep(
                workflowViewModel, context, navController, data, listItem, model
            ).execute()
        }
    }

}
