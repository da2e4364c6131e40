/*
 * Shows a data-confirmation step inside a column. It draws the optional header data, then either a
 * scrolling list built from the model's top and bottom data lists or, when both are empty, a
 * weighted spacer. Either branch takes the remaining height, so the column's layout stays the
 * same. Focus and the keyboard are dropped whenever the view model's focus signal changes.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.getInformationColumnItems
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables

/**
 * Declared on ColumnScope so Modifier.weight can be used, which means it must be called inside a
 * Column.
 */
@Composable
fun ColumnScope.WorkflowStepDataConfirm(
    model: Model,
    workflowViewModel: WorkflowViewModel,
) {

    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val softwareKeyboard = LocalSoftwareKeyboardController.current

    // Only used as the LaunchedEffect key, so each new value relaunches the effect.
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()

    // The header is skipped when headerData is null or empty.
    model.headerData?.let {
        if (it.isNotEmpty()) {
            CommonComposables.SpacerMedium()
            HeaderDataColumn(density, model.headerData, Modifier.padding(8.dp, 0.dp, 8.dp, 0.dp), model.headerFontSize)
        }
    }

    // Both lists must be null or empty for the spacer branch; one non-empty list is enough to show
    // the LazyColumn.
    if (model.bottomDataList.isNullOrEmpty() && model.topDataList.isNullOrEmpty()) {
        Spacer(Modifier.weight(1f))
    } else {
        Spacer(Modifier.height(2.dp))
        // Only the top corners are rounded, and padding is 8dp on every side.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(8.dp)
        ) {
            getInformationColumnItems(this, density, model.defaultValue ?: "", model.topDataList, model.bottomDataList)
        }
    }


    // Whenever the view model signals a focus update, drop focus and hide the keyboard
    LaunchedEffect(updateFocus) {
        // The effect also runs once on first composition, so entering the step already clears
        // focus.
        focusManager.clearFocus()
        softwareKeyboard?.hide()
    }
}
