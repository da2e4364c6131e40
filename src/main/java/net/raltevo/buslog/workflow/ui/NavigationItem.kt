/*
 * Bundles a text label, a vector icon and a click callback into one navigation entry.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class NavigationItem(
    val label: String,
    val icon: ImageVector,
    val onClick: () -> Unit
)
