/*
 * Renders a data list's inner blocks one after another in a card column. Each block's rows become
 * labeled card rows sized with the inner label length, and a thin divider in the theme's border
 * color sits between neighboring blocks.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

internal class InnerDataCardColumn(
    val data: DataListData,
    val maxInnerLabelLength: Float,
)  {
    @Composable
    fun ColumnScope.Content() {
        // A null innerDataList draws nothing. With three blocks, dividers follow blocks 0 and 1
        // only, since index 2 equals lastIndex.
        data.innerDataList?.forEachIndexed { index, innerData ->
            innerData.rowsData.forEach {
                CommonComposables.CardRow(it.label, it.value, maxLabelLength = maxInnerLabelLength.dp)
            }
            // Separate inner blocks, but not after the last one
            if (index != data.innerDataList.lastIndex) {
                HorizontalDivider(
                    Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    thickness = 1.dp,
                    color = WorkflowTheme.colors.primaryContainerBorder
                )
            }
        }
    }
}
