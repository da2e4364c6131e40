/*
 * Renders one workflow step as a text field, an optional header and labelled list of selectable
 * rows, and an optional scrolling information panel. Pressing done in the field launches
 * submitFieldValue with the field's state holder, and each row is drawn by SelectListItem, which
 * receives the confirmation dialog's state holders. Those holders drive the single AlertDialog
 * shown at the top of this function. The view model's processing flow disables the field and the
 * dialog buttons, and its updateFocus flow moves focus back to the field.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import net.raltevo.buslog.workflow.Model
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.buslog.workflow.getFilterAndRowSelectColumnHeightModifier
import net.raltevo.buslog.workflow.getInformationColumnItems
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables
import net.raltevo.ui.theme.WorkflowTheme

@Composable
fun ColumnScope.WorkflowStepTextWithRowSelect(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model
) {
    // Remember scope so we can launch coroutines from callbacks
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    val density = LocalDensity.current
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()

    // Each dialog value is kept as a MutableState holder as well as a delegated var. The holders
    // are what get passed to SelectListItem, and both read and write the same remembered state, so
    // a change made through either triggers recomposition here.
    val showConfirmDialogState = remember { mutableStateOf(false) }
    var showConfirmDialog by showConfirmDialogState
    val confirmationQuestionTitleState = remember { mutableStateOf("") }
    var confirmationQuestionTitle by confirmationQuestionTitleState
    val confirmationQuestionTextState = remember { mutableStateOf("") }
    var confirmationQuestionText by confirmationQuestionTextState
    val confirmDialogActionState = remember { mutableStateOf<() -> Unit>({}) }
    var confirmDialogAction: () -> Unit by confirmDialogActionState

    // Text field value state, reset to the model default value (if any) whenever it changes
    val fieldValueState = remember { mutableStateOf(TextFieldValue("", TextRange.Zero)) }
    var fieldValue by fieldValueState
    // Keyed on model.defaultValue, so it runs on first composition and again whenever the default
    // changes, replacing any typed text. A default of "AB" gives TextRange(2), placing the cursor
    // after the last character, and a null default gives an empty field.
    LaunchedEffect(model.defaultValue) {
        val text = model.defaultValue ?: ""
        fieldValue = TextFieldValue(text, selection = TextRange(text.length))
    }

    if (showConfirmDialog) {
        // onConfirm runs the stored action and hides the dialog but leaves title, text and action
        // as they are. onDismiss also resets all three to empty values.
        fun onConfirm() { confirmDialogAction() ; showConfirmDialog = false }
        fun onDismiss() { confirmDialogAction = {}; confirmationQuestionTitle = ""; confirmationQuestionText = ""; showConfirmDialog = false }
        // Its buttons are disabled while processing.
        CommonComposables.AlertDialog(
            onConfirmation = ::onConfirm,
            onDismissRequest = ::onDismiss,
            dialogTitle = confirmationQuestionTitle,
            dialogText = confirmationQuestionText,
            enabled = !processing
        )
    }

    // The label is drawn only when stepLabel is non-null and not blank.
    model.stepLabel?.let { label ->
        if (label.isNotBlank()) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 2.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1F) lets the field take all the Row width left over by its siblings.
            CommonComposables.CustomTextField(
                value = fieldValue,
                onValueChange = { newValue -> fieldValue = newValue },
                enabled = !processing,
                placeholder = model.placeholder,
                onDone = {
                    scope.launch {
                        // The field's holder is passed, so the current text is sent as the field
                        // value and the field is cleared afterwards.
                        submitFieldValue(
                            context = context,
                            workflowViewModel = workflowViewModel,
                            navController = navController,
                            workflowData = workflowData,
                            fieldValue = fieldValueState
                        )
                    }
                },
                modifier = Modifier
                    .weight(1F),
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(2.dp))
        }

    }
    // The header column is drawn only for non-null, non-empty headerData, preceded by a medium
    // spacer.
    if (!model.headerData.isNullOrEmpty()) {
        CommonComposables.SpacerMedium()
        HeaderDataColumn(
            density,
            model.headerData,
            Modifier.padding(start=8.dp, top = 0.dp, end=8.dp, bottom=0.dp),
            model.headerFontSize
        )
    }
    // The list label appears only when selectListDataLabel has visible text.
    if (!model.selectListDataLabel.isNullOrBlank()) {
        CommonComposables.SpacerMedium()
        CommonComposables.ListLabel(label = model.selectListDataLabel)
    }

    // The height modifier from getFilterAndRowSelectColumnHeightModifier is applied before
    // weight(1F). When the information panel below is also shown, both weighted children split the
    // leftover height of the enclosing ColumnScope equally. Otherwise this list gets all of it.
    Column(modifier = getFilterAndRowSelectColumnHeightModifier(Modifier, model).weight(1F)) {
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (!model.selectListData.isNullOrEmpty()) {
                // Each row receives the current processing value and the four dialog holders, so a
                // recomposition after processing changes re-renders the rows with the new value.
                items(model.selectListData) { selectListItemData ->
                    SelectListItem(
                        selectListItemData = selectListItemData,
                        model,
                        density,
                        context,
                        processing,
                        scope,
                        workflowViewModel,
                        navController,
                        workflowData,
                        confirmationQuestionTitleState,
                        confirmationQuestionTextState,
                        confirmDialogActionState,
                        showConfirmDialogState
                    )
                }
            }
        }
    }
    // The information panel is shown if either the top or the bottom list has entries. A null list
    // counts as empty.
    if (!model.bottomDataList.isNullOrEmpty() || !model.topDataList.isNullOrEmpty()) {
        Spacer(modifier = Modifier.height(2.dp))

        // Information display after select row display
        // This is also a lazyColumn so will also scroll
        LazyColumn(
            modifier =
            Modifier
                .weight(1F)
                .background(WorkflowTheme.colors.backgroundVariant, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .fillMaxSize(),
            contentPadding = PaddingValues(8.dp),
        ) {
            // The model's default value, with an empty string for null, is passed here rather than
            // fieldValue's text. Typing in the field therefore does not change what this panel
            // receives.
            getInformationColumnItems(
                this,
                density,
                model.defaultValue ?: "",
                model.topDataList,
                model.bottomDataList
            )
        }
    }
    // Request focus and hide the keyboard whenever updateFocus changes (also on first composition)
    LaunchedEffect(updateFocus) {
        // Focus goes to the text field through the FocusRequester attached to it, and the keyboard
        // is then hidden, so the field is focused without the keyboard showing. If no keyboard
        // controller is available, only the focus request happens.
        focusRequester.requestFocus()
        softwareKeyboard?.hide()
    }
}
