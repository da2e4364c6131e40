/*
 * A plain () -> Unit callback that, on each call, launches SelectRowNextStep for the held row in
 * scope. ConfirmOrSelectRow stores it as the confirm dialog's action.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal class LaunchSelectRowNextStep(
    private val scope: CoroutineScope,
    private val workflowViewModel: WorkflowViewModel,
    private val context: Context,
    private val navController: NavController,
    private val data: WorkflowStepData,
    private val listItem: Map<String, String>,
    private val model: Model
) : () -> Unit {

    /**
     * Returns before the step runs, so failures surface in the launched coroutine and not to the
     * caller.
     */
    override fun invoke() {
        launchNextStep()
    }

    fun launchNextStep() {
        scope.launch {
            SelectRowNextStep(
                workflowViewModel, context, navController, data, listItem, model
            ).execute()
        }
    }

}
