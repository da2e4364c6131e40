/*
 * Handles a submit press for a workflow step's text field. It plays a click, then sends the field
 * text to the next step. When the model asks for a custom confirmation closure, that closure first
 * decides whether to stop the submission or to ask for confirmation. The confirmation path only
 * fills shared Compose states: title, text, action and visibility. The dialog's action is a
 * LaunchNextStepSubmission that later does the submission in the given scope.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope

import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds
import net.raltevo.utils.JsonUtils

internal class ConfirmableNextStep(
  private val model: Model,
  private val workflowViewModel: WorkflowViewModel,
  private val context: Context,
  private val navController: NavController,
  private val workflowData: WorkflowStepData,
  private val fieldValue: MutableState<TextFieldValue>,
  private val confirmationQuestionTitle: MutableState<String>,
  private val confirmationQuestionText: MutableState<String>,
  private val scope: CoroutineScope,
  private val confirmDialogAction: MutableState<() -> Unit>,
  private val showConfirmDialog: MutableState<Boolean>,
) : suspend () -> Unit {

  override suspend fun invoke() {
    Sounds.playClick(context)

    // A null flag counts as false, so the plain submission branch runs.
    if (model.customConfirmationClosure == true) {
      val closureResult =
        workflowViewModel.callCustomConfirmationClosure(
          context,
          navController,
          workflowData.workflowUri!!,
          fieldValue.value.text,
          workflowData.workflowData!!,
        )

      // On error nothing is submitted and the field text is kept.
      if (closureResult.hasError) {
        return
      }

      // A null requireConfirmation is treated like false. The action is stored before the dialog
      // is made visible, so it is in place when the dialog appears.
      if (closureResult.requireConfirmation == true) {
        confirmationQuestionTitle.value = closureResult.confirmationQuestion ?: ""
        confirmationQuestionText.value = ""
        confirmDialogAction.value =
          LaunchNextStepSubmission(
            scope,
            workflowViewModel,
            context,
            navController,
            workflowData,
            fieldValue,
          )
        showConfirmDialog.value = true
        return
      }

      val inputMap: Map<String, Any?> = mapOf("fieldValue" to fieldValue.value.text)
      val jsonData = JsonUtils.mapToJson(inputMap)
      workflowViewModel.nextWorkflowStep(
        context = context,
        navController,
        workflowData.workflowUri!!,
        jsonData,
        workflowData.workflowData,
      )
    } else {
      val inputMap: Map<String, Any?> = mapOf("fieldValue" to fieldValue.value.text)
      val jsonData = JsonUtils.mapToJson(inputMap)
      workflowViewModel.nextWorkflowStep(
        context = context,
        navController,
        workflowData.workflowUri!!,
        jsonData,
        workflowData.workflowData!!,
      )
    }

    // Clearing runs only after a submission is sent; both early returns above skip it.
    fieldValue.value = TextFieldValue("")
  }
}
