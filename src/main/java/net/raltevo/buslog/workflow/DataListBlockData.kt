/*
 * Groups a non-null list of BlockRowData rows into one block.
 */
package net.raltevo.buslog.workflow

data class DataListBlockData(
    val rowsData: List<BlockRowData>
) {

}
