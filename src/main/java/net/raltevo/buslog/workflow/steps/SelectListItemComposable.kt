/*
 * Composes one select list row and gives its tap to SelectListItemAction. That handler receives
 * the row data together with the confirm dialog's title, text, action and visibility states, which
 * the caller owns and shares between rows.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.common.CommonComposables
import net.raltevo.common.Messages
import net.raltevo.utils.StringUtils

/**
 * One selectable row of a select list: a card with a row per optionValue, labelled by its
 * translation. A tap selects the row through selectListItem, after the confirm dialog when the
 * model requires one.
 */
@Composable
fun SelectListItem(
    selectListItemData: Map<String, String>,
    model: Model,
    density: Density,
    context: Context,
    processing: Boolean,
    scope: CoroutineScope,
    workflowViewModel: WorkflowViewModel,
    navController: NavController,
    workflowData: WorkflowStepData,
    confirmationQuestionTitle: MutableState<String>,
    confirmationQuestionText: MutableState<String>,
    confirmDialogAction: MutableState<() -> Unit>,
    showConfirmDialog: MutableState<Boolean>,
) {
    // An optionValue without a string resource of that name is shown as it is.
    val translatedLabels = model.optionValueList?.map {
        // Each option keeps its raw value next to its translation. For example, "qty" becomes
        // {optionValue=qty, label=translation of qty}.
        mapOf("optionValue" to it, "label" to Messages.getTranslatedMessage(context, it))
    } ?: emptyList()
    // The width is measured from the translated labels, not the raw values. The `!!` always
    // succeeds because every map above is built with a label key.
    val maxLabelLength = StringUtils.calculateMaxLabelWidth(density, translatedLabels.map { it["label"]!! })
    // A new SelectListItemAction is built on each recomposition, taking the current states. The
    // card is disabled while processing is true.
    CommonComposables.SelectableCard(
        onClick = SelectListItemAction(
            scope,
            context,
            model,
            workflowViewModel,
            navController,
            workflowData,
            selectListItemData,
            confirmationQuestionTitle,
            confirmationQuestionText,
            confirmDialogAction,
            showConfirmDialog
        ),
        content = { ListItemLabels(model, selectListItemData, translatedLabels, maxLabelLength) },
        enabled = !processing
    )
}
