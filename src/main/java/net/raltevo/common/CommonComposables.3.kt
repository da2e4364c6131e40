package net.raltevo.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.raltevo.buslog.workflow.WorkflowViewModel

object CommonComposables {

    @Composable
    fun WorkflowSuccessColumn(successMessage: String, workflowViewModel: WorkflowViewModel) {
        // Bottom padding is zero so the content below sits directly under the snackbar; the error
        // column uses the same insets.
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WorkflowSuccessSnackbar(successMessage, workflowViewModel)
        }
    }

    @Composable
    fun WorkflowErrorSnackbar(errorMessage: String, workflowViewModel: WorkflowViewModel) {
        // Dismissing clears the error in the view model rather than hiding locally, unlike
        // ErrorSnackbar, which keeps its own visibility.
        CustomSnackbar(
            message = errorMessage,
            onDismiss = { workflowViewModel.clearErrorMessage() },
            containerColor = Color(0xFFF44336),
            textColor = Color.White,
            scrollBarColor = Color.White.copy(alpha = 0.5f)
        )
    }

    @Composable
    fun WorkflowErrorColumn(errorMessage: String, workflowViewModel: WorkflowViewModel) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WorkflowErrorSnackbar(errorMessage, workflowViewModel)
        }
    }

    @Composable
    fun ErrorSnackbar(errorMessage: String) {
        // Visibility is reset whenever a new error message arrives
        val showSnackbarState = remember(errorMessage) { mutableStateOf(true) }
        // Hiding writes into the state keyed on errorMessage, so it lasts only until a different
        // message arrives; the same message passed again stays hidden.
        var showSnackbar by showSnackbarState

        if (showSnackbar) {
            Snackbar(
                modifier = Modifier.focusProperties { canFocus = false },
                action = {
                    TextButton(
                        onClick = {
                            showSnackbar = false
                        }
                    ) {
                        Text(
                            text = "Dismiss",
                            color = Color.White,
                            fontFamily = FontFamily.SansSerif,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            style = TextStyle(
                                platformStyle = PlatformTextStyle(
                                    includeFontPadding = true
                                ),
                                lineHeightStyle = LineHeightStyle(
                                    alignment = LineHeightStyle.Alignment.Center,
                                    trim = LineHeightStyle.Trim.None
                                )
                            ),
                        )
                    }
                },
                containerColor = Color(0xFFF44336)

            ) {
                Text(errorMessage)
            }
        }
    }

}
