package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.ActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

/**
 * Launches the action button if there is no confirmation required. If the confirmation is required
 * it generates the confirmation dialog, and...
 *
 * ...launches the generated action in an extra class, which is passed into the confirmation
 * modal dialog...
 */
internal fun actionButtonLauncher(
    scope: CoroutineScope,
    actionButton: ActionButton,
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    confirmationQuestionTitleState: MutableState<String>,
    confirmationQuestionTextState: MutableState<String>,
    confirmDialogActionState: MutableState<() -> Unit>,
    showConfirmDialogState: MutableState<Boolean>,
): () -> Unit =
    {
        scope.launch {
            // Only an explicit true asks for confirmation; false or null runs the action straight
            // away.
            if (actionButton.requireConfirmation == true) {
                // A missing title or text is shown as an empty string, since these states hold
                // non-null text.
                confirmationQuestionTitleState.value = actionButton.confirmationQuestionTitle ?: ""
                confirmationQuestionTextState.value = actionButton.confirmationQuestionText ?: ""
                // Stored here and not run: the action executes only when the dialog invokes it on
                // confirm.
                confirmDialogActionState.value =
                    ActionButtonConfirmAction(scope, workflowViewModel, context, navController, workflowData, actionButton)
                // Set last, so the dialog opens with this button's question and action already in
                // place.
                showConfirmDialogState.value = true
            } else {
                workflowViewModel.executeAction(
                    context,
                    navController,
                    workflowData,
                    actionButton.route,
                    actionButton.action,
                    actionButton.executeAction,
                    "actionButton"
                )
            }
        }
    }
