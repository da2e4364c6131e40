/*
 * Draws one card row per column model, labeled by that column and showing the value of the data
 * row whose columnName matches.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import net.raltevo.common.CommonComposables

internal class ColumnsCardColumn(
    val topBottomData: TopBottomData,
    val data: DataListData,
    val maxLabelLength: Float,
) {
    @Composable
    fun ColumnScope.Content() {
        // A null columnsModel draws nothing, and a null rowsData or a column with no matching row
        // throws. If rows share a name, find takes the first.
        topBottomData.columnsModel?.forEach { column ->
            CommonComposables.CardRow(
                column.label,
                data.rowsData!!.find { it.columnName == column.columnName }!!.value,
                maxLabelLength = maxLabelLength.dp
            )
        }
    }
}
