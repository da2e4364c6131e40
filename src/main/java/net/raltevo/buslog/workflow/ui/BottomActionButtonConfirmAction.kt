/*
 * Holds everything needed to run one bottom action button's action later, as a plain () -> Unit.
 * bottomActionButtonLauncher stores an instance in the confirmation dialog's action state. Calling
 * invoke after the user confirms starts the action.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.BottomActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

/**
 * A class used as function interface when calling the action after confirmation
 */
internal class BottomActionButtonConfirmAction(
    private val scope: CoroutineScope,
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val actionButton: BottomActionButton,
) : () -> Unit {
    /**
     * Returns right away, because the action itself runs in a coroutine started in the captured
     * scope.
     */
    override fun invoke() {
        scope.launch {
            // Passes the same arguments and "bottomActionButton" tag as the launcher's
            // no-confirmation branch, so a confirmed click ends in the same call as an unconfirmed
            // one.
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
