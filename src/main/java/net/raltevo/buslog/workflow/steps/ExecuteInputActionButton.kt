/*
 * Passes an input action button's route, action and executeAction to the view model's
 * executeAction, tagged with the button type "inputActionButton" and the current step data. It is
 * suspending, so callers must run it in a coroutine; LaunchExecuteInputActionButton wraps it for
 * plain click handlers.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context

import androidx.navigation.NavController

import net.raltevo.buslog.workflow.InputActionButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal class ExecuteInputActionButton(
  private val workflowViewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val inputActionButton: InputActionButton,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val route = inputActionButton.route
    val action = inputActionButton.action
    val executeAction = inputActionButton.executeAction
    workflowViewModel.executeAction(
      context = context,
      navController = navController,
      workflowData = workflowData,
      actionButtonType = "inputActionButton",
      route = route,
      action = action,
      executeAction = executeAction,
    )
  }
}
