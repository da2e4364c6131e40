/*
 * Sends the chosen list item to the next workflow step as JSON built from a single id entry.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal suspend fun submitListItemSelection(
  viewModel: WorkflowViewModel,
  context: Context,
  navController: NavController,
  workflowData: WorkflowStepData,
  listItem: Map<String, String>,
  model: Model
) {
  // The id is the item's value under model.optionKey. For optionKey "code" and the item {"code" to
  // "7"}, the input is built from mapOf("id" to "7"). A missing key, a null workflowUri or a null
  // workflowData throws.
  viewModel.nextWorkflowStep(
    context = context,
    navController = navController,
    workflowData.workflowUri!!,
    JsonUtils.mapToJson(mapOf("id" to listItem[model.optionKey]!!)),
    workflowData.workflowData!!
  )
}
