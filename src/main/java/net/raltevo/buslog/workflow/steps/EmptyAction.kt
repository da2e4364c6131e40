/*
 * Provides a callback that does nothing when invoked.
 */
package net.raltevo.buslog.workflow.steps

internal object EmptyAction : () -> Unit {
  override fun invoke() {
    // No-op
  }
}
