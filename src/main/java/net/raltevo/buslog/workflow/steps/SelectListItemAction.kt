/*
 * Puts selectListItem behind a plain () -> Unit for places that cannot call suspending code. It
 * holds every argument selectListItem needs, including the shared dialog states, which
 * selectListItem may write.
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

class SelectListItemAction(
  private val scope: CoroutineScope,
  private val context: Context,
  private val model: Model,
  private val viewModel: WorkflowViewModel,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val listItem: Map<String, String>,
  private val confirmationQuestionTitle: MutableState<String>,
  private val confirmationQuestionText: MutableState<String>,
  private val confirmDialogAction: MutableState<() -> Unit>,
  private val showConfirmDialog: MutableState<Boolean>
) : () -> Unit {
  /**
   * Each invocation launches a new coroutine in scope. The same scope is also passed on, so a
   * confirmation action built by selectListItem launches its submission in that scope too.
   */
  override fun invoke() {
    scope.launch {
      selectListItem(
        context,
        model,
        viewModel,
        navController,
        workflowData,
        listItem,
        confirmationQuestionTitle,
        confirmationQuestionText,
        scope,
        confirmDialogAction,
        showConfirmDialog
      )
    }
  }
}
