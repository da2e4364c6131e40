/*
 * Returns a confirm-dialog action whose lambda does nothing when invoked.
 */
package net.raltevo.buslog.workflow.ui

internal fun ConfirmDialogAction(): () -> Unit {
    return { }
}
