/*
 * Draws the skip-step icon, whose content description comes from the skip string resource.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.raltevo.R

/**
 * The icon of the skip-step button in the workflow top bar.
 */
@Composable
internal fun SkipStepIcon() {
    // The auto-mirrored arrow points the other way in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowForward, stringResource(R.string.skip))
}
