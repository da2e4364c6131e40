/*
 * Wraps a list-item submission as a plain no-argument function, so it can be stored in state and
 * run later, as selectListItem does when it sets the confirm dialog's action.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

class ListItemSelectionAction(
  private val scope: CoroutineScope,
  private val viewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val listItem: Map<String, String>,
  private val model: Model
) : () -> Unit {
  /**
   * invoke cannot suspend, so it launches a coroutine in scope to run submitListItemSelection, and
   * it returns before the submission finishes.
   */
  override fun invoke() {
    scope.launch {
      submitListItemSelection(viewModel, context, navController, workflowData, listItem, model)
    }
  }
}
