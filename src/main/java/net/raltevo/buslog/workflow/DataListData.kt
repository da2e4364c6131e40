/*
 * Holds one data-list entry; every field is nullable and defaults to null, so callers may set any
 * subset.
 */
package net.raltevo.buslog.workflow

/**
 * Rows can arrive in three separate lists: rowsData, blockData, or innerDataList.
 */
data class DataListData(
    val id: Long? = null,
    val color: String? = null,
    val disabled: Boolean?=null,
    val rowsData: List<RowData>? = null,
    val blockData: List<BlockRowData>? = null,
    val innerDataList: List<DataListBlockData>? = null,
    val label: String? = null,
    val value: String? = null,
    val dynamicQuantity: Boolean? = null,
    val fontSize: Int? = null,
    val bold: Boolean? = null
) {

}
