/*
 * Pairs a required action id string with a required displayAction flag.
 */
package net.raltevo.buslog.workflow

data class DisplayActions(
    val actionId: String,
    val displayAction: Boolean
) {

}
