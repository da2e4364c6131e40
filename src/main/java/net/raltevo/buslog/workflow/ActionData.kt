/*
 * Bundles an optional route, Model and Params; every field defaults to null, so ActionData() is a
 * valid empty value.
 */
package net.raltevo.buslog.workflow

data class ActionData(
    val route: String? = null,
    val model: Model? = null,
    val params: Params? = null
)
