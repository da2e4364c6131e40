/*
 * Same deferred shape as NextWorkflowStepAction, but invoking it runs runNextWorkflowStepChecked,
 * which also needs a non-null workflow data string; confirmWorkflowStep stores it when the model's
 * own confirmation texts are used.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

class NextWorkflowStepCheckedAction(
    private val scope: CoroutineScope,
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val model: Model,
) : () -> Unit {
    override fun invoke() {
        // Launches without waiting, so invoke returns before the step finishes; cancelling the
        // scope cancels the step.
        scope.launch {
            runNextWorkflowStepChecked(
                workflowViewModel = workflowViewModel,
                context = context,
                navController = navController,
                workflowData = workflowData,
                listItem = listItem,
                model = model
            )
        }
    }
}
