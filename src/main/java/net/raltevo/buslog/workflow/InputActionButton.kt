/*
 * Carries one button's label, icon, target route or action, confirmation texts and colours.
 */
package net.raltevo.buslog.workflow

/**
 * Only action is non-null; translatedLabel has no default, so callers must pass it even as null.
 */
data class InputActionButton(
    val label: String?,
    val icon: String?,
    val route: String?,
    val action: String,
    val executeAction: Boolean? = null,
    val translatedLabel: String?,
    val requireConfirmation: Boolean? = null,
    val confirmationQuestionTitle: String? = null,
    val confirmationQuestionText: String? = null,
    val containerColor: String? = null,
    val contentColor: String? = null,
)
