/*
 * Clears an active search filter and moves the workflow on to its next step with an empty JSON
 * object as input.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel

internal suspend fun nextStepWithClearedFilter(
  viewModel: WorkflowViewModel,
  context: Context,
  navController: NavController,
  workflowData: WorkflowStepData,
  filterValue: MutableState<String>
) {
  // If the filter is already blank or only whitespace, nothing happens and no workflow step is
  // requested.
  if (filterValue.value.isNotBlank()) {
    // The filter is cleared before the !! checks run, so a null workflowUri or workflowData throws
    // with the filter already emptied.
    filterValue.value = ""
    viewModel.nextWorkflowStep(
      context = context,
      navController = navController,
      workflowData.workflowUri!!,
      "{}",
      workflowData.workflowData!!
    )
  }
}
