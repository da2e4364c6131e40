/*
 * Builds the click handler for a bottom action button. The returned lambda starts a coroutine in
 * scope. There it either runs the button's action at once, or fills the confirmation dialog's
 * states and hands the action to a BottomActionButtonConfirmAction. That deferred action runs only
 * when the dialog invokes it.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.BottomActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

/**
 * Launches the action button if there is no confirmation required. If the confirmation is required
 * it generates the confirmation dialog, and...
 *
 * ...launches the generated action in an extra class, which is passed into the confirmation
 * modal dialog...
 */
internal fun bottomActionButtonLauncher(
    scope: CoroutineScope,
    actionButton: BottomActionButton,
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
            // The flag is nullable, and comparing with == true treats null like false, so a button
            // without the flag runs its action directly.
            if (actionButton.requireConfirmation == true) {
                // The state holds a non-null String, so a missing title or text becomes an empty
                // string.
                confirmationQuestionTitleState.value =
                    actionButton.confirmationQuestionTitle ?: ""
                confirmationQuestionTextState.value =
                    actionButton.confirmationQuestionText ?: ""
                // The dialog gets a callable object instead of running the action now; nothing
                // executes until it is invoked.
                confirmDialogActionState.value =
                    BottomActionButtonConfirmAction(scope, workflowViewModel, context,
                        navController, workflowData, actionButton)
                // Set after the title, text and action, so all three already belong to this button
                // when the dialog is flagged visible.
                showConfirmDialogState.value = true
            } else {
                // This is the same call BottomActionButtonConfirmAction makes after confirmation,
                // with the same "bottomActionButton" tag.
                workflowViewModel.executeAction(
                    context,
                    navController,
                    workflowData,
                    actionButton.route,
                    actionButton.action,
                    actionButton.executeAction,
                    "bottomActionButton")
            }
        }
    }
