/*
 * Renders each block row of a data list as a labeled card row in a column, like the plain block
 * variant, but tints every row with the theme's onPrimaryContainer color.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

internal class ColoredBlockRowsCardColumn(
    val data: DataListData,
    val maxLabelLength: Float,
)  {
    @Composable
    fun ColumnScope.Content() {
        // blockData must be set before composing, because a null list throws, while an empty list
        // yields no rows.
        data.blockData!!.forEach { blockRowData ->
            CommonComposables.CardRow(
                blockRowData.label,
                blockRowData.value,
                maxLabelLength = maxLabelLength.dp,
                color = WorkflowTheme.colors.onPrimaryContainer
            )
        }
    }
}
