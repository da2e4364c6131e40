/*
 * Wraps NextStepSubmission as a non-suspending () -> Unit so it can be stored as the confirmation
 * dialog's action, as ConfirmableNextStep does.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal class LaunchNextStepSubmission(
  private val scope: CoroutineScope,
  private val workflowViewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val fieldValue: MutableState<TextFieldValue>,
) : () -> Unit {

  override fun invoke() {
    // The submission runs in the scope after invoke returns, so it reads the field text as it is
    // at that moment, not when this object was made.
    scope.launch {
      NextStepSubmission(
        workflowViewModel,
        context,
        navController,
        workflowData,
        fieldValue,
      )()
    }
  }
}
