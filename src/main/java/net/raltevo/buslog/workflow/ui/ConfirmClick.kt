/*
 * Turns a confirm click into a workflow transition. Invoking the object launches a coroutine that
 * plays the click sound, then asks the view model to advance the workflow with a confirmed flag.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

class ConfirmClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val workflowViewModel: WorkflowViewModel,
    private val navController: NavController,
    private val workflowData: WorkflowStepData
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            Sounds.playClick(context)
            // Both workflowUri and workflowData must be non-null when clicked, because the !!
            // throws otherwise inside the launched coroutine.
            workflowViewModel.nextWorkflowStep(
                context,
                navController,
                workflowData.workflowUri!!,
                JsonUtils.mapToJson(mapOf("confirmed" to true)),
                workflowData.workflowData!!
            )
        }
    }
}
