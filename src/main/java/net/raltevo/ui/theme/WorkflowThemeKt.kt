@file:JvmName("WorkflowThemeKt")

package net.raltevo.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Static local: reads aren't tracked, so providing a new palette recomposes the whole subtree.
 * Outside any provider, colors stay Unspecified instead of throwing.
 */
val LocalWorkflowColors = staticCompositionLocalOf {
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
