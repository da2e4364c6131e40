package net.raltevo.buslog.workflow.steps

/**
 * Stateless no-op for any () -> Unit slot that must do nothing.
 */
internal object EmptyStepAction : () -> Unit {
    override fun invoke() = Unit
}
