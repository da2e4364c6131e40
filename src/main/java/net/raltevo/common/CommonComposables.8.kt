package net.raltevo.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {
    /**
     * Card-like column with background, border, rounded corners, and optional
     * click behavior.
     * 
     * @param onClick Optional callback executed on click
     * @param content Composable content inside the column
     * @param color Optional background color override
     * @param enabled Whether clicks are enabled
     * @param shape Shape used for background clipping and border
     */
    @Composable
    fun CardColumn(
        onClick: (() -> Unit)? = null, content: @Composable (ColumnScope.() -> Unit),
        color: Color? = null, enabled: Boolean? = true,
        shape: Shape = RoundedCornerShape(5.dp),
    ) {
        val backgroundColor = color ?: WorkflowTheme.colors.primaryContainer
        // Clip comes after background and border, so it only bounds what follows: the click ripple
        // and the content stay inside the rounded shape.
        val base = Modifier
            .background(backgroundColor, shape)
            .border(
                width = 1.dp, color = WorkflowTheme.colors.primaryContainerBorder,
                shape = shape
            )
            .clip(shape)
        // The clickable is added only when onClick is given, so a card without one gets no ripple
        // or click semantics; a null enabled counts as true.
        val modifier =
            if (onClick != null) base.clickable(enabled = enabled ?: true, onClick = onClick)
        else base

        Column(modifier = modifier) {
            // Padding sits inside the clickable outer column, so the 4.dp margin is still part of
            // the click area.
            Column(
                modifier = Modifier.padding(4.dp),
                content = content
            )

        }
    }
}
