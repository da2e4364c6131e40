/*
 * Adapts ExecuteInputActionButton to a plain () -> Unit callback, as a click handler needs, by
 * launching it in the given coroutine scope.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context

import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.raltevo.buslog.workflow.InputActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal class LaunchExecuteInputActionButton(
  private val scope: CoroutineScope,
  private val workflowViewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val inputActionButton: InputActionButton,
) : () -> Unit {

  override fun invoke() {
    // invoke returns at once and the action runs later; it stops if the scope is cancelled first.
    // Each call builds a new ExecuteInputActionButton.
    scope.launch {
      ExecuteInputActionButton(
        workflowViewModel,
        context,
        navController,
        workflowData,
        inputActionButton,
      )()
    }
  }
}
