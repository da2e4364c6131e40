/*
 * Groups a list of BlockRowData under a numeric block key, with an optional list of DisplayActions
 * that may be null.
 */
package net.raltevo.buslog.workflow

data class BlockData(
    val blockKey: Long,
    val blockRowList: List<BlockRowData>,
    val displayActions: List<DisplayActions>?
)
