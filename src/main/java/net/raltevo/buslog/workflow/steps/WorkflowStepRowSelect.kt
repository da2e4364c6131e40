/*
 * Renders a row-selection workflow step from the model: an optional label, header data and list
 * label, then a rounded, scrollable list with one SelectListItem per entry of selectListData, then
 * an optional information panel. One confirmation dialog serves every row. This composable owns
 * four remembered holders (visibility, question, text and pending action) and passes the holders
 * themselves to each row, so a row can fill them in and open the dialog. The view model's
 * processing flow disables the dialog, and its updateFocus flow drives clearing focus and hiding
 * the keyboard.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.getFilterAndRowSelectColumnHeightModifier
import net.raltevo.buslog.workflow.getInformationColumnItems
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

/**
 * Declared as a ColumnScope extension so the information panel below can use weight(1f) to take
 * the parent column's leftover height.
 */
@Composable
fun ColumnScope.WorkflowStepRowSelect(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model
) {
    val coroutineScope = rememberCoroutineScope()
    val localContext = LocalContext.current
    val localDensity = LocalDensity.current
    val localFocusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The holders are handed to the rows, which fill them when a row needs confirmation.
    val confirmationDialogState = remember { mutableStateOf(false) }
    // Each delegated var reads and writes the same holder the rows receive, so a row's writes
    // recompose this dialog.
    var confirmationDialog by confirmationDialogState
    val confirmationDialogQuestionState = remember { mutableStateOf("") }
    var confirmationDialogQuestion by confirmationDialogQuestionState
    val confirmationDialogTextState = remember { mutableStateOf("") }
    var confirmationDialogText by confirmationDialogTextState
    // The default no-op means confirming does nothing when no row has stored an action.
    val actionState = remember { mutableStateOf<() -> Unit>({}) }
    var action: () -> Unit by actionState
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()

    // Confirming runs the stored action and only hides the dialog, leaving question, text and
    // action as they were. Dismissing resets all three to empty values before hiding. Both buttons
    // follow enabled = !processing, so the dialog is inert while the view model reports work in
    // progress.
    if (confirmationDialog) {
        CommonComposables.AlertDialog(
            onConfirmation = {
                action()
                confirmationDialog = false
            },
            onDismissRequest = {
                action = {}
                confirmationDialogQuestion = ""
                confirmationDialogText = ""
                confirmationDialog = false
            },
            dialogTitle = confirmationDialogQuestion,
            dialogText = confirmationDialogText,
            enabled = !processing
        )
    }

    // isNullOrBlank skips the label when it is null, empty or only whitespace, and smart-casts
    // stepLabel to non-null for the Text call.
    if (!model.stepLabel.isNullOrBlank()) {
        Text(
            text = model.stepLabel,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 2.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )
    }
    // The medium spacer is added only together with the header, so no gap appears when there is no
    // header data.
    if (!model.headerData.isNullOrEmpty()) {
        CommonComposables.SpacerMedium()
        HeaderDataColumn(
            localDensity,
            model.headerData,
            Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
            model.headerFontSize
        )
    }

    if (!model.selectListDataLabel.isNullOrBlank()) {
        CommonComposables.SpacerMedium()
        CommonComposables.ListLabel(model.selectListDataLabel)
    }

    // The container's height comes from the shared helper, so this list sizes the same way as the
    // filter step.
    val columnModifier = getFilterAndRowSelectColumnHeightModifier(Modifier,model)
    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxSize makes the list take the container's height. Clipping before sizing crops
        // scrolled items to the rounded corners.
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Null and empty lists both produce a list with no rows, and the list's padding still
            // applies.
            if (!model.selectListData.isNullOrEmpty()) {
                // The rows get the State holders rather than their current values, which lets a
                // row set the question, text and action and then open the dialog.
                items(model.selectListData) { selectItem ->
                    SelectListItem(
                        selectItem,
                        model,
                        localDensity,
                        localContext,
                        processing,
                        coroutineScope,
                        workflowViewModel,
                        navController,
                        workflowData,
                        confirmationDialogQuestionState,
                        confirmationDialogTextState,
                        actionState,
                        confirmationDialogState
                    )
                }
            }
        }
    }

    // The panel is shown when either list has entries. A 2 dp spacer separates it from the row
    // list.
    if (!model.bottomDataList.isNullOrEmpty() || !model.topDataList.isNullOrEmpty()) {
        Spacer(Modifier.height(2.dp))
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .background(
                    WorkflowTheme.colors.backgroundVariant,
                    RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
                .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(8.dp)
        ) {
            // A null defaultValue is passed as an empty string.
            getInformationColumnItems(
                this,
                localDensity,
                model.defaultValue ?: "",
                model.topDataList,
                model.bottomDataList
            )
        }
    }

    // Drop focus and hide the keyboard whenever the view model signals a focus update
    LaunchedEffect(updateFocus) {
        // The effect also runs once when the step first composes, because LaunchedEffect starts on
        // entry. hide is skipped when no keyboard controller is available.
        localFocusManager.clearFocus()
        keyboardController?.hide()
    }
}
