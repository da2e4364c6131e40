package net.raltevo.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {
    @Composable
    fun ActionButtonsRow(
        content: @Composable() RowScope.() -> Unit
    ) {
        // Fixed 50dp height; SpaceAround gives every button equal space on both sides.
        Row(
            modifier = Modifier
                .background(WorkflowTheme.colors.background)
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    @Composable
    fun AlertDialog(
        onConfirmation: () -> Unit,
        onDismissRequest: () -> Unit,
        dialogTitle: String,
        dialogText: String,
        enabled: Boolean
    ) {
        // The named arguments don't fit this object's own AlertDialog, so the call resolves to the
        // material3 one. Title and text both go into the text slot, and one enabled flag gates
        // both buttons.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { AlertDialogConfirmButton(onConfirmation, enabled) },
            modifier = Modifier.padding(16.dp),
            dismissButton = { AlertDialogDismissButton(onDismissRequest, enabled) },
            icon = { Icon(Icons.Default.Warning, contentDescription = null) },
            text = { AlertDialogText(dialogTitle, dialogText) }
        )
    }

    /**
     * Draws nothing while maxValue is 0, so it takes no width until content overflows.
     */
    @Composable
    fun CustomVerticalScrollbar(
        scrollState: ScrollState,
        modifier: Modifier = Modifier,
        thickness: Dp = 4.dp,
        color: Color = Color.Gray.copy(alpha = 0.5f)
    ) {
        // Nothing to draw when the content does not scroll
        if (scrollState.maxValue > 0) {
            Canvas(
                modifier = modifier.width(thickness),
                onDraw = remember(scrollState, color) { verticalScrollbarDraw(scrollState, color) }
            )
        }
    }

}
