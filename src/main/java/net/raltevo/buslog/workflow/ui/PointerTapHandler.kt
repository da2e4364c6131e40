/*
 * Builds a pointer input handler that asks the workflow view model to update focus on every tap
 * detected on the modified element.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import net.raltevo.buslog.workflow.WorkflowViewModel

internal fun PointerTapHandler(workflowViewModel: WorkflowViewModel): PointerInputEventHandler =
    PointerInputEventHandler { detectTapGestures(onTap = { workflowViewModel.updateFocus() }) }
