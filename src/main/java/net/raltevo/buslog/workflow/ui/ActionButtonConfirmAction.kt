/*
 * When invoked, runs an action button's request through WorkflowViewModel in the given coroutine
 * scope, tagged "actionButton".
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.ActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

/**
 * Implements () -> Unit so it can be passed as an onClick. The button's route and action are read
 * when clicked, not when constructed.
 */
class ActionButtonConfirmAction(
    private val scope: CoroutineScope,
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val actionButton: ActionButton
) : () -> Unit {

    /**
     * Each call launches its own coroutine, so two quick calls start two requests.
     */
    override fun invoke() {
        // invoke returns at once. The coroutine's lifetime follows scope, so cancelling scope
        // cancels a request still running.
        scope.launch {
            // Unlike ConfirmClick, no sound is played here, and workflowData is passed whole, so
            // no `!!` unwrapping happens.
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
