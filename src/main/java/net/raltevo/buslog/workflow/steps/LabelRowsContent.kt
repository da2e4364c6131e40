/*
 * Draws one selectable card row for each option value of the model inside the caller's column
 * scope. Each row pairs the option's translated label with the value the list item holds for that
 * option.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import net.raltevo.buslog.workflow.Model
import net.raltevo.common.CommonComposables

internal class LabelRowsContent(
    private val model: Model,
    private val listItem: Map<String, String>,
    private val translatedLabels: List<Map<String, String>>,
    private val maxLabelLength: Dp
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // A null option list draws no rows.
            model.optionValueList?.forEach { optionValue ->
                val value = listItem[optionValue]
                // Throws if no translation entry matches the option or the entry has no label. A
                // missing item value is passed on as null.
                val label = translatedLabels.firstOrNull { it["optionValue"] == optionValue }!!["label"]!!
                CommonComposables.SelectableCardRow(label, value, maxLabelLength = maxLabelLength)
            }
        }
    }
}
