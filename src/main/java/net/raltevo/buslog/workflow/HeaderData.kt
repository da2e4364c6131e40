/*
 * Label is required; value and color must be passed but may be null, while bold defaults to null.
 */
package net.raltevo.buslog.workflow

data class HeaderData(
    val label: String,
    val value: String?,
    val bold: Boolean? = null,
    val color: String?
) {
}
