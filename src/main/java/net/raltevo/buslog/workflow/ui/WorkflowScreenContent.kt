/*
 * Renders one workflow screen: a column below the top bar with error and success banners, an
 * optional confirmation dialog, and then the current step's content, picked by the model's
 * stepAction string. The dialog's visibility, title, text and action live in MutableState holders
 * owned by the caller, and the confirm and dismiss handlers receive those same holders. When there
 * is no model and an error message is set, a retry button replaces the step content once
 * processing is false.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.steps.WorkflowStepDataBlocks
import net.raltevo.buslog.workflow.steps.WorkflowStepDataConfirm
import net.raltevo.buslog.workflow.steps.WorkflowStepDataList
import net.raltevo.buslog.workflow.steps.WorkflowStepDefault
import net.raltevo.buslog.workflow.steps.WorkflowStepFilterSelect
import net.raltevo.buslog.workflow.steps.WorkflowStepRowSelect
import net.raltevo.buslog.workflow.steps.WorkflowStepTextWithRowSelect
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

/**
 * Stateless about its inputs: every visible change comes from the State holders or the model
 * passed in, so recomposition follows their values.
 */
@Composable
fun WorkflowScreenContent(
  spv: PaddingValues,
  showBottomAppBar: Boolean,
  processing: State<Boolean>,
  workflowViewModel: WorkflowViewModel,
  confirmDialogAction: MutableState<() -> Unit>,
  showConfirmDialog: MutableState<Boolean>,
  confirmationQuestionTitle: MutableState<String>,
  confirmationQuestionText: MutableState<String>,
  model: Model?,
  documentId: Long,
  errorMessage: State<String>,
  successMessage: State<String>,
  navController: NavController,
  workflowData: WorkflowStepData,
  scope: CoroutineScope,
  uriHint: String,
  context: Context,
  workflowDataJson: String
) {
  // Drawn as a sibling before the Column, not inside it, so it appears whenever processing is
  // true, whatever else is shown.
  if (processing.value) CommonComposables.ProcessingIndicator()
  // Start and end padding are zero so content spans the full width. The bottom padding is 50 dp
  // only when the bottom bar is shown. pointerInput is keyed on Unit, so the tap handler is
  // installed once and is not restarted on recomposition, even if a different view model is passed
  // later.
  Column(
    Modifier.padding(
      start = 0.dp,
      top = spv.calculateTopPadding(),
      end = 0.dp,
      if (showBottomAppBar) 50.dp else 0.dp // Bottombar height is 50 dp
    )
      .fillMaxSize()
      .pointerInput(Unit, PointerTapHandler(workflowViewModel))
  ) {
    // Horizontal divider between top bar and workflow content
    HorizontalDivider(thickness = 1.dp, color = WorkflowTheme.colors.primaryContainerBorder)
    // isNotBlank means a message of only whitespace hides the banner. Both banners can show at
    // once if both messages are set.
    if (errorMessage.value.isNotBlank()) {
      CommonComposables.WorkflowErrorColumn(errorMessage.value, workflowViewModel)
    }
    if (successMessage.value.isNotBlank()) {
      CommonComposables.WorkflowSuccessColumn(successMessage.value, workflowViewModel)
    }
    // The dialog is composed only while this flag is true, so it disappears as soon as the holder
    // is set to false.
    if (showConfirmDialog.value) {
      CommonComposables.AlertDialog(
        remember(confirmDialogAction, showConfirmDialog) {
          ConfirmDialogConfirm(confirmDialogAction, showConfirmDialog)
        },
        remember(confirmDialogAction, confirmationQuestionTitle, confirmationQuestionText, showConfirmDialog) {
          ConfirmDialogDismiss(
            confirmDialogAction, confirmationQuestionTitle, confirmationQuestionText, showConfirmDialog
          )
        },
        confirmationQuestionTitle.value,
        confirmationQuestionText.value,
        !processing.value
      )
    }
    if (model != null) {
      Column(Modifier.fillMaxSize()) {
        // Matching is exact and case-sensitive. Any other value, including an empty string, falls
        // through to WorkflowStepDefault. dataConfirm is the only branch that receives neither the
        // nav controller nor workflowData.
        when (model.stepAction) {
          "textWithRowSelect" ->
            WorkflowStepTextWithRowSelect(
              navController, workflowViewModel,
              workflowData, model
            )

          "dataConfirm" ->
            WorkflowStepDataConfirm(model, workflowViewModel)

          "dataBlocksWithActions" ->
            WorkflowStepDataBlocks(
              navController, workflowViewModel,
              workflowData, model
            )

          "rowSelect" ->
            WorkflowStepRowSelect(
              navController, workflowViewModel,
              workflowData, model
            )

          "dataList" ->
            WorkflowStepDataList(
              navController, workflowViewModel,
              workflowData, model
            )

          "filterSelect" ->
            WorkflowStepFilterSelect(
              navController, workflowViewModel,
              workflowData, model
            )

          else ->
            WorkflowStepDefault(
              navController, workflowViewModel,
              workflowData, model
            )
        }
      }
    } else { // Workflow step is not available
      // A retry button appears only when there is no step model and an error is shown.
      if (errorMessage.value.isNotBlank()) {
        // While processing is true the button is left out, so only the indicator shows.
        if (!processing.value) {
          Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
          ) {
            // The click handler is created on each recomposition, unlike the remembered dialog
            // handlers above.
            Button(
              // Asks for the first step of the workflow again
              onClick = WorkflowStepAction(scope, uriHint, context, navController, workflowViewModel, workflowDataJson)
            ) {
              WorkflowScreenButtonContent()
            }
          }
        }
      } // if (errorMessage.value.isNotBlank())
    } // if (model != null)
  } // Main Column
}
