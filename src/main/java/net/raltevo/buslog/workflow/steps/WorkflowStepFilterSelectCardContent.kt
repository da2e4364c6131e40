/*
 * Renders one selectable card row per option key in the model, pairing the item's value for that
 * key with its translated label.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import net.raltevo.buslog.workflow.Model
import net.raltevo.common.CommonComposables

@Composable
fun ColumnScope.WorkflowStepFilterSelectCardContent(
    model: Model,
    listItem: Map<String, String>,
    translatedLabels: List<Map<String, String>>,
    maxLabelLength: Float
) {
    // A null option list renders nothing; the value is null when the item lacks the key.
    model.optionValueList?.forEach {
        val value = listItem[it]
        // A key with no matching translation row, or a row without a label, throws.
        val labelRow = translatedLabels.find { row -> row["optionValue"] == it }!!
        val label = labelRow["label"]!!
        CommonComposables.SelectableCardRow(
            label = label,
            value = value,
            maxLabelLength = Dp(value = maxLabelLength)
        )
    }
}
