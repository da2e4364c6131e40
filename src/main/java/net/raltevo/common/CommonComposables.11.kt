package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {

    // A bordered card with a coloured side line; the line is greyed out when the card has no click action.
    @Composable
    fun SelectableCard(
        onClick: (() -> Unit)? = null,
        content: @Composable ColumnScope.() -> Unit,
        enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp),
    ) {
        // canFocus = false keeps the card out of focus traversal, including the focus target that
        // clickable adds later.
        var modifier = Modifier
            .background(
                WorkflowTheme.colors.primaryContainer,
                shape = shape,
            )
            .clip(shape)
            .focusProperties { canFocus = false }
            .border(1.dp, WorkflowTheme.colors.primaryContainerBorder, shape)
            .clip(shape)

        if (onClick != null) {
            // A null enabled counts as true. Clicks are wired only when onClick is given, and
            // clickable comes after the clip so its ripple stays inside the shape.
            modifier = modifier.clickable(enabled ?: true, onClick = onClick)
        }

        Box(
            modifier = modifier,
        ) {
            // Min intrinsic height sizes the row to its content, so the side line's fillMaxHeight
            // matches the content instead of stretching to the whole available height.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .height(IntrinsicSize.Min),
            ) {
                // The colour depends only on whether onClick is given, not on enabled.
                val sideLineColor = if (onClick != null) {
                    WorkflowTheme.colors.primary
                } else {
                    WorkflowTheme.colors.disabled
                }
                // Only the start corners are rounded, at 5.dp, to match the default card shape.
                Box(
                    modifier = Modifier
                        .width(7.dp)
                        .fillMaxHeight()
                        .background(
                            sideLineColor,
                            RoundedCornerShape(topStart = 5.dp, bottomStart = 5.dp)
                        ),
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(4.dp),
                ) {
                    content()
                }
            }
        }
    }

}
