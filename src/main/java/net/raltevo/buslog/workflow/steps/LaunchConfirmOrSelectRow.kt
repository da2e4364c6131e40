/*
 * Wraps ConfirmOrSelectRow as a plain () -> Unit, so it can be stored or passed where a
 * non-suspending callback is expected. Each call launches a coroutine in scope that builds a fresh
 * ConfirmOrSelectRow from the same arguments and runs it. The dialog state holders are passed
 * through unchanged, so the step writes straight into the caller's state.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal class LaunchConfirmOrSelectRow(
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
) : () -> Unit {

    /**
     * Returns as soon as the coroutine is launched, before the step has run.
     */
    override fun invoke() {
        launchConfirmOrSelectRow()
    }

    fun launchConfirmOrSelectRow() {
        scope.launch {
            ConfirmOrSelectRow(
                scope,
                context,
                model,
                workflowViewModel,
                navController,
                data,
                listItem,
                confirmationQuestionTitle,
                confirmationQuestionText,
                confirmDialogAction,
                showConfirmDialog
            ).execute()
        }
    }

}
