package net.raltevo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object WorkflowTheme {
    val colors: WorkflowColors
        /**
         * Reads the nearest provided palette; only callable from composable code.
         */
        @Composable @ReadOnlyComposable get() = LocalWorkflowColors.current
}
