package net.raltevo.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.raltevo.ui.theme.WorkflowTheme

object CommonComposables {
    // Draws a row with a fixed-width label cell and a bold value cell.
    @Composable
    fun SelectableCardRow(
        label: String?,
        value: String?,
        customColor: Color? = null,
        maxLabelLength: Dp? = null,
    ) {
        // Top alignment keeps the label level with the value's first line when the value wraps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null maxLabelLength gives a 124.dp label cell, so values in stacked rows start at
            // the same x. A null label still takes the full width. Padding comes after width, so
            // it sits inside that cell.
            Text(
                text = label ?: "",
                modifier = Modifier
                    .width(
                        (maxLabelLength ?: 124.dp)
                    )
                    .padding(3.dp),
                color = customColor ?: WorkflowTheme.colors.onPrimaryContainer,
                style = TextStyle(fontSize = 16.sp),
                textAlign = TextAlign.Left
            )
            // A set customColor colours both cells alike. Without it, the value uses the
            // alternative theme colour.
            Text(
                text = value ?: "",
                modifier = Modifier.padding(3.dp),
                color = customColor ?: WorkflowTheme.colors.onPrimaryContainerAlternative,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    fontSize = 16.sp
                ),
                textAlign = TextAlign.Left
            )
        }
    }
}
