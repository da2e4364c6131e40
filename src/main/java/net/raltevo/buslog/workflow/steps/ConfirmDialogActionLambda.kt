package net.raltevo.buslog.workflow.steps

/**
 * Shared no-op action for the confirmation dialog.
 */
internal object ConfirmDialogActionLambda : () -> Unit {
    /**
     * Every caller shares this one instance wherever a () -> Unit is expected.
     */
    override fun invoke() {
        // Intentionally does nothing
    }
}
