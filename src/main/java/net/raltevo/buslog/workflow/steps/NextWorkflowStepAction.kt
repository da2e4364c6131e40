/*
 * Wraps a deferred call to runNextWorkflowStep as a plain () -> Unit, so dialog state can hold it
 * and fire it on accept; the arguments are captured when the object is built.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

class NextWorkflowStepAction(
    private val scope: CoroutineScope,
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val workflowData: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val model: Model,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the suspend call runs in the given scope and stops if that scope is
        // cancelled.
        scope.launch {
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
}
