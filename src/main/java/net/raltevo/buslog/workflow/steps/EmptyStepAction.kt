/*
 * A shared function object that does nothing when invoked.
 */
package net.raltevo.buslog.workflow.steps

internal object EmptyStepAction : (() -> Unit) {
    override fun invoke() = Unit
}
