/*
 * Bundles fourteen color roles into one immutable value, so a whole palette can be compared,
 * copied with single changes, or provided at once.
 */
package net.raltevo.ui.theme

import androidx.compose.ui.graphics.Color

data class WorkflowColors(
    val background: Color,
    val backgroundVariant: Color,
    val topBar: Color,
    val topBarBorder: Color,
    val disabled: Color,
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val primaryContainerBorder: Color,
    val onPrimaryContainer: Color,
    val onPrimaryContainerAlternative: Color,
    val onPrimaryContainerMuted: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
)
