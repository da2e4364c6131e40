/*
 * Names one column and its label, with an optional right-alignment flag.
 */
package net.raltevo.buslog.workflow

data class ColumnsModel(val columnName:String, val label:String, val alignRight:Boolean?)
