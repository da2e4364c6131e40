/*
 * Builds a click handler that runs the stored dialog action and then hides the confirmation
 * dialog.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.runtime.MutableState

internal fun ConfirmDialogConfirm(
    confirmDialogAction: MutableState<() -> Unit>,
    showConfirmDialog: MutableState<Boolean>
): () -> Unit = {
    confirmDialogAction.value.invoke()
    showConfirmDialog.value = false
}
