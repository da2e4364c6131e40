/*
 * Renders one workflow step as a screen: an optional bold label, an input row, an optional row of
 * quick buttons, header data, and a scrolling list of information items. The typed text and the
 * confirmation dialog live in remembered MutableState holders. The holders themselves go to
 * ConfirmableNextStep, submitFieldValue and runFieldButtonAction, so code running later in a
 * coroutine reads the current values. The view model's processing flag disables every input while
 * it is true. Each change of its updateFocus value moves focus back into the text field with the
 * soft keyboard hidden.
 */
package net.raltevo.buslog.workflow.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ShapeDefaults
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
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
import net.raltevo.buslog.workflow.getInformationColumnItems
import net.raltevo.buslog.workflow.ui.HeaderDataColumn
import net.raltevo.common.CommonComposables
import net.raltevo.ui.Sounds
import net.raltevo.ui.theme.WorkflowTheme
import net.raltevo.utils.ColorUtils

/**
 * The "Default" step in a workflow.
 * This step contains a text entry field and an optional "confirm" button.
 *
 * @param navController The NavController for navigation.
 * @param workflowViewModel The ViewModel for the workflow.
 * @param workflowData The data in this workflow step.
 * @param model The UI model for this workflow step.
 */
@Composable
fun ColumnScope.WorkflowStepDefault(
    navController: NavController,
    workflowViewModel: WorkflowViewModel,
    workflowData: WorkflowStepData,
    model: Model,
) {
    // Captured once per composition, then passed to the step helpers and to the click sound of the
    // +/- button.
    val context = LocalContext.current
    // Used only by the header columns and the information items to size their content.
    val density = LocalDensity.current
    // Tied to this composition, so coroutines launched from the click and done handlers are
    // cancelled when the step leaves the screen.
    val scope = rememberCoroutineScope()
    // Remembered so the same requester stays attached to the text field across recompositions; the
    // effect at the end of this function uses it.
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    // The value is used only as an effect key. Only a change to a different value restarts that
    // effect and refocuses the field.
    val updateFocus by workflowViewModel.updateFocus.collectAsStateWithLifecycle()
    // While processing is true, the text field and the buttons are disabled.
    val processing by workflowViewModel.processing.collectAsStateWithLifecycle()

    // Each piece of dialog state is kept as both a holder and a delegated var. The holder is
    // shared with the helpers, and the var is used locally, so both sides read and write the same
    // state.
    val showConfirmDialogState = remember { mutableStateOf(false) }
    var showConfirmDialog by showConfirmDialogState
    val confirmationQuestionTitleState = remember { mutableStateOf("") }
    var confirmationQuestionTitle by confirmationQuestionTitleState
    val confirmationQuestionTextState = remember { mutableStateOf("") }
    var confirmationQuestionText by confirmationQuestionTextState
    // Starts as a no-op, so confirming before any action is stored does nothing.
    val confirmDialogActionState = remember { mutableStateOf<(() -> Unit)>({}) }
    var confirmDialogAction by confirmDialogActionState
    // Starts empty on the first frame until the effect below loads the model's default value.
    val fieldValueState = remember {
        mutableStateOf(
            TextFieldValue(""),
        )
    }
    var fieldValue by fieldValueState

    // Runs on first composition and again whenever the model's default changes, and it overwrites
    // whatever the user has typed. The cursor goes to the end: a default of "42" gives
    // TextRange(2), after the "2". A null default gives empty text with the cursor at 0.
    LaunchedEffect(model.defaultValue) {
        val defaultValue = model.defaultValue ?: ""
        fieldValue = TextFieldValue(
            text = defaultValue,
            selection = TextRange(defaultValue.length),
        )
    }

    // The dialog is composed only while the flag is true; setting the flag to false removes it.
    if (showConfirmDialog) {
        // Confirming runs the stored action but leaves the title, text and action in place. Only
        // dismissing resets them. While processing is true, both of its buttons are disabled.
        CommonComposables.AlertDialog(
            onConfirmation = {
                confirmDialogAction()
                showConfirmDialog = false
            },
            onDismissRequest = {
                confirmDialogAction = {}
                confirmationQuestionTitle = ""
                confirmationQuestionText = ""
                showConfirmDialog = false
            },
            dialogTitle = confirmationQuestionTitle,
            dialogText = confirmationQuestionText,
            enabled = !processing,
        )
    }
    // Copied to a local so the null check below smart-casts it to a non-null String for Text.
    val label = model.stepLabel
    // A blank or whitespace-only label hides the heading entirely.
    if (!label.isNullOrBlank()) {
        Text(
            modifier = Modifier.padding(
                start = 8.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = 2.dp,
            ),
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
    // Holds the input row, the optional quick-button row and, when pinned, the header.
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the field take whatever width remains after the action and send
            // buttons are measured.
            CommonComposables.CustomTextField(
                value = fieldValue,
                onValueChange = { fieldValue = it },
                enabled = !processing,
                placeholder = model.placeholder,
                onDone = {
                    scope.launch {
                        // The holders are passed, so the step reads the latest text when it runs,
                        // not the text from the last composition. A confirmation asked by the
                        // custom confirmation closure goes to the shared dialog state, whose
                        // action is launched in this composable's scope when the user approves.
                        ConfirmableNextStep(
                            model,
                            workflowViewModel,
                            context,
                            navController,
                            workflowData,
                            fieldValueState,
                            confirmationQuestionTitleState,
                            confirmationQuestionTextState,
                            scope,
                            confirmDialogActionState,
                            showConfirmDialogState,
                        )()
                    }
                },
                modifier = Modifier
                    .weight(1f),
                focusRequester = focusRequester,
            )
            // One button per entry, in list order. A null list adds none.
            model.inputActionButtons?.forEach {
                CommonComposables.InputActionButton(
                    onClick = {
                        scope.launch {
                            // The flag is a nullable Boolean, so both null and false run the
                            // action at once without asking.
                            if (it.requireConfirmation == true) {
                                // Ask the user before running the action
                                confirmationQuestionTitle = it.confirmationQuestionTitle ?: ""
                                // Missing title or text shows as an empty string in the dialog.
                                confirmationQuestionText = it.confirmationQuestionText ?: ""
                                // Stores the launcher as the dialog's action, so the action runs
                                // only when the user confirms.
                                confirmDialogAction = LaunchExecuteInputActionButton(scope, workflowViewModel, context, navController, workflowData, it)
                                showConfirmDialog = true
                            } else {
                                // ExecuteInputActionButton returns a function, which is invoked
                                // right away inside this coroutine.
                                ExecuteInputActionButton(workflowViewModel, context, navController, workflowData, it)()
                            }
                        }
                    },
                    enabled = !processing,
                    text = it.translatedLabel ?: it.label ?: "",
                    containerColor = ColorUtils.hexToComposeColor(it.containerColor),
                    contentColor = ColorUtils.hexToComposeColor(it.contentColor),
                )
            }
            // A null flag hides the send button, the same as false.
            if (model.showConfirmButton == true) {
                Button(
                    onClick = {
                        scope.launch {
                            // Goes straight to submitFieldValue rather than through
                            // ConfirmableNextStep as the done handler does. Passing the holder
                            // lets it read the text as it is when the coroutine runs.
                            submitFieldValue(
                                context,
                                workflowViewModel,
                                navController,
                                workflowData,
                                fieldValueState,
                            )
                        }
                    },
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .focusProperties {
                            // Keeps the button from taking focus, so focus stays in the text field
                            // after a tap. The +/- and quick buttons below do the same.
                            canFocus = false
                        },
                    enabled = !processing,
                    shape = ShapeDefaults.ExtraSmall,
                ) {
                    // A null content description means screen readers get no label for this icon.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = null,
                    )
                }
            }
        }

        // Custom field buttons row
        val buttons = model.customFieldButtons
        // The row appears when there is at least one custom button or the +/- button is on.
        if (buttons.isNullOrEmpty().not() || model.showPositiveNegativeButton == true) {
            CommonComposables.SpacerMedium()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Width shares are based on label lengths. Each button's weight is its label
                // length divided by the total. For example, with +/- on and buttons "OK" and
                // "Clear", the total is 3+2+5=10, giving weights 0.3, 0.2 and 0.5.
                var totalTextLength: Float = 0f
                if (model.showPositiveNegativeButton == true) {
                    // Three is the length of the "+/-" label that the sign button shows.
                    totalTextLength += 3
                }
                if (!buttons.isNullOrEmpty()) {
                    var sum = 0
                    buttons.forEach { sum += it.label.length }
                    totalTextLength += sum
                }
                if (model.showPositiveNegativeButton == true) {
                    // With fill set to false, each button may end up narrower than its share but
                    // never wider.
                    val buttonWeight: Float = 3 / totalTextLength
                    // Toggles a leading minus on the local text only: "12" becomes "-12", "-12"
                    // becomes "12", and empty text becomes "-". The cursor moves to the end, and
                    // the view model is not called.
                    Button(
                        onClick = {
                            Sounds.playClick(context)
                            val text = fieldValue.text
                            val newText = if (text.startsWith("-")) {
                                text.substring(1)
                            } else {
                                "-$text"
                            }
                            fieldValue = TextFieldValue(
                                text = newText,
                                selection = TextRange(newText.length),
                            )
                        },
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .weight(buttonWeight, false)
                            .focusProperties {
                                canFocus = false
                            },
                        enabled = !processing,
                        shape = ShapeDefaults.ExtraSmall,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = WorkflowTheme.colors.primary,
                            contentColor = WorkflowTheme.colors.onPrimary,
                        ),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 5.0.dp,
                        ),
                        contentPadding = PaddingValues(
                            start = 10.0.dp,
                            top = 0.0.dp,
                            end = 10.0.dp,
                            bottom = 0.0.dp,
                        ),
                    ) {
                        CommonComposables.ButtonText(text = "+/-")
                    }
                }
                if (buttons.isNullOrEmpty().not()) {
                    // In list order, each button gets a width share computed from the same total
                    // as the +/- button.
                    buttons.forEach { button ->
                        val buttonWeight: Float = button.label.length / totalTextLength
                        Button(
                            onClick = {
                                scope.launch {
                                    // The holder is passed so the action sees the text as it is
                                    // when the coroutine runs.
                                    runFieldButtonAction(
                                        button,
                                        workflowViewModel,
                                        context,
                                        navController,
                                        workflowData,
                                        fieldValueState,
                                    )
                                }
                            },
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .weight(buttonWeight, false)
                                .focusProperties {
                                    canFocus = false
                                },
                            enabled = !processing,
                            shape = ShapeDefaults.ExtraSmall,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = WorkflowTheme.colors.primary,
                                contentColor = WorkflowTheme.colors.onPrimary,
                            ),
                            elevation = ButtonDefaults.elevatedButtonElevation(
                                defaultElevation = 5.0.dp,
                            ),
                            contentPadding = PaddingValues(
                                start = 5.0.dp,
                                top = 0.0.dp,
                                end = 5.0.dp,
                                bottom = 0.0.dp,
                            ),
                        ) {
                            CommonComposables.ButtonText(text = button.label)
                        }
                    }
                }
            }
        }
        // Sticky Header
        if (model.headerData.isNullOrEmpty().not() && model.stickyHeader == true) {
            // Drawn outside the LazyColumn so it stays in place while the list scrolls.
            HeaderDataColumn(
                density = density,
                headerData = model.headerData,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                fontSize = model.headerFontSize,
            )
        }
    }
    // Separates the fixed part of the screen from the scrolling list.
    CommonComposables.SpacerMedium()
    // Weight 1f works through the caller's ColumnScope receiver and gives the list all the
    // remaining height of the parent column.
    LazyColumn(
        modifier = Modifier
            .weight(1f)
            .clip(
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                ),
            )
            .fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
    ) {
        // This is the non-sticky case: the header becomes the first list item and scrolls away.
        // Non-empty header data is always shown in exactly one of the two places.
        if (model.headerData.isNullOrEmpty().not() && model.stickyHeader != true) {
            item {
                HeaderDataColumn(
                    density = density,
                    headerData = model.headerData,
                    fontSize = model.headerFontSize,
                )
            }
        }
        // Adds items to this list scope. The current field text is passed in, so the items
        // recompose on every keystroke.
        getInformationColumnItems(
            this,
            density,
            fieldValue.text,
            model.topDataList,
            model.bottomDataList,
        )
    }
    // Effects run after composition is applied, so the requester is already attached to the text
    // field here. Hiding the keyboard after requesting focus leaves the field focused with the
    // soft keyboard closed.
    LaunchedEffect(updateFocus) {
        focusRequester.requestFocus()
        // A null keyboard controller is skipped.
        softwareKeyboard?.hide()
    }
}
