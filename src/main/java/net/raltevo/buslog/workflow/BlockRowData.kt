/*
 * One labelled row with an optional value, bold flag and color.
 */
package net.raltevo.buslog.workflow

data class BlockRowData(
    val label:String,
    val value:String?,
    val bold:Boolean?,
    val color:String?,
)
