/*
 * Describes an action by required id and label plus a nullable colour and confirmation texts, none
 * defaulted, so every constructor call passes all seven.
 */
package net.raltevo.buslog.workflow

data class BlockAction(
    val actionId: String,
    val actionLabel: String,
    val color: String?,
    val requireConfirmation: Boolean?,
    val confirmationQuestion: String?,
    val confirmationQuestionTitle: String?,
    val confirmationQuestionText: String?
)
