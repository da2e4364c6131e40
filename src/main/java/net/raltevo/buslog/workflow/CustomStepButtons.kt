/*
 * Holds one button's fields; only route is non-null, and executeAction alone defaults to null.
 */
package net.raltevo.buslog.workflow

data class CustomStepButtons(
    val label: String?,
    val icon: String?,
    val route: String,
    val action: String?,
    val executeAction: Boolean?=null,
    val translatedLabel: String?
) {

}
