/*
 * Gives composables the current WorkflowColors and two fixed text styles. The colors come from the
 * nearest provider of LocalWorkflowColors, or else from its all-Unspecified default.
 */
package net.raltevo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object WorkflowTheme {
    val colors: WorkflowColors
        /**
         * Marked read-only, so reading the current palette emits no composition group of its own.
         */
        @Composable @ReadOnlyComposable get() = LocalWorkflowColors.current

    /**
     * Same size and weight as CommonComposables.TopAppBarText.
     */
    val topBarTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)

    val fabTextStyle = TextStyle(fontSize = 16.sp)
}

/**
 * Static local: when the provided palette changes, the whole provided subtree recomposes instead
 * of only the readers.
 */
val LocalWorkflowColors = staticCompositionLocalOf {
    // Used when no provider wraps the caller: every role is Color.Unspecified.
    WorkflowColors(
        background = Color.Unspecified,
        backgroundVariant = Color.Unspecified,
        topBar = Color.Unspecified,
        topBarBorder = Color.Unspecified,
        disabled = Color.Unspecified,
        primary = Color.Unspecified,
        onPrimary = Color.Unspecified,
        primaryContainer = Color.Unspecified,
        primaryContainerBorder = Color.Unspecified,
        onPrimaryContainer = Color.Unspecified,
        onPrimaryContainerAlternative = Color.Unspecified,
        onPrimaryContainerMuted = Color.Unspecified,
        secondaryContainer = Color.Unspecified,
        onSecondaryContainer = Color.Unspecified,
    )
}
