/*
 * Picks the column's fill-height modifier from whether the model has any top or bottom information
 * data.
 */
package net.raltevo.buslog.workflow

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.Modifier

/**
 * Height of the select list's column: half of the height left when the information panel (top or
 * bottom data) is shown below it, otherwise all of it. Under a weight the weight decides.
 */
fun getFilterAndRowSelectColumnHeightModifier(modifier: Modifier, model: Model): Modifier =
    if (model.topDataList.isNullOrEmpty() && model.bottomDataList.isNullOrEmpty()) {
        modifier.fillMaxHeight()
    } else {
        // Example: two top entries and a null bottom list give 0.5 of the height.
        modifier.fillMaxHeight(0.5f)
    }
