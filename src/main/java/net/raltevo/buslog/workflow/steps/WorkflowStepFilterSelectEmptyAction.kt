package net.raltevo.buslog.workflow.steps

/**
 * Ação vazia: ao ser acionada, não realiza nenhuma ação.
 */
internal fun workflowStepFilterSelectEmptyAction() = { }
