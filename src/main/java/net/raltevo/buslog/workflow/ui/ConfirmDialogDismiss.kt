/*
 * Builds a handler that closes the confirmation dialog without running its action, resetting the
 * action to a no-op and the title and text to empty.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.runtime.MutableState

internal fun ConfirmDialogDismiss(
    confirmDialogAction: MutableState<() -> Unit>,
    confirmationQuestionTitle: MutableState<String>,
    confirmationQuestionText: MutableState<String>,
    showConfirmDialog: MutableState<Boolean>
): () -> Unit = {
    confirmDialogAction.value = { }
    confirmationQuestionTitle.value = ""
    confirmationQuestionText.value = ""
    showConfirmDialog.value = false
}
