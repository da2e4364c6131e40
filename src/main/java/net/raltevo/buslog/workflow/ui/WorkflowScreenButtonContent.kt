/*
 * Composes the retry button's text and icon as sibling nodes, so it must be called inside content
 * that lays them out in a row.
 */
package net.raltevo.buslog.workflow.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.raltevo.R
import net.raltevo.common.CommonComposables

/**
 * The content of the retry button: the refresh text and the reload icon, laid out by the button's
 * row.
 */
@Composable
internal fun WorkflowScreenButtonContent() {
    Text(text = stringResource(R.string.refresh))
    // A fixed 10 dp gap separates the text from the icon.
    Spacer(modifier = Modifier.width(10.dp))
    CommonComposables.ReloadIcon()
}
