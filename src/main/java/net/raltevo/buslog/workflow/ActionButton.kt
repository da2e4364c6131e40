/*
 * Describes a button by label, translated label, route and a required action name, with optional
 * execution and confirmation settings.
 */
package net.raltevo.buslog.workflow

/**
 * translatedLabel has no default, so a positional call must also pass executeAction before it,
 * while named arguments can skip the defaulted fields.
 */
data class ActionButton(
    val label: String?,
    val route: String?,
    val action: String,
    val executeAction: Boolean? = null,
    val translatedLabel: String?,
    val requireConfirmation: Boolean? = null,
    val confirmationQuestionTitle: String? = null,
    val confirmationQuestionText: String? = null
)
