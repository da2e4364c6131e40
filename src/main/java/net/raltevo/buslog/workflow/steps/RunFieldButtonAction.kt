/*
 * Carries out a custom field button's tap, either on the server through WorkflowViewModel or
 * locally in the field state it shares with the step's input.
 */
package net.raltevo.buslog.workflow.steps

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import net.raltevo.buslog.workflow.CustomFieldButton
import net.raltevo.buslog.workflow.WorkflowStepData
import net.raltevo.buslog.workflow.WorkflowViewModel
import net.raltevo.ui.Sounds

/**
 * A custom field button either executes its action on the server, tagged "customFieldButton", or
 * puts its value into the field and, with autoSubmit, submits it as {"fieldValue": value}.
 */
suspend fun runFieldButtonAction(
    button: CustomFieldButton,
    workflowViewModel: WorkflowViewModel,
    context: Context,
    navController: NavController,
    workflowData: WorkflowStepData,
    fieldValue: MutableState<TextFieldValue>,
) {
    if (button.executeAction == true) {
        // The true matches the executeAction flag just tested, and no route is passed.
        workflowViewModel.executeAction(
            context,
            navController,
            workflowData,
            null,
            button.action,
            true,
            "customFieldButton"
        )
    } else {
        // The cursor is placed after the new text.
        fieldValue.value = TextFieldValue(button.value, TextRange(button.value.length))
        if (button.autoSubmit == true) {
            // The field is set before this call, so the submit reads the button's value from
            // fieldValue.
            submitFieldValue(context, workflowViewModel, navController, workflowData, fieldValue)
        } else {
            // Without a submit, only the click sound confirms the change.
            Sounds.playClick(context)
        }
    }
}
