/*
 * Turns a step's top and bottom information entries into LazyColumn items. Each entry adds an
 * optional label item and one card item per row. Each card stacks whichever column, block,
 * inner-list and single-value sections its row carries. Label widths are measured once per entry
 * so that the cards of one entry line up.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import net.raltevo.common.CommonComposables
import net.raltevo.utils.ColorUtils
import net.raltevo.utils.StringUtils

/**
 * Adds the top data and then the bottom data as items of the caller's LazyColumn.
 */
fun getInformationColumnItems(
    scope: LazyListScope,
    density: Density,
    defaultValue: String,
    topDataList: List<TopBottomData>?,
    bottomDataList: List<TopBottomData>?,
) {
    // Top entries are added first, so they sit above the bottom ones. Both use the same
    // defaultValue as their step value.
    getTopBottomData(scope, topDataList, density, defaultValue)
    getTopBottomData(scope, bottomDataList, density, defaultValue)
}

/**
 * Adds each entry of dataList to the caller's LazyColumn: its label as a list label, then one card
 * per DataListData. A row marked dynamicQuantity shows stepValue instead of its value, so it
 * follows the text of the step. A null list adds nothing.
 */
fun getTopBottomData(
    scope: LazyListScope,
    dataList: List<TopBottomData>?,
    density: Density,
    stepValue: String,
) {
    dataList?.forEach { topBottomData ->
        if (!topBottomData.label.isNullOrBlank()) {
            // A null or blank label adds no item, but the entry's cards still follow.
            scope.item { CommonComposables.ListLabel(topBottomData.label) }
        }
        // A null row list counts as empty, so the entry then adds at most its label.
        val rows = topBottomData.dataList ?: emptyList()
        // One label width for the whole entry, so the values of all its cards line up.
        val maxLabelLength = StringUtils.calculateMaxLabelWidth(
            density,
            (topBottomData.columnsModel?.map { it.label } ?: emptyList()) +
                rows.mapNotNull { it.label } +
                rows.flatMap { data -> data.blockData?.map { it.label } ?: emptyList() }
        ).value
        // Each row is its own lazy item, composed only when scrolled into view. Items get no keys,
        // so they are identified by position.
        scope.items(rows) { data ->
            TopBottomDataCard(topBottomData, data, density, maxLabelLength, stepValue)
        }
    }
}

/**
 * One card of a top or bottom entry, coloured by data.color, followed by a small gap.
 */
@Composable
private fun TopBottomDataCard(
    topBottomData: TopBottomData,
    data: DataListData,
    density: Density,
    maxLabelLength: Float,
    stepValue: String,
) {
    Column {
        CommonComposables.CardColumn(
            content = {
                if (topBottomData.columnsModel != null && data.rowsData != null) {
                    // Column values need both the entry's columnsModel and the row's rowsData. If
                    // either is missing, this section is skipped.
                    with(ColumnsCardColumn(topBottomData, data, maxLabelLength)) { Content() }
                }
                if (data.blockData != null) {
                    with(BlockRowsCardColumn(data, maxLabelLength)) { Content() }
                }
                if (data.innerDataList != null) {
                    // Inner rows get their own label width.
                    val maxInnerLabelLength = StringUtils.calculateMaxLabelWidth(
                        density,
                        data.innerDataList.flatMap { inner -> inner.rowsData.map { it.label } }
                    ).value
                    with(InnerDataCardColumn(data, maxInnerLabelLength)) { Content() }
                }
                if (data.label != null) {
                    // The single label-and-value row comes last in the card, below any column,
                    // block or inner sections.
                    CommonComposables.CardRow(
                        data.label,
                        if (data.dynamicQuantity == true) stepValue else data.value,
                        data.bold,
                        maxLabelLength = maxLabelLength.dp,
                        fontSize = data.fontSize
                    )
                }
            },
            color = ColorUtils.hexToComposeColor(data.color)
        )
        // The gap is outside the card but inside the same lazy item, so it scrolls with the card.
        CommonComposables.SpacerSmall()
    }
}
