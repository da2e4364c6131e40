/*
 * Holds only one required, non-null route string.
 */
package net.raltevo.buslog.workflow

data class CommonButtons(val route:String)
