/*
 * Renders one card row for each option value the model lists, pairing that option's translated
 * label with the entry's value.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import net.raltevo.buslog.workflow.Model
import net.raltevo.common.CommonComposables

@Composable
internal fun ColumnScope.ListItemLabels(
    model: Model,
    listItem: Map<String, String>,
    translatedLabels: List<Map<String, String>>,
    maxLabelLength: Dp
) {
    model.optionValueList?.forEach { optionValue ->
        CommonComposables.SelectableCardRow(
            translatedLabels.firstOrNull{it["optionValue"] == optionValue}!!["label"]!!,
            listItem[optionValue],
            maxLabelLength = maxLabelLength
        )
    }
}
