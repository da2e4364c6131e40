/*
 * Applies a search text. It plays a click, stores the text as the current filter, and then sends
 * it to the next workflow step as a filterValue field.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

suspend fun submitSearchFilter(
  context: Context,
  searchText: String,
  viewModel: WorkflowViewModel,
  navController: NavController,
  workflowData: WorkflowStepData,
  filterValue: MutableState<String>,
) {
  Sounds.playClick(context)
  // Storing the text first keeps filterValue non-blank after a non-blank search. That is what lets
  // nextStepWithClearedFilter later clear it and request the step again with {}.
  filterValue.value = searchText

  viewModel.nextWorkflowStep(
    context = context,
    navController = navController,
    workflowData.workflowUri!!,
    JsonUtils.mapToJson(mapOf("filterValue" to searchText)),
    workflowData.workflowData!!
  )
}
