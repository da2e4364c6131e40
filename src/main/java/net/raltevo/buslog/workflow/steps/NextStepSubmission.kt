/*
 * Sends the current text field contents to the next workflow step and then empties the field.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController

import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.utils.JsonUtils

internal class NextStepSubmission(
  private val workflowViewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val fieldValue: MutableState<TextFieldValue>,
) : suspend () -> Unit {

  override suspend fun invoke() {
    // The text goes in as a one-key map, e.g. "abc" becomes fieldValue → "abc", before JsonUtils
    // turns it into JSON.
    val inputMap: Map<String, Any?> = mapOf("fieldValue" to fieldValue.value.text)
    val jsonData = JsonUtils.mapToJson(inputMap)
    // workflowUri must be set or !! throws; the field is cleared only after nextWorkflowStep
    // returns without throwing.
    workflowViewModel.nextWorkflowStep(
      context = context,
      navController,
      workflowData.workflowUri!!,
      jsonData,
      workflowData.workflowData,
    )
    fieldValue.value = TextFieldValue("")
  }
}
