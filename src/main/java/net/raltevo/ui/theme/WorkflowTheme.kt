package net.raltevo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object WorkflowTheme {
    val colors: WorkflowColors
        /**
         * Reads the nearest provided palette; only callable from composable code.
         */
        @Composable @ReadOnlyComposable get() = LocalWorkflowColors.current

    /**
     * Same size and weight as CommonComposables.TopAppBarText.
     */
    val topBarTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)

    val fabTextStyle = TextStyle(fontSize = 16.sp)
}
