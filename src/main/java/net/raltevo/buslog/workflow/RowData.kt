/*
 * Pairs a column name with its optional value, kept as text.
 */
package net.raltevo.buslog.workflow

data class RowData(
    val columnName: String,
    val value: String?
)
