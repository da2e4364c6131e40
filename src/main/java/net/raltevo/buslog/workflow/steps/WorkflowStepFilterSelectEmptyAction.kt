package net.raltevo.buslog.workflow.steps

/**
 * Empty action: when invoked, it does nothing.
 */
internal fun workflowStepFilterSelectEmptyAction() = { }
