/*
 * Draws the bottom bar of a workflow step as one row of action buttons: a confirm button when the
 * step action is "dataConfirm", then one button for each entry of the model's actionButtons and
 * then its bottomActionButtons list. Click handlers come from ConfirmClick, actionButtonLauncher
 * and bottomActionButtonLauncher. The two launchers also receive the shared confirmation dialog
 * title, text, action and visibility states, which ConfirmDialogConfirm and ConfirmDialogDismiss
 * also act on. Every button is disabled while processing is true.
 */
package net.raltevo.buslog.workflow.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import net.raltevo.R
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

/**
 * Because processing.value is read during composition, the bar recomposes when that state changes,
 * so the buttons are enabled again as soon as the caller sets it back to false.
 */
@Composable
internal fun BottomBarContent(
    model: Model,
    processing: State<Boolean>,
    scope: CoroutineScope,
    context: Context,
    workflowViewModel: WorkflowViewModel,
    navController: NavController,
    workflowData: WorkflowStepData,
    confirmationQuestionTitle: MutableState<String>,
    confirmationQuestionText: MutableState<String>,
    confirmDialogAction: MutableState<() -> Unit>,
    showConfirmDialog: MutableState<Boolean>
) {
    BottomAppBar(
        modifier = Modifier.height(50.dp),
        containerColor = WorkflowTheme.colors.primaryContainer,
        contentPadding = PaddingValues(0.dp, 0.dp),
    ) {
        CommonComposables.ActionButtonsRow {
            // This is an exact, case-sensitive match, so any other stepAction leaves out the
            // confirm button but still shows the listed buttons.
            if (model.stepAction == "dataConfirm") {
                CommonComposables.ActionButton(
                    onClick = ConfirmClick(scope, context, workflowViewModel, navController, workflowData),
                    enabled = !processing.value,
                    text = stringResource(id = R.string.confirm)
                )
            }

            // A null list adds no buttons. Each label falls back from translatedLabel to label,
            // and then to an empty string when both are null.
            model.actionButtons?.let {
                for (actionButton in it) {
                    CommonComposables.ActionButton(
                        onClick = actionButtonLauncher(
                            scope, actionButton, workflowViewModel, context,
                            navController, workflowData, confirmationQuestionTitle,
                            confirmationQuestionText, confirmDialogAction, showConfirmDialog
                        ),
                        enabled = !processing.value,
                        text = actionButton.translatedLabel ?: actionButton.label ?: ""
                    )
                }
            }

            model.bottomActionButtons?.let {
                for (actionButton in it) {
                    CommonComposables.ActionButton(
                        onClick = bottomActionButtonLauncher(
                            scope, actionButton, workflowViewModel, context,
                            navController, workflowData, confirmationQuestionTitle,
                            confirmationQuestionText, confirmDialogAction, showConfirmDialog
                        ),
                        enabled = !processing.value,
                        text = actionButton.translatedLabel ?: actionButton.label ?: ""
                    )
                }
            }
        }
    }
}
