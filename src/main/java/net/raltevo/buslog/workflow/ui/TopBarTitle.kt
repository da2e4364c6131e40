/*
 * Chooses the top bar title text from the current step model and the workflow data.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.runtime.Composable
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.common.CommonComposables

/**
 * The title of the workflow top bar: the step's label, or the workflow's label when the step has
 * none.
 */
@Composable
internal fun TopBarTitle(workflowData: WorkflowStepData, model: Model?) {
    // A null model and a model with a null stepLabel both fall back to workflowData.label.
    CommonComposables.TopAppBarText(model?.stepLabel ?: workflowData.label)
}
