/*
 * Draws a step's data list items in three forms: a plain coloured card, a card-less block
 * separated by dividers, and a tappable card that advances the workflow with the item's id. All
 * three share DataListItemRows, which lays out the columnsModel values, block rows and inner lists
 * with a label width chosen by the caller.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.BlockRowsCardColumn
import net.raltevo.buslog.workflow.ColoredBlockRowsCardColumn
import net.raltevo.buslog.workflow.DataListData
import net.raltevo.buslog.workflow.InnerDataCardColumn
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.common.CommonComposables
import net.raltevo.ui.Sounds
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.ColorUtils
import net.raltevo.utils.JsonUtils
import net.raltevo.utils.StringUtils

/**
 * A data list item as a card coloured by its color, followed by a small gap.
 */
@Composable
fun dataListItem(
    dataListItem: DataListData,
    model: Model,
    maxLabelWidth: Dp
) {
    Column {
        // The converted colour may be null, since the divider form needs a fallback for it. Here
        // it is passed to CardColumn unchanged.
        CommonComposables.CardColumn(
            content = { DataListItemRows(dataListItem, model, maxLabelWidth) },
            color = ColorUtils.hexToComposeColor(dataListItem.color)
        )
        CommonComposables.SpacerSmall()
    }
}

/**
 * A data list item without a card; a divider separates it from the next item, but not after the
 * last one.
 */
@Composable
fun dividerDataListItem(
    dataListIndex: Int,
    dataListItem: DataListData,
    listSize: Int,
    model: Model,
    maxLabelWidth: Dp
) {
    // An item without a usable colour takes the theme's primary container colour as its
    // background.
    Column(
        modifier = Modifier.background(
            ColorUtils.hexToComposeColor(dataListItem.color) ?: WorkflowTheme.colors.primaryContainer
        )
    ) {
        Column(modifier = Modifier.padding(4.dp)) {
            DataListItemRows(dataListItem, model, maxLabelWidth)
        }
        // Example: with listSize 3, indexes 0 and 1 get a divider and index 2 does not. listSize
        // must match the caller's list, or the last item keeps its divider.
        if (dataListIndex != listSize - 1) {
            HorizontalDivider(
                thickness = 1.dp,
                color = WorkflowTheme.colors.primaryContainerBorder
            )
        }
    }
}

/**
 * A data list item that sends {"id": item id} when tapped. A disabled item cannot be tapped.
 */
@Composable
fun selectableDataListItem(
    dataListItem: DataListData,
    processing: Boolean,
    composableScope: CoroutineScope,
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    model: Model,
    maxLabelWidth: Dp
) {
    Column {
        // The card is enabled only when no step is processing and disabled is not true. A null
        // disabled counts as enabled.
        CommonComposables.CardColumn(
            onClick = {
                composableScope.launch {
                    // The click sound plays inside the coroutine, just before the step request.
                    Sounds.playClick(context)
                    // The item id is sent as JSON; for example, id 17 gives {"id":17}. workflowUri
                    // and workflowData must be non-null here, or `!!` throws.
                    workflowViewModel.nextWorkflowStep(
                        context,
                        navController,
                        workflowData.workflowUri!!,
                        JsonUtils.mapToJson(mapOf("id" to dataListItem.id)),
                        workflowData.workflowData!!
                    )
                }
            },
            content = { DataListItemRows(dataListItem, model, maxLabelWidth) },
            color = ColorUtils.hexToComposeColor(dataListItem.color),
            enabled = !processing && dataListItem.disabled != true
        )
        CommonComposables.SpacerSmall()
    }
}

/**
 * The rows of one item: its values in columnsModel order, then its block rows and its inner lists.
 */
@Composable
private fun ColumnScope.DataListItemRows(
    dataListItem: DataListData,
    model: Model,
    maxLabelWidth: Dp
) {
    // Rows follow the model's column order, not the order of rowsData. A column the item lacks
    // still gets a row, with a null value. A null columnsModel adds no rows.
    model.columnsModel?.forEach { column ->
        CommonComposables.CardRow(
            column.label,
            dataListItem.rowsData?.find { it.columnName == column.columnName }?.value,
            maxLabelLength = maxLabelWidth
        )
    }
    if (dataListItem.blockData != null) {
        // On a coloured item the block rows keep the theme's text colour.
        if (dataListItem.color != null) {
            with(ColoredBlockRowsCardColumn(dataListItem, maxLabelWidth.value)) { Content() }
        } else {
            // Both block forms take the label width as a plain float, taken from Dp.value.
            with(BlockRowsCardColumn(dataListItem, maxLabelWidth.value)) { Content() }
        }
    }
    // Inner labels from all inner lists are measured together, so inner rows line up across lists
    // but not with the outer rows.
    if (dataListItem.innerDataList != null) {
        // Inner rows get their own label width.
        val maxInnerLabelWidth = StringUtils.calculateMaxLabelWidth(
            LocalDensity.current,
            dataListItem.innerDataList.flatMap { inner -> inner.rowsData.map { it.label } }
        )
        with(InnerDataCardColumn(dataListItem, maxInnerLabelWidth.value)) { Content() }
    }
}
