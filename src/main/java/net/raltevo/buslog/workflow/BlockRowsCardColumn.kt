/*
 * Renders each block row of a data list as a labeled card row in a column, passing one shared
 * maximum label length, converted to dp, to every row.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import net.raltevo.common.CommonComposables

internal class BlockRowsCardColumn(
    val data: DataListData,
    val maxLabelLength: Float,
) {
    @Composable
    fun ColumnScope.Content() {
        // A null blockData throws here, while an empty list draws nothing.
        data.blockData!!.forEach { rowData ->
            CommonComposables.CardRow(
                rowData.label,
                rowData.value,
                maxLabelLength = maxLabelLength.dp
            )
        }
    }
}
