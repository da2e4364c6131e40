/*
 * Handles a tap on a list item. It plays a click, then either submits the item at once or, when
 * the model asks for confirmation, fills the shared dialog states and shows the dialog. In that
 * case the submission runs only when the stored ListItemSelectionAction is invoked.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds

suspend fun selectListItem(
  context: Context,
  model: Model,
  viewModel: WorkflowViewModel,
  navController: NavController,
  workflowData: WorkflowStepData,
  listItem: Map<String, String>,
  confirmationQuestionTitle: MutableState<String>,
  confirmationQuestionText: MutableState<String>,
  scope: CoroutineScope,
  confirmDialogAction: MutableState<() -> Unit>,
  showConfirmDialog: MutableState<Boolean>
) {
  Sounds.playClick(context)

  // requireConfirmation may be null. Only an explicit true asks for confirmation; null and false
  // both submit directly.
  if (model.requireConfirmation == true) {
    // A missing title or text becomes an empty string, so the dialog states never hold null.
    confirmationQuestionTitle.value = model.confirmationQuestionTitle ?: ""
    confirmationQuestionText.value = model.confirmationQuestionText ?: ""
    // The action is stored before showConfirmDialog turns true, so a dialog opened by this call
    // already finds this item's action in place.
    confirmDialogAction.value =
      ListItemSelectionAction(
        scope = scope,
        viewModel = viewModel,
        context = context,
        navController = navController,
        workflowData = workflowData,
        listItem = listItem,
        model = model
      )

    showConfirmDialog.value = true
  } else {
    submitListItemSelection(viewModel, context, navController, workflowData, listItem, model)
  }
}
